/*
 * Lets the user ask for password recovery by typing an email, which must be nonempty and exactly
 * equal to EMAIL_PASS in the "fantasy.voicelockscreen" preferences. On a match it sets
 * IS_FORGOT_PASSWORD to true and opens FirstVoiceActivity. Otherwise it shows a toast and stays on
 * this screen.
 */
package fantasy.voicelockscreen.Activity;

import android.content.Context;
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

public class Recovery_Password_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText recoveremail;
    Button recoveremail_done;
    String compairemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery__password_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        recoveremail = (EditText) findViewById(R.id.recoveremail);
        recoveremail_done = (Button) findViewById(R.id.recoveremail_done);
        recoveremail_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recoveremail_done:

                // Empty input is rejected here, before the comparison, with its own toast.
                if (recoveremail.getText().length() != 0) {

                    compairemail = recoveremail.getText().toString();
                    SharedPreferences sp = getSharedPreferences("fantasy.voicelockscreen", Context.MODE_PRIVATE);
                    String email = sp.getString("EMAIL_PASS", "");
                    // The comparison is exact, so letter case and surrounding spaces must match
                    // what was stored. A missing stored value reads as "", which the nonempty
                    // input cannot equal.
                    if (email.equals(compairemail)) {

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("IS_FORGOT_PASSWORD", true);
                        editor.apply();
                        // apply queues the write and commit then writes synchronously, so the flag
                        // is stored before FirstVoiceActivity starts.
                        editor.commit();

                        // This activity is not finished, so going back from FirstVoiceActivity
                        // returns here.
                        startActivity(new Intent(Recovery_Password_Activity.this, FirstVoiceActivity.class));

                    } else {
                        Toast.makeText(this, "Email Not Matched...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Write Your Recover Email", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

}
