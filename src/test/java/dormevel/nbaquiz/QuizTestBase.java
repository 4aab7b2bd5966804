/*
 * Base class for the Robolectric tests. Each test gets a new Application, and Parse is destroyed
 * after every test. The helpers walk Home, StageSelection, QuestionSelection and
 * SingleQuestionHost by clicking. Robolectric only records startActivity, so after each click
 * follow builds the next activity from the recorded intent.
 */
package dormevel.nbaquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.parse.ParseTestHelper;

import dormevel.nbaquiz.utils.Globals;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** Drives the app as a player would, from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class QuizTestBase {

	@After
	public void destroyParse() {
		// Destroying Parse lets NBAQuizApplication initialise it again for the next test in the
		// same JVM.
		ParseTestHelper.destroy();
	}

	static MainActivity launch() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Globals.SHARED_PREF, 0);
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Idles the main looper until the condition holds: AsyncTasks and Parse answer on other threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// There is a 30 second deadline. Each pass idles the main looper so callbacks posted from
		// other threads run, then sleeps 20 ms to give those threads time.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Starts the activity that the last one started. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the recorded intent off the queue. Building from that
		// intent delivers its extras to the new activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next).setup();
	}

	/** Home, then the logo button, with this total answered. */
	static StageSelection openStages(int totalAnswered) throws Exception {
		MainActivity main = launch();
		// The total is written after launch and before the click, so StageSelection reads it.
		prefs().edit().putInt(Globals.TOTAL_QNS_ANSWERED, totalAnswered).commit();
		main.findViewById(R.id.LogoSelect).performClick();
		final StageSelection stages = follow(main, StageSelection.class).get();
		// Stage counts fill in later, so text in the bonus stage's count is taken as the sign that
		// they have loaded.
		waitFor(() -> ((TextView) stages.findViewById(R.id.bonusstageCount)).length() > 0);
		return stages;
	}

	/**
	 * Index stage - 1 picks a stage's layout; the bonus stage is stage 8.
	 */
	static final int[] STAGES = {R.id.stage1LL, R.id.stage2LL, R.id.stage3LL, R.id.stage4LL, R.id.stage5LL,
			R.id.stage6LL, R.id.stage7LL, R.id.bonusstageLL};

	/** The grid of an open stage. */
	static ActivityController<QuestionSelection> openStage(int stage, int totalAnswered) throws Exception {
		final StageSelection stages = openStages(totalAnswered);
		stages.findViewById(STAGES[stage - 1]).performClick();
		// The grid's activity is started only after the click's work finishes, so this waits until
		// an intent is recorded.
		waitFor(() -> shadowOf(stages).peekNextStartedActivity() != null);
		return follow(stages, QuestionSelection.class);
	}

	/** A tap on the grid: the question's page in SingleQuestionHost. */
	static SingleQuestionHost openQuestion(QuestionSelection grid, int position) {
		GridView questions = (GridView) grid.findViewById(R.id.questionGrid);
		// The position is passed as both position and id, with no view.
		questions.performItemClick(null, position, position);
		return follow(grid, SingleQuestionHost.class).get();
	}
}
