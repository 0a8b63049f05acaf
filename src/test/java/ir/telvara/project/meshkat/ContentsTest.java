/*
 * Drives the contents browser from the main menu through its list screens, using the Screens
 * helpers to follow each started intent and wait for each list adapter. One test walks from
 * section to chapter to topic to text. One checks that section 4 skips the chapter level. One
 * checks how a record's four lines fill a text row. Row labels carry their position numbers, so
 * index i shows number i + 1.
 */
package ir.telvara.project.meshkat;

import static ir.telvara.project.meshkat.Screens.fromMain;
import static ir.telvara.project.meshkat.Screens.loaded;
import static ir.telvara.project.meshkat.Screens.next;
import static ir.telvara.project.meshkat.Screens.row;
import static ir.telvara.project.meshkat.Screens.tap;
import static ir.telvara.project.meshkat.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentsTest {

	@Test
	public void browseSectionChapterTopicToText() throws Exception {
		Activity sections = fromMain(R.id.button1);
		ListView list = loaded(sections);
		assertEquals(6, list.getCount());
		assertEquals("بخش 2", text(row(list, 1), R.id.textView1));
		// At this point the loading dialog is the latest dialog. The test expects it to show the
		// loading string and to be dismissed once the list has loaded.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals(sections.getString(R.string.loading), ((TextView) loading.findViewById(R.id.textView1)).getText().toString());
		assertFalse(loading.isShowing());

		// Index 1 is section 2, so the next screen lists its chapters, and row 2 reads chapter
		// 2-3.
		tap(list, 1);
		Activity chapters = next(sections);
		list = loaded(chapters);
		assertEquals(4, list.getCount());
		assertEquals("فصل 2-3", text(row(list, 2), R.id.textView1));

		tap(list, 2);
		Activity topics = next(chapters);
		list = loaded(topics);
		assertEquals(4, list.getCount());
		assertEquals("موضوع 2-3-4", text(row(list, 3), R.id.textView1));

		tap(list, 3);
		Activity contents = next(topics);
		assertTrue(contents instanceof ContentsText);
		list = loaded(contents);
		assertEquals(1, list.getCount());
		assertEquals("نص 2-3-4-1", text(row(list, 0), R.id.textView2));
	}

	@Test
	public void sectionFourTopicsOpenTextDirectly() throws Exception {
		Activity sections = fromMain(R.id.button1);
		// Index 3 is section 4, which opens its topics directly. Its keys use 0 as the chapter, as
		// in 4-0-2-1.
		tap(loaded(sections), 3);
		Activity topics = next(sections);
		ListView list = loaded(topics);
		assertEquals(3, list.getCount());
		assertEquals("موضوع 4-2", text(row(list, 1), R.id.textView1));

		tap(list, 1);
		Activity contents = next(topics);
		assertEquals("منبع 4-0-2-1", text(row(loaded(contents), 0), R.id.textView4));
	}

	@Test
	public void textShowsEachRecordOfFourLinesAsARowOfFourColumns() throws Exception {
		Activity sections = fromMain(R.id.button1);
		tap(loaded(sections), 0);
		Activity chapters = next(sections);
		tap(loaded(chapters), 0);
		Activity topics = next(chapters);
		tap(loaded(topics), 0);
		// Section 1, chapter 1, topic 1 holds two records. Row 1 is record 1-1-1-2, whose four
		// lines land in textView1 to textView4 in file order.
		ListView list = loaded(next(topics));
		assertEquals(2, list.getCount());
		View second = row(list, 1);
		assertEquals("حدیث 1-1-1-2", text(second, R.id.textView1));
		assertEquals("نص 1-1-1-2", text(second, R.id.textView2));
		assertEquals("ترجمه 1-1-1-2", text(second, R.id.textView3));
		assertEquals("منبع 1-1-1-2", text(second, R.id.textView4));
	}
}
