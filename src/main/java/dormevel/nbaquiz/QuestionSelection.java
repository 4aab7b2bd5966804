package dormevel.nbaquiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.utils.TypeFaceAdapter;

import java.util.ArrayList;

/*This class handles the question selection activity
 * 
 * onCreate() - Reads the stage's questions and the number answered that StageSelection hands on, and shows them.
 * A tap on a question opens SingleQuestionHost at that question.
 * 
 * onRestart() - Back from SingleQuestionHost: reads the stage's questions and the number answered again.
 * 
 * showQuestions() - Shows the answered count and the grid of the questions' images, answered ones cleared.
 */
public class QuestionSelection extends Activity {
	ArrayList<Question> questions;
	int answered;
	TextView answeredCount;
	GridView questionGrid;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_selection);

		// Both values come inside one bundle, and the list inside it uses the same key as the
		// bundle.
		Bundle bund = getIntent().getBundleExtra("AllQues");
		questions = (ArrayList<Question>) bund.getSerializable("AllQues");
		answered = bund.getInt("quesAnswered");

		answeredCount = (TextView) findViewById(R.id.answeredCount);
		questionGrid = (GridView) findViewById(R.id.questionGrid);
		questionGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QuestionSelection.this, SingleQuestionHost.class);
				// This sends the current list, which onRestart may have replaced with fresh rows.
				intent.putExtra("AllQues", questions);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		showQuestions();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The stage is read from the first question, so the list must not be empty here. Reading
		// the database again picks up the answers and hints saved while SingleQuestionHost was
		// open.
		int stage = questions.get(0).getStage();
		questions = new QuestionDAO(this).getQuesByStages(stage);
		answered = new QuestionDAO(this).getQuestionsAnsweredForSubCat(stage);
		showQuestions();
	}

	private void showQuestions() {
		answeredCount.setText("Answered\n" + answered + "/" + questions.size());
		answeredCount.setTypeface(TypeFaceAdapter.getTypeFace(this));
		// The resource id is 0 because getView builds every cell itself and inflates nothing.
		questionGrid.setAdapter(new ArrayAdapter<Question>(this, 0, questions) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Question question = getItem(position);
				// A new ImageView is made on every call; convertView is never reused.
				ImageView image = new ImageView(QuestionSelection.this);
				// The image name must match a drawable in this package, or getIdentifier gives 0.
				image.setBackgroundResource(getResources().getIdentifier(question.getImageName(), "drawable", getPackageName()));
				// The cleared mark is drawn over the question's image. Only the value 1 counts as
				// answered.
				if (question.getIsAnswered() == 1)
					image.setImageResource(R.drawable.cleared_big);
				return image;
			}
		});
	}
}
