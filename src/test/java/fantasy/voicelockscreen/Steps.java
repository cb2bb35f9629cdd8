/*
 * Helpers shared by the tests. home goes through MainActivity's start button. next takes the most
 * recent intent an activity started and builds that activity through the full lifecycle, so each
 * call consumes one intent. prefs opens stores in the application context, so tests read exactly
 * what the activities wrote.
 */
package fantasy.voicelockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.MainActivity;

/** Moves through the app as a user does: each screen is the one that the screen before started. */
class Steps {

    static HomeVoiceLockScreen home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.start_btn);
        return next(main);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component, so the result is whatever was
            // started; the caller's type is unchecked, and a mismatch throws ClassCastException
            // where it is assigned.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * setText only fills the field; nothing is submitted until a button is clicked.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the mode the activities use.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static SharedPreferences voicePrefs() {
        return prefs("voice_recognition_preference");
    }

    /**
     * Setting this flag makes the home tiles open their screens instead of showing the setup
     * toast.
     */
    static void passwordSet() {
        prefs("fantasy.voicelockscreen").edit().putBoolean("IS_PASSWORD_SET", true).commit();
    }

    /** The device's recogniser: an activity that handles the speech action. */
    static void installRecognizer() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.voice";
        info.activityInfo.name = "com.example.voice.Recognize";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), info);
    }

    /** Taps the mic and lets the recogniser hear the phrase. */
    static void say(Activity activity, int mic, String phrase) {
        click(activity, mic);
        Bundle results = new Bundle();
        // A one-element list, because onResults compares only the first match.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(phrase)));
        // The latest recognizer is the one the activity created; triggering results calls its
        // onResults directly.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    static ShadowSoundPool sounds() throws Exception {
        Field field = HomeVoiceLockScreen.class.getDeclaredField("sp2");
        field.setAccessible(true);
        // sp2 is read by reflection; get(null) works only because the field is static.
        return shadowOf((SoundPool) field.get(null));
    }
}
