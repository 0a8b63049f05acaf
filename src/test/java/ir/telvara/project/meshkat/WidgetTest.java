/*
 * Tests the home screen widget on Robolectric's AppWidgetManager shadow. It covers the provider's
 * registration and layout, the record the widget shows, redrawing on a tap, the intent each placed
 * widget sends, and the record screen that intent opens. recordOf ties a shown line back to its
 * asset file, so the checks do not depend on which record was picked.
 */
package ir.telvara.project.meshkat;

import static ir.telvara.project.meshkat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));

	/** The four lines of the record that a shown line names by its "section-chapter-topic-record" key. */
	List<String> recordOf(String shown) throws Exception {
		// The key is the text after the last space. With no space, lastIndexOf gives -1 and the
		// whole line is used. For a line ending in 2-3-1-2, the key parts are 2, 3, 1 and 2.
		String[] key = shown.substring(shown.lastIndexOf(' ') + 1).split("-");
		// Section 4 has no chapter folder, so key 4-0-2-1 reads cont/q4/e2.txt, while 2-3-1-2
		// reads cont/q2/w3/e1.txt.
		String path = key[0].equals("4") ? "cont/q4/e" + key[2] + ".txt"
				: "cont/q" + key[0] + "/w" + key[1] + "/e" + key[2] + ".txt";
		BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open(path), "UTF-8"));
		List<String> lines = new ArrayList<String>();
		for (String line; (line = in.readLine()) != null;) {
			lines.add(line);
		}
		int first = 4 * (Integer.parseInt(key[3]) - 1);
		return lines.subList(first, first + 4);
	}

	Intent tapRecord(int widgetId) {
		home.getViewFor(widgetId).findViewById(R.id.imageView1).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void registeredProviderShowsARecordOfTheTextsAndATapRedrawsIt() throws Exception {
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA);
		assertEquals(Widget.class.getName(), receivers.get(0).activityInfo.name);
		assertEquals(R.xml.widget, receivers.get(0).activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
		XmlResourceParser info = app.getResources().getXml(R.xml.widget);
		// Skips the prolog events up to the root element, whose initialLayout attribute is then
		// read.
		while (info.getEventType() != XmlResourceParser.START_TAG) {
			info.next();
		}
		assertEquals(R.layout.widget, info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));

		// Makes the shadow inflate new views on each update, so assertNotSame can tell that the
		// tap redrew the widget.
		home.setAlwaysRecreateViewsDuringUpdate(true);
		int id = home.createWidget(Widget.class, R.layout.widget);
		View widget = home.getViewFor(id);
		TextView arabic = (TextView) widget.findViewById(R.id.textar);
		List<String> record = recordOf(arabic.getText().toString());
		assertEquals(record.get(1), arabic.getText().toString());
		assertEquals(record.get(2), text(widget, R.id.textfa));
		assertEquals(MainTest.px(app, 12), arabic.getTextSize(), 0.01);

		widget.findViewById(R.id.lll).performClick();
		// Idling the main looper lets the tap's effect run before the view is read again.
		ShadowLooper.idleMainLooper();
		View redrawn = home.getViewFor(id);
		assertNotSame(widget, redrawn);
		// The new text is only checked to name a real record. It is not compared with the old one.
		recordOf(text(redrawn, R.id.textar));
	}

	@Test
	public void eachPlacedWidgetOpensItsOwnRecord() throws Exception {
		// Creates two widgets with separate ids. Each tap must open WidgetActivity with a2 equal
		// to that widget's own Arabic line.
		for (int id : home.createWidgets(Widget.class, R.layout.widget, 2)) {
			Intent open = tapRecord(id);
			assertEquals(WidgetActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(text(home.getViewFor(id), R.id.textar), open.getStringExtra("a2"));
		}
	}

	@Test
	public void recordScreenShowsSharesAndOpensTheApp() throws Exception {
		Intent open = tapRecord(home.createWidget(Widget.class, R.layout.widget));
		Activity screen = StartApp.start(open);
		List<String> record = recordOf(open.getStringExtra("a2"));
		assertEquals(record.get(0), text(screen.getWindow().getDecorView(), R.id.updateg));
		assertEquals(record.get(1), text(screen.getWindow().getDecorView(), R.id.updatear));
		assertEquals(record.get(2), text(screen.getWindow().getDecorView(), R.id.updatefa));
		assertEquals(record.get(3), text(screen.getWindow().getDecorView(), R.id.updates));

		screen.findViewById(R.id.imageView2).performClick();
		Intent sent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The share text is the four record lines joined by newlines. imageView3 must then finish
		// the screen and start Splash.
		assertEquals(String.join("\n", record), sent.getStringExtra(Intent.EXTRA_TEXT));

		screen.findViewById(R.id.imageView3).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Splash.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
