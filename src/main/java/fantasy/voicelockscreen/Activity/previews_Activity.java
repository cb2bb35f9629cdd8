/*
 * Shows a preview of the lock screen using the background, font and colours stored in the
 * "voice_recognition_preference" file. Two buttons switch between the voice preview and the keypad
 * preview by making one visible and the other gone. The background is applied once in onCreate,
 * while setFont runs on every onResume.
 */
package fantasy.voicelockscreen.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fantasy.voicelockscreen.R;

public class previews_Activity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout preview_bg;
    LinearLayout voice_lock_screen_preview;
    LinearLayout keypad_pass_screen_preview;

    Button voice_lock_btn;
    Button keypad_lock_btn;

    private TextView tv_date, tv_missed, tv_messag, tv_time;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previews_);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Opens the same preference file that the home screen's toggle and sounds use.
        sharedPreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        bindview();
    }

    private void bindview() {
        preview_bg = (LinearLayout) findViewById(R.id.preview_bg);
        // bg_image is a position in HomeVoiceLockScreen.backgroundImages, with a default of 3. A
        // stored value outside 0 to 9 throws ArrayIndexOutOfBoundsException here.
        preview_bg.setBackgroundResource(HomeVoiceLockScreen.backgroundImages[sharedPreferences.getInt("bg_image", 3)]);
        voice_lock_screen_preview = (LinearLayout) findViewById(R.id.voice_lock_screen_preview);
        keypad_pass_screen_preview = (LinearLayout) findViewById(R.id.keypad_pass_screen_preview);
        voice_lock_btn = (Button) findViewById(R.id.voice_lock_btn);
        voice_lock_btn.setOnClickListener(this);
        keypad_lock_btn = (Button) findViewById(R.id.keypad_lock_btn);
        keypad_lock_btn.setOnClickListener(this);

        // This class never sets the text of these four views; it only sets their font and colour,
        // in setFont.
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_missed = (TextView) findViewById(R.id.tv_missd_call);
        tv_messag = (TextView) findViewById(R.id.tv_messgs);
        tv_time = (TextView) findViewById(R.id.tv_time);


    }

    @Override
    public void onClick(View v) {

        // Exactly one preview is visible after any tap. GONE also removes the hidden preview from
        // the layout, so the visible one takes its space.
        switch (v.getId()) {
            case R.id.voice_lock_btn:
                voice_lock_screen_preview.setVisibility(View.VISIBLE);
                keypad_pass_screen_preview.setVisibility(View.GONE);
                break;
            case R.id.keypad_lock_btn:
                voice_lock_screen_preview.setVisibility(View.GONE);
                keypad_pass_screen_preview.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Picks one of six asset fonts by the select_font index and applies it to all four text views.
     * It then colours the time view with time_color and the date, missed-call and message views
     * with date_color. The branches differ only in the font file name.
     */
    private void setFont() {
        // select_font is stored as a string, default "0". A non-numeric value makes parseInt throw
        // NumberFormatException, and an index outside 0 to 5 matches no branch, so fonts and
        // colours stay as the layout set them.
        int fontIndex = Integer.parseInt(sharedPreferences.getString("select_font", "0"));
        if (fontIndex == 0) {
            // createFromAsset loads the font file from assets on every call, so each resume builds
            // a new Typeface.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font01.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            // Colours are stored as ints, default 0xFFFFFF. Masking with 0xFFFFFFFF keeps every
            // bit, and %06X pads to at least six hex digits. So 0xFFFFFF gives "#FFFFFF", and
            // 0x00FF00 gives "#00FF00". A negative int such as 0xFF336699 prints all eight digits,
            // "#FF336699", which parseColor reads as alpha, red, green, blue. A seven-digit
            // result, such as from 0x1234567, is rejected by parseColor.
            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            // The missed-call and message views share date_color; only the time view reads
            // time_color.
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));

        } else if (fontIndex == 1) {


            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font02.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));

        } else if (fontIndex == 2) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font03.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
        } else if (fontIndex == 3) {


            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font04.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));

        } else if (fontIndex == 4) {


            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font05.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));

        } else if (fontIndex == 5) {

            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/font06.ttf");
            tv_date.setTypeface(typeface);
            tv_time.setTypeface(typeface);

            tv_missed.setTypeface(typeface);
            tv_messag.setTypeface(typeface);


            tv_date.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_time.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 0xFFFFFF))));
            tv_missed.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));
            tv_messag.setTextColor(Color.parseColor(String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 0xFFFFFF))));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called here rather than in onCreate, so each return to this screen re-reads select_font
        // and the colours, and a choice made on another screen appears in the preview.
        setFont();
    }
}
