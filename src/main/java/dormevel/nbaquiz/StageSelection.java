/*
 * Shows the quiz's eight stages with their progress and lock state, and opens the question list
 * for any stage the player may enter. Each time the screen is built or resumed, refreshLayout
 * looks up the stage views and reads the stored running total of answered questions. It then wires
 * one click handler per stage, applies lock styling, and starts a background task that counts
 * answered and total questions per stage in the database. That task's results arrive later on the
 * UI thread and fill in the progress texts, replacing the percentage with a crown for finished
 * stages. Tapping an open stage runs a second background task that loads its questions and hands
 * them to QuestionSelection, while tapping a locked one shows a popup with the number of answers
 * still needed.
 */
package dormevel.nbaquiz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.utils.Globals;
import dormevel.nbaquiz.utils.TypeFaceAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*This class handles the stage selection activity
 * 
 * onCreate() - Inflates the layout of the Stage Select Activity. Checks whether or not a stage is unlocked based on the total number of questions
 * answered. Loads the banner ad. Creates objects and assign onClick listeners to each LinearLayout. Initializes data.
 * 
 * checkCatUnlock() - Checks if the stage is unlocked based on the number of questions solved. Sets up the proper image.
 * 
 * onResume() -> refreshLayout()
 * 
 * getTotalAnsweredQns() - Gets the total number of questions answered and returns it
 * 
 * refreshLayout() - Sets up the appropriate images, text for the stages and creates the proper click listeners for each stage.
 * 
 * showPopUp() - Show the locked dialog.
 * 
 * GetQuestions() // AsyncTask<Integer, Void, ArrayList<Question>>
 * 		onPreExecute() - Creates an instance of a progressDialog and shows it
 * 		doInBackground() - Gets all questions in the current stage and number of questions answered.
 * 		onPostExecute() - Dismisses the progressDialog and starts the QuestionSelection Activity
 * 
 * QuestStruc() - Private class that represents a data structure to store Question information.
 * 		variables - subCatId // 1 - 8 and the IDs for the various stages
 * 				  - questionsAnswered // The number of questions answered
 * 				  - totalQuestions // Total number of questions in the stage
 * 						
 * QuestionsAndAnswered() //AsyncTask<Integer, Void, ArrayList<QuestStruc>>
 * 		doInBackground() - Create n number of QuestStruc objects and add them into an ArrayList where n is the number of sub categories or stages.
 * 		onPostExecute() - Sets up the various percentages of each stage accordingly. Calls checkComplete() to check if progress is 100%
 * 
 * 		checkComplete() - Finally checks if the progress of the particular subCat is 100%. If it is, then show the crown and hide the 
 * 		percentage for that subcat.
 * 		
 */

public class StageSelection extends Activity implements Serializable {
	/**
	 * Answered count for the stage being opened. GetQuestions writes it on its worker thread and
	 * reads it in its onPostExecute. It keeps the previous stage's value when a stage returns no
	 * questions.
	 */
	int answered;
	LinearLayout stage1LL, stage2LL, stage3LL, stage4LL, stage5LL, stage6LL, stage7LL, bonusStageLL;
	/**
	 * Set to this activity in onCreate and used to load the shared typeface for popup text and
	 * progress labels.
	 */
	Context context;
	TextView stage1Count, stage2Count, stage3Count, stage4Count, stage5Count, stage6Count, stage7Count, bonusStageCount;
	TextView stage1Percent, stage2Percent, stage3Percent, stage4Percent, stage5Percent, stage6Percent, stage7Percent, bonusStagePercent;
	ImageView stage1Image, stage2Image, stage3Image, stage4Image, stage5Image, stage6Image, stage7Image, bonusStageImage;
	Map<Integer, Integer> answeredAndTotal = new HashMap<Integer, Integer>();
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stage_selection);
		
		context = this;
		loadBanner();
		// Because onResume also calls refreshLayout, the first launch builds the layout twice:
		// once here and again as the activity resumes.
		this.refreshLayout();
	}
	
	/**
	 * Requests one banner ad for the view with id ad, using an AdRequest built with no extra
	 * options.
	 */
	private void loadBanner() {
		// Load an ad into the AdMob banner view.
		adView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	/**
	 * Applies lock styling to stages 2 through 7 and the bonus stage; stage 1 is never touched, so
	 * its image and percentage keep whatever the layout defines. Below a stage's threshold, the
	 * row is dimmed and shows the lock picture. At or above it, the row is fully opaque, the image
	 * is hidden and the percentage is shown. Example with a threshold of 20: a total of 19 keeps
	 * the stage locked, and 20 unlocks it.
	 */
	private void checkCatUnlock(int questionsAnsweredTotal) {
		
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE2) {
			// An alpha of 45 out of 255 leaves the row background at roughly 18% opacity to mark
			// it as locked.
			stage2LL.getBackground().setAlpha(45);
			stage2Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage2LL.getBackground().setAlpha(255);
			// Hiding the image removes the lock picture; checkComplete can make the image visible
			// again with a crown once the stage is finished.
			stage2Image.setVisibility(View.GONE);
			stage2Percent.setVisibility(View.VISIBLE);
		}
		
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE3) {
			stage3LL.getBackground().setAlpha(45);
			stage3Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage3LL.getBackground().setAlpha(255);
			stage3Image.setVisibility(View.GONE);
			stage3Percent.setVisibility(View.VISIBLE);
		}
		
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE4) {
			stage4LL.getBackground().setAlpha(45);
			stage4Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage4LL.getBackground().setAlpha(255);
			stage4Image.setVisibility(View.GONE);
			stage4Percent.setVisibility(View.VISIBLE);
		}
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE5) {
			stage5LL.getBackground().setAlpha(45);
			stage5Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage5LL.getBackground().setAlpha(255);
			stage5Image.setVisibility(View.GONE);
			stage5Percent.setVisibility(View.VISIBLE);
		}
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE6) {
			stage6LL.getBackground().setAlpha(45);
			stage6Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage6LL.getBackground().setAlpha(255);
			stage6Image.setVisibility(View.GONE);
			stage6Percent.setVisibility(View.VISIBLE);
		}
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE7) {
			stage7LL.getBackground().setAlpha(45);
			stage7Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			stage7LL.getBackground().setAlpha(255);
			stage7Image.setVisibility(View.GONE);
			stage7Percent.setVisibility(View.VISIBLE);
		}
		if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_BONUS) {
			bonusStageLL.getBackground().setAlpha(45);
			bonusStageImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.locked));
		} else {
			bonusStageLL.getBackground().setAlpha(255);
			bonusStageImage.setVisibility(View.GONE);
			bonusStagePercent.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		// Refreshing on every resume lets the lock state and progress pick up answers given in
		// QuestionSelection when the player comes back to this screen.
		this.refreshLayout();
		super.onResume();
	}

	/**
	 * Reads the running total from the app's shared preferences in private mode (0). It returns 0
	 * when nothing has been stored yet, which keeps every stage whose threshold is above zero
	 * locked.
	 */
	private int getTotalAnsweredQns() {
		return getApplicationContext().getSharedPreferences(Globals.SHARED_PREF, 0).getInt(Globals.TOTAL_QNS_ANSWERED, 0);
	}
	
	/**
	 * Every call repeats all view lookups and replaces every click listener. Each listener
	 * therefore works with the total read at the latest refresh, not a value reread at click time.
	 * It ends by applying lock styling and starting the progress count.
	 */
	public void refreshLayout() {
		
		
		stage1Image = ((ImageView) findViewById(R.id.stage1Image));
		stage2Image = ((ImageView) findViewById(R.id.stage2Image));
		stage3Image = ((ImageView) findViewById(R.id.stage3Image));
		stage4Image = ((ImageView) findViewById(R.id.stage4Image));
		stage5Image = ((ImageView) findViewById(R.id.stage5Image));
		stage6Image = ((ImageView) findViewById(R.id.stage6Image));
		stage7Image = ((ImageView) findViewById(R.id.stage7Image));
		bonusStageImage = ((ImageView) findViewById(R.id.bonusstageImage));
		
		stage1Percent = ((TextView) findViewById(R.id.stage1Percent));
		stage2Percent = ((TextView) findViewById(R.id.stage2Percent));
		stage3Percent = ((TextView) findViewById(R.id.stage3Percent));
		stage4Percent = ((TextView) findViewById(R.id.stage4Percent));
		stage5Percent = ((TextView) findViewById(R.id.stage5Percent));
		stage6Percent = ((TextView) findViewById(R.id.stage6Percent));
		stage7Percent = ((TextView) findViewById(R.id.stage7Percent));
		bonusStagePercent = ((TextView) findViewById(R.id.bonusstagePercent));
		
		stage7Count = ((TextView) findViewById(R.id.stage7Count));
		stage6Count = ((TextView) findViewById(R.id.stage6Count));
		stage5Count = ((TextView) findViewById(R.id.stage5Count));
		stage4Count = ((TextView) findViewById(R.id.stage4Count));
		stage3Count = ((TextView) findViewById(R.id.stage3Count));
		stage2Count = ((TextView) findViewById(R.id.stage2Count));
		stage1Count = ((TextView) findViewById(R.id.stage1Count));
		bonusStageCount = ((TextView) findViewById(R.id.bonusstageCount));
		
		stage2LL = (LinearLayout) findViewById(R.id.stage2LL);
		// Read once here and captured by all the listeners below. A stage unlocked by answers
		// given elsewhere is only seen as open after the next refresh.
		final int questionsAnsweredTotal = getTotalAnsweredQns();
		stage2LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE2) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE2);
				} else {
					// The integer passed is the stage id that GetQuestions gives to the DAO. Ids 1
					// to 7 are the numbered stages and 8 is the bonus stage, matching the cases in
					// QuestionsAndAnswered.onPostExecute.
					new GetQuestions().execute(2);
				}
			}});
		
		stage1LL = (LinearLayout) findViewById(R.id.stage1LL);
		stage1LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Stage 1 has no threshold check, so it always opens.
				new GetQuestions().execute(1);
			}});
		
		stage3LL = (LinearLayout) findViewById(R.id.stage3LL);
		stage3LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE3) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE3);
				} else {
					new GetQuestions().execute(3);
			}
			}});
		
		stage4LL = (LinearLayout) findViewById(R.id.stage4LL);
		stage4LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE4) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE4);
				} else {
					new GetQuestions().execute(4);
			}
			}});
		stage5LL = (LinearLayout) findViewById(R.id.stage5LL);
		stage5LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE5) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE5);
				} else {
					new GetQuestions().execute(5);
			}	
			}});
		
		stage6LL = (LinearLayout) findViewById(R.id.stage6LL);
		stage6LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE6) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE6);
				} else {
					new GetQuestions().execute(6);
			}	
			}});
		
		stage7LL = (LinearLayout) findViewById(R.id.stage7LL);
		stage7LL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE7) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE7);
				} else {
					new GetQuestions().execute(7);
			}	
			}});
		
		bonusStageLL = (LinearLayout) findViewById(R.id.bonusstageLL);
		bonusStageLL.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (questionsAnsweredTotal < Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_BONUS) {
					showPopUp(questionsAnsweredTotal, Globals.QUESTIONS_TO_ANSWER_TO_UNLOCK_BONUS);
				} else {
					new GetQuestions().execute(8);
			}	
			}});
		// Runs only after every view above is assigned, because it writes to stage2LL through
		// bonusStageLL and their images and percentages. It also runs before the progress task
		// below can deliver results, so a crown set later by checkComplete overrides the image it
		// hid.
		checkCatUnlock(questionsAnsweredTotal);
		
		// Ids are processed in this order, and each must match a case in
		// QuestionsAndAnswered.onPostExecute for its row to be filled.
		final Integer[] id = {1,2,3,4,5,6,7,8};
		new QuestionsAndAnswered().execute(id);
	}
	
	/**
	 * Builds and shows the locked message; for example, numRequired 20 and numAnswered 5 give "You
	 * are 15 question[s] away!". Callers reach it only when numAnswered is below numRequired, so
	 * the difference is at least 1. The popup fills the parent, and its close button dismisses it.
	 */
	private void showPopUp(int numAnswered, int numRequired) {
		String text = "This stage is locked! Solve a total of " + numRequired + " questions to" +
				" unlock this!\n\n" + "You are " + (numRequired - numAnswered) + " question[s] away!";
		LayoutInflater layoutInflater = getLayoutInflater();  
		
		View popupView = layoutInflater.inflate(R.layout.dialog_locked, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, 
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The anchor view only supplies the window to show in, so stage2LL is used no matter which
		// stage was tapped.
		popupWindow.showAtLocation(stage2LL, Gravity.CENTER, 0, 0);  
		
		ImageButton closeBtn=(ImageButton)popupView.findViewById(R.id.closeBtn);
		
		TextView tv = (TextView) popupView.findViewById(R.id.lockedText);
		tv.setText(text);
		tv.setTypeface(TypeFaceAdapter.getTypeFace(context));
		
		closeBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}});
	}
	
	/**
	 * Loads one stage's questions off the UI thread while a progress dialog covers the screen,
	 * then starts QuestionSelection with them.
	 */
	public class GetQuestions extends AsyncTask<Integer, Void, ArrayList<Question>> {
		/**
		 * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
		 * thread.
		 */
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(StageSelection.this);
			progressDialog.setTitle("Be Right Back!");
			progressDialog.setMessage("Loading Quiz!");
			progressDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected ArrayList<Question> doInBackground(Integer... params) {
			//My DAO class to interact with the DB
			QuestionDAO questDAO = new QuestionDAO(StageSelection.this);
			// Only params[0] is read, so each execute call handles exactly one stage id.
			ArrayList<Question> results = questDAO.getQuesByStages(params[0]);
			QuestionDAO questDAO1 = new QuestionDAO(StageSelection.this);
			// The answered count is looked up by the stage stored on the first returned question,
			// not by the requested id. With an empty result the lookup is skipped and the answered
			// field keeps its earlier value.
			if (results.size() > 0) {
				answered = questDAO1.getQuestionsAnsweredForSubCat(results.get(0).getStage());
			}
			return results;
		}

		@Override
		protected void onPostExecute(ArrayList<Question> result) {
			progressDialog.dismiss();
			// Everything travels in one Bundle stored under the extra key AllQues. It holds the
			// answered count under quesAnswered and the serialized question list under AllQues, so
			// QuestionSelection must read both with these keys.
			Bundle bund = new Bundle();
			bund.putInt("quesAnswered", answered);
			bund.putSerializable("AllQues", result);
			Intent intent = new Intent(StageSelection.this, QuestionSelection.class);
			intent.putExtra("AllQues", bund);
			startActivity(intent);
			
			super.onPostExecute(result);
		}
		
	}
	
	/**
	 * Holds one stage's id with its answered and total question counts, carrying per-stage results
	 * from the worker thread to onPostExecute.
	 */
	private class QuestStruc {
		
		public int getSubCatID() {
			return subCatID;
		}
		public void setSubCatID(int subCatID) {
			this.subCatID = subCatID;
		}
		public int getQuestionsAnswered() {
			return questionsAnswered;
		}
		public void setQuestionsAnswered(int questionsAnswered) {
			this.questionsAnswered = questionsAnswered;
		}
		public int getTotalQuestions() {
			return totalQuestions;
		}
		public void setTotalQuestions(int totalQuestions) {
			this.totalQuestions = totalQuestions;
		}
		int subCatID, questionsAnswered, totalQuestions;
		
		public QuestStruc(int subCatID, int questionsAnswered,
				int totalQuestions) {
			this.subCatID = subCatID;
			this.questionsAnswered = questionsAnswered;
			this.totalQuestions = totalQuestions;
		}
		
		
	}
	
	/**
	 * Counts questions per stage in the background, then fills each stage's progress text,
	 * percentage and completion crown on the UI thread.
	 */
	public class QuestionsAndAnswered extends AsyncTask<Integer, Void, ArrayList<QuestStruc> > {

		@Override
		protected ArrayList<QuestStruc> doInBackground(Integer... params) {
			
			ArrayList<QuestStruc> allQuestAnsTotal = new ArrayList<QuestStruc>();
			Map<Integer, Integer> subCatQuest = new HashMap<Integer, Integer>();

			// Two new DAO objects are made per id, one per query, so the eight ids from
			// refreshLayout create sixteen per refresh. Results are added in the same order as
			// params.
			for (int i = 0; i < params.length; i++) {
				int subCatID = params[i];
				int totalQuestion = new QuestionDAO(StageSelection.this).getTotalQuestionsInSubCat(subCatID);
				int answeredQuestion = new QuestionDAO(StageSelection.this).getQuestionsAnsweredForSubCat(subCatID);
				QuestStruc questStruct = new QuestStruc(subCatID, answeredQuestion, totalQuestion);
				allQuestAnsTotal.add(questStruct);
			}
			return allQuestAnsTotal;
		}
		
		@Override
		protected void onPostExecute(ArrayList<QuestStruc> result) {
			for (int i = 0; i < result.size(); i++) {
				QuestStruc qs = result.get(i);
				int subCatID = qs.getSubCatID();
				int answeredQuestion = qs.getQuestionsAnswered();
				int totalQuestions = qs.getTotalQuestions();
				// For example, 7 answered of 12 gives 58.333..., which the 0.00 pattern formats as
				// "58.33%". Likewise, 12 of 12 gives 100.00, which makes checkComplete show the
				// crown.
				double percent = ((double) answeredQuestion/(double) totalQuestions) * 100.00;
				DecimalFormat df = new DecimalFormat("0.00");
				String percentString = df.format(percent) + "%";
				
				// Ids outside 1 to 8 match no case, so their results are dropped without any
				// change to the screen.
				switch(subCatID){
				case 1:
					stage1Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage1Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage1Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage1Percent.setText(percentString);
					checkComplete(percent, stage1Image, stage1Percent);
					break;
				case 2:
					stage2Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage2Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage2Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage2Percent.setText(percentString);
					checkComplete(percent, stage2Image, stage2Percent);
					break;
				case 3:
					stage3Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage3Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage3Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage3Percent.setText(percentString);
					checkComplete(percent, stage3Image, stage3Percent);
					break;
				case 4:
					stage4Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage4Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage4Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage4Percent.setText(percentString);
					checkComplete(percent, stage4Image, stage4Percent);
					break;
				case 5:
					stage5Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage5Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage5Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage5Percent.setText(percentString);
					checkComplete(percent, stage5Image, stage5Percent);
					break;
				case 6:
					stage6Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage6Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage6Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage6Percent.setText(percentString);
					checkComplete(percent, stage6Image, stage6Percent);
					break;
				case 7:
					stage7Count.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					stage7Count.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage7Percent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					stage7Percent.setText(percentString);
					checkComplete(percent, stage7Image, stage7Percent);
					break;
				case 8:
					bonusStageCount.setText("Progress\n" + answeredQuestion + "/" + totalQuestions);
					bonusStageCount.setTypeface(TypeFaceAdapter.getTypeFace(context));
					bonusStagePercent.setTypeface(TypeFaceAdapter.getTypeFace(context));
					bonusStagePercent.setText(percentString);
					checkComplete(percent, bonusStageImage, bonusStagePercent);
					break;
				}
			}
			super.onPostExecute(result);
		}

		/**
		 * Acts only for a finished stage: it shows the image with the crown and hides the
		 * percentage, reversing what checkCatUnlock did for an unlocked stage. Below 100 it
		 * changes nothing, so the lock picture or hidden image set earlier stays as it is. A stage
		 * counts as finished only once answered reaches or exceeds total.
		 */
		private void checkComplete(double percent, ImageView image, TextView tv) {
			if (percent >= 100) {
				image.setVisibility(View.VISIBLE);
				image.setBackgroundDrawable(getResources().getDrawable(R.drawable.crown));
				tv.setVisibility(View.GONE);
				
			}
		}
		
	}
	
	
}
