/*
 * Robolectric tests that drive the voice-password screens the way a user would, through the Steps
 * helpers: a recognizer is installed before each test, screens are opened by clicking, speech is
 * fed with say, and each step is checked through toasts, text views, shared preferences and the
 * next started activity. The tests cover four paths: setting a first phrase (spoken twice),
 * changing a phrase (old one first), recovering by email (one phrase), and a second copy of the
 * voice screen under the beltatix package.
 */
package fantasy.voicelockscreen;

import static fantasy.voicelockscreen.Steps.click;
import static fantasy.voicelockscreen.Steps.next;
import static fantasy.voicelockscreen.Steps.say;
import static fantasy.voicelockscreen.Steps.text;
import static fantasy.voicelockscreen.Steps.type;
import static fantasy.voicelockscreen.Steps.voicePrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fantasy.voicelockscreen.Activity.FirstVoiceActivity;
import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.Recovery_Password_Activity;
import fantasy.voicelockscreen.Activity.ThanksAndInstruction;

@RunWith(RobolectricTestRunner.class)
public class VoicePasswordTest {
    /**
     * MIC takes a spoken phrase through say, and SAVE submits the phrase last heard.
     */
    private static final int MIC = R.id.btn_first_record_voice, SAVE = R.id.btn_save_voice_and_next;

    @Before
    public void recognizer() {
        // Runs before every test, because every test speaks through say.
        Steps.installRecognizer();
    }

    /**
     * Taps voicepassword on home and returns the activity that tap started.
     */
    private FirstVoiceActivity voiceScreen() {
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.voicepassword);
        return next(home);
    }

    @Test
    public void newPhraseIsSpokenTwiceThenSaved() {
        FirstVoiceActivity voice = voiceScreen();
        // Saving before anything is spoken only shows a toast.
        click(voice, SAVE);
        assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());

        say(voice, MIC, "Open Sesame");
        click(voice, SAVE);
        say(voice, MIC, "open door");
        click(voice, SAVE);
        // "Open Sesame" then "open door" do not match, so nothing is saved and no activity starts.
        assertEquals("Voice-password does not match.", text(voice, R.id.tv_voicepass_instruction));
        assertNull(shadowOf(voice).getNextStartedActivity());

        say(voice, MIC, "open sesame");
        // "open sesame" matches the first "Open Sesame", so the comparison ignores case.
        click(voice, SAVE);
        // The second spelling is the one kept, and recorded_voice_stored is written as false; the
        // default of true would make the assertion fail if the key were missing.
        assertEquals("open sesame", voicePrefs().getString("recorded_voice", null));
        assertFalse(voicePrefs().getBoolean("recorded_voice_stored", true));
        ThanksAndInstruction thanks = next(voice);
        assertEquals("Your Password is now : \n'open sesame'", text(thanks, R.id.tv_yourpass_is));
    }

    @Test
    public void changeAsksForTheOldPhraseFirstAndEndsInTheDoneDialog() {
        // A stored phrase puts the screen into change mode, where the old phrase must be spoken
        // before a new one.
        voicePrefs().edit().putString("recorded_voice", "open sesame").putBoolean("recorded_voice_stored", false)
                .putString("alternative_password", "4321").putBoolean("alternative_password_stored", false).commit();
        FirstVoiceActivity voice = voiceScreen();
        say(voice, MIC, "let me in");
        click(voice, SAVE);
        assertEquals("Voice Password does not match", ShadowToast.getTextOfLatestToast());
        // This matches the stored "open sesame" despite the capitals, so the screen moves on to
        // asking for the new phrase.
        say(voice, MIC, "Open Sesame");
        click(voice, SAVE);
        assertEquals("Create new Voice Password now.", text(voice, R.id.tv_voicepass_instruction));

        say(voice, MIC, "new phrase");
        click(voice, SAVE);
        say(voice, MIC, "New Phrase");
        click(voice, SAVE);
        // As before, "new phrase" and "New Phrase" match, and the later spelling is saved.
        assertEquals("New Phrase", voicePrefs().getString("recorded_voice", null));
        // The activity finishes, yet its done dialog is still showing, and the dialog's button
        // dismisses it.
        assertTrue(voice.isFinishing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("Your Voice Password :\n\"New Phrase\"", ((android.widget.TextView) done.findViewById(R.id.tv_done_pass)).getText().toString());
        done.findViewById(R.id.btn_done_pass).performClick();
        assertFalse(done.isShowing());
    }

    @Test
    public void forgotPasswordTakesTheRightEmailThenOnePhrase() {
        SharedPreferences pref = Steps.prefs("fantasy.voicelockscreen");
        // The email and IS_PASSWORD_SET are kept in the app's own preferences file, separate from
        // voicePrefs.
        pref.edit().putString("EMAIL_PASS", "me@example.com").putBoolean("IS_PASSWORD_SET", true).commit();
        voicePrefs().edit().putString("recorded_voice", "forgotten").putBoolean("recorded_voice_stored", false).commit();
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.email_recovery);
        Recovery_Password_Activity recovery = next(home);

        // An empty field toasts and a wrong address toasts, and neither starts the voice screen.
        click(recovery, R.id.recoveremail_done);
        assertEquals("Please Write Your Recover Email", ShadowToast.getTextOfLatestToast());
        type(recovery, R.id.recoveremail, "you@example.com");
        click(recovery, R.id.recoveremail_done);
        assertEquals("Email Not Matched...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recovery).getNextStartedActivity());

        type(recovery, R.id.recoveremail, "me@example.com");
        click(recovery, R.id.recoveremail_done);
        FirstVoiceActivity voice = next(recovery);
        // In forgot mode, saving with nothing spoken keeps the old phrase and goes nowhere.
        click(voice, SAVE);
        assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());
        assertEquals("forgotten", voicePrefs().getString("recorded_voice", null));
        assertNull(shadowOf(voice).getNextStartedActivity());
        // A single phrase is enough here: it is saved at once, IS_FORGOT_PASSWORD is written as
        // false, and the screen returns to home.
        say(voice, MIC, "fresh start");
        click(voice, SAVE);
        assertEquals("fresh start", voicePrefs().getString("recorded_voice", null));
        assertFalse(pref.getBoolean("IS_FORGOT_PASSWORD", true));
        assertTrue(next(voice) instanceof HomeVoiceLockScreen);
    }

    @Test
    public void secondCopySavesNoEmptyPhraseWhenForgotten() {
        // The beltatix copy reads its flag from the preferences file under its own package name,
        // and with the flag set it still refuses to save an empty phrase.
        Steps.prefs("beltatix.voicelockscreen").edit().putBoolean("IS_FORGOT_PASSWORD", true).commit();
        voicePrefs().edit().putString("recorded_voice", "forgotten").putBoolean("recorded_voice_stored", false).commit();
        beltatix.voicelockscreen.Activity.FirstVoiceActivity voice =
                Robolectric.buildActivity(beltatix.voicelockscreen.Activity.FirstVoiceActivity.class).setup().get();
        click(voice, SAVE);
        assertEquals("Please speak something First to Record", ShadowToast.getTextOfLatestToast());
        assertEquals("forgotten", voicePrefs().getString("recorded_voice", null));
        assertNull(shadowOf(voice).getNextStartedActivity());
    }
}
