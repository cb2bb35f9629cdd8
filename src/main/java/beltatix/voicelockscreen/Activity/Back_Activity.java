/*
 * Shows a full-screen exit prompt with three choices. The "no" button and the back key both start
 * MainActivity and close this screen. The rate button opens Glob.app_link through an ACTION_VIEW
 * intent when a network is up, and otherwise shows a toast. The "yes" button ends the process with
 * System.exit(0). isOnline() decides both whether the banner ad is requested in bindview() and
 * whether the rate action goes ahead.
 */
package beltatix.voicelockscreen.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import beltatix.voicelockscreen.R;
import fantasy.voicelockscreen.Activity.MainActivity;
import beltatix.voicelockscreen.Subfile.Glob;

public class Back_Activity extends AppCompatActivity implements View.OnClickListener {
    private TextView no_btn;
    private TextView rate_btn;
    private TextView yes_btn;
    
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();
    }

    private void bindview() {
        yes_btn = (TextView) findViewById(R.id.yes_btn);
        yes_btn.setOnClickListener(this);

        rate_btn = (TextView) findViewById(R.id.rate_btn);
        rate_btn.setOnClickListener(this);

        no_btn = (TextView) findViewById(R.id.no_btn);
        no_btn.setOnClickListener(this);
        
        adView = (AdView) findViewById(R.id.adView);

        // Without an active network the banner is made INVISIBLE rather than GONE, so it keeps its
        // space in the layout, and no ad request is sent.
        if (isOnline()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true while the active network is connected or still connecting; with no active
     * network getActiveNetworkInfo() gives null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.no_btn:
                intent = new Intent(Back_Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rate_btn:
                // Connectivity is checked again at tap time, since it may have changed after the
                // banner was set up in onCreate.
                if (isOnline()) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link));
                    startActivity(intent);
                } else {
                    Toast.makeText(Back_Activity.this, "No Internet Access...", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.yes_btn:
                System.exit(0);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Back_Activity.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }
}
