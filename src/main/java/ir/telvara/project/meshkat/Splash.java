package ir.telvara.project.meshkat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen. Shows the splash layout for a short pause, then opens Main and finishes.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Two seconds after the layout shows, Main opens; finishing here keeps Back on Main from
		// returning to the splash.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Splash.this, Main.class));
				finish();
			}
		}, 2000);
	}
}
