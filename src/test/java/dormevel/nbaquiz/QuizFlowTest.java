/*
 * Tests the quiz as a player uses it, through Robolectric: the question grid, answering, hints,
 * vowels, sharing and the Progress tab. Each check covers both the screen and the stored state,
 * read back from the database or the shared preferences. The expected answers and texts come from
 * the questions resource, so the tests depend on which question sits at each position of each
 * stage. openStage's second argument sets the total answered before the stage opens. That total
 * decides which unlock toast a right answer triggers.
 */
package dormevel.nbaquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Question grid, answering, hints, vowels, sharing, the progress table; and the rules under them. */
public class QuizFlowTest extends QuizTestBase {

	@Before
	public void applauseIsKnown() {
		// Robolectric's MediaPlayer shadow needs media info for each source it plays. This gives
		// every source a 1000 ms duration and no prepare delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static View page(SingleQuestionHost host) {
		ViewPager pager = (ViewPager) host.findViewById(R.id.pager);
		// instantiateItem at the current position returns the adapter's fragment for the page on
		// screen, whose view holds the answer box and buttons.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	static void answer(View page, String text) {
		((EditText) page.findViewById(R.id.AnswerBox)).setText(text);
		page.findViewById(R.id.CheckBtn).performClick();
		// Idling runs work the click posted to the main looper, such as the pager moving on,
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int hints() {
		return prefs().getInt(Globals.SP_HINT_NUMBER, 0);
	}

	static Question stored(int stage, int position) {
		// A fresh DAO reads the database, not the list the activity holds, so this shows what was
		// really stored.
		return new QuestionDAO(RuntimeEnvironment.getApplication()).getQuesByStages(stage).get(position);
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void gridOpensTheTappedQuestionAndShowsWhatWasAnswered() throws Exception {
		// Stage 1, opened with 0 answered, holds 15 questions. The placeholder shows one
		// underscore per letter, with each word on its own line.
		ActivityController<QuestionSelection> controller = openStage(1, 0);
		QuestionSelection grid = controller.get();
		GridView questions = (GridView) grid.findViewById(R.id.questionGrid);
		assertEquals(15, questions.getAdapter().getCount());
		assertEquals("Answered\n0/15", text(grid.getWindow().getDecorView(), R.id.answeredCount));

		SingleQuestionHost host = openQuestion(grid, 2);
		assertEquals(2, host.getViewPagerPos());
		assertEquals("_ _ _ _ \n_ _ _ _ _ _ ", text(page(host), R.id.logoNameText));
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(3);
		assertEquals(3, host.getViewPagerPos());
		answer(page(host), "Stephen Curry");

		// Pause, stop, restart and resume act like returning from SingleQuestionHost. onRestart
		// rereads the stage, so the count becomes 1/15, question 3 gets the cleared overlay, and
		// question 2 has none.
		controller.pause().stop().restart().resume();
		assertEquals("Answered\n1/15", text(grid.getWindow().getDecorView(), R.id.answeredCount));
		ImageView cleared = (ImageView) questions.getAdapter().getView(3, null, questions);
		assertEquals(R.drawable.cleared_big, shadowOf(cleared.getDrawable()).getCreatedFromResId());
		assertNull(((ImageView) questions.getAdapter().getView(2, null, questions)).getDrawable());
	}

	@Test
	public void rightAnswerInAnyCaseIsStoredAndRewarded() throws Exception {
		SingleQuestionHost host = openQuestion(openStage(1, 0).get(), 0);
		View page = page(host);
		// The mixed case is still accepted. Stage 1 gains one hint, and a total of 1 triggers the
		// stage 2 unlock toast. The pager then moves to position 1 through setNewPos.
		answer(page, "michael JORDAN");

		assertEquals(1, stored(1, 0).getIsAnswered());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.AnsweringHolder).getVisibility());
		assertEquals(R.drawable.cleared_big, background(page.findViewById(R.id.ClearedStatus)));
		assertEquals("Michael Jordan", text(page, R.id.logoNameText));
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		assertEquals(R.drawable.gain_a_hint, background(popup.getContentView().findViewById(R.id.HintView)));
		assertEquals(1, prefs().getInt(Globals.TOTAL_QNS_ANSWERED, 0));
		assertEquals(Globals.DEFAULT_HINTS + 1, hints());
		assertEquals(Globals.UNLOCKED_STAGE_2, ShadowToast.getTextOfLatestToast());
		assertEquals(1, host.getViewPagerPos());
	}

	@Test
	public void wrongAnswerVibratesAndSaysSo() throws Exception {
		SingleQuestionHost host = openQuestion(openStage(1, 0).get(), 0);
		// A wrong answer vibrates for 500 ms, shows a toast and stores nothing, so both the flag
		// and the total stay 0.
		answer(page(host), "Larry Bird");
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
		assertEquals("You got the wrong answer!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored(1, 0).getIsAnswered());
		assertEquals(0, prefs().getInt(Globals.TOTAL_QNS_ANSWERED, 0));
	}

	@Test
	public void hintCostsOneAndCountsForItsStage() throws Exception {
		// Stage 2 is opened with a total of 1. Revealing the hint costs one hint and adds one to
		// stage 2's used-hints count.
		SingleQuestionHost host = openQuestion(openStage(2, 1).get(), 0);
		View page = page(host);
		page.findViewById(R.id.HintBtn).performClick();
		latestPopup().getContentView().findViewById(R.id.UseHint).performClick();
		assertEquals("Eighteen banners and a leprechaun", text(page, R.id.Hint1Text));
		assertEquals(1, stored(2, 0).getHint1Unlocked());
		assertEquals(Globals.DEFAULT_HINTS - 1, hints());
		assertEquals(1, prefs().getInt(Globals.STAGE2_USED_HINTS, 0));

		// A second press on the same question offers nothing to buy; the popup shows
		// all_hints_unlocked and no UseHint button.
		page.findViewById(R.id.HintBtn).performClick();
		View popup = latestPopup().getContentView();
		assertEquals(R.drawable.all_hints_unlocked, background(popup.findViewById(R.id.HintView)));
		assertNull(popup.findViewById(R.id.UseHint));

		// With 0 hints, the next question's hint popup shows not_enough_hints instead of a buy
		// button.
		prefs().edit().putInt(Globals.SP_HINT_NUMBER, 0).commit();
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1);
		page(host).findViewById(R.id.HintBtn).performClick();
		popup = latestPopup().getContentView();
		assertEquals(R.drawable.not_enough_hints, background(popup.findViewById(R.id.HintView)));
		assertNull(popup.findViewById(R.id.UseHint));
	}

	@Test
	public void vowelShowsInThePlaceholderAndCostsOne() throws Exception {
		// Question 9 is used because its placeholder shows where a revealed vowel lands. After the
		// alert is confirmed, "a" fills the first slot, is stored as the unlocked letters, and
		// costs one hint, counted for stage 1.
		SingleQuestionHost host = openQuestion(openStage(1, 0).get(), 9);
		View page = page(host);
		assertEquals("_ _ _ _ _ \n_ _ _ _ _ _ _ ", text(page, R.id.logoNameText));
		page.findViewById(R.id.unlockVowsBtn).performClick();
		View vowels = latestPopup().getContentView();
		vowels.findViewById(R.id.buttonA).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("a_ _ _ _ \n_ _ _ _ _ _ _ ", text(page, R.id.logoNameText));
		assertEquals("a", stored(1, 9).getUnlocked());
		assertEquals(Globals.DEFAULT_HINTS - 1, hints());
		assertEquals(1, prefs().getInt(Globals.STAGE1_USED_HINTS, 0));
		assertFalse(vowels.findViewById(R.id.buttonA).isEnabled());

		// With 0 hints, pressing E is refused with a toast and the stored letters stay "a".
		prefs().edit().putInt(Globals.SP_HINT_NUMBER, 0).commit();
		vowels.findViewById(R.id.buttonE).performClick();
		assertEquals("You do not have any hints left!", ShadowToast.getTextOfLatestToast());
		assertEquals("a", stored(1, 9).getUnlocked());
	}

	@Test
	public void shareWritesTheQuestionAsPng() throws Exception {
		SingleQuestionHost host = openQuestion(openStage(1, 0).get(), 0);
		page(host).findViewById(R.id.shareBtn).performClick();
		File png = new File(Environment.getExternalStorageDirectory(), "saved_images/temp.png");
		// Bytes 1 to 3 of any PNG file's signature read "PNG". The share is sent through a chooser
		// that wraps an image/png send intent.
		assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3, "US-ASCII"));
		Intent chooser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
	}

	@Test
	public void progressTabShowsStagesTotalsAndShares() throws Exception {
		// A hint is used and question 0 is answered before the Progress tab (index 1) opens. Child
		// 1 is stage 1's row, child 8 the bonus stage, child 9 the total over 120 questions, so
		// 1/120 shows as 0.83%. Child 11 shares the table as temp2.png.
		SingleQuestionHost host = openQuestion(openStage(1, 0).get(), 0);
		page(host).findViewById(R.id.HintBtn).performClick();
		latestPopup().getContentView().findViewById(R.id.UseHint).performClick();
		answer(page(host), "Michael Jordan");

		MainActivity main = launch();
		ActionBar bar = main.getActionBar();
		bar.selectTab(bar.getTabAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout rows = (LinearLayout) main.findViewById(R.id.RowHolder);
		assertEquals("Stage 1|1|15|1", row(rows, 1));
		assertEquals("Bonus Stage|0|15|0", row(rows, 8));
		assertEquals("Total|1|120|1", row(rows, 9));
		assertEquals("0.83%\nCompletion", ((TextView) rows.getChildAt(10)).getText().toString());

		rows.getChildAt(11).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "saved_images/temp2.png").length() > 0);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
	}

	static String row(LinearLayout rows, int index) {
		// The texts of the row's cells are joined with "|", so a whole row is compared in one
		// assert.
		ViewGroup row = (ViewGroup) rows.getChildAt(index);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++)
			texts.append(i > 0 ? "|" : "").append(((TextView) row.getChildAt(i)).getText());
		return texts.toString();
	}

	@Test
	public void hintsGainedFollowTheStageAndUnlocksFollowTheTotal() throws Exception {
		// openStage overwrites the stored total each time, but hints build up. Stage 2 with 4
		// answered reaches 5: one hint is gained and stage 3 unlocks. Stage 6 with 99 reaches 100:
		// two more hints and the bonus stage.
		answer(page(openQuestion(openStage(2, 4).get(), 0)), "Boston Celtics");
		assertEquals(Globals.DEFAULT_HINTS + 1, hints());
		assertEquals(Globals.UNLOCKED_STAGE_3, ShadowToast.getTextOfLatestToast());

		answer(page(openQuestion(openStage(6, 99).get(), 0)), "Phil Jackson");
		assertEquals(Globals.DEFAULT_HINTS + 3, hints());
		assertEquals(Globals.UNLOCKED_BONUS_STAGE, ShadowToast.getTextOfLatestToast());

		// Stage 7 with 65 reaches 66 and gains three hints, making DEFAULT_HINTS + 6. The toasts
		// were reset first, so a count of 0 shows that 66 unlocks nothing.
		ShadowToast.reset();
		answer(page(openQuestion(openStage(7, 65).get(), 0)), "Giannis Antetokounmpo");
		assertEquals(Globals.DEFAULT_HINTS + 6, hints());
		assertEquals(66, prefs().getInt(Globals.TOTAL_QNS_ANSWERED, 0));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
