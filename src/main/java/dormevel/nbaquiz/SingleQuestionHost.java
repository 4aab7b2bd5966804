package dormevel.nbaquiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.fragments.SingleQuestionFragment;
import dormevel.nbaquiz.utils.Globals;

import java.util.ArrayList;

/*This class hosts the questions of a stage, one SingleQuestionFragment a page, opened at the tapped one
 * 
 * checkEnoughHints() - Whether the player has a hint left.
 * deductOneHint() - One hint less.
 * getViewPagerPos() - The position of the question shown.
 * setUseHints() - The question at that position has its hint revealed, which costs one hint.
 * setQuestionAnswered() - The question at that position is answered: the total answered grows by one, the player
 * gains the hints of its stage and, at an unlock threshold, is told which stage is unlocked.
 * setNewPos() - After a right answer, moves on to the next question of the stage, when there is one.
 */
public class SingleQuestionHost extends FragmentActivity {
	ArrayList<Question> questions;
	ViewPager viewPager;
	SharedPreferences pref;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_question_host);

		pref = getSharedPreferences(Globals.SHARED_PREF, 0);
		questions = (ArrayList<Question>) getIntent().getSerializableExtra("AllQues");
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The state adapter may drop and rebuild pages as the player swipes. Each new
				// fragment takes the question as it now stands in the list.
				return SingleQuestionFragment.newInstance(questions.get(position));
			}

			@Override
			public int getCount() {
				return questions.size();
			}
		});
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	public boolean checkEnoughHints() {
		// A count that was never stored reads as 0, which means no hints.
		return pref.getInt(Globals.SP_HINT_NUMBER, 0) > 0;
	}

	public void deductOneHint() {
		addHints(-1);
	}

	public int getViewPagerPos() {
		return viewPager.getCurrentItem();
	}

	public void setUseHints(int position, Question question) {
		// The list keeps the question with its hint revealed, so a page the pager rebuilds still
		// shows the hint.
		questions.set(position, question);
		deductOneHint();
	}

	public void setQuestionAnswered(int position) {
		Question question = questions.get(position);
		question.setIsAnswered(1);

		// Unlocks follow this running total across all stages, not the count of one stage.
		int total = pref.getInt(Globals.TOTAL_QNS_ANSWERED, 0) + 1;
		pref.edit().putInt(Globals.TOTAL_QNS_ANSWERED, total).commit();
		addHints(hintsGainedFor(question.getStage()));

		// A toast shows only when the total exactly equals a threshold. A total that moves past a
		// threshold without landing on it shows nothing.
		String unlocked = unlockMessageFor(total);
		if (unlocked != null)
			Toast.makeText(this, unlocked, Toast.LENGTH_LONG).show();
	}

	public void setNewPos(int position) {
		// On the last question the pager stays where it is.
		if (position + 1 < questions.size())
			viewPager.setCurrentItem(position + 1);
	}

	private void addHints(int hints) {
		// A count that was never stored counts from 0. A negative argument takes hints away.
		pref.edit().putInt(Globals.SP_HINT_NUMBER, pref.getInt(Globals.SP_HINT_NUMBER, 0) + hints).commit();
	}

	//as the answered popup shows: gain_a_hint, gain_2_hints or gain_3_hints
	private static int hintsGainedFor(int stage) {
		// Stages 1 and 2 give 1 hint, stages 3 to 6 give 2, and stage 7 and above give 3.
		if (stage <= 2)
			return 1;
		return stage <= 6 ? 2 : 3;
	}

	private static String unlockMessageFor(int total) {
		// The switch compiles only if these are distinct compile-time constants.
		switch (total) {
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE2: return Globals.UNLOCKED_STAGE_2;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE3: return Globals.UNLOCKED_STAGE_3;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE4: return Globals.UNLOCKED_STAGE_4;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE5: return Globals.UNLOCKED_STAGE_5;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE6: return Globals.UNLOCKED_STAGE_6;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE7: return Globals.UNLOCKED_STAGE_7;
		case Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_BONUS: return Globals.UNLOCKED_BONUS_STAGE;
		default: return null;
		}
	}
}
