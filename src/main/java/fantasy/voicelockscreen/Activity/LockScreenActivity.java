/*
 * Unlocks when either the spoken phrase or the typed PIN matches the stored value; each attempt
 * plays a sound and the screen finishes on success. onCreate builds one SpeechRecognizer and one
 * recognition intent. The mic button starts listening, and the answer arrives later in onResults
 * through the listener registered here. Both paths meet in unlock, so voice and PIN give the same
 * sound and the same "Wrong Password" toast. Clicks this class does not handle pass to the
 * superclass, and the recognizer is released in onDestroy.
 */
package fantasy.voicelockscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import fantasy.voicelockscreen.R;

import java.util.ArrayList;

/**
 * The lock screen, shown as the preview shows it. It opens on the voice password, case ignored,
 * or on the PIN; back does not open it. With none stored, the passwords are the ones that home's
 * lock dialog shows.
 */
public class LockScreenActivity extends previews_Activity implements RecognitionListener {

    ImageButton btn_lock_mic;
    EditText et_lock_pin;
    Button btn_lock_unlock;
    private SpeechRecognizer speech = null;
    private Intent recognizerIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused for every mic tap, which is why onDestroy must destroy it.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // One result is enough, since onResults only compares the first match.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        btn_lock_mic = (ImageButton) findViewById(R.id.btn_lock_mic);
        // Both buttons route to the onClick override below, which hands any other id to the
        // superclass.
        btn_lock_mic.setOnClickListener(this);
        et_lock_pin = (EditText) findViewById(R.id.et_lock_pin);
        btn_lock_unlock = (Button) findViewById(R.id.btn_lock_unlock);
        btn_lock_unlock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lock_mic:
                // Only listen when a speech recognizer is installed
                if (getPackageManager().queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).size() != 0)
                    speech.startListening(recognizerIntent);
                break;
            case R.id.btn_lock_unlock:
                // The PIN comparison is exact, unlike the voice check. With nothing stored, typing
                // 1234 opens the lock. Once "4321" is stored, 1234 shows "Wrong Password".
                if (et_lock_pin.getText().length() != 0)
                    unlock(et_lock_pin.getText().toString().equals(sharedPreferences.getString("alternative_password", "1234")));
                else
                    Toast.makeText(this, "Please Write Your Pincode Password", Toast.LENGTH_SHORT).show();
                break;
            // Ids such as the keypad and voice toggles fall through to the superclass handler.
            default:
                super.onClick(v);
        }
    }

    // Opens on a match; otherwise it stays locked.
    private void unlock(boolean matched) {
        // The sound is chosen before the branch, so both success and failure are audible.
        HomeVoiceLockScreen.playSound(matched);
        if (matched)
            finish();
        else
            Toast.makeText(this, "Wrong Password", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the top match is compared, ignoring case. With "open sesame" stored, "Open Sesame"
        // opens the lock and "open says me" does not. An empty list leaves the screen unchanged,
        // with no sound or toast.
        if (matches.size() > 0)
            unlock(matches.get(0).equalsIgnoreCase(sharedPreferences.getString("recorded_voice", "HELLO")));
    }

    /**
     * The empty body swallows back, so only a matching password closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Recognition errors are ignored, so a failed attempt leaves the lock showing until the mic is
     * tapped again.
     */
    @Override
    public void onError(int error) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate; after this it must not be used.
        speech.destroy();
    }
}
