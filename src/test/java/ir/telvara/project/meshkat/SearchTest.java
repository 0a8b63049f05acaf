/*
 * Exercises the search screen opened by main button6. Matching records are listed with the phrase
 * marked in red, and either form of yeh finds the same records. Files are read while the main
 * thread is free, and a found row shares and copies like the other rows.
 */
package ir.telvara.project.meshkat;

import static ir.telvara.project.meshkat.Screens.fromMain;
import static ir.telvara.project.meshkat.Screens.row;
import static ir.telvara.project.meshkat.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Types the phrase, presses the search button and waits for the results. */
	static ListView search(Activity searching, String phrase) throws Exception {
		ListView list = (ListView) searching.findViewById(R.id.listView1);
		// Clearing the adapter first makes Screens.loaded wait for this search's result, instead
		// of returning at once with the previous one.
		list.setAdapter(null);
		((EditText) searching.findViewById(R.id.editText1)).setText(phrase);
		searching.findViewById(R.id.button1).performClick();
		return Screens.loaded(searching);
	}

	@Test
	public void listsEveryRecordHoldingThePhraseInRed() throws Exception {
		Activity searching = fromMain(R.id.button6);
		ListView list = search(searching, "نص عربی");
		assertEquals(3, list.getCount());
		// Results come in key order, 4-0-1-1 first and 4-0-3-1 last.
		assertEquals("منبع 4-0-1-1", text(row(list, 0), R.id.textView4));
		assertEquals("منبع 4-0-3-1", text(row(list, 2), R.id.textView4));
		CharSequence arabic = ((TextView) row(list, 1).findViewById(R.id.textView2)).getText();
		// The first foreground span in the Arabic line is expected to be red and to cover exactly
		// the searched phrase.
		ForegroundColorSpan[] red = ((Spanned) arabic).getSpans(0, arabic.length(), ForegroundColorSpan.class);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("نص عربی", arabic.subSequence(((Spanned) arabic).getSpanStart(red[0]), ((Spanned) arabic).getSpanEnd(red[0])).toString());

		assertEquals(0, search(searching, "هیچ جا").getCount());
	}

	@Test
	public void phraseTypedWithEitherYehFindsTheSameRecords() throws Exception {
		Activity searching = fromMain(R.id.button6);
		// This phrase uses the Arabic yeh. The search at the end uses the Persian one and must
		// return the same three records.
		ListView arabicYeh = search(searching, "عربي");
		assertEquals(3, arabicYeh.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("منبع 4-0-" + (i + 1) + "-1", text(row(arabicYeh, i), R.id.textView4));
		}
		assertEquals(3, search(searching, "عربی").getCount());
	}

	@Test
	public void filesAreReadWhileTheMainThreadIsFree() throws Exception {
		Activity searching = fromMain(R.id.button6);
		((EditText) searching.findViewById(R.id.editText1)).setText("عربی");
		searching.findViewById(R.id.button1).performClick();
		// The main looper is not idled here, so only a background thread can read the 268 files.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag("dsfsdf").size() < 268; i++) {
			Thread.sleep(10);
		}
		assertEquals(268, ShadowLog.getLogsForTag("dsfsdf").size());
		// The main looper is idled only now, to deliver the result to the list.
		assertEquals(3, Screens.loaded(searching).getCount());
	}

	@Test
	public void shareAndCopyAFoundRecord() throws Exception {
		// The key 1-1-1-2 matches one record, so its row must share and copy exactly
		// FavouritesTest.RECORD.
		ListView list = search(fromMain(R.id.button6), "1-1-1-2");
		assertEquals(1, list.getCount());
		FavouritesTest.assertShareAndCopy(row(list, 0));
	}
}
