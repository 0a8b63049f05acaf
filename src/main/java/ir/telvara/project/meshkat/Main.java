/*
 * Home screen with ten buttons in the app's font, each routed through onClick to another screen, a
 * dialog or an outside intent. The font size is applied again in onResume, so a size saved in
 * FontSettings shows once the user comes back. Back, and button4, open an exit dialog instead of
 * closing at once, with options to quit, stay, open the store page or open a Telegram invite.
 */
package ir.telvara.project.meshkat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class Main extends Activity implements View.OnClickListener {
	Button but1,but2,but3,but5,but6,but7,but77,
	but4,but8,but9;
	Typeface font;
	SharedPreferences pref;
	boolean doubleBackToExitPressedOnce;
	int font_size;
	/**
	 * Runs after onCreate and on each return to this screen, so the buttons pick up a changed
	 * font_size; it depends on pref having been set in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		font_size = pref.getInt("font_size", 25);
		but1.setTextSize(font_size);
		but2.setTextSize(font_size);
		but3.setTextSize(font_size);
		but4.setTextSize(font_size);
		but5.setTextSize(font_size);
		but6.setTextSize(font_size);
		but7.setTextSize(font_size);
		but8.setTextSize(font_size);
		but9.setTextSize(font_size);
		but77.setTextSize(font_size);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		pref=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
		but1 = (Button)findViewById(R.id.button1);
		but1.setTypeface(font);
		but1.setOnClickListener(this);
		
		but2 = (Button)findViewById(R.id.button2);
		but2.setTypeface(font);
		but2.setOnClickListener(this);
		
		but3 = (Button)findViewById(R.id.button3);
		but3.setTypeface(font);
		but3.setOnClickListener(this);
		
		but4 = (Button)findViewById(R.id.button4);
		but4.setTypeface(font);
		but4.setOnClickListener(this);
		
		but5 = (Button)findViewById(R.id.button5);
		but5.setTypeface(font);
		but5.setOnClickListener(this);
		
		but6 = (Button)findViewById(R.id.button6);
		but6.setTypeface(font);
		but6.setOnClickListener(this);
		
		but7 = (Button)findViewById(R.id.button7);
		but7.setTypeface(font);
		but7.setOnClickListener(this);
		
		but8 = (Button)findViewById(R.id.button8);
		but8.setTypeface(font);
		but8.setOnClickListener(this);
		
		but9 = (Button)findViewById(R.id.button9);
		but9.setTypeface(font);
		but9.setOnClickListener(this);
		
		but77 = (Button)findViewById(R.id.button77);
		but77.setTypeface(font);
		but77.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// A new dialog is built on each Back press, and the activity finishes only through the yes
		// or rate buttons.
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.dialog_exit);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button yesBtn = (Button)d.findViewById(R.id.button3);
		yesBtn.setTypeface(font);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				d.dismiss();
			}
		});
		Button noBtn = (Button)d.findViewById(R.id.button2);
		noBtn.setTypeface(font);
		noBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				d.dismiss();
			}
		});
		Button rankBtn = (Button)d.findViewById(R.id.button1);
		rankBtn.setTypeface(font);
		rankBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens this app's store page through the market: scheme and then finishes, so
				// rating also exits the app.
				Intent i = new Intent(Intent.ACTION_EDIT);
    			i.setData(Uri.parse("market://details?id=ir.telvara.project.meshkat"));
    			startActivity(i);
    			finish();
			}
		});
		Button telegramBtn = (Button)d.findViewById(R.id.button4);
		telegramBtn.setTypeface(font);
		telegramBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://telegram.me/joinchat/INVITE_CODE"));
				startActivity(intent);
			}
		});
		TextView questTxt = (TextView)d.findViewById(R.id.textView1);
		questTxt.setTypeface(font);
		d.show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id, since every button registered in onCreate uses this activity
		// as its listener.
		switch (v.getId()) {
		case R.id.button1:
			Intent intent = new Intent(this, ContentsList.class);
			intent.putExtra("q", 1000);
			startActivity(intent);
			break;

		case R.id.button2:
			startActivity(new Intent(this, Favorites.class));
			break;
			
		case R.id.button6:
			startActivity(new Intent(this, Searching.class));
			break;
		case R.id.button5:
			startActivity(new Intent(this, FontSettings.class));
			break;
		case R.id.button7:
			Intent i = new Intent(Intent.ACTION_EDIT);
			i.setData(Uri.parse("market://details?id=ir.telvara.project.meshkat"));
			startActivity(i);
			break;	
		case R.id.button3:		
			// The about dialog draws its title at font_size-5 and its body at font_size-10, which
			// is 20 and 15 with the default size of 25.
			final Dialog dialog = new Dialog(this);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);
			TextView title = (TextView)dialog.findViewById(R.id.textView1);
			title.setTextSize(font_size-5);
			title.setTypeface(font);
			TextView subtitle = (TextView)dialog.findViewById(R.id.textView3);
			subtitle.setTypeface(font);
			TextView message = (TextView)dialog.findViewById(R.id.textView2);
			message.setTypeface(font);
			message.setTextSize(font_size-10);
			dialog.show();
			break;
		
		case R.id.button8:
			try {
                PackageManager m = getPackageManager();
                // Looks up the path of this app's own installed package; the file is sent as a
                // package stream only if it exists, and any failure, such as the package name not
                // being found, is only printed.
                ApplicationInfo p = m.getApplicationInfo("ir.telvara.project.meshkat", PackageManager.GET_META_DATA);
                File f = new File(p.publicSourceDir);
                if (f.exists()){
	                Intent intenta = new Intent();
	                intenta.setAction(Intent.ACTION_SEND);
	                intenta.setType("application/vnd.android.package-archive");
	                intenta.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f)); 
	                startActivity(intenta);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			break;	
		case R.id.button9:
			// All three buttons share one intent, and each click sets its data to a different
			// store page before starting it.
			final Intent i2 = new Intent(Intent.ACTION_VIEW);
			final Dialog dialog_otherapp = new Dialog(this);
			dialog_otherapp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog_otherapp.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_otherapp.setContentView(R.layout.dialog_otherapp);
			TextView txt = (TextView)dialog_otherapp.findViewById(R.id.textView1);
			txt.setTextSize(font_size);
			txt.setTypeface(font);
			
			Button btn1 = (Button)dialog_otherapp.findViewById(R.id.button1);
			btn1.setTextSize(font_size-5);
			btn1.setTypeface(font);
			btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					i2.setData(Uri.parse("market://details?id=ir.telvara.project.noor"));
					startActivity(i2);
					
				}
			});
			
			Button btn2 = (Button)dialog_otherapp.findViewById(R.id.button2);
			btn2.setTextSize(font_size-5);
			btn2.setTypeface(font);	
			btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					i2.setData(Uri.parse("market://details?id=ir.telvara.project.rahman"));
					startActivity(i2);
					
				}
			});	
			
			Button btn3 = (Button)dialog_otherapp.findViewById(R.id.button3);
			btn3.setTextSize(font_size-5);
			btn3.setTypeface(font);
			btn3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					i2.setData(Uri.parse("market://details?id=ir.telvara.project.mobin"));
					startActivity(i2);
					
				}
			});
			dialog_otherapp.show();
			break;
		case R.id.button77:
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			intent1.setData(Uri.parse("https://telegram.me/joinchat/INVITE_CODE"));
			startActivity(intent1);
			break;
		case R.id.button4:
			// Reuses the Back handler so this button shows the same exit dialog; as the last case
			// it needs no break.
			onBackPressed();
			
		}
	}

}
