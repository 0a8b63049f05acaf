/*
 * Shows one level of a table of contents read from text assets and opens the next level when a row
 * is tapped. onCreate picks an asset path from the "q" and "w" intent extras. A
 * RetrieveFileContent task reads that file off the main thread into list_item while a loading
 * dialog shows, and onPostExecute binds the lines to a ContentAdapter. onItemClick then either
 * restarts this activity one level deeper or opens ContentsText, passing 1-based row numbers as
 * extras.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ContentsList extends Activity implements AdapterView.OnItemClickListener {

	ListView list;
	ArrayAdapter<String> adapter;
	Typeface font;
	String[] list_item;
	/**
	 * section and chapter hold the sentinels 1000 and 2000 when their extras are absent, and both
	 * onCreate and onItemClick branch on these values to tell which level is showing.
	 */
	int section;
	int chapter;
	int font_size;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentslist);

		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Stored text size, 25 when no "font_size" preference exists; the adapter applies it to
		// every row.
		font_size = pref.getInt("font_size", 25);

		font = Typeface.createFromAsset(getAssets(), "font.ttf");

		list = (ListView) findViewById(R.id.listView1);
		list.setOnItemClickListener(this);
		
		// With no extras the list comes from cont/babs.txt; with q=2 only, from
		// cont/q2/topics.txt; with q=2 and w=3, from cont/q2/w3/topics.txt.
		section = getIntent().getIntExtra("q",1000);
		if(section!=1000){
			chapter = getIntent().getIntExtra("w", 2000);
			if(chapter!=2000){
				new RetrieveFileContent("cont/q"+section+"/w"+chapter+"/topics.txt").execute();
			}else{
				new RetrieveFileContent("cont/q"+section+"/topics.txt").execute();				
			}
		}else{
			new RetrieveFileContent("cont/babs.txt").execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		// Row positions are 0-based but the asset folders and files are numbered from 1, so each
		// branch passes pos+1.
		if(section!=1000){
			if(chapter!=2000){
				Intent intent = new Intent(ContentsList.this,ContentsText.class);
				intent.putExtra("q", section);
				intent.putExtra("w", chapter);
				intent.putExtra("e", pos+1);
				startActivity(intent);
			}else{
				// Section 4 has no chapter level, so its topics open ContentsText directly with
				// only "q" and "e".
				if(section==4){
					Intent intent = new Intent(ContentsList.this,ContentsText.class);
					intent.putExtra("q", section);
					intent.putExtra("e", pos+1);
					startActivity(intent);
				}else{
					// Reuses the intent that started this activity, so the new instance keeps its
					// target and earlier extras, adds "w", and then lists that chapter's topics
					// one level deeper.
					Intent intent = getIntent();
					intent.putExtra("q", section);
					intent.putExtra("w", pos+1);
					startActivity(intent);					
				}
			}
		}else{
			Intent intent = getIntent();
			intent.putExtra("q", pos+1);
			startActivity(intent);
		}
		
	}

	// ArrayAdapter

	public class ContentAdapter extends ArrayAdapter<String> {
		
		String[] items;

		public ContentAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.listitem_contentslist,
					parent, false);
			TextView textView = (TextView) rowView.findViewById(R.id.textView1);
			textView.setTextSize(font_size);
			textView.setTypeface(font);
			textView.setText(items[position]);
			// Passing the styled row as convertView makes ArrayAdapter reuse it and set textView1
			// from the same array, so the font and size set above are kept.
			return super.getView(position, rowView, parent);
		}
	}

	// End ArrayAdapter

	// Asynctask

	public class RetrieveFileContent extends AsyncTask<Void, Integer, Void> {

		String file_path;
		Dialog progress_dialog;

		public RetrieveFileContent(String path) {

			file_path = path;			
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread; list_item is only read after this returns, in onPostExecute
			// on the UI thread.
			list_item = readfile(file_path);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(ContentsList.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
			progress_dialog.setCancelable(false);
			TextView loading_txt = (TextView) progress_dialog.findViewById(R.id.textView1);
			loading_txt.setTypeface(font);
			progress_dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
		
			adapter = new ContentAdapter(ContentsList.this, R.layout.listitem_contentslist, R.id.textView1, list_item);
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
				while ((line = in.readLine()) != null) {
					// Lines are joined with '#' and split back below, so a line containing '#'
					// becomes several rows. For example, lines "x" and "y" give "x#y#", which
					// splits to {"x","y"} because the trailing empty string is dropped; an empty
					// file yields one empty row.
					total.append(line + "#");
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
			return total.toString().split("#");
		}
	}
	// End Asynctask
}
