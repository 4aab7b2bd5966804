/*
 * Tests the Hiscore tab against a running Parse server. Before each test the Hiscore class is
 * emptied and refilled with four known rows. Each test then opens the tab through MainActivity and
 * checks the rendered rows, what the submit button does, and the objects stored on the server. The
 * board holds a header and then one player row at every even child, so player row n is child 2n.
 * useClientKey starts Parse again with another key, which drives the paths where the server cannot
 * be reached.
 */
package dormevel.nbaquiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseTestHelper;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.utils.Globals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The hiscore board on the parse-server that the README's test command starts. */
public class HiscoreTest extends QuizTestBase {

	/**
	 * Every Hiscore row is deleted first, so rows saved by earlier tests cannot shift the
	 * rankings. Ann and Bob tie on 50 answered, so the board's tie rule is tested, and Dan is the
	 * lowest.
	 */
	@Before
	public void boardHoldsFourPlayers() throws Exception {
		ParseObject.deleteAll(ParseQuery.getQuery("Hiscore").find());
		ParseObject.saveAll(Arrays.asList(score("Ann", 50, 3), score("Bob", 50, 1), score("Cid", 80, 9), score("Dan", 10, 0)));
	}

	/**
	 * The row is built but not saved; the three columns are the ones the board reads.
	 */
	static ParseObject score(String username, int answered, int hintsUsed) {
		ParseObject score = new ParseObject("Hiscore");
		score.put("Username", username);
		score.put("Ques_Ans", answered);
		score.put("Hints_Used", hintsUsed);
		return score;
	}

	/**
	 * A list is returned rather than one row, so tests can check that a submit did not save a
	 * duplicate name.
	 */
	static List<ParseObject> rowsOf(String username) throws Exception {
		return ParseQuery.getQuery("Hiscore").whereEqualTo("Username", username).find();
	}

	/** The Hiscore tab, once the board has come from the server. */
	static MainActivity openBoard() throws Exception {
		final MainActivity main = launch();
		ActionBar bar = main.getActionBar();
		// Tab index 2 is Hiscore, the third tab MainActivity adds. The board is filled only after
		// the server answers, so its first child appearing means it has loaded.
		bar.selectTab(bar.getTabAt(2));
		waitFor(() -> board(main).getChildCount() > 0);
		return main;
	}

	/** Parse again as the app's start does, with this client key: the server refuses a wrong one. */
	static void useClientKey(String key) {
		// Parse is initialised once per process, so it is destroyed first; the new key then
		// replaces the one NBAQuizApplication set.
		ParseTestHelper.destroy();
		Parse.initialize(new Parse.Configuration.Builder(RuntimeEnvironment.getApplication()).applicationId(Globals.APP_ID)
				.clientKey(key).server(RuntimeEnvironment.getApplication().getString(R.string.parse_server_url)).build());
	}

	static LinearLayout board(MainActivity main) {
		return (LinearLayout) main.findViewById(R.id.HiscoreList);
	}

	static String name(LinearLayout board, int row) {
		return ((TextView) board.getChildAt(2 * row).findViewById(R.id.UsernameTV)).getText().toString();
	}

	/**
	 * Expected order: Cid (80) first, then Bob and Ann, who tie on 50 and are split by hints used
	 * (1 before 3), then Dan (10). Nine children are the header plus four player rows at children
	 * 2, 4, 6 and 8.
	 */
	@Test
	public void boardRanksMostAnsweredThenFewestHints() throws Exception {
		prefs().edit().putString(Globals.USERNAME_SP, "Bob").commit();
		LinearLayout board = board(openBoard());
		assertEquals(9, board.getChildCount());
		assertEquals("Username", name(board, 0));
		assertEquals("Cid", name(board, 1));
		assertEquals("Bob", name(board, 2));
		assertEquals("Ann", name(board, 3));
		assertEquals("Dan", name(board, 4));
		assertEquals("4", ((TextView) board.getChildAt(8).findViewById(R.id.RankingTV)).getText().toString());

		// Only the first three ranks show a medal; Dan's row at child 8 hides its medal.
		int[] medals = {R.drawable.goldmedal, R.drawable.silvermedal, R.drawable.bronzemedal};
		for (int row = 1; row <= 3; row++) {
			View medal = board.getChildAt(2 * row).findViewById(R.id.MedalImage);
			assertEquals(View.VISIBLE, medal.getVisibility());
			assertEquals(medals[row - 1], shadowOf(medal.getBackground()).getCreatedFromResId());
		}
		assertEquals(View.INVISIBLE, board.getChildAt(8).findViewById(R.id.MedalImage).getVisibility());

		// Bob, the stored username, has his row (child 4) tinted lightorange, while Cid's row at
		// child 2 has no background.
		int own = RuntimeEnvironment.getApplication().getResources().getColor(R.color.lightorange);
		assertEquals(own, ((ColorDrawable) board.getChildAt(4).getBackground()).getColor());
		assertNull(board.getChildAt(2).getBackground());
	}

	@Test
	public void newNameIsSavedRememberedAndLaterUpdated() throws Exception {
		final MainActivity main = openBoard();
		// Two questions are answered, and hints are recorded for stages 1 and 3, so Eve's row
		// should store 2 answered and 2 + 1 = 3 hints used.
		new QuestionDAO(main).setQuestionAnswered(1);
		new QuestionDAO(main).setQuestionAnswered(2);
		prefs().edit().putInt(Globals.STAGE1_USED_HINTS, 2).putInt(Globals.STAGE3_USED_HINTS, 1).commit();

		EditText field = (EditText) main.findViewById(R.id.UsernameET);
		field.setText("Eve");
		main.findViewById(R.id.SubmitHiscore).performClick();
		// The popup is checked straight after the click, before any server reply has been handled.
		assertTrue("the name check waits for the server off the main thread", latestPopup().isShowing());
		waitFor(() -> rowsOf("Eve").size() == 1);
		ParseObject eve = rowsOf("Eve").get(0);
		assertEquals(2, eve.getInt("Ques_Ans"));
		assertEquals(3, eve.getInt("Hints_Used"));
		assertEquals("Eve", prefs().getString(Globals.USERNAME_SP, null));
		// Once the name is saved, the field stops taking input and the button switches to the
		// update drawable.
		assertNull(field.getKeyListener());
		assertEquals(R.drawable.selector_update_hs,
				shadowOf(main.findViewById(R.id.SubmitHiscore).getBackground()).getCreatedFromResId());

		// With 2 answered, Eve ranks fifth, below Dan's 10; eleven children are the header plus
		// five player rows.
		waitFor(() -> board(main).getChildCount() == 11 && "Eve".equals(name(board(main), 5)));

		// A third answer and a second click update Eve's row in place: there is still one row, now
		// with 3, shown in child 10.
		new QuestionDAO(main).setQuestionAnswered(3);
		main.findViewById(R.id.SubmitHiscore).performClick();
		waitFor(() -> rowsOf("Eve").get(0).getInt("Ques_Ans") == 3);
		assertEquals(1, rowsOf("Eve").size());
		waitFor(() -> !latestPopup().isShowing());
		assertEquals("3", ((TextView) board(main).getChildAt(10).findViewById(R.id.QuesAnsweredTV)).getText().toString());
	}

	@Test
	public void updateSubmitsAgainARemovedRowAndSaysWhenTheServerFails() throws Exception {
		// Zed is stored only on the device, not on the server. The update click therefore saves a
		// new row for him, and it appears fifth.
		prefs().edit().putString(Globals.USERNAME_SP, "Zed").commit();
		final MainActivity main = openBoard();
		main.findViewById(R.id.SubmitHiscore).performClick();
		waitFor(() -> board(main).getChildCount() == 11);
		assertEquals("Zed", name(board(main), 5));
		assertEquals(1, rowsOf("Zed").size());

		// With a wrong key the server refuses the save, and the toast reports the failure.
		useClientKey("wrong");
		main.findViewById(R.id.SubmitHiscore).performClick();
		waitFor(() -> !latestPopup().isShowing());
		assertEquals("Could not reach the hiscore board", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void takenOrUncheckedNameIsRefused() throws Exception {
		// Ann is taken, so the server still holds her single row and no name is remembered. With a
		// wrong key the name cannot be checked, so Eve is refused as well.
		MainActivity main = openBoard();
		((EditText) main.findViewById(R.id.UsernameET)).setText("Ann");
		main.findViewById(R.id.SubmitHiscore).performClick();
		waitFor(() -> !latestPopup().isShowing());
		assertEquals("Username Ann is already taken", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rowsOf("Ann").size());
		assertNull(prefs().getString(Globals.USERNAME_SP, null));

		useClientKey("wrong");
		((EditText) main.findViewById(R.id.UsernameET)).setText("Eve");
		main.findViewById(R.id.SubmitHiscore).performClick();
		waitFor(() -> !latestPopup().isShowing());
		assertEquals("Could not reach the hiscore board", ShadowToast.getTextOfLatestToast());
		assertNull(prefs().getString(Globals.USERNAME_SP, null));
	}
}
