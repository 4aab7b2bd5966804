/*
 * Drives the app under Robolectric from first launch through the home screen and stage list,
 * checking seeded data, tab switching, store intents, how each stage shows progress or a lock, and
 * what tapping a stage passes on. Each test starts from launch() or openStages() of QuizTestBase.
 * The checks then read back shared preferences, the question store, and the intents, popups and
 * dialogs that the shadows record.
 */
package dormevel.nbaquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.fragments.HiscoreFragment;
import dormevel.nbaquiz.fragments.Mainpage;
import dormevel.nbaquiz.fragments.ProgressFragment;
import dormevel.nbaquiz.utils.Globals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Start, home, stage selection, a locked stage, an open stage. */
public class StartTest extends QuizTestBase {

	@Test
	public void firstLaunchLoadsQuestionsAndHintsOnceAndShowsTheTabs() {
		MainActivity main = launch();
		assertEquals(15, new QuestionDAO(main).getTotalQuestionsInSubCat(1));
		assertEquals(15, new QuestionDAO(main).getTotalQuestionsInSubCat(8));
		assertEquals(Globals.DEFAULT_HINTS, prefs().getInt(Globals.SP_HINT_NUMBER, 0));
		assertTrue(ParseTestHelper.isInitialized());

		ActionBar bar = main.getActionBar();
		assertEquals(3, bar.getTabCount());
		assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content) instanceof Mainpage);
		bar.selectTab(bar.getTabAt(1));
		// Selecting a tab changes the fragment through the main looper, so the looper is drained
		// before asking which fragment fills the content area.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content) instanceof ProgressFragment);
		bar.selectTab(bar.getTabAt(2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content) instanceof HiscoreFragment);

		// Zeroing the hint count and launching again checks that the default is written only on
		// first launch; seeding it a second time would put DEFAULT_HINTS back instead of 0.
		prefs().edit().putInt(Globals.SP_HINT_NUMBER, 0).commit();
		launch();
		assertEquals(0, prefs().getInt(Globals.SP_HINT_NUMBER, -1));
	}

	@Test
	public void homeButtonsOpenStagesAndTheStore() {
		MainActivity main = launch();
		main.findViewById(R.id.LogoSelect).performClick();
		// getNextStartedActivity takes recorded intents one at a time, so each click's intent is
		// read before the next button is clicked.
		assertEquals(StageSelection.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.rateUsBtn).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=dormevel.nbaquiz", rate.getDataString());
		main.findViewById(R.id.allAppsBtn).performClick();
		assertEquals("market://search?q=pub:Example Studio", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void stagesShowProgressAndLockByTotalAnswered() throws Exception {
		launch();
		// Marking questions 1 to 15 answered fills stage 1, which the list then shows as 15/15
		// with the crown drawn in place of the percent.
		for (int q = 1; q <= 15; q++)
			new QuestionDAO(RuntimeEnvironment.getApplication()).setQuestionAnswered(q);
		StageSelection stages = openStages(7);
		assertTrue(stages.findViewById(R.id.stage1LL).getGlobalVisibleRect(new Rect()));
		assertEquals("Progress\n15/15", ((TextView) stages.findViewById(R.id.stage1Count)).getText().toString());
		assertEquals(View.GONE, stages.findViewById(R.id.stage1Percent).getVisibility());
		View crown = stages.findViewById(R.id.stage1Image);
		assertEquals(View.VISIBLE, crown.getVisibility());
		assertEquals(R.drawable.crown, shadowOf(crown.getBackground()).getCreatedFromResId());

		assertEquals("0.00%", ((TextView) stages.findViewById(R.id.stage3Percent)).getText().toString());
		assertEquals(View.VISIBLE, stages.findViewById(R.id.stage3Percent).getVisibility());
		assertEquals(View.GONE, stages.findViewById(R.id.stage3Image).getVisibility());
		// An open stage keeps a fully opaque background (alpha 255), while a locked one is dimmed
		// to 45 and shows the lock image with its percent hidden.
		assertEquals(255, stages.findViewById(R.id.stage3LL).getBackground().getAlpha());
		assertEquals(45, stages.findViewById(R.id.stage4LL).getBackground().getAlpha());
		assertEquals(View.GONE, stages.findViewById(R.id.stage4Percent).getVisibility());
		assertEquals(R.drawable.locked, shadowOf(stages.findViewById(R.id.stage4Image).getBackground()).getCreatedFromResId());
		assertEquals(45, stages.findViewById(R.id.bonusstageLL).getBackground().getAlpha());

		// With 0 passed, stage 2 is dimmed as well, while stage 3 was open when 7 was passed.
		stages = openStages(0);
		assertEquals(45, stages.findViewById(R.id.stage2LL).getBackground().getAlpha());
	}

	@Test
	public void lockedStageShowsHowManyAreMissing() throws Exception {
		StageSelection stages = openStages(7);
		stages.findViewById(R.id.stage4LL).performClick();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		// The missing count is the 20-question threshold minus the 7 passed in: 20 - 7 = 13.
		assertEquals("This stage is locked! Solve a total of 20 questions to unlock this!\n\nYou are 13 question[s] away!",
				((TextView) popup.getContentView().findViewById(R.id.lockedText)).getText().toString());
		popup.getContentView().findViewById(R.id.closeBtn).performClick();
		assertFalse(popup.isShowing());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void openStageLoadsItsQuestions() throws Exception {
		// At 20 the stage 4 threshold is met, so the tap shows a progress dialog rather than the
		// locked popup.
		final StageSelection stages = openStages(20);
		stages.findViewById(R.id.stage4LL).performClick();
		final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog stays up until loading ends, so the next activity is only looked for once the
		// dialog is gone.
		waitFor(() -> !dialog.isShowing());
		Intent next = shadowOf(stages).getNextStartedActivity();
		assertEquals(QuestionSelection.class.getName(), next.getComponent().getClassName());
		Bundle bund = next.getBundleExtra("AllQues");
		// The question list travels as one serialized ArrayList under the key AllQues, inside a
		// bundle that is also stored under AllQues. The cast back is unchecked, which is why the
		// method suppresses that warning.
		ArrayList<Question> questions = (ArrayList<Question>) bund.getSerializable("AllQues");
		assertEquals(15, questions.size());
		assertEquals("Patrick Ewing", questions.get(0).getAnswer());
		assertEquals(4, questions.get(14).getStage());
		assertEquals(0, bund.getInt("quesAnswered"));
	}
}
