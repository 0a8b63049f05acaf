/*
 * Lets the user pick a text size with a seek bar whose progress is the size itself, previewing it
 * live on the sample text. The value is saved under "font_size" only when Back is pressed, and the
 * other screens read that preference to size their text.
 */
package ir.telvara.project.meshkat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontSettings extends Activity {
	TextView text1, sample_text;
	SeekBar size_seek;
	SharedPreferences pref;
	int font_size;
	Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fontsettings);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		text1 = (TextView)findViewById(R.id.textView1);
		sample_text = (TextView)findViewById(R.id.textView2);
		size_seek = (SeekBar)findViewById(R.id.seekBar1);
		
		text1.setTypeface(font);
		sample_text.setTypeface(font);
		text1.setTextSize(font_size);
		sample_text.setTextSize(font_size);
		
		
		// Progress doubles as the size, so the bar starts at the saved value, or 25 if none is
		// saved.
		size_seek.setProgress(font_size);
		
		size_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
		
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only the preview changes while dragging; nothing is saved until onBackPressed.
				sample_text.setTextSize(progress);
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// commit writes synchronously, so the new size is stored before Main's onResume reads it.
		pref.edit().putInt("font_size", size_seek.getProgress()).commit();
	}
}
