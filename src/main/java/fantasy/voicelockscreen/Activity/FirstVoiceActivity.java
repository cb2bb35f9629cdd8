/*
 * Captures a spoken phrase with Android's SpeechRecognizer and stores its recognised text as the
 * voice password in the voice_recognition_preference file. The mic button starts listening and a
 * frame animation, onResults puts the top match into tv_showing_recorded_voice_text, and
 * onEndOfSpeech or onError restore the mic image. The save button then drives a small state
 * machine over voiceConfrmPassFlag and voicePassFlag: verify the stored phrase if one exists,
 * capture the new phrase, then require it spoken again before saving. A forgot-password flag in
 * the fantasy.voicelockscreen file skips all of this and saves the first phrase recognised.
 */
package fantasy.voicelockscreen.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fantasy.voicelockscreen.R;

import java.util.ArrayList;
import java.util.List;

// Records and confirms a new voice password
public class FirstVoiceActivity extends AppCompatActivity implements View.OnClickListener,RecognitionListener {
    LinearLayout rl_First_voie;
    ImageButton btn_first_record_voice, btn_save_voice_and_next;
    TextView tv_showing_recorded_voice_text, tv_voicepass_instruction, textView3;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView back;
    /**
     * voiceConfrmPassFlag becomes true once the existing password has been spoken correctly, or
     * from the start when none is stored. voicePassFlag becomes true once the first entry of the
     * new phrase is held in voicePassString and a confirming entry is awaited.
     */
    private boolean voiceConfrmPassFlag, voicePassFlag;
    private String voicePassString;
    private Intent recognizerIntent;
    private SpeechRecognizer speech = null;
    /**
     * Last recognised phrase, kept across failed recognitions and shown in the success dialog.
     */
    private String text = "";
    private AnimationDrawable frame_Animation;
    private Animation animShake,animBounce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_voice);
        voicePassString = "";
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // recorded_voice_stored is true while no phrase is saved, which is its default, and is set
        // to false once one is stored, so the true default means a first-time setup.
        sharedPreferences = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Only the single best hypothesis is requested, so onResults normally carries one string.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        bindview();
        // bg_image indexes HomeVoiceLockScreen.backgroundImages and defaults to index 3 when no
        // value is stored.
        rl_First_voie.setBackgroundResource(HomeVoiceLockScreen.backgroundImages[sharedPreferences.getInt("bg_image", 3)]);
        voicePassFlag = false;
        voiceConfrmPassFlag = false;
        // Runs after bindview because it touches btn_save_voice_and_next, which is null before
        // then.
        checkIfFirst();
        // With no phrase stored there is nothing to verify, so the old-password step is skipped
        // and the screen goes straight to recording a new one.
        if (sharedPreferences.getBoolean("recorded_voice_stored", true)) {
            voiceConfrmPassFlag = true;
            tv_voicepass_instruction.setText("Tap on MIC\nto record Voice Password");
        }
        // animShake is loaded later on each mismatch, while animBounce is loaded here because the
        // verification success path uses it.
        animBounce= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_bounc);
    }

    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        rl_First_voie = (LinearLayout) findViewById(R.id.rl_First_voie);

        btn_first_record_voice = (ImageButton) findViewById(R.id.btn_first_record_voice);
        btn_first_record_voice.setOnClickListener(this);
        btn_save_voice_and_next = (ImageButton) findViewById(R.id.btn_save_voice_and_next);
        btn_save_voice_and_next.setOnClickListener(this);
        textView3 = (TextView) findViewById(R.id.textView3);
        tv_showing_recorded_voice_text = (TextView) findViewById(R.id.tv_showing_recorded_voice_text);
        tv_voicepass_instruction = (TextView) findViewById(R.id.tv_voicepass_instruction);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_first_record_voice:
                {
                    try {
                        // This separate intent is used only to ask the PackageManager whether any
                        // activity handles speech recognition; listening itself uses the prepared
                        // recognizerIntent. When nothing matches, the press does nothing visible.
                        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        PackageManager pm = getApplicationContext().getPackageManager();
                        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                        // Only listen when a speech recognizer is installed
                        if (activities.size() != 0) {
                            speech.startListening(recognizerIntent);
                            // The frame animation replaces the mic image while listening, and
                            // onEndOfSpeech and onError swap it back.
                            btn_first_record_voice.setBackgroundResource(R.drawable.frm_animation);
                            frame_Animation = (AnimationDrawable) btn_first_record_voice.getBackground();
                            frame_Animation.start();
                            Toast.makeText(FirstVoiceActivity.this, "Please speak something to Record..", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.btn_save_voice_and_next:
            {
                SharedPreferences pref = FirstVoiceActivity.this.getSharedPreferences("fantasy.voicelockscreen", Context.MODE_PRIVATE);
                boolean IS_FORGOT_PASSWORD = pref.getBoolean("IS_FORGOT_PASSWORD", false);
                // Forgot-password path: the displayed phrase is saved at once, without the
                // confirmation round, once something has been recognised. The flag is cleared so
                // later presses take the normal path.
                if (IS_FORGOT_PASSWORD && tv_showing_recorded_voice_text.getText().toString().length() > 0)
                {
                    SharedPreferences.Editor edtr = pref.edit();
                    edtr.putBoolean("IS_FORGOT_PASSWORD", false);
                    edtr.apply();
                    edtr.commit();
                    tv_voicepass_instruction.setText("Create new Voice Password now.");
                    editor.putString("recorded_voice", tv_showing_recorded_voice_text.getText().toString());
                    editor.putBoolean("recorded_voice_stored", false);
                    editor.commit();
                    startActivity(new Intent(FirstVoiceActivity.this, HomeVoiceLockScreen.class));
                    finish();
                } else {
                    // Empty text means no phrase has been recognised since the last reset, so
                    // every step below needs a fresh recognition first.
                    if (tv_showing_recorded_voice_text.getText().toString().length() > 0) {
                        if (voiceConfrmPassFlag) {
                            // First entry of the new phrase: it is held in memory only, and the
                            // displayed text is cleared so the confirmation must come from a new
                            // recognition.
                            if (!voicePassFlag) {
                                btn_first_record_voice.clearAnimation();
                                voicePassString = tv_showing_recorded_voice_text.getText().toString();
                                tv_showing_recorded_voice_text.setText("");
                                voicePassFlag = true;
                                tv_voicepass_instruction.setText("Now speak again to confirm your Voice Password.");
                                btn_save_voice_and_next.setBackgroundResource(R.drawable.save_button);
                            } else {
                                // Case is ignored, so a first entry of Open door and a
                                // confirmation of open door match, and the second wording is what
                                // gets saved.
                                if (voicePassString.equalsIgnoreCase(tv_showing_recorded_voice_text.getText().toString())) {
                                    editor.putString("recorded_voice", tv_showing_recorded_voice_text.getText().toString());
                                    editor.putBoolean("recorded_voice_stored", false);
                                    editor.commit();
                                    tv_showing_recorded_voice_text.setText("");
                                    // alternative_password_stored defaults to true, so when the
                                    // key is absent the flow continues to ThanksAndInstruction;
                                    // only a stored false shows the confirmation dialog instead.
                                    if (sharedPreferences.getBoolean("alternative_password_stored", true)) {
                                        startActivity(new Intent(FirstVoiceActivity.this, ThanksAndInstruction.class));
                                        finish();
                                    } else {
                                        // The dialog is built on HomeVoiceLockScreen.homeContext
                                        // rather than this activity, so it stays visible after
                                        // finish closes this screen. It shows text, the phrase
                                        // just confirmed.
                                        final Dialog dialog = new Dialog(HomeVoiceLockScreen.homeContext);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.pass_dialog);
                                        dialog.getWindow().setBackgroundDrawable(new
                                                ColorDrawable(Color.TRANSPARENT));

                                        TextView tv_pass_string = (TextView) dialog.findViewById(R.id.tv_done_pass);
                                        tv_pass_string.setText("Your Voice Password :\n" + "\"" + text + "\"");
                                        TextView btn_save = (TextView) dialog.findViewById(R.id.btn_done_pass);
                                        btn_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();

                                            }
                                        });
                                        dialog.show();
                                        finish();
                                    }

                                } else {
                                    tv_voicepass_instruction.setText("Voice-password does not match.");
                                    animShake= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
                                    tv_voicepass_instruction.setAnimation(animShake);
                                    // The first entry stays in voicePassString, so the user only
                                    // repeats the confirmation, not the whole setup.
                                    HomeVoiceLockScreen.playSound(false);
                                }

                            }
                        } else {
                            // Verifying the current password: the spoken phrase is compared,
                            // ignoring case, with the stored one, which falls back to hello when
                            // no phrase is saved.
                            if (sharedPreferences.getString("recorded_voice", "hello").equalsIgnoreCase(tv_showing_recorded_voice_text.getText().toString())) {
                                voiceConfrmPassFlag = true;
                                tv_showing_recorded_voice_text.setText("");
                                // Success leaves voicePassFlag false, so the next valid press
                                // takes the first-entry branch for the new phrase.
                                tv_voicepass_instruction.setText("Create new Voice Password now.");
                                btn_first_record_voice.setAnimation(animBounce);
                                HomeVoiceLockScreen.playSound(true);
                            } else {
                                Toast.makeText(FirstVoiceActivity.this, "Voice Password does not match", Toast.LENGTH_SHORT).show();
                                HomeVoiceLockScreen.playSound(false);
                            }

                        }

                    } else {
                        Toast.makeText(FirstVoiceActivity.this, "Please speak something First to Record", Toast.LENGTH_SHORT).show();
                    }

                }
            }
                break;
        }

    }

    private void checkIfFirst() {
        // When password_not_set is stored as false the save button is hidden, so this screen can
        // record but not save.
        if (!sharedPreferences.getBoolean("password_not_set", true))
            btn_save_voice_and_next.setVisibility(View.INVISIBLE);


    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        // Stops the listening animation and restores the mic image. onError does the same, so the
        // button also resets after a failed attempt.
        frame_Animation.stop();
        btn_first_record_voice.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onError(int error) {
        frame_Animation.stop();
        btn_first_record_voice.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onResults(Bundle results) {
        // Only the first match is used. If the list is empty, text keeps the previous phrase and
        // that phrase is shown again.
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches.size() > 0)
            text = matches.get(0);
        tv_showing_recorded_voice_text.setText(text);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate, so its connection to the recognition
        // service ends with the activity.
        if (speech != null)
            speech.destroy();
    }
}
