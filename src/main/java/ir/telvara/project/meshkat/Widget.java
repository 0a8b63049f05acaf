/*
 * Home-screen widget that shows one random four-line record from the bundled text assets. On each
 * update it picks a random asset file using the same folder layout the search uses, parses it with
 * readfile, picks a random record and shows its second and third lines. Tapping the text area
 * broadcasts an update back to this provider, which shows a new record, and tapping the image
 * opens WidgetActivity with all four lines. The context is kept in a field because readfile reads
 * assets through it, so onUpdate must set it first.
 */
package ir.telvara.project.meshkat;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class Widget extends AppWidgetProvider {
	Context c;
	SharedPreferences pref;

	/**
	 * Uses the same four-line grouping as the search: lines A, B, C, D become "A#B#C#D#D", one
	 * string per record.
	 */
	private String[] readfile(String path) {
		InputStream is = null;
		StringBuilder sb = new StringBuilder();
		try {
			is = c.getResources().getAssets().open(path);

			BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8000);
			String line = "";
			int i = 0;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "#");
				i++;
				if (i == 4) {
					i = 0;
					sb.append(line + "\n");
				}
			} // end of while

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString().split("\n");
	}

	/**
	 * Refreshes every instance of this provider found through getAppWidgetIds, not only the ids
	 * passed in. Any exception is caught around the whole loop, so a failure leaves the remaining
	 * instances un-updated.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		c = context;
		pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		int font_size = pref.getInt("font_size", 25);
		ComponentName watchWidget = new ComponentName(context, Widget.class);
		int[] allWidgetIds = appWidgetManager.getAppWidgetIds(watchWidget);

		try {

			for (int widgetId : allWidgetIds) {
				int qnom[] = { 6, 4, 4, 0, 5, 6 };
				int wnom[][] = { { 14, 14, 1, 4, 17, 7 }, { 4, 18, 4, 10 }, { 12, 13, 14, 15 }, {}, { 1, 5, 3, 10, 2 },
						{ 19, 3, 10, 32, 14, 19 } };

				String f;
				Random r = new Random();
				int q, w, e;
				// The pick is uniform over the six q folders first, so files are not equally
				// likely: each of the three q4 files has a 1 in 18 chance, while the file e1 in
				// q1/w1 has 1/6 × 1/6 × 1/14, or 1 in 504.
				q = r.nextInt(6);
				if (q == 3) {
					e = r.nextInt(3);
					f = "cont/q4/e" + (e + 1) + ".txt";
				} else {
					w = r.nextInt(qnom[q]);
					e = r.nextInt(wnom[q][w]);
					f = "cont/q" + (q + 1) + "/w" + (w + 1) + "/e" + (e + 1) + ".txt";
				}

				ArrayList<String> a1 = new ArrayList<String>();
				ArrayList<String> a2 = new ArrayList<String>();
				ArrayList<String> a3 = new ArrayList<String>();
				ArrayList<String> a4 = new ArrayList<String>();

				String[] text = readfile(f);
				for (int j = 0; j < text.length; j++) {
					a1.add(text[j].split("#")[0]);
					a2.add(text[j].split("#")[1]);
					a3.add(text[j].split("#")[2]);
					a4.add(text[j].split("#")[3]);
				}

				// Get the layout for the App Widget and attach an on-click listener
				// to the button
				RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

				// A random index over the parsed records; all four lists have the same length, so
				// it selects the same record in each.
				int rndHadis = (int) (Math.random() * a4.size());
				remoteViews.setTextViewText(R.id.textar, a2.get(rndHadis));
				remoteViews.setTextViewText(R.id.textfa, a3.get(rndHadis));
				// Sizes follow the stored base size, for example 12 and 15 for the default 25.
				remoteViews.setFloat(R.id.textar, "setTextSize", font_size - 13);
				remoteViews.setFloat(R.id.textfa, "setTextSize", font_size - 10);

				// The broadcast carries the ids passed to this call with the update action, so a
				// tap re-runs onUpdate and shows a new random record; request code 0 with
				// FLAG_UPDATE_CURRENT makes every instance share one such PendingIntent.
				Intent intent = new Intent(context, Widget.class);
				intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				remoteViews.setOnClickPendingIntent(R.id.lll, pendingIntent);

				// All four lines are passed as extras a1 to a4, which WidgetActivity reads back
				// under the same keys; NEW_TASK is set because the activity is started from a
				// non-activity context.
				Intent activityIntent = new Intent(context, WidgetActivity.class);
				activityIntent.putExtra("a1", a1.get(rndHadis));
				activityIntent.putExtra("a2", a2.get(rndHadis));
				activityIntent.putExtra("a3", a3.get(rndHadis));
				activityIntent.putExtra("a4", a4.get(rndHadis));
				activityIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				activityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
				activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The widget id is the request code, so each instance keeps its own PendingIntent
				// and opens its own record.
				PendingIntent activityPendingIntent = PendingIntent.getActivity(context, widgetId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

				remoteViews.setOnClickPendingIntent(R.id.imageView1, activityPendingIntent);

				// Instruct the widget manager to update the widget
				appWidgetManager.updateAppWidget(widgetId, remoteViews);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
