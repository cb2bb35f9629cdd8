/*
 * Collects the recovery email address and records that a password has been set. On done, a
 * non-empty entry is written under EMAIL_PASS with IS_PASSWORD_SET set to true in the shared
 * preference file fantasy.voicelockscreen. HomeVoiceLockScreen is then opened and this screen
 * closes, while an empty field only shows a toast. The back icon closes the screen without saving.
 */
package fantasy.voicelockscreen.Activity;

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

import fantasy.voicelockscreen.R;

public class Email_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText mainemail;
    Button email_done;
    String emailid;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_);

        // FirstVoiceActivity reads its forgot-password flag from this same preference file, so
        // keys written here share that namespace.
        sharedPreferences = getSharedPreferences("fantasy.voicelockscreen", MODE_PRIVATE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {
        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mainemail= (EditText) findViewById(R.id.mainemail);
        email_done= (Button) findViewById(R.id.email_done);
        email_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.email_done:
                // Only emptiness is checked and the text is not validated as an address, so any
                // non-empty input, even a single space, is saved.
                if(mainemail.getText().length()!=0)
                {
                    emailid=mainemail.getText().toString();
                    editor = sharedPreferences.edit();
                    editor.putString("EMAIL_PASS", emailid);
                    editor.putBoolean("IS_PASSWORD_SET",true);
                    editor.apply();
                    editor.commit();
                    startActivity(new Intent(Email_Activity.this,HomeVoiceLockScreen.class));
                    finish();
                }
                else
                {
                    Toast.makeText(this, "Please Write Your Recover Email", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
