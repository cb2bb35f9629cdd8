/*
 * Serves as the home menu of the voice lock screen. Each menu row opens another screen, and every
 * row except the voice password row first requires the IS_PASSWORD_SET flag in the
 * "fantasy.voicelockscreen" preferences. A toggle starts or stops ServiceForVoiceLock and records
 * that choice as "service_started", which onResume reads back to restore the toggle. Static fields
 * hold a SoundPool, its two sound IDs and a preferences handle, so other classes can call
 * playSound once an instance has passed onCreate. An AdMob interstitial is created and loaded in
 * onCreate, shown after most navigation, and reloaded whenever it closes.
 */
package fantasy.voicelockscreen.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import fantasy.voicelockscreen.R;
import fantasy.voicelockscreen.Service.ServiceForVoiceLock;

public class HomeVoiceLockScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Background drawables picked by the "bg_image" preference, so valid indexes are 0 to 9. The
     * previews screen indexes this array directly, so reordering it changes what an already stored
     * index shows.
     */
    public static final Integer[] backgroundImages = {
            R.drawable.bg0, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7,
            R.drawable.bg8, R.drawable.bg9,
    };
    /**
     * Overwritten with the newest instance on every onCreate; the first-enable dialog is built
     * with it.
     */
    public static Context homeContext;
    /**
     * These are shared across instances so the static playSound can reach them. music and music2
     * hold the IDs that SoundPool.load returned, and 0 means no sound has been loaded.
     */
    private static SoundPool sp2;
    private static int music = 0;
    private static int music2 = 0;
    /**
     * Opens the same preference file as spVoiceLockScreen, but is static because playSound has no
     * instance. It stays null until the first onCreate.
     */
    public static SharedPreferences spVoiceLockScreen2;
    ImageView back;
    ImageView btnVoiceSetting;
    ImageView btnAlternatePassword;
    LinearLayout previews;
    LinearLayout voicepassword;
    LinearLayout keypadpassword;
    LinearLayout voicesetting;
    LinearLayout email_recovery;
    /**
     * Handle to "fantasy.voicelockscreen", which holds IS_PASSWORD_SET. The lock's own settings
     * live in "voice_recognition_preference".
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Animation animation;
    ToggleButton voice_lock_service;
    SharedPreferences spVoiceLockScreen;
    Context context;
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_voice_lock_screen);
        // The ad object must be assigned before loadAdmobAd, which dereferences mInterstitialAdMob
        // without a null check.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        sharedPreferences = getSharedPreferences("fantasy.voicelockscreen", Context.MODE_PRIVATE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        spVoiceLockScreen = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        spVoiceLockScreen2 = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        animation = AnimationUtils.loadAnimation(this, R.anim.imageview_clicked);
        context = this;
        homeContext = this;
        bindview();

        // The pool is static, so it survives this activity. Releasing the previous pool before
        // replacing it frees its loaded sounds when the activity is created again.
        if (sp2 != null)
            sp2.release();
        // With a maximum of one stream, at most one of the two sounds is heard at a time.
        sp2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns a nonzero sound ID, which playSound checks before playing. Loading is
        // asynchronous, so a play right after onCreate may find the sample not ready yet.
        music = sp2.load(this, R.raw.pass_accepted, 0);
        music2 = sp2.load(this, R.raw.invalid_pass, 0);
    }

    /**
     * Looks up the views and registers this activity as the click handler for the menu rows and
     * the back button. The two ImageViews only receive the click animation, and the toggle gets
     * its listener later, in onResume.
     */
    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        btnVoiceSetting = (ImageView) findViewById(R.id.btnVoiceSetting);
        btnAlternatePassword = (ImageView) findViewById(R.id.btnAlternatePassword);
        previews = (LinearLayout) findViewById(R.id.previews);
        previews.setOnClickListener(this);
        voicepassword = (LinearLayout) findViewById(R.id.voicepassword);
        voicepassword.setOnClickListener(this);
        keypadpassword = (LinearLayout) findViewById(R.id.keypadpassword);
        keypadpassword.setOnClickListener(this);
        voicesetting = (LinearLayout) findViewById(R.id.voicesetting);
        voicesetting.setOnClickListener(this);
        email_recovery = (LinearLayout) findViewById(R.id.email_recovery);
        email_recovery.setOnClickListener(this);
        voice_lock_service = (ToggleButton) findViewById(R.id.voice_lock_service);
    }

    @Override
    public void onClick(View v) {
        // Every row except voicepassword refuses with a toast until IS_PASSWORD_SET is true, so
        // voicepassword is the only row usable before a password exists.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.previews:
                if (sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {
                    startActivity(new Intent(HomeVoiceLockScreen.this, previews_Activity.class));
                    // The interstitial appears only if one has finished loading; otherwise
                    // navigation goes ahead with no ad.
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.voicepassword:
                btnVoiceSetting.startAnimation(animation);
                startActivity(new Intent(HomeVoiceLockScreen.this, FirstVoiceActivity.class));
                showAdmobInterstitial();
                break;
            case R.id.keypadpassword:
                if (sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {
                    btnAlternatePassword.startAnimation(animation);
                    startActivity(new Intent(HomeVoiceLockScreen.this, AlternatePassword.class));
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.voicesetting:
                if (sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {
                    startActivity(new Intent(HomeVoiceLockScreen.this, Settings.class));
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.email_recovery:
                if (sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {
                    startActivity(new Intent(HomeVoiceLockScreen.this, Recovery_Password_Activity.class));
                    showAdmobInterstitial();
                } else {
                    Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The toggle listener is attached only once a password exists. Without one, flipping the
        // toggle changes only its checked state, with no service call and no background change.
        if (sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {

            // Each resume installs a new listener that replaces the previous one, so exactly one
            // is active.
            voice_lock_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    showAdmobInterstitial();
                    // IS_PASSWORD_SET is read again at the moment of the change instead of relying
                    // on the check made when the listener was attached.
                    if (isChecked && sharedPreferences.getBoolean("IS_PASSWORD_SET", false)) {
                        voice_lock_service.setBackgroundResource(R.drawable.activate_lockscreen);
                        startService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                        // commit stores the flag synchronously; checkService reads it on the next
                        // resume to restore the toggle.
                        spVoiceLockScreen.edit().putBoolean("service_started", true).commit();
                        // show the passwords once, the first time the lock is enabled
                        if (spVoiceLockScreen.getBoolean("pass_set_or_not", true)) {
                            // Built on homeContext, the most recently created instance. Touching
                            // outside does not close it, so the button is the intended way out.
                            final Dialog dialog = new Dialog(homeContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.pass_dialog);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView yourPass = (TextView) dialog.findViewById(R.id.tv_done_pass);
                            // Falls back to "HELLO" and "1234" when nothing is stored under
                            // recorded_voice or alternative_password.
                            yourPass.setText("YOUR VOICE PASSWORD IS : \"" + spVoiceLockScreen.getString("recorded_voice", "HELLO") +
                                    "\"\n\n YOUR PINCODE PASSWORD IS : \"" + spVoiceLockScreen.getString("alternative_password", "1234") + "\"\n\n YOU CAN CHANGE YOUR VOICE PASSWORD & KEYPAD PASSWORD FROM `VOICE PASSWORD` & `PINCODE PASSWORD` OPTIONS !" +
                                    "\n\nNOTE: THIS SMART VOICE LOCK SCREEN WORKS PERFECTLY WHILE YOU ARE CONNECTED TO INTERNET !");
                            TextView dialogOk = (TextView) dialog.findViewById(R.id.btn_done_pass);
                            dialogOk.setText("Yeah, I`ve Got it");
                            dialogOk.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // The flag is cleared right after show, so the dialog appears only on
                            // the first enable, whether or not the button is pressed.
                            spVoiceLockScreen.edit().putBoolean("pass_set_or_not", false).commit();
                        }

                    } else {
                        // Unchecking, or a change arriving while IS_PASSWORD_SET is false, stops
                        // the service and records it as stopped.
                        voice_lock_service.setBackgroundResource(R.drawable.deactivate_lockscreen);
                        stopService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                        spVoiceLockScreen.edit().putBoolean("service_started", false).commit();
                    }
                }
            });
        } else {
            Toast.makeText(this, "Please Set Password First", Toast.LENGTH_SHORT).show();
        }

        // This runs after the listener is set. If setChecked changes the toggle's state, the
        // listener fires too, starting or stopping the service again, and that can also show an
        // interstitial.
        checkService();
    }

    /**
     * Restores the toggle's background and checked state from service_started, which within this
     * class only the toggle listener writes.
     */
    private void checkService() {
        if (spVoiceLockScreen.getBoolean("service_started", false)) {
            voice_lock_service.setBackgroundResource(R.drawable.activate_lockscreen);
            voice_lock_service.setChecked(true);
        } else {
            voice_lock_service.setBackgroundResource(R.drawable.deactivate_lockscreen);
            voice_lock_service.setChecked(false);
        }
    }

    /**
     * Plays the accepted sound when playAccepted is true and the invalid sound otherwise, unless
     * "sound_flag" is false (default true). Before any onCreate the static fields are null; the
     * resulting NullPointerException is caught and printed, so callers never see it.
     */
    public static void playSound(boolean playAccepted) {
        try {
            if (spVoiceLockScreen2.getBoolean("sound_flag", true)) {
                if (playAccepted) {
                    if (music != 0) {
                        // The arguments are left and right volume 1, priority 0, no loop and
                        // normal playback rate.
                        sp2.play(music, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (music2 != 0) {
                        sp2.play(music2, 1, 1, 0, 0, 1);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only creates and configures the interstitial; loadAdmobAd loads it and showAdmobInterstitial
     * shows it.
     */
    private InterstitialAd showAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next ad as soon as one closes, so a later showAdmobInterstitial can
                // find a loaded one.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        return interstitialAd;
    }

    /**
     * Requests a fresh ad. It is called from onCreate and after every close, and it throws a
     * NullPointerException if mInterstitialAdMob is still null.
     */
    private void loadAdmobAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {

        // isLoaded keeps the call from showing anything before a request has finished; in that
        // case nothing happens.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
