/*
 * Holds a single button handled through the activity's own onClick. Starting home leaves this
 * screen on the back stack. Pressing back here swaps this screen for Back_Activity instead of
 * simply closing it.
 */
package fantasy.voicelockscreen.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import fantasy.voicelockscreen.R;

/**
 * Launcher: the start button opens HomeVoiceLockScreen, and back opens the exit prompt.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button start_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindview follows setContentView so that findViewById can find start_btn.
        bindview();
    }

    private void bindview() {
        start_btn = (Button) findViewById(R.id.start_btn);
        start_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_btn:
                // This activity is not finished here, so back from home returns to it.
                startActivity(new Intent(MainActivity.this, HomeVoiceLockScreen.class));
                break;
        }
    }

    // Back_Activity opens a new MainActivity on no or back, so this one finishes.
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, Back_Activity.class));
        finish();
    }
}
