/*
 * Asks the user whether to leave the app, shown full screen with three text buttons and a banner
 * ad. The ad request is made only when isOnline reports a connection; otherwise the banner is
 * hidden but keeps its space. Yes ends the whole process. Rate opens the store link held in
 * Glob.app_link when online. No, or the back key, returns to MainActivity and closes this screen.
 */
package fantasy.voicelockscreen.Activity;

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

import fantasy.voicelockscreen.R;
import fantasy.voicelockscreen.Subfile.Glob;

public class Back_Activity extends AppCompatActivity  implements View.OnClickListener {

    private TextView yes_btn,rate_btn,no_btn;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();
    }

    private void bindview() {
        yes_btn = (TextView) findViewById(R.id.yes_btn);
        yes_btn.setOnClickListener(this);
        rate_btn = (TextView) findViewById(R.id.rate_btn);
        rate_btn.setOnClickListener(this);
        no_btn = (TextView) findViewById(R.id.no_btn);
        no_btn.setOnClickListener(this);

        adView=(AdView) findViewById(R.id.adView);
        // INVISIBLE rather than GONE, so the layout keeps the same shape whether or not an ad is
        // shown.
        if (isOnline()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else
            adView.setVisibility(View.INVISIBLE);
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, as in airplane mode, getActiveNetworkInfo returns null and the result is false.
     * Both the ad load and the rating link depend on it.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.yes_btn:
                // Terminates the whole app process rather than only this activity.
                System.exit(0);
                finish();
                break;
            case R.id.rate_btn:
                if(isOnline())
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Glob.app_link)));
                else
                    Toast.makeText(this, "No Internet Access...", Toast.LENGTH_LONG).show();
                break;
            case R.id.no_btn:
                startActivity(new Intent(Back_Activity.this,MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Back_Activity.this,MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
