/*
 * Checks the favourites feature: a row's checkbox adds or removes its record, the favourites
 * screen lists what is stored, and rows of both screens share and copy their record. Each test
 * expects an empty store at the start. Screens are reopened to see what was persisted, instead of
 * trusting the checkbox state in memory. The last test uses SelectingFav directly to pin down its
 * storage format.
 */
package ir.telvara.project.meshkat;

import static ir.telvara.project.meshkat.Screens.loaded;
import static ir.telvara.project.meshkat.Screens.fromMain;
import static ir.telvara.project.meshkat.Screens.row;
import static ir.telvara.project.meshkat.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	/**
	 * The four lines of record 1-1-1-2 joined by newlines, which is the text the share intent and
	 * the clipboard are expected to carry.
	 */
	static final String RECORD = "حدیث 1-1-1-2\nنص 1-1-1-2\nترجمه 1-1-1-2\nمنبع 1-1-1-2";

	/** The text screen of section 1, chapter 1, topic 1, opened with the extras ContentsList passes. */
	static ListView text111() throws Exception {
		// Each call builds a fresh activity, so a reopened list reflects only what the store kept.
		Intent intent = new Intent().putExtra("q", 1).putExtra("w", 1).putExtra("e", 1);
		return loaded(Robolectric.buildActivity(ContentsText.class, intent).setup().get());
	}

	static CheckBox check(ListView list, int position) {
		return (CheckBox) row(list, position).findViewById(R.id.checkBox1);
	}

	static ListView favourites() throws Exception {
		return loaded(fromMain(R.id.button2));
	}

	@Test
	public void checkingARowStoresItAndUncheckingRemovesIt() throws Exception {
		ListView list = text111();
		check(list, 1).performClick();
		// Checking row 1 must confirm with the select_in toast. The reopened list then shows only
		// that row checked.
		assertEquals(list.getContext().getString(R.string.select_in), ShadowToast.getTextOfLatestToast());

		list = text111();
		assertFalse(check(list, 0).isChecked());
		CheckBox stored = check(list, 1);
		assertTrue(stored.isChecked());
		stored.performClick();
		assertEquals(list.getContext().getString(R.string.select_out), ShadowToast.getTextOfLatestToast());
		assertFalse(check(text111(), 1).isChecked());
	}

	@Test
	public void favouritesListTheStoreAndUncheckingDeletes() throws Exception {
		ListView list = favourites();
		assertEquals(0, list.getCount());
		// With an empty store the favourites screen keeps its image visible. After one entry is
		// stored, the image is hidden.
		assertEquals(View.VISIBLE, ((Favorites) list.getContext()).image.getVisibility());

		check(text111(), 1).performClick();
		list = favourites();
		assertEquals(1, list.getCount());
		assertEquals(View.GONE, ((Favorites) list.getContext()).image.getVisibility());
		View favourite = row(list, 0);
		assertEquals("نص 1-1-1-2", text(favourite, R.id.textView2));
		assertEquals("منبع 1-1-1-2", text(favourite, R.id.textView4));

		CheckBox chk = (CheckBox) favourite.findViewById(R.id.checkBox1);
		assertTrue(chk.isChecked());
		// Unchecking inside favourites deletes the entry, so both the favourites list and the text
		// screen forget it.
		chk.performClick();
		assertEquals(0, favourites().getCount());
		assertFalse(check(text111(), 1).isChecked());
	}

	@Test
	public void shareAndCopyARowOfTextAndOfFavourites() throws Exception {
		ListView list = text111();
		check(list, 1).performClick();
		assertShareAndCopy(row(list, 1));
		assertShareAndCopy(row(favourites(), 0));
	}

	/**
	 * The row's context must be its activity. imageView1 must start a send intent carrying RECORD.
	 * imageViewcopy must put RECORD on the clipboard and show the copied toast.
	 */
	static void assertShareAndCopy(View row) {
		Activity activity = (Activity) row.getContext();
		row.findViewById(R.id.imageView1).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(RECORD, sent.getStringExtra(Intent.EXTRA_TEXT));

		row.findViewById(R.id.imageViewcopy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(RECORD, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeKeepsEachEntryUnderItsKeyAndDeletesByKey() {
		SelectingFav store = new SelectingFav(RuntimeEnvironment.getApplication());
		store.open();
		store.createEntry("a#b#c#d", "1-2-3-1");
		store.createEntry("a#b#c#d", "1-2-3-1");
		store.createEntry("e#f#g#h", "4-0-1-1");
		// getData returns each entry as its text, then OMID, then its key, in insertion order.
		// Adding the same pair twice keeps two entries.
		assertArrayEquals(new String[] { "a#b#c#dOMID1-2-3-1", "a#b#c#dOMID1-2-3-1", "e#f#g#hOMID4-0-1-1" }, store.getData());
		// Deleting by key removes both duplicate 1-2-3-1 entries and leaves the 4-0-1-1 one.
		store.deleteEntry("1-2-3-1");
		assertFalse(store.isSelect("1-2-3-1"));
		assertTrue(store.isSelect("4-0-1-1"));
		assertArrayEquals(new String[] { "e#f#g#hOMID4-0-1-1" }, store.getData());
		store.close();
	}
}
