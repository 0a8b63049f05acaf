/*
 * Stores favourite entries in one SQLite table of text pairs: a hadis string and its h_index key.
 * open() creates the helper and a writable database that createEntry, getData, isSelect and
 * deleteEntry all use, so it must be called before any of them and close() after. The h_index
 * value is the lookup key for both the presence check and deletion.
 */
package ir.telvara.project.meshkat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SelectingFav {
	public static String KEY_ROWID = "_id";
	public static String KEY_HADIS = "hadis";
	public static String KEY_INDEX = "h_index";
	private static String DATABASE_NAME = "meshkat_faves";
	private static String DATABASE_TABLE = "omidfav";
	private static int DATABASE_VERSION = 1;
	private FavHelper fav_helper;
	private Context context;
	private SQLiteDatabase fav_database;

	public SelectingFav(Context context) {
		this.context = context;
	}

	/**
	 * Returns this so a caller can chain open() with a query.
	 */
	public SelectingFav open() throws SQLException {
		fav_helper = new FavHelper(context);
		fav_database = fav_helper.getWritableDatabase();
		return this;
	}

	public void close() {
		fav_helper.close();
	}

	public long createEntry(String hadis, String index) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_HADIS, hadis);
		cv.put(KEY_INDEX, index);
		return fav_database.insert(DATABASE_TABLE, null, cv);
	}

	/**
	 * Reads every row in table order and joins each one as hadis + "OMID" + h_index, for example
	 * "textOMID12", the same form the search list splits on "OMID".
	 */
	public String[] getData() throws SQLException {
		String[] columns = new String[] { KEY_ROWID, KEY_HADIS, KEY_INDEX };
		Cursor c = fav_database.query(DATABASE_TABLE, columns, null, null, null, null, null);
		int iName = c.getColumnIndex(KEY_HADIS);
		int iIndex = c.getColumnIndex(KEY_INDEX);

		ArrayList<String> results_array = new ArrayList<String>();

		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {

			results_array.add(c.getString(iName) + "OMID" + c.getString(iIndex));

		}
		c.close();

		return results_array.toArray(new String[results_array.size()]);
	}

	/**
	 * True when at least one row has the given h_index; the count is taken before the cursor is
	 * closed.
	 */
	public boolean isSelect(String index) throws SQLException {
		Log.i("isSelect:name = ", index);

		String[] columns = new String[] { KEY_ROWID, KEY_HADIS, KEY_INDEX };

		Cursor c = fav_database.query(DATABASE_TABLE, columns, KEY_INDEX + "=?", new String[] { index }, null, null, null, null);
		int count = c.getCount();
		c.close();
		if (count == 0)
			return false;
		else
			return true;

	}

	/**
	 * Removes every row whose h_index equals the argument; when none matches, nothing is deleted.
	 */
	public void deleteEntry(String index) throws SQLException {
		fav_database.delete(DATABASE_TABLE, KEY_INDEX + "=?", new String[] { index });
	}

	private static class FavHelper extends SQLiteOpenHelper {
		public FavHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + DATABASE_TABLE + " (" + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_HADIS
					+ " TEXT NOT NULL, " + KEY_INDEX + " TEXT NOT NULL);");
		}

		/**
		 * A version change drops the table and recreates it empty, so stored favourites are
		 * discarded.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

}
