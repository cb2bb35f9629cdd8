/*
 * Asks for a recovery email address and moves on to HomeVoiceLockScreen once one is entered. On
 * the done button it stores the address under EMAIL_PASS in the private preferences file
 * "beltatix.voicelockscreen" and marks IS_PASSWORD_SET as true. The back image just closes the
 * screen, and a banner ad is requested as soon as the views are bound.
 */
package beltatix.voicelockscreen.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import beltatix.voicelockscreen.R;
import fantasy.voicelockscreen.Activity.HomeVoiceLockScreen;

public class Email_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText mainemail;
    Button email_done;

    AdView adView;

    String emailid;

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_);

        // FirstVoiceActivity reads and clears its forgot-password flag through this same
        // preferences file name.
        sharedPreferences = getSharedPreferences("beltatix.voicelockscreen", MODE_PRIVATE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();

    }

    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        mainemail = (EditText) findViewById(R.id.mainemail);

        email_done = (Button) findViewById(R.id.email_done);
        email_done.setOnClickListener(this);

        adView = (AdView) findViewById(R.id.adView);
        // The banner is requested here without any connectivity check.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:

                finish();
                break;

            case R.id.email_done:

                // Only an empty field is rejected with a toast; any other text, including spaces
                // alone or a string that is not an address, is saved as it stands.
                if (mainemail.getText().length() != 0) {
                    emailid = mainemail.getText().toString();

                    editor = sharedPreferences.edit();
                    editor.putString("EMAIL_PASS", emailid);
                    editor.putBoolean("IS_PASSWORD_SET", true);
                    // commit() writes synchronously, so both values are on disk before
                    // HomeVoiceLockScreen is started below.
                    editor.apply();
                    editor.commit();

                    Intent intent = new Intent(Email_Activity.this, HomeVoiceLockScreen.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(Email_Activity.this, "Please Write Your Recover Email", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
