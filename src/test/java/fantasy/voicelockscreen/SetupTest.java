/*
 * Follows setup from the thanks screen through PIN and email to home, and separately a PIN change
 * started from home. pinScreenAfterThanks stores a recorded phrase and opens ThanksAndInstruction.
 * It then clicks the third child of the parent of tv_yourpass_is and builds whatever activity that
 * click started.
 */
package fantasy.voicelockscreen;

import static fantasy.voicelockscreen.Steps.click;
import static fantasy.voicelockscreen.Steps.next;
import static fantasy.voicelockscreen.Steps.prefs;
import static fantasy.voicelockscreen.Steps.type;
import static fantasy.voicelockscreen.Steps.voicePrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fantasy.voicelockscreen.Activity.AlternatePassword;
import fantasy.voicelockscreen.Activity.Email_Activity;
import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.ThanksAndInstruction;
import fantasy.voicelockscreen.Activity.previews_Activity;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {

    private AlternatePassword pinScreenAfterThanks() {
        voicePrefs().edit().putString("recorded_voice", "open sesame").putBoolean("recorded_voice_stored", false).commit();
        ThanksAndInstruction thanks = Robolectric.buildActivity(ThanksAndInstruction.class).setup().get();
        ((ViewGroup) thanks.findViewById(R.id.tv_yourpass_is).getParent()).getChildAt(2).performClick();
        // next consumes the intent the click started, so it fails if the click started nothing.
        return next(thanks);
    }

    @Test
    public void firstPinGoesOnToTheEmailScreen() {
        AlternatePassword pin = pinScreenAfterThanks();
        click(pin, R.id.alternate_done);
        assertEquals("Please Write Your Pincode Password", ShadowToast.getTextOfLatestToast());
        // An empty field saves nothing at all, not even an empty string.
        assertFalse(voicePrefs().contains("alternative_password"));

        type(pin, R.id.alternate_pass, "4321");
        click(pin, R.id.alternate_done);
        assertEquals("4321", voicePrefs().getString("alternative_password", null));
        assertFalse(voicePrefs().getBoolean("alternative_password_stored", true));
        assertTrue(pin.isFinishing());
        // The password-set flag is still false here, so the PIN screen went on to the email
        // screen.
        assertTrue(next(pin) instanceof Email_Activity);
    }

    @Test
    public void pinChangedFromHomeReturnsHome() {
        // With the flag true, the PIN screen must only finish.
        Steps.passwordSet();
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.keypadpassword);
        AlternatePassword pin = next(home);
        type(pin, R.id.alternate_pass, "9999");
        click(pin, R.id.alternate_done);
        assertEquals("9999", voicePrefs().getString("alternative_password", null));
        assertTrue(pin.isFinishing());
        // Null means finishing started no further screen.
        assertNull(shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void recoveryEmailEndsTheSetup() {
        AlternatePassword pin = pinScreenAfterThanks();
        type(pin, R.id.alternate_pass, "4321");
        click(pin, R.id.alternate_done);
        Email_Activity email = next(pin);
        click(email, R.id.email_done);
        assertEquals("Please Write Your Recover Email", ShadowToast.getTextOfLatestToast());
        // An empty email leaves the setup unfinished.
        assertFalse(prefs("fantasy.voicelockscreen").getBoolean("IS_PASSWORD_SET", false));

        type(email, R.id.mainemail, "me@example.com");
        click(email, R.id.email_done);
        assertEquals("me@example.com", prefs("fantasy.voicelockscreen").getString("EMAIL_PASS", null));
        // A valid email starts home, and the previews tile now opens instead of showing the setup
        // toast.
        HomeVoiceLockScreen home = next(email);
        click(home, R.id.previews);
        assertTrue(next(home) instanceof previews_Activity);
    }
}
