package dormevel.nbaquiz;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.fragments.HiscoreFragment;
import dormevel.nbaquiz.fragments.Mainpage;
import dormevel.nbaquiz.fragments.ProgressFragment;
import dormevel.nbaquiz.utils.Globals;

import java.util.Scanner;

/*This class is the launcher activity
 * 
 * onCreate() - On the first launch, loads the questions into the database and gives the default hints.
 * Sets up the ActionBar tabs holding the home page, the progress table and the hiscore board.
 * 
 * loadQuestions() - Inserts every question of res/raw/questions (q_id|stage|answer|hint1|imageName a line).
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A flag that was never written reads as true, so a fresh install loads the questions and
		// gets its starting hints.
		SharedPreferences pref = getSharedPreferences(Globals.SHARED_PREF, 0);
		if (pref.getBoolean(Globals.IS_FIRST_LAUNCH, true)) {
			loadQuestions();
			// The flag is cleared only after loadQuestions returns, in the same commit as the
			// hints. If loading throws, the next launch runs the setup again.
			pref.edit().putInt(Globals.SP_HINT_NUMBER, Globals.DEFAULT_HINTS)
					.putBoolean(Globals.IS_FIRST_LAUNCH, false).commit();
		}

		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		addTab(actionBar, "Home", Mainpage.newInstance());
		addTab(actionBar, "Progress", ProgressFragment.newInstance());
		addTab(actionBar, "Hiscore", HiscoreFragment.newInstance());
	}

	private void addTab(ActionBar actionBar, String title, final Fragment fragment) {
		actionBar.addTab(actionBar.newTab().setText(title).setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// Only the selected tab's fragment sits in the content view. Each tab keeps one
				// fragment instance and shows it again on every selection.
				ft.replace(android.R.id.content, fragment);
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));
	}

	private void loadQuestions() {
		QuestionDAO questDAO = new QuestionDAO(this);
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.questions), "UTF-8");
		while (scanner.hasNextLine()) {
			// split takes a regex, so the pipe is escaped. A line needs five fields: fewer throws
			// an index error, and a non-number in the first two throws NumberFormatException.
			String[] q = scanner.nextLine().split("\\|");
			// Every question starts with the last field empty; it later holds the unlocked vowels.
			questDAO.insertQues(new Question(Integer.parseInt(q[0]), Integer.parseInt(q[1]), q[2], q[3], q[4], ""));
		}
		scanner.close();
		questDAO.close();
	}
}
