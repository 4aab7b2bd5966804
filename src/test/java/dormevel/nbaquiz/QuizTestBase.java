package dormevel.nbaquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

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

	/** Clicks the view and starts the activity that the click started. */
	static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		ActivityController<T> controller = Robolectric.buildActivity(type, next);
		return controller.setup().get();
	}
}
