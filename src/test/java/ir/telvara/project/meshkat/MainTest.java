/*
 * Tests the main menu: its ten buttons, the font size screen, the about and other apps dialogs,
 * rating, sharing the app, the channel link and the exit dialog. Each test works on a Main built
 * and set up through the controller field. Opened screens and intents are read back from
 * Robolectric's record of started activities. Text sizes are compared in pixels, converted from sp
 * with px.
 */
package ir.telvara.project.meshkat;

import static ir.telvara.project.meshkat.Screens.loaded;
import static ir.telvara.project.meshkat.Screens.next;
import static ir.telvara.project.meshkat.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Store page prefix. Each app's page appends its package suffix, as the meshkat page used for
	 * rating does.
	 */
	static final String STORE = "market://details?id=ir.telvara.project.";
	static final String CHANNEL = "https://telegram.me/joinchat/INVITE_CODE";
	/**
	 * BUTTONS and LABELS are parallel arrays: entry i of each belongs to the same button, so their
	 * orders must match.
	 */
	static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
			R.id.button7, R.id.button8, R.id.button9, R.id.button77 };
	static final int[] LABELS = { R.string.main_but1, R.string.main_but2, R.string.main_but3, R.string.main_but4,
			R.string.main_but5, R.string.main_but6, R.string.main_but7, R.string.main_but8, R.string.main_but9,
			R.string.telegram };

	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own set-up
	 * Main.
	 */
	ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
	Main main = controller.get();

	/**
	 * Converts sp to pixels with the display's scaledDensity. At a scaledDensity of 2.0, 25 sp
	 * gives 50 px.
	 */
	static float px(Context context, int sp) {
		return sp * context.getResources().getDisplayMetrics().scaledDensity;
	}

	void assertStarted(String action, String data) {
		// Takes the next recorded start, so calls must follow the order in which the intents were
		// fired. If nothing was started, the intent is null and the next line throws a
		// NullPointerException.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(Uri.parse(data), intent.getData());
	}

	static TextView view(Dialog dialog, int id) {
		return (TextView) dialog.findViewById(id);
	}

	@Test
	public void tenButtonsShowTheirLabelsInTheFontAtTheDefaultSize() {
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = (Button) main.findViewById(BUTTONS[i]);
			assertEquals(main.getString(LABELS[i]), button.getText().toString());
			assertSame(main.font, button.getTypeface());
			// Every button is expected at 25 sp, the same value the font screen's seek bar starts
			// at.
			assertEquals(px(main, 25), button.getTextSize(), 0.01);
		}
	}

	@Test
	public void fontSizePreviewedAndSavedOnBackShowsOnTheScreens() throws Exception {
		main.findViewById(R.id.button5).performClick();
		FontSettings settings = (FontSettings) next(main);
		SeekBar seek = (SeekBar) settings.findViewById(R.id.seekBar1);
		TextView sample = (TextView) settings.findViewById(R.id.textView2);
		assertEquals(25, seek.getProgress());
		// Moving the seek bar must resize the sample text at once, before anything is saved.
		seek.setProgress(40);
		assertEquals(px(main, 40), sample.getTextSize(), 0.01);

		// Back is the save point: it must finish the settings screen. After Main pauses and
		// resumes, the test expects button9 and the section rows at 40 sp.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
		controller.pause().resume();
		assertEquals(px(main, 40), ((Button) main.findViewById(R.id.button9)).getTextSize(), 0.01);
		main.findViewById(R.id.button1).performClick();
		TextView section = (TextView) row(loaded(next(main)), 0).findViewById(R.id.textView1);
		assertEquals(px(main, 40), section.getTextSize(), 0.01);
	}

	@Test
	public void aboutDialogShowsItsTexts() {
		main.findViewById(R.id.button3).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(main.getString(R.string.about_title), view(about, R.id.textView1).getText().toString());
		assertEquals(main.getString(R.string.about_text3), view(about, R.id.textView3).getText().toString());
		assertEquals(main.getString(R.string.about_text), view(about, R.id.textView2).getText().toString());
	}

	@Test
	public void otherAppsDialogOpensEachStorePage() {
		main.findViewById(R.id.button9).performClick();
		Dialog apps = ShadowDialog.getLatestDialog();
		assertTrue(apps.isShowing());
		view(apps, R.id.button1).performClick();
		assertStarted(Intent.ACTION_VIEW, STORE + "noor");
		view(apps, R.id.button2).performClick();
		assertStarted(Intent.ACTION_VIEW, STORE + "rahman");
		view(apps, R.id.button3).performClick();
		assertStarted(Intent.ACTION_VIEW, STORE + "mobin");
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		main.findViewById(R.id.button7).performClick();
		assertStarted(Intent.ACTION_EDIT, STORE + "meshkat");
	}

	@Test
	public void shareTheAppSendsTheInstalledPackageFile() throws Exception {
		main.findViewById(R.id.button8).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("application/vnd.android.package-archive", sent.getType());
		// The expected stream is a file Uri of the installed package's publicSourceDir.
		File apk = new File(main.getPackageManager().getApplicationInfo(main.getPackageName(), 0).publicSourceDir);
		assertEquals(Uri.fromFile(apk), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void channelButtonOpensTheLink() {
		main.findViewById(R.id.button77).performClick();
		assertStarted(Intent.ACTION_VIEW, CHANNEL);
	}

	@Test
	public void exitDialogFromBackAndButton4() {
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.exit_q), view(exit, R.id.textView1).getText().toString());
		// button2 dismisses the dialog without finishing Main.
		view(exit, R.id.button2).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.button4).performClick();
		exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		// button4 opens the channel but keeps Main running. button1 opens the rate page and also
		// finishes Main.
		view(exit, R.id.button4).performClick();
		assertStarted(Intent.ACTION_VIEW, CHANNEL);
		assertFalse(main.isFinishing());
		view(exit, R.id.button1).performClick();
		assertStarted(Intent.ACTION_EDIT, STORE + "meshkat");
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitDialogYesEndsTheApp() {
		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		// button3 is the plain yes: Main finishes and the dialog is closed.
		view(exit, R.id.button3).performClick();
		assertTrue(main.isFinishing());
		assertFalse(exit.isShowing());
	}
}
