/*
 * Shows the full record handed over by the widget in a transparent, untitled window. The four
 * lines arrive as extras a1 to a4 and are placed in four text views using the shared font. A share
 * button then sends them as plain text, and a second button closes this screen and starts Splash.
 */
package ir.telvara.project.meshkat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class WidgetActivity extends Activity {
	TextView textar, textfa, textg, texts;
	SharedPreferences pref;
	Typeface font1;
	ImageView share_btn;
	ImageView app_launcher;
	CheckBox fav_chk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws when
		// the feature is requested.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_widget);
		pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		font1 = Typeface.createFromAsset(getAssets(), "font.ttf");
		int font_size = pref.getInt("font_size", 25);

		// Extras map as a1 to textg, a2 to textar, a3 to textfa and a4 to texts; getStringExtra
		// returns null for a key that was not sent.
		final String txtg = getIntent().getStringExtra("a1");
		final String txtar = getIntent().getStringExtra("a2");
		final String txtfa = getIntent().getStringExtra("a3");
		final String txts = getIntent().getStringExtra("a4");
		textar = (TextView) findViewById(R.id.updatear);
		textar.setTypeface(font1);
		// The second and fourth lines use the base size minus 10, which is 15 for the default 25;
		// the other two use the base size.
		textar.setTextSize(font_size - 10);
		textfa = (TextView) findViewById(R.id.updatefa);
		textfa.setTypeface(font1);
		textfa.setTextSize(font_size);
		textg = (TextView) findViewById(R.id.updateg);
		textg.setTypeface(font1);
		textg.setTextSize(font_size);
		texts = (TextView) findViewById(R.id.updates);
		texts.setTypeface(font1);
		texts.setTextSize(font_size - 10);

		textar.setText(txtar);
		textfa.setText(txtfa);
		textg.setText(txtg);
		texts.setText(txts);

		share_btn = (ImageView) findViewById(R.id.imageView2);
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The shared text joins the four lines in the order a1, a2, a3, a4, one per line.
				intent.putExtra(android.content.Intent.EXTRA_TEXT, txtg + "\n" + txtar + "\n" + txtfa + "\n" + txts);
				startActivity(intent);
			}
		});

		app_launcher = (ImageView) findViewById(R.id.imageView3);
		app_launcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// finish() only schedules this screen's removal, so the Splash start below still
				// runs.
				finish();
				startActivity(new Intent(WidgetActivity.this, Splash.class));
			}
		});

	}
}
