package ir.telvara.project.meshkat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: follow the app's started intents and wait for its list loaders. */
final class Screens {

	/** Starts the activity that {@code from} asked Android to start, as the system would. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// Builds the activity class named in the intent's component, passing the intent along.
		return StartApp.start(intent);
	}

	/** Presses a button of the main menu and starts the screen it opens. */
	static Activity fromMain(int button) throws ClassNotFoundException {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(button).performClick();
		return next(main);
	}

	/** Runs the main looper until the list's loader has set its adapter. */
	static ListView loaded(Activity activity) throws InterruptedException {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Up to 500 rounds of 10 ms, about five seconds: sleeping lets a background loader run,
		// idling delivers what it posted.
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull("list never loaded", list.getAdapter());
		return list;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a list item, as the user does on a row of ContentsList. */
	static void tap(ListView list, int position) {
		// The row's position is also passed as its id.
		list.performItemClick(row(list, position), position, position);
	}
}
