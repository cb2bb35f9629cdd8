/*
 * Fills four spinners and a checkbox from the store, then writes each change straight back with
 * commit. Positions map to stored values in two ways. Background and font store the position
 * itself, with the font stored as a string. The colour spinners store the RGB parsed from
 * R.array.colors at that position, and colorIndex turns a stored colour back into a position when
 * the screen reopens.
 */
package fantasy.voicelockscreen.Activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import fantasy.voicelockscreen.R;

/**
 * Chooses the lock screen's background, font, date and time colours, and sound. Each choice is
 * saved as soon as it is made, under the keys that previews_Activity and playSound read.
 */
public class Settings extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    ImageView back;
    Spinner sp_background, sp_font, sp_date_color, sp_time_color;
    CheckBox cb_sound;
    private String[] colors;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        // colors must be loaded before bindview, because colorIndex reads it to place the colour
        // spinners.
        colors = getResources().getStringArray(R.array.colors);
        bindview();
    }

    private void bindview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        // Each spinner shows the stored choice, with the same defaults as the screens that read it.
        sp_background = (Spinner) findViewById(R.id.sp_background);
        sp_background.setSelection(sharedPreferences.getInt("bg_image", 3));
        sp_background.setOnItemSelectedListener(this);
        sp_font = (Spinner) findViewById(R.id.sp_font);
        // The font position was stored as text, so it is parsed back; a stored "2" selects
        // position 2.
        sp_font.setSelection(Integer.parseInt(sharedPreferences.getString("select_font", "0")));
        sp_font.setOnItemSelectedListener(this);
        sp_date_color = (Spinner) findViewById(R.id.sp_date_color);
        sp_date_color.setSelection(colorIndex("date_color"));
        sp_date_color.setOnItemSelectedListener(this);
        sp_time_color = (Spinner) findViewById(R.id.sp_time_color);
        sp_time_color.setSelection(colorIndex("time_color"));
        sp_time_color.setOnItemSelectedListener(this);
        cb_sound = (CheckBox) findViewById(R.id.cb_sound);
        cb_sound.setChecked(sharedPreferences.getBoolean("sound_flag", true));
        cb_sound.setOnClickListener(this);
    }

    // Colours are stored as RGB without alpha, like the 0xFFFFFF default that setFont formats.
    private int colorAt(int position) {
        // Example: "#00FFFF" parses to 0xFF00FFFF, and the mask drops the alpha to 0x00FFFF, the
        // same form that colorIndex compares and the preview reads.
        return Color.parseColor(colors[position]) & 0xFFFFFF;
    }

    private int colorIndex(String key) {
        // With nothing stored, the 0xFFFFFF default is searched for. A stored colour absent from
        // the array falls back to position 0. If two entries share the same RGB, the first one
        // wins.
        int color = sharedPreferences.getInt(key, 0xFFFFFF);
        for (int i = 0; i < colors.length; i++)
            if (colorAt(i) == color)
                return i;
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cb_sound:
                // isChecked already reflects the toggle made by this click, so the stored flag
                // matches what the box now shows.
                sharedPreferences.edit().putBoolean("sound_flag", cb_sound.isChecked()).commit();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (parent.getId()) {
            case R.id.sp_background:
                editor.putInt("bg_image", position);
                break;
            case R.id.sp_font:
                editor.putString("select_font", String.valueOf(position));
                break;
            case R.id.sp_date_color:
                editor.putInt("date_color", colorAt(position));
                break;
            case R.id.sp_time_color:
                editor.putInt("time_color", colorAt(position));
                break;
        }
        // One commit covers whichever key the switch set; for any other spinner id the editor
        // holds no change.
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
