/*
 * Runs the app from its launcher intent. start builds the activity an intent names, the looper is
 * advanced past the splash delay, and print walks the resulting view tree. Screens.next and the
 * other tests reuse start to open any recorded intent.
 */
package ir.telvara.project.meshkat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command, not a test: launches the manifest's launcher activity as Android does, lets
 * the splash pass and prints the texts of the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		// Three seconds covers the 2000 ms delay that Splash posts before starting Main.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity screen = start(next);
		System.out.println("Launched " + splash.getLocalClassName() + ", now showing "
				+ screen.getLocalClassName() + ":");
		print(screen.getWindow().getDecorView());
	}

	static Activity start(Intent intent) throws ClassNotFoundException {
		// The intent must name a component, and that class must be an Activity, or this throws.
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	static void print(View view) {
		// Buttons are TextViews too, so their labels print. Hidden views are skipped, and children
		// are visited depth-first in layout order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
