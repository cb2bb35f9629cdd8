/*
 * Records a spoken phrase as the voice password and guards changes to it. A mic tap starts
 * Android's SpeechRecognizer, and its onResults callback puts the top match into a text view. The
 * save button then acts on that text in one of three modes chosen from shared preferences:
 * forgot-password mode stores it at once, setup mode asks for the phrase twice and compares the
 * two ignoring case, and change mode first checks the phrase against the stored one. Saved phrases
 * go to the "voice_recognition_preference" file under recorded_voice, and an AdMob interstitial
 * may be shown when setup ends.
 */
package beltatix.voicelockscreen.Activity;

import android.app.Dialog;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import beltatix.voicelockscreen.R;
import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;
import fantasy.voicelockscreen.Activity.ThanksAndInstruction;

/**
 * Acts as its own click listener and recognition listener, so the button handler and the speech
 * callbacks share the fields below.
 */
public class FirstVoiceActivity extends AppCompatActivity implements View.OnClickListener, RecognitionListener {

    ImageView back;
    ImageButton btn_first_record_voice, btn_save_voice_and_next;
    LinearLayout rl_First_voie;
    TextView tv_showing_recorded_voice_text, tv_voicepass_instruction, textView3;
    /**
     * Created in onCreate and released in onDestroy; one recognizer serves every mic tap.
     */
    private SpeechRecognizer speech = null;
    /**
     * Built once in onCreate and reused for every startListening call.
     */
    private Intent recognizerIntent;

    /**
     * animBounce is loaded once in onCreate; animShake is loaded anew on each mismatch.
     */
    private Animation animShake, animBounce;

    // declare global variable
    private String text = "";
    /**
     * Holds the first utterance of a new password until the second one is compared with it; text
     * above holds the latest recognised phrase and is what the closing dialog shows.
     */
    private String voicePassString = "";
    /**
     * voicePassFlag is set once the first utterance has been taken; voiceConfrmPassFlag is set
     * when the screen is in setup mode, either from the start or after the old password has been
     * spoken correctly.
     */
    private boolean voicePassFlag, voiceConfrmPassFlag;

    /**
     * Two preference files are used: this one, "voice_recognition_preference", for the voice
     * password and screen settings, and "beltatix.voicelockscreen", opened in onClick, for the
     * forgot-password flag.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    // for animation
    private AnimationDrawable frame_Animation;

    // show admob call
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_voice);

        // hide the notification bar and show full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // create AdMob Interstitial
        mInterstitialAdMob = showAdmobFullAd();

        // for admob
        loadAdmobAd();

        // used for permanently store some value
        sharedPreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        // A single editor is made here and reused for every later write in this activity, each
        // write followed by commit().
        editor = sharedPreferences.edit();

        // create the speech recognizer
        speech = SpeechRecognizer.createSpeechRecognizer(this);

        // init speech recognizer, after create
        speech.setRecognitionListener(this);

        // create intent of recognizer
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // put some extra intent info
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        // put package name info
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        // language model
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // specified the number of results, we want
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        // bind visual element with reference
        bindview();

        // set background image
        rl_First_voie.setBackgroundResource(HomeVoiceLockScreen.backgroundImages[sharedPreferences.getInt("bg_image", 3)]);

        // setting for first time running of the app
        voicePassFlag = false;
        // bindview() must have run before this point, since checkIfFirst() and the block below
        // touch the bound views; the background above is taken from
        // HomeVoiceLockScreen.backgroundImages at the saved bg_image index, or 3 when none is
        // saved.
        voiceConfrmPassFlag = false;
        checkIfFirst();

        // setup again for changing voice-password
        if (sharedPreferences.getBoolean("recorded_voice_stored", true)) {
            // recorded_voice_stored reads true when absent and is written false once a password is
            // saved, so a first visit enters setup mode directly, while later visits stay in
            // change mode and ask for the current password first.
            voiceConfrmPassFlag = true;
            tv_voicepass_instruction.setText("Tap on MIC\nto record Voice Password");
        }

        // load animation
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_bounc);

    }

    /**
     * Looks up the views and registers this activity as the click listener for the back image, the
     * mic and the save button; the other views are only written to.
     */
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

                try {
                    PackageManager pm = getApplicationContext().getPackageManager();

                    // The recognizer is only started when some activity resolves
                    // ACTION_RECOGNIZE_SPEECH; otherwise the tap does nothing and shows no
                    // message.
                    List<ResolveInfo> activities = pm.queryIntentActivities(
                            new Intent(
                                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                    if (activities.size() != 0) {

                        // Listening runs asynchronously; the result arrives later through
                        // onResults, and onEndOfSpeech or onError restores the mic image.
                        speech.startListening(recognizerIntent);

                        // start frame animation
                        btn_first_record_voice.setBackgroundResource(R.drawable.frm_animation);
                        // The frame animation is taken from the background just set, and the
                        // reference is kept so the recognition callbacks can stop it.
                        frame_Animation = (AnimationDrawable) btn_first_record_voice.getBackground();
                        frame_Animation.start();

                        Toast.makeText(this, "Please speak something to Record..", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception in this lookup or start is only printed to the log.
                    e.printStackTrace();
                }

                break;

            case R.id.btn_save_voice_and_next:
                // This file is separate from sharedPreferences; only the forgot-password flag is
                // read and cleared through it.
                SharedPreferences pref = getSharedPreferences("beltatix.voicelockscreen", MODE_PRIVATE);

                // When this flag is set and something has been recognised, the shown text is saved
                // at once as the new voice password with no confirmation pass, and the flag is
                // cleared.
                boolean IS_FORGOT_PASSWORD = pref.getBoolean("IS_FORGOT_PASSWORD", false);

                if (IS_FORGOT_PASSWORD && tv_showing_recorded_voice_text.getText().toString().length() > 0) {

                    // The flag is cleared before saving, so the next visit falls back to the
                    // normal setup or change mode.
                    SharedPreferences.Editor edtr = pref.edit();
                    edtr.putBoolean("IS_FORGOT_PASSWORD", false);
                    edtr.apply();
                    edtr.commit();

                    tv_voicepass_instruction.setText("Create new Voice Password now.");

                    // recorded_voice_stored is set false here too, so a later visit starts in
                    // change mode.
                    editor.putString("recorded_voice", tv_showing_recorded_voice_text.getText().toString());
                    editor.putBoolean("recorded_voice_stored", false);
                    editor.commit();

                    Intent intent = new Intent(FirstVoiceActivity.this, HomeVoiceLockScreen.class);
                    startActivity(intent);
                    finish();
                } else {

                    // first check if user record voice or not by checking the length of text
                    if (tv_showing_recorded_voice_text.getText().toString().length() > 0) {

                        // In setup mode the phrase must be given twice; otherwise, in change mode,
                        // it is first checked against the stored password.
                        if (voiceConfrmPassFlag) {

                            if (!voicePassFlag) {
                                // to hold voice password form
                                // after tapping on positive button to save and continue
                                // also stop animation
                                // then clear text view
                                btn_first_record_voice.clearAnimation();
                                // On the first press of save in setup mode the phrase is kept in
                                // voicePassString and the text view is cleared, so a new result
                                // must be recorded before save can do more than show the "speak
                                // first" toast.
                                voicePassString = tv_showing_recorded_voice_text.getText().toString();
                                tv_showing_recorded_voice_text.setText("");
                                voicePassFlag = true;
                                tv_voicepass_instruction.setText("Now speak again to confirm your Voice Password.");

                                btn_save_voice_and_next.setBackgroundResource(R.drawable.save_button);
                            } else {
                                // check if password match, those are correct
                                if (voicePassString.equalsIgnoreCase(tv_showing_recorded_voice_text.getText().toString())) {
                                    // The comparison ignores case, so "Open Sesame" followed by
                                    // "open sesame" counts as a match; the second phrase is the
                                    // one that gets stored.
                                    editor.putString("recorded_voice", tv_showing_recorded_voice_text.getText().toString());
                                    editor.putBoolean("recorded_voice_stored", false);
                                    editor.commit();

                                    tv_showing_recorded_voice_text.setText("");

                                    // check if user skip to choose text password
                                    if (sharedPreferences.getBoolean("alternative_password_stored", true)) {

                                        // alternative_password_stored reads true when absent, so
                                        // without that key the flow always goes to
                                        // ThanksAndInstruction.
                                        Intent intent = new Intent(FirstVoiceActivity.this, ThanksAndInstruction.class);
                                        startActivity(intent);
                                        // The interstitial is shown only if it has finished
                                        // loading; otherwise the user just moves on.
                                        showAdmobInterstitial();
                                        finish();
                                    } else {
                                        // showing a dialog before finishing this activity
                                        final Dialog dialog = new Dialog(HomeVoiceLockScreen.homeContext);
                                        // The dialog is built on HomeVoiceLockScreen.homeContext
                                        // rather than on this activity, and this activity finishes
                                        // straight after show(); touches outside the dialog do not
                                        // dismiss it, so it stays until its done button is tapped.
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setContentView(R.layout.pass_dialog);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        TextView tv_pass_string = (TextView) dialog.findViewById(R.id.tv_done_pass);
                                        // text is the last recognised phrase, which here is the
                                        // confirming utterance just saved.
                                        tv_pass_string.setText("Your Voice Password :\n\"" + text + "\"");

                                        TextView btn_done_pass = (TextView) dialog.findViewById(R.id.btn_done_pass);
                                        btn_done_pass.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.show();

                                        finish();
                                    }

                                } else {
                                    // On a mismatch voicePassString is kept, so the user can speak
                                    // the confirming phrase again without repeating the first one.
                                    tv_voicepass_instruction.setText("Voice-password does not match.");

                                    // shake the instruction text
                                    animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                                    tv_voicepass_instruction.setAnimation(animShake);

                                    // play failure sound
                                    HomeVoiceLockScreen.playSound(false);
                                }
                            }
                        } else {
                            // In change mode, when recorded_voice is missing, the spoken phrase is
                            // compared with "hello".
                            if (sharedPreferences.getString("recorded_voice", "hello").equalsIgnoreCase(tv_showing_recorded_voice_text.getText().toString())) {
                                // A correct old phrase switches to setup mode, so the next saves
                                // follow the two-step confirm path above.
                                voiceConfrmPassFlag = true;
                                tv_showing_recorded_voice_text.setText("");
                                tv_voicepass_instruction.setText("Create new Voice Password now.");
                                btn_first_record_voice.setAnimation(animBounce);

                                HomeVoiceLockScreen.playSound(true);
                            } else {
                                // say you password does not match
                                Toast.makeText(this, "Voice Password does not match", Toast.LENGTH_SHORT).show();

                                // play failure sound
                                HomeVoiceLockScreen.playSound(false);
                            }
                        }
                    } else {
                        // say you did not record voice, record the voice first
                        Toast.makeText(this, "Please speak something First to Record", Toast.LENGTH_SHORT).show();

                    }
                }

                break;
        }
    }

    // when app first run
    private void checkIfFirst() {
        // Hides the save button only when password_not_set has been stored as false; when the key
        // is absent it reads true and the button stays visible.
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
        // stop animation
        frame_Animation.stop();
        // The end of speech and any error both stop the frame animation started on the mic tap and
        // put back the plain mic image.
        btn_first_record_voice.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onError(int error) {
        // stop animation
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
        // EXTRA_MAX_RESULTS is 1, so at most one candidate is expected; when the list is empty,
        // text keeps its previous value and the view shows that earlier phrase again, or nothing
        // on the first try.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches.size() > 0) {
            text = matches.get(0);
        }

        // put the recorded text to text view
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
        // Releases the recognizer when the screen is destroyed.
        if (speech != null) {
            speech.destroy();
        }
    }

    /**
     * Builds the interstitial and attaches a listener that requests a new ad each time one is
     * closed; it loads nothing itself, so loadAdmobAd() must run only after mInterstitialAdMob is
     * assigned.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));

        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                loadAdmobAd();
            }
        };

        interstitialAd.setAdListener(adListener);

        return interstitialAd;
    }

    /**
     * Requests an interstitial into mInterstitialAdMob; it is called once from onCreate and again
     * from onAdClosed.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * Shows the ad only when one is loaded, so a call made before loading finishes does nothing.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                // show
                mInterstitialAdMob.show();
            }
        }
    }

}
