/*
 * Covers the lock from home's toggle, through the service, to the lock screen. Before each test,
 * passwordSet marks setup done and stores the phrase "open sesame" and the PIN "4321", so the
 * built-in defaults are not in play. lockScreen drives the real path. It toggles the lock at home,
 * creates the service from the intent that was started, sends a screen-off broadcast and captures
 * the launched intent. It then destroys the service and proves a second screen-off launches
 * nothing before building the lock screen from the captured intent.
 */
package fantasy.voicelockscreen;

import static fantasy.voicelockscreen.Steps.click;
import static fantasy.voicelockscreen.Steps.say;
import static fantasy.voicelockscreen.Steps.type;
import static fantasy.voicelockscreen.Steps.voicePrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.LockScreenActivity;
import fantasy.voicelockscreen.Service.ServiceForVoiceLock;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void passwords() {
        Steps.passwordSet();
        voicePrefs().edit().putString("recorded_voice", "open sesame").putString("alternative_password", "4321").commit();
    }

    @Test
    public void toggleStartsAndStopsTheLockAndShowsThePasswordsOnce() {
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.voice_lock_service);
        // The first click starts the service and records service_started as true.
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(voicePrefs().getBoolean("service_started", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(R.id.tv_done_pass)).getText().toString();
        // The dialog shows both stored passwords, each wrapped in quotes.
        assertTrue(shown.contains("\"open sesame\"") && shown.contains("\"4321\""));
        dialog.findViewById(R.id.btn_done_pass).performClick();

        // The second click stops the service. The third click starts it again, but the dialog must
        // not show a second time.
        click(home, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(voicePrefs().getBoolean("service_started", true));
        click(home, R.id.voice_lock_service);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Turns the lock on at home, then the screen off. */
    private LockScreenActivity lockScreen() {
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.voice_lock_service);
        ServiceController<ServiceForVoiceLock> service =
                Robolectric.buildService(ServiceForVoiceLock.class, shadowOf(app).getNextStartedService()).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered through the main looper; idling runs onReceive before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy the receiver is unregistered, so this screen-off starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        return Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
    }

    @Test
    public void lockOpensOnTheSpokenPhraseOnly() throws Exception {
        Steps.installRecognizer();
        LockScreenActivity lock = lockScreen();
        // Back is pressed first; the isFinishing check below shows it did not close the screen.
        lock.onBackPressed();
        // "open says me" differs from the stored "open sesame", so the lock stays and the invalid
        // sound plays.
        say(lock, R.id.btn_lock_mic, "open says me");
        assertFalse(lock.isFinishing());
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertTrue(Steps.sounds().wasResourcePlayed(R.raw.invalid_pass));
        // Only the case differs, and equalsIgnoreCase accepts it.
        say(lock, R.id.btn_lock_mic, "Open Sesame");
        assertTrue(lock.isFinishing());
        assertTrue(Steps.sounds().wasResourcePlayed(R.raw.pass_accepted));
    }

    @Test
    public void lockOpensOnThePinOnly() {
        LockScreenActivity lock = lockScreen();
        click(lock, R.id.btn_lock_mic); // no recogniser installed: nothing listens
        // A null intent proves startListening was never called.
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
        // keypad_lock_btn is handled by the superclass, which switches to the keypad view.
        click(lock, R.id.keypad_lock_btn);
        click(lock, R.id.btn_lock_unlock);
        assertEquals("Please Write Your Pincode Password", ShadowToast.getTextOfLatestToast());
        // 1234 is only the default; with "4321" stored it is rejected.
        type(lock, R.id.et_lock_pin, "1234");
        click(lock, R.id.btn_lock_unlock);
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        type(lock, R.id.et_lock_pin, "4321");
        click(lock, R.id.btn_lock_unlock);
        assertTrue(lock.isFinishing());
    }
}
