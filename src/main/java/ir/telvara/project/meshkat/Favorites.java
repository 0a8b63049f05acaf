/*
 * Shows the saved favorite entries in a list, each row with four text fields, an unfavorite
 * checkbox, a share button and a copy button. onCreate reads the font size from shared
 * preferences, hides the empty-state image and starts RetrieveFaves. RetrieveFaves loads the
 * records from SelectingFav off the UI thread, shows or hides that image, then splits each record
 * on "#" into the four column arrays and binds them through ContentAdapter. The adapter's click
 * handlers read those same arrays by position, and unchecking a row deletes its entry from
 * SelectingFav by the key stored after "OMID" in the fourth column.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Favorites extends Activity {
	SharedPreferences pref;
	ListView list;
	Typeface font;
	int font_size;
	ArrayAdapter<String> adapter;
	/**
	 * Parallel column arrays filled in onPostExecute, with index i of each belonging to the same
	 * record, so all four have the same length.
	 */
	String col1[], col2[], col3[], col4[];
	ImageView image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		font = Typeface.createFromAsset(getAssets(), "font.ttf");
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to 25 when FontSettings has never saved a value; titles and the fourth column
		// use font_size-5, which is 20 with the default.
		font_size = pref.getInt("font_size", 25);
		image = (ImageView)findViewById(R.id.imageView1);
		// Stays hidden until loading finishes; RetrieveFaves makes it visible only when there are
		// no favorites.
		image.setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.listView1);
		new RetrieveFaves().execute();
	}

	
	/**
	 * Holds all four columns so one position can fill a whole row; only objects1 goes to
	 * ArrayAdapter, so its length sets the row count.
	 */
	public class ContentAdapter extends ArrayAdapter<String> {
		String items1[], items2[], items3[], items4[];
		public ContentAdapter(Context context, int resource,
				int textViewResourceId, String[] objects1,
				String[] objects2, String[] objects3, String[] objects4) {
			super(context, resource, textViewResourceId, objects1);
			items1 = objects1;
			items2 = objects2;
			items3 = objects3;
			items4 = objects4;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.listitem_contentstext, parent, false);
			TextView text1_title = (TextView)view.findViewById(R.id.textView1);
			text1_title.setTypeface(font);
			text1_title.setText(items1[position]);
			text1_title.setTextSize(font_size-5);
			
			TextView text2_text = (TextView)view.findViewById(R.id.textView2);
			text2_text.setTypeface(font);
			text2_text.setTextSize(font_size);
			text2_text.setText(items2[position]);
			
			TextView text3_desc = (TextView)view.findViewById(R.id.textView3);
			text3_desc.setTypeface(font);
			text3_desc.setTextSize(font_size);
			text3_desc.setText(items3[position]);
			
			// the fourth column holds the shown text, then "OMID" and the entry key
			TextView text4_number = (TextView)view.findViewById(R.id.textView4);
			text4_number.setTypeface(font);
			text4_number.setTextSize(font_size-5);
			text4_number.setText(items4[position].split("OMID")[0]);
			
			// Each row gets its own SelectingFav, opened and closed only around the delete in the
			// checkbox handler.
			final SelectingFav entry = new SelectingFav(Favorites.this);
			final CheckBox chk = (CheckBox)view.findViewById(R.id.checkBox1);
			// Every listed row is already a favorite, so the box starts checked, and clicking it
			// removes the entry.
			chk.setChecked(true);
			chk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					entry.open();
					// Rebuilds the stored record and takes the part after "OMID" as the entry key,
					// e.g. a fourth column of "12OMID34" gives the shown text "12" and the key
					// "34", which is passed to deleteEntry.
					String line = items1[position]+"#"+items2[position]+
							"#"+items3[position]+"#"+items4[position];
					Log.i("dfdsf", line.split("OMID")[1]);
					entry.deleteEntry(line.split("OMID")[1]);
					entry.close();
					Toast.makeText(Favorites.this, R.string.select_out, Toast.LENGTH_SHORT).show();
					// Disabling the box stops a second delete for the same row; the row itself
					// stays listed until the list is loaded again.
					chk.setEnabled(false);
				}
			});
			
			ImageView share = (ImageView)view.findViewById(R.id.imageView1);
			share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Sends the four fields one per line as plain text, leaving out the key part
					// of the fourth column.
					Intent share = new Intent(android.content.Intent.ACTION_SEND);
			        share.setType("text/plain");
			        share.putExtra(Intent.EXTRA_TEXT, items1[position]+"\n"
			        +items2[position]+"\n"+items3[position]+"\n"+items4[position].split("OMID")[0]);
			        startActivity(share);
				}
			});
			ImageView copy = (ImageView)view.findViewById(R.id.imageViewcopy);
			copy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String text = items1[position]+"\n"
					        +items2[position]+"\n"+items3[position]+"\n"
							+items4[position].split("OMID")[0];
					// Before Honeycomb only android.text.ClipboardManager with setText is
					// available; newer systems take a ClipData holding the plain text.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) 
                        		getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);
                    } else {
                        @SuppressWarnings("deprecation")
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) 
                        	getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = 
                        		android.content.ClipData.newPlainText("Copied Text",text);
                        clipboard.setPrimaryClip(clip);
                    }
					Toast.makeText(Favorites.this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
				}
			});
			// The filled row is passed as convertView, so ArrayAdapter reuses it and writes
			// items1[position] into textView1 again before returning it.
			return super.getView(position, view, parent);
		}

	}
	
	/**
	 * onPreExecute shows a loading dialog that cannot be cancelled, doInBackground reads the
	 * records, and onPostExecute builds the adapter and dismisses the dialog.
	 */
	public class RetrieveFaves extends AsyncTask<Void, Integer, Void> {
		String[] text;
		Dialog progress_dialog;
		@Override
		protected Void doInBackground(Void... arg0) {
			SelectingFav entry = new SelectingFav(Favorites.this);
			entry.open();
			// Kept in a field so onPostExecute can read it after the background step ends.
			text = entry.getData();
			entry.close();
			// View visibility must be changed on the UI thread, so it is posted from the
			// background thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(text.length>0)
						image.setVisibility(View.GONE);
					else
						image.setVisibility(View.VISIBLE);
					
				}
			});
			
			return null;
		}
		@Override
		protected void onPreExecute() {
			progress_dialog = new Dialog(Favorites.this);
			progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progress_dialog.setContentView(R.layout.dialog_loading);
			progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progress_dialog.setCancelable(false);
			TextView message = (TextView)progress_dialog.findViewById(R.id.textView1);
			message.setTextSize(font_size);
			message.setTypeface(font);
			progress_dialog.show();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			ArrayList<String> a1, a2, a3, a4;
			a1=new ArrayList<String>();
			a2=new ArrayList<String>();
			a3=new ArrayList<String>();
			a4=new ArrayList<String>();
			// Each record must split on "#" into at least four parts, e.g. "a#b#c#dOMIDk" fills
			// the columns with a, b, c and dOMIDk.
			for(int i=0;i<text.length;i++){
				a1.add(text[i].split("#")[0]);
				a2.add(text[i].split("#")[1]);
				a3.add(text[i].split("#")[2]);
				a4.add(text[i].split("#")[3]);
			}
			col1 = a1.toArray(new String[a1.size()]);
			col2 = a2.toArray(new String[a2.size()]);
			col3 = a3.toArray(new String[a3.size()]);
			col4 = a4.toArray(new String[a4.size()]);
			adapter = new ContentAdapter(Favorites.this,R.layout.listitem_contentstext,R.id.textView1,col1,col2,col3,col4);
			list.setAdapter(adapter);
			// The dialog is dismissed only after the adapter is set, so it covers the whole load.
			progress_dialog.dismiss();
			super.onPostExecute(result);
		}
	}
	
}
