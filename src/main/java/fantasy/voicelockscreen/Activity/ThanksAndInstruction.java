/*
 * Shows the voice password stored under recorded_voice and leads on to AlternatePassword.
 * nextPassword finishes this screen, so going back from AlternatePassword skips it.
 */
package fantasy.voicelockscreen.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import fantasy.voicelockscreen.R;

public class ThanksAndInstruction extends AppCompatActivity {

    Context context;
    SharedPreferences sp;
    private TextView tvShowPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_and_instruction);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        sp = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);

            tvShowPass = (TextView) findViewById(R.id.tv_yourpass_is);
            // When nothing is stored under recorded_voice, the quotes are shown with an empty
            // string between them.
            tvShowPass.setText("Your Password is now : \n'" + sp.getString("recorded_voice", "") + "'");
        }
    /**
     * Its View parameter matches the signature Android requires for click handlers named in a
     * layout.
     */
    public void nextPassword(View v) {
        startActivity(new Intent(this,AlternatePassword.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
