/*
 * Lets the user type a phrase, scans every bundled text asset for four-line records that contain
 * it, and lists the matches with the phrase highlighted in red. A button click normalizes the
 * input into searchedtext and starts doSearch. That task shows a blocking dialog, reads and
 * filters the assets in the background into the four column arrays, then hands them to
 * ContentAdapter on the UI thread. Each row lets the user share or copy its record, and its
 * favourite checkbox, when clicked, removes the record's key through SelectingFav. searchedtext
 * and the column arrays are shared by the task and the adapter, so the adapter is only built after
 * a search has filled them.
 */
package ir.telvara.project.meshkat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Searching extends Activity {
	EditText et;
	String searchedtext;
	ListView list;
	Button btn1;
	/**
	 * Parallel result arrays with one entry per matched record: column1 to column4 hold its first
	 * to fourth line, so index i in each array belongs to the same record.
	 */
	String[] column1, column2, column3, column4;
	ArrayAdapter<String> adapter;
	SelectingFav entry;
	SharedPreferences pref;
	/**
	 * Base text size read from preferences, default 25; row fields use it directly or minus 5.
	 */
	int font_size;
	Typeface font;

	/**
	 * Loads the shared font and size once, so the task's dialog and every list row reuse them
	 * instead of reading them per row.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searching);
		entry = new SelectingFav(this);

		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);

		et = (EditText) findViewById(R.id.editText1);
		btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The yold string is swapped for ynew so the query has the same form as the
				// normalized file lines it is compared with.
				searchedtext = et.getText().toString().replace(getString(R.string.yold), getString(R.string.ynew));
				// A new task is created per click, since an AsyncTask instance can only be
				// executed once.
				new doSearch().execute();
			}
		});

		list = (ListView) findViewById(R.id.listView1);

	}

	/**
	 * Builds the asset path list and reads and matches the files off the UI thread; onPostExecute
	 * shows the results.
	 */
	public class doSearch extends AsyncTask<Void, Integer, Void> {
		/**
		 * Asset paths to scan, cleared and rebuilt on each run.
		 */
		ArrayList<String> files = new ArrayList<String>();
		Dialog progress_dialog;

		@Override
		protected Void doInBackground(Void... arg0) {
			files.clear();
			// qnom[q] is the number of w folders under folder q+1, and wnom[q][w] is the number of
			// e files in folder w+1; folder q4 (q == 3) has no w folders and is handled separately
			// with three files. For example q=1, w=2, e=0 gives "cont/q2/w3/e1.txt"; the tables
			// yield 57, 36, 54, 3, 21 and 97 files, 268 in all.
			int qnom[] = { 6, 4, 4, 0, 5, 6 };
			int wnom[][] = { { 14, 14, 1, 4, 17, 7 }, { 4, 18, 4, 10 }, { 12, 13, 14, 15 }, {}, { 1, 5, 3, 10, 2 },
					{ 19, 3, 10, 32, 14, 19 } };

			for (int q = 0; q < 6; q++) {
				if (q == 3) {
					for (int e = 0; e < 3; e++) {
						files.add("cont/q4/e" + (e + 1) + ".txt");
					}
				} else {
					for (int w = 0; w < qnom[q]; w++) {
						for (int e = 0; e < wnom[q][w]; e++) {
							files.add("cont/q" + (q + 1) + "/w" + (w + 1) + "/e" + (e + 1) + ".txt");
						}
					}
				}
			}

			ArrayList<String> a1 = new ArrayList<String>();
			ArrayList<String> a2 = new ArrayList<String>();
			ArrayList<String> a3 = new ArrayList<String>();
			ArrayList<String> a4 = new ArrayList<String>();
			// Every record of every file is tested, and a match copies its four fields into all
			// four lists together, so the lists keep the same length; an empty searchedtext
			// matches every record because contains("") is true.
			for (int i = 0; i < files.size(); i++) {
				String[] text = readfile(files.get(i));
				Log.i("dsfsdf", files.get(i));
				for (int j = 0; j < text.length; j++) {
					// The file line gets the same yold/ynew replacement as searchedtext, so both
					// sides compare in one form.
					if (text[j].replace(getString(R.string.yold), getString(R.string.ynew)).contains(searchedtext)) {
						// The record string is "l1#l2#l3#l4#l4" as built by readfile, so indexes 0
						// to 3 are the four lines and the repeated fifth field is ignored,
						// although the match above also ran over that copy.
						a1.add(text[j].split("#")[0]);
						a2.add(text[j].split("#")[1]);
						a3.add(text[j].split("#")[2]);
						a4.add(text[j].split("#")[3]);
					}
				}
			}
			// Written on the worker thread and read in onPostExecute, which runs after
			// doInBackground returns, so the adapter sees the finished arrays.
			column1 = a1.toArray(new String[a1.size()]);
			column2 = a2.toArray(new String[a2.size()]);
			column3 = a3.toArray(new String[a3.size()]);
			column4 = a4.toArray(new String[a4.size()]);

			return null;
		}

		/**
		 * Shows a non-cancelable, untitled loading dialog with a transparent window before the
		 * background scan starts; it stays until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(Searching.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progress_dialog.setCancelable(false);
			TextView message = (TextView) progress_dialog.findViewById(R.id.textView1);
			message.setTextSize(font_size);
			message.setTypeface(font);
			progress_dialog.show();

			super.onPreExecute();
		}

		/**
		 * Runs on the UI thread after the scan, replacing the list's adapter with the new results
		 * and then closing the dialog.
		 */
		@Override
		protected void onPostExecute(Void result) {
			adapter = new ContentAdapter(Searching.this, R.layout.listitem_contentstext, R.id.textView1, column1, column2, column3, column4);
			list.setAdapter(adapter);
			progress_dialog.dismiss();
			super.onPostExecute(result);
		}

		/**
		 * Turns an asset file into one string per record of four lines. Each line is appended with
		 * a trailing "#", and after every fourth line that line is appended again followed by a
		 * newline, so lines A, B, C, D give "A#B#C#D#D\n". Splitting on newlines then yields one
		 * entry per record, and lines left after the last full group of four end up in a final
		 * entry without a newline. On an IOException the stack trace is printed and whatever was
		 * read so far is returned.
		 */
		private String[] readfile(String path) {
			InputStream is = null;
			StringBuilder sb = new StringBuilder();
			try {
				is = getResources().getAssets().open(path);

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

	}

	/**
	 * Adapts the four parallel arrays to list rows; the base ArrayAdapter gets objects1 only, so
	 * the row count is the length of items1 and the other arrays are read at the same position.
	 */
	public class ContentAdapter extends ArrayAdapter<String> {
		String[] items1, items2, items3, items4;

		public ContentAdapter(Context context, int resource, int textViewResourceId, String[] objects1, String[] objects2, String[] objects3,
				String[] objects4) {
			super(context, resource, textViewResourceId, objects1);
			items1 = objects1;
			items2 = objects2;
			items3 = objects3;
			items4 = objects4;
		}

		/**
		 * Inflates a new row on each call and fills its four text views. Every field gets the
		 * yold/ynew swap before searchedtext is wrapped in a red font tag, so the highlight is
		 * found in the same normalized form the search used, and Html.fromHtml renders the tag as
		 * styling.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.listitem_contentstext, parent, false);

			TextView text1 = (TextView) view.findViewById(R.id.textView1);
			text1.setTypeface(font);
			text1.setText(Html.fromHtml(items1[position].replace(getString(R.string.yold), getString(R.string.ynew))
					.replace(searchedtext, "<font color='red'>" + searchedtext + "</font>").replace("\n", "<br>")),
					BufferType.SPANNABLE);
			// The first and fourth fields use the base size minus 5, for example 20 when the
			// default 25 is stored; the middle two use the base size.
			text1.setTextSize(font_size - 5);
			TextView text2 = (TextView) view.findViewById(R.id.textView2);
			text2.setTypeface(font);
			text2.setTextSize(font_size);
			text2.setText(Html.fromHtml(items2[position].replace(getString(R.string.yold), getString(R.string.ynew))
					.replace(searchedtext, "<font color='red'>" + searchedtext + "</font>").replace("\n", "<br>")),
					BufferType.SPANNABLE);
			TextView text3 = (TextView) view.findViewById(R.id.textView3);
			text3.setTypeface(font);
			text3.setTextSize(font_size);
			text3.setText(Html.fromHtml(items3[position].replace(getString(R.string.yold), getString(R.string.ynew))
					.replace(searchedtext, "<font color='red'>" + searchedtext + "</font>").replace("\n", "<br>")),
					BufferType.SPANNABLE);
			TextView text4 = (TextView) view.findViewById(R.id.textView4);
			text4.setTypeface(font);
			text4.setTextSize(font_size - 5);
			// Only the text before "OMID" in the fourth field is shown; the segment after it is
			// the key that the checkbox passes to deleteEntry.
			text4.setText(Html.fromHtml(items4[position].split("OMID")[0]
					.replace(getString(R.string.yold), getString(R.string.ynew))
					.replace(searchedtext, "<font color='red'>" + searchedtext + "</font>").replace("\n", "<br>")),
					BufferType.SPANNABLE);

			// favourite checkbox (hidden)
			final SelectingFav entry = new SelectingFav(Searching.this);
			final CheckBox chk = (CheckBox) view.findViewById(R.id.checkBox1);
			chk.setVisibility(View.GONE);
			chk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens its own database handle per click and closes it after the delete; the
					// key is the segment following the first "OMID" in the joined record.
					entry.open();
					String line = items1[position] + "#" + items2[position] + "#" + items3[position] + "#" + items4[position];
					Log.i("dfdsf", line.split("OMID")[1]);
					entry.deleteEntry(line.split("OMID")[1]);
					entry.close();
					Toast.makeText(Searching.this, R.string.select_out, Toast.LENGTH_SHORT).show();
					// Disabling the box blocks further clicks on this row view.
					chk.setEnabled(false);
				}
			});

			// share button
			ImageView share = (ImageView) view.findViewById(R.id.imageView1);
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Shares the four fields as plain text, one per line, with the "OMID" suffix
					// of the fourth field left out.
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_TEXT,
							items1[position] + "\n" + items2[position] + "\n" + items3[position] + "\n" + items4[position].split("OMID")[0]);
					startActivity(intent);
				}
			});

			// copy button
			ImageView copy = (ImageView) view.findViewById(R.id.imageViewcopy);
			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String text = items1[position] + "\n" + items2[position] + "\n" + items3[position] + "\n" + items4[position].split("OMID")[0];
					// Before Honeycomb only the older text-only android.text.ClipboardManager
					// exists; later versions take a ClipData holding plain text.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboard.setText(text);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("Copied Text", text);
						clipboard.setPrimaryClip(clip);
					}
					Toast.makeText(Searching.this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
				}
			});

			return view;
		}
	}
}
