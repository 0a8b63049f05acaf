/*
 * Shows the text of one topic as a list of four-column records and lets each record be marked as a
 * favourite, shared or copied. onCreate builds the asset path from the "q", "w" and "e" extras.
 * RetrieveFileContent reads the file on a worker thread into one string per record, and
 * onPostExecute splits each record into the column arrays that back ContentAdapter. Each row's
 * checkbox reflects and updates a SelectingFav store keyed by section, chapter, part and row.
 */
package ir.telvara.project.meshkat;

import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ContentsText extends Activity {

	int part;
	ListView list;
	ArrayAdapter<String> adapter;
	Typeface font;
	int section;
	int chapter;
	SharedPreferences pref;
	int font_size;
	/**
	 * Parallel arrays indexed by row: element i of each array belongs to the same record.
	 */
	String[] column1;
	String[] column2;
	String[] column3;
	String[] column4;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentstext);
		pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		font_size = pref.getInt("font_size", 25);
		font = Typeface.createFromAsset(getAssets(), "font.ttf");

		list = (ListView) findViewById(R.id.listView1);
		// getInt returns 0 for a missing key; for section 4 "w" is never read, so chapter stays 0
		// and favourite keys look like "4-0-part-row".
		section = getIntent().getExtras().getInt("q");
		part = getIntent().getExtras().getInt("e");

		if (section != 4) {
			chapter = getIntent().getExtras().getInt("w");
			// For example, q=2, w=3, e=5 reads cont/q2/w3/e5.txt, while section 4 has no chapter
			// folder and reads cont/q4/e5.txt.
			new RetrieveFileContent("cont/q" + section + "/w" + chapter + "/e"
					+ part + ".txt").execute();
		} else {
			new RetrieveFileContent("cont/q4/e" + part + ".txt").execute();
		}

	}

	// ArrayAdapter

	public class ContentAdapter extends ArrayAdapter<String> {

		String[] items1;
		String[] items2;
		String[] items3;
		String[] items4;

		public ContentAdapter(Context context, int resource,
				int textViewResourceId, String[] objects1, String[] objects2,
				String[] objects3, String[] objects4) {
			// Only the first column goes to ArrayAdapter, so its item count is the number of
			// records, and the other three arrays must be at least as long.
			super(context, resource, textViewResourceId, objects1);

			items1 = objects1;
			items2 = objects2;
			items3 = objects3;
			items4 = objects4;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.listitem_contentstext,
					parent, false);

			TextView column1 = (TextView) rowView.findViewById(R.id.textView1);
			column1.setTypeface(font);
			column1.setText(items1[position]);
			// Columns 1 and 4 are drawn 5 units smaller than columns 2 and 3, so the default size
			// 25 gives them 20.
			column1.setTextSize(font_size - 5);

			TextView column2 = (TextView) rowView.findViewById(R.id.textView2);
			column2.setTypeface(font);
			column2.setTextSize(font_size);
			column2.setText(items2[position]);

			TextView column3 = (TextView) rowView.findViewById(R.id.textView3);
			column3.setTypeface(font);
			column3.setTextSize(font_size);
			column3.setText(items3[position]);

			TextView column4 = (TextView) rowView.findViewById(R.id.textView4);
			column4.setTypeface(font);
			column4.setTextSize(font_size - 5);
			column4.setText(items4[position]);

			final SelectingFav entry = new SelectingFav(ContentsText.this);
			final CheckBox chk = (CheckBox) rowView.findViewById(R.id.checkBox1);
			// The store is opened and closed around each lookup, and the checkbox state is read
			// again every time a row is built, since rows are inflated fresh here.
			entry.open();
			// The key is section-chapter-part-row with a 1-based row, so section 2, chapter 3,
			// part 5, first row gives "2-3-5-1"; the same key is used when adding and removing.
			if (entry.isSelect(section + "-" + chapter + "-" + part + "-"
					+ (position + 1))) {
				chk.setChecked(true);
			} else {
				chk.setChecked(false);
			}
			entry.close();

			chk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String hadis = items1[position] + "#" + items2[position]
							+ "#" + items3[position] + "#" + items4[position];
					Log.i("onClick",
							section + "-" + chapter + "-" + part + "-"
									+ (position + 1));
					// By the time onClick runs the checkbox has already toggled, so unchecked
					// means the user just cleared it and the entry is removed.
					if (!chk.isChecked()) {
						entry.open();
						entry.deleteEntry(section + "-" + chapter + "-" + part
								+ "-" + (position + 1));
						entry.close();
						Toast.makeText(ContentsText.this,
								R.string.select_out, Toast.LENGTH_SHORT).show();
					} else {
						entry.open();
						// The stored text is the four columns joined with '#', the same separator
						// the records were split on.
						entry.createEntry(hadis, section + "-" + chapter + "-"
								+ part + "-" + (position + 1));
						entry.close();
						Toast.makeText(ContentsText.this, R.string.select_in,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			ImageView imageview = (ImageView) rowView
					.findViewById(R.id.imageView1);
			imageview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					// Shares the four columns on separate lines, with column 4 cut before its
					// first "OMID"; split returns the whole string when the marker is absent.
					sendIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									items1[position]
											+ "\n"
											+ items2[position]
											+ "\n"
											+ items3[position]
											+ "\n"
											+ items4[position].split("OMID")[0]);
					sendIntent.setType("text/plain");
					startActivity(sendIntent);
				}
			});

			ImageView copy = (ImageView) rowView.findViewById(R.id.imageViewcopy);
			copy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = items1[position] + "\n" + items2[position]
							+ "\n" + items3[position] + "\n"
							+ items4[position].split("OMID")[0];
					// Before Honeycomb only android.text.ClipboardManager exists; later versions
					// take a ClipData.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						clipboard.setText(text);
					} else {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData
								.newPlainText("Copied Text", text);
						clipboard.setPrimaryClip(clip);
					}
					Toast.makeText(ContentsText.this,
							ContentsText.this.getString(R.string.copied),
							Toast.LENGTH_SHORT).show();
				}
			});

			// Passing the fully built row as convertView lets ArrayAdapter reuse it, so its
			// listeners and styling are kept.
			return super.getView(position, rowView, parent);
		}
	}

	// End ArrayAdapter

	// Asynctask

	public class RetrieveFileContent extends AsyncTask<Void, Integer, Void> {

		String[] text;
		String file_path;
		Dialog progress_dialog;

		public RetrieveFileContent(String path) {
			this.file_path = path;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; text is only read in onPostExecute, after this returns.
			text = readfile(file_path);
			return null;
		}

		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(ContentsText.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			progress_dialog.setCancelable(false);
			TextView loading_txt = (TextView) progress_dialog
					.findViewById(R.id.textView1);
			loading_txt.setTypeface(font);
			progress_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {

			ArrayList<String> list1 = new ArrayList<String>();
			ArrayList<String> list2 = new ArrayList<String>();
			ArrayList<String> list3 = new ArrayList<String>();
			ArrayList<String> list4 = new ArrayList<String>();

			// Each record must hold at least four '#'-separated fields because indexes 0 to 3 are
			// read; any further field is ignored.
			for (int i = 0; i < text.length; i++) {
				list1.add(text[i].split("#")[0]);
				list2.add(text[i].split("#")[1]);
				list3.add(text[i].split("#")[2]);
				list4.add(text[i].split("#")[3]);
			}
			column1 = list1.toArray(new String[list1.size()]);
			column2 = list2.toArray(new String[list2.size()]);
			column3 = list3.toArray(new String[list3.size()]);
			column4 = list4.toArray(new String[list4.size()]);
			adapter = new ContentAdapter(ContentsText.this,
					R.layout.listitem_contentstext, R.id.textView1, column1,
					column2, column3, column4);
			list.setAdapter(adapter);
			progress_dialog.dismiss();

			super.onPostExecute(result);
		}

		// Read From Stream And Return Text

		private String[] readfile(String Fileaddress) {
			InputStream inputStream = null;
			StringBuilder total = new StringBuilder();
			try {
				inputStream = getResources().getAssets().open(Fileaddress);
				String line;
				BufferedReader in = new BufferedReader(new InputStreamReader(
						inputStream), 8000);

				int counter = 0;
				while ((line = in.readLine()) != null) {
					// Lines are grouped four at a time: every fourth line is appended again
					// followed by a newline. So "A","B","C","D" becomes "A#B#C#D#D\n", which later
					// splits into fields A to D plus a repeated D that onPostExecute ignores.
					total.append(line + "#");
					counter++;
					if (counter == 4) {
						counter = 0;
						total.append(line + "\n");
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Splitting on newline gives one string per group of four lines, and the trailing
			// empty string after the last newline is dropped.
			return total.toString().split("\n");
		}
	}
	// End Asynctask
}
