/*
 * Collects a PIN and saves it in the "voice_recognition_preference" store, which the lock screen's
 * typed-PIN check reads. onCreate loads the layout, opens the store and wires the back image and
 * the done button to the single onClick. Done with an empty field only shows a toast. With text,
 * it saves the PIN and then finishes. While Glob's password-set flag is still false, it starts the
 * email screen first, so the screen's next step depends on whether setup has been completed.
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
import fantasy.voicelockscreen.Subfile.Glob;

/**
 * Saves the PIN that unlocks the screen when the voice password cannot be spoken.
 */
public class AlternatePassword extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText alternate_pass;
    Button alternate_done;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternate_password);
        // Settings opens this same store name, so the keys written here are the ones the other
        // screens read back.
        sharedPreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindview has to run after setContentView, because findViewById only finds views in the
        // layout already inflated.
        bindview();
    }

    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        alternate_pass = (EditText) findViewById(R.id.alternate_pass);
        alternate_done = (Button) findViewById(R.id.alternate_done);
        alternate_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.alternate_done:
                // Only the raw length is checked, so a PIN made of spaces is accepted and stored
                // exactly as typed.
                if (alternate_pass.getText().length() != 0) {
                    // false marks the PIN as stored, as recorded_voice_stored does for the voice.
                    sharedPreferences.edit()
                            .putString("alternative_password", alternate_pass.getText().toString())
                            .putBoolean("alternative_password_stored", false)
                            .commit();
                    // On the first setup the recovery email comes next and ends the setup.
                    if (!getSharedPreferences(Glob.MY_PREF, MODE_PRIVATE).getBoolean(Glob.IS_PASSWORD_SET, false))
                        startActivity(new Intent(AlternatePassword.this, Email_Activity.class));
                    // finish runs on both branches and after startActivity, so on first setup the
                    // email screen takes this screen's place and back from it does not return
                    // here.
                    finish();
                } else {
                    Toast.makeText(this, "Please Write Your Pincode Password", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
