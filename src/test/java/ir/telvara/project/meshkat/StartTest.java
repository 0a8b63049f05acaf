/*
 * Checks that the manifest's launcher is Splash and that it shows its logo. After its delay it
 * must start Main and finish, leaving Main showing its menu labels.
 */
package ir.telvara.project.meshkat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherSplashOpensMainAndFinishes() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ir.telvara.project.meshkat");
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
		assertTrue(splash.findViewById(R.id.mylogo).isShown());

		// Advancing three seconds runs the runnable that Splash posts with a 2000 ms delay.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity main = Screens.next(splash);
		assertTrue(main instanceof Main);
		// Splash calls finish right after starting Main, so it is already finishing here.
		assertTrue(splash.isFinishing());
		View menu = main.getWindow().getDecorView();
		assertEquals(main.getString(R.string.main_but1), Screens.text(menu, R.id.button1));
		assertEquals(main.getString(R.string.main_but4), Screens.text(menu, R.id.button4));
	}
}
