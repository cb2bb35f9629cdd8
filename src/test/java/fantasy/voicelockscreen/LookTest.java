/*
 * Checks that stored look choices reach the preview and that Settings saves and restores them.
 * assertLook reads the background's resource id, compares the time's typeface with one built from
 * the same asset, and reads the text colours of time and date. The second test changes every
 * setting, then reopens Settings to check the choices stuck. It then checks that playSound obeys
 * the sound flag.
 */
package fantasy.voicelockscreen;

import static fantasy.voicelockscreen.Steps.click;
import static fantasy.voicelockscreen.Steps.next;
import static fantasy.voicelockscreen.Steps.voicePrefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.Settings;
import fantasy.voicelockscreen.Activity.previews_Activity;

@RunWith(RobolectricTestRunner.class)
public class LookTest {

    @Before
    public void setUp() {
        Steps.passwordSet();
    }

    private static previews_Activity preview(HomeVoiceLockScreen home) {
        click(home, R.id.previews);
        return next(home);
    }

    /** The preview's background, the font of its time and the colours of its time and date. */
    private static void assertLook(Activity preview, int background, String font, int time, int date) {
        // getCreatedFromResId gives the drawable resource the background was loaded from.
        assertEquals(background, shadowOf(preview.findViewById(R.id.preview_bg).getBackground()).getCreatedFromResId());
        TextView tvTime = preview.findViewById(R.id.tv_time);
        assertEquals(Typeface.createFromAsset(preview.getAssets(), font), tvTime.getTypeface());
        assertEquals(time, tvTime.getCurrentTextColor());
        assertEquals(date, ((TextView) preview.findViewById(R.id.tv_date)).getCurrentTextColor());
    }

    @Test
    public void previewShowsTheChosenLookAndBothViews() {
        // Colours are stored without alpha but shown opaque, so 0x00FFFF is expected as 0xFF00FFFF
        // and 0xFF00FF as 0xFFFF00FF.
        voicePrefs().edit().putInt("bg_image", 5).putString("select_font", "2")
                .putInt("date_color", 0xFF00FF).putInt("time_color", 0x00FFFF).commit();
        previews_Activity preview = preview(Steps.home());
        // A stored background 5 is expected as bg5, and font "2" as font03.
        assertLook(preview, R.drawable.bg5, "fonts/font03.ttf", 0xFF00FFFF, 0xFFFF00FF);
        View voice = preview.findViewById(R.id.voice_lock_screen_preview), keypad = preview.findViewById(R.id.keypad_pass_screen_preview);
        click(preview, R.id.keypad_lock_btn);
        assertEquals(View.GONE, voice.getVisibility());
        assertEquals(View.VISIBLE, keypad.getVisibility());
        click(preview, R.id.voice_lock_btn);
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(View.GONE, keypad.getVisibility());
    }

    @Test
    public void settingsChoicesShowInThePreviewAndStayChosen() throws Exception {
        HomeVoiceLockScreen home = Steps.home();
        click(home, R.id.voicesetting);
        Settings settings = next(home);
        ((Spinner) settings.findViewById(R.id.sp_background)).setSelection(7);
        ((Spinner) settings.findViewById(R.id.sp_font)).setSelection(4);
        ((Spinner) settings.findViewById(R.id.sp_date_color)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.sp_time_color)).setSelection(2);
        click(settings, R.id.cb_sound);
        // Idling the main looper lets pending spinner selection callbacks run, so every choice is
        // committed before the preview reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Background 7 and font position 4 give bg7 and font05; colour positions 2 and 1 give the
        // time and date colours.
        assertLook(preview(home), R.drawable.bg7, "fonts/font05.ttf", 0xFF00FFFF, 0xFFFFFF00);

        click(home, R.id.voicesetting);
        Settings again = next(home);
        assertEquals(7, ((Spinner) again.findViewById(R.id.sp_background)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) again.findViewById(R.id.sp_font)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.sp_date_color)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.sp_time_color)).getSelectedItemPosition());
        CheckBox sound = again.findViewById(R.id.cb_sound);
        // The box started checked from the true default, and one click stored false.
        assertFalse(sound.isChecked());

        ShadowSoundPool sounds = Steps.sounds();
        // With the sound flag off, playSound plays nothing. The second click turns the flag back
        // on, so the same call then plays the invalid sound.
        HomeVoiceLockScreen.playSound(false);
        assertFalse(sounds.wasResourcePlayed(R.raw.invalid_pass));
        sound.performClick();
        HomeVoiceLockScreen.playSound(false);
        assertTrue(sounds.wasResourcePlayed(R.raw.invalid_pass));
    }
}
