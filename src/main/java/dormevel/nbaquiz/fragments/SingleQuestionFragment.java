/*
 * Shows one quiz question (a logo image) inside a host activity that is cast to
 * SingleQuestionHost, and lets the player type an answer, spend hints to reveal a text hint or
 * unlock vowels, and share a snapshot of the question. The Question comes in serialized through
 * the fragment arguments built by newInstance. onCreateView reads it in initializeControls before
 * any other step touches currQuestion. What the player has unlocked lives in the question's
 * unlocked string and hint flag, and each change is passed to QuestionDAO. Every hint spent is
 * also counted per stage in shared preferences and reported to the host, and the answer
 * placeholder is rebuilt from the unlocked letters after each vowel purchase.
 */
package dormevel.nbaquiz.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dormevel.nbaquiz.R;
import dormevel.nbaquiz.SingleQuestionHost;
import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.entities.Question;
import dormevel.nbaquiz.utils.Globals;

import java.io.File;
import java.io.FileOutputStream;

public class SingleQuestionFragment extends Fragment {
	/**
	 * Bundle key under which newInstance stores the question and initializeControls reads it back.
	 */
	public static final String CURR_QUESTION = "currQues";
	private Question currQuestion;
	/**
	 * Captured in onCreate and cast to SingleQuestionHost when a vowel button checks the hint
	 * balance, so the host activity has to implement that interface or the cast throws
	 * ClassCastException.
	 */
	private Activity singleQuestHost;
	private View mView;
	ImageView quesImage;
	ImageView Hint1Image;
	ImageView ClearedStatus;
	ImageButton HintBtn;
	ImageButton unlockVowsBtn;
	ImageButton shareBtn;
	/**
	 * The five vowel buttons are assigned only when the vowel popup is inflated, so
	 * checkUnlockedForButtons can run only after showPopUpVowels has opened at least once.
	 */
	ImageButton aButton;
	ImageButton eButton;
	ImageButton iButton;
	ImageButton oButton;
	ImageButton uButton;
	ImageButton CheckBtn;
	LinearLayout HintAndLogoHolder;
	RelativeLayout logoHolder;
	TextView logoNameText;
	TextView Hint1Text;
	EditText AnswerBox;
	LinearLayout AnsweringHolder;
	/**
	 * Application context set in initializeControls and used for the DAO, toasts, vibration and
	 * the applause player.
	 */
	Context context;
	/**
	 * Holds the applause player from showPopUp until the dismiss button stops and releases it.
	 */
	MediaPlayer mp;
	byte[] byteArray  =  null;





	/**
	 * Passing the question through arguments rather than a field lets Android restore it when the
	 * fragment is re-created.
	 */
	public static final SingleQuestionFragment newInstance(Question question) {
		SingleQuestionFragment fragment = new SingleQuestionFragment();
		Bundle args = new Bundle();
		args.putSerializable(CURR_QUESTION, question);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here so the vowel click listeners can reach the host without calling getActivity
		// each time.
		singleQuestHost = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		mView = inflater.inflate(R.layout.fragment_single_question, container, false);
		
		//initalize all controls
		initializeControls();
		// initializeControls must run first: it sets currQuestion and finds the views that the
		// following listeners and checks dereference.
		setHintBtnClicked();
		checkHintsUnlocked();
		shareIntentClicked();

		//set the image
		int id = getResources().getIdentifier(currQuestion.getImageName(), "drawable", getActivity().getPackageName());
		quesImage.setBackgroundDrawable(getResources().getDrawable(id));


		//set the answer placeholder text
		logoNameText = (TextView) mView.findViewById(R.id.logoNameText);
		// Shows the answer as blanks plus any vowels already unlocked, built by
		// constructHelpString.
		logoNameText.setText(constructHelpString(currQuestion.getAnswer()));



		// Either switches to the cleared layout or wires the check button, depending on the stored
		// answered flag.
		checkIfAnswered();


		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


	private void shareIntentClicked()
	{
		shareBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bitmap is copied before the cache is switched off, because disabling the
				// drawing cache discards the cached bitmap.
				HintAndLogoHolder.setDrawingCacheEnabled(true);
				Bitmap cachedBitmap = Bitmap.createBitmap(HintAndLogoHolder.getDrawingCache());
				HintAndLogoHolder.setDrawingCacheEnabled(false);
				// SaveImage returns null when writing fails, and the share is then dropped without
				// any message to the player.
				File pictureFile = SaveImage(cachedBitmap);
				if (pictureFile == null)
					return;
				
				
				// Sends the saved PNG as a file Uri through a chooser, so the user picks the
				// receiving app.
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			    sharingIntent.setType("image/png");
			    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,
			  	    			        Uri.fromFile(pictureFile));
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"SG Quiz Trivia!");
			    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "DO you know this logo?");
			    startActivity(Intent.createChooser(sharingIntent, "Sharing this question!"));
			}
			
		});
	}
	
	private File SaveImage(Bitmap finalBitmap) {
			// Every share writes to the same saved_images/temp.png on external storage, deleting
			// the old file first, so only the latest snapshot is kept.
			String root = Environment.getExternalStorageDirectory().toString();
		    File myDir = new File(root + "/saved_images");    
		   
		    if (!myDir.exists()) {
		    myDir.mkdirs();
		    }
		    String fname = "temp.png";
		    File file = new File (myDir, fname);
		    if (file.exists ()) file.delete (); 
		    try {
		           FileOutputStream out = new FileOutputStream(file);
		           // PNG is lossless, so the quality value 90 has no effect on the output.
		           finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
		           out.flush();
		           out.close();

		    } catch (Exception e) {
		           e.printStackTrace();
		           // Any failure while writing returns null, which tells the share listener to
		           // stop.
		           return null;
		    }
			return file;
		 }
	
	private void checkHintsUnlocked()
	{
		// A flag of 1 means the text hint was bought; this runs at creation and again right after
		// a hint purchase so the text and the unlocked icon appear without reloading.
		if (currQuestion.getHint1Unlocked() == 1)
		{
			Hint1Text.setText(currQuestion.getHint1());
			Hint1Image.setBackgroundDrawable(getResources().getDrawable(R.drawable.unlock));
		}
	}

	private void setHintBtnClicked()
	{
		HintBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopUp();
			}
		});
	}

	/** Function to ask
	 * Cancel or Confirm Unlocking the vowel
	 *
	 */
	private AlertDialog AskOption ( String title, String msg, String okay, final ImageButton button)
	{
		// On confirm, the button's tag is appended to the unlocked letters and saved. The vowel
		// buttons are then greyed, the placeholder is rebuilt, the spend is counted for the
		// question's stage, and the host is told to take one hint off the balance. For example,
		// unlocked "e" plus the A button's tag gives "ea".
		AlertDialog confirmDialog =new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom))
		//set message, title, and icon
		.setTitle(title)
		.setMessage(msg)
		.setIcon(R.drawable.ab_stacked_solid_fttlearner)
		.setPositiveButton(okay, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String unlocked = currQuestion.getUnlocked();
				unlocked += button.getTag().toString();

				currQuestion.setUnlocked(unlocked);
				
				QuestionDAO qdb = new QuestionDAO(getActivity());
				qdb.updateVowsUnlocked(currQuestion);

				// Disables the just-bought vowel, so the same letter cannot be bought twice from
				// this popup.
				checkUnlockedForButtons();

				logoNameText.setText(constructHelpString(currQuestion.getAnswer()));
				hintBeingUsedfor(currQuestion.getStage());
				((SingleQuestionHost) getActivity()).deductOneHint();

				dialog.dismiss();

			}

		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		})
		.create();
		return confirmDialog;

	}

	/** Function to confirm unlocking a vowel
	 * 
	 */
	private void confirmUnlockVows(final ImageButton button)
	{
		// Only the first character of the tag appears in the dialog title, but the confirm handler
		// appends the whole tag string.
		final char alpha = (button.getTag().toString()).charAt(0);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The balance is checked before the confirmation opens; with no hints left a
				// centred toast is shown instead and no dialog appears.
				if (((SingleQuestionHost) singleQuestHost).checkEnoughHints())
				{
					Log.d("Enough hints", "Enough hints");
					AskOption("Confirm unlocking the vowel '" + alpha + "'?", "This will consume 1 x hint", "Sure thing!", button).show();

				}
				else
				{
					Toast toast = Toast.makeText(singleQuestHost, "You do not have any hints left!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0); //to set toast in center of screen
					toast.show();
					Log.d("Not Enough hints", "Not Enough hints");
				}

			}

		});
	}

	private void showPopUpVowels()
	{
		// A fresh popup is inflated on each open and the five button fields are reassigned, so
		// later calls to checkUnlockedForButtons act on the buttons of the newest popup.
		View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_use_vows, null);
		aButton = (ImageButton) popupView.findViewById(R.id.buttonA);
		eButton = (ImageButton) popupView.findViewById(R.id.buttonE);
		iButton = (ImageButton) popupView.findViewById(R.id.buttonI);
		oButton = (ImageButton) popupView.findViewById(R.id.buttonO);
		uButton = (ImageButton) popupView.findViewById(R.id.buttonU);
		ImageButton closeButt = (ImageButton) popupView.findViewById(R.id.closeButton);


		// Runs before the listeners are attached so vowels already bought show their used image
		// and are disabled from the start.
		checkUnlockedForButtons();
		confirmUnlockVows(aButton);
		confirmUnlockVows(eButton);
		confirmUnlockVows(iButton);
		confirmUnlockVows(oButton);
		confirmUnlockVows(uButton);

		// Full-screen popup; logoNameText serves only as the anchor that supplies the window to
		// show in.
		final PopupWindow popupWindow = new PopupWindow(
				popupView, 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);  
		popupWindow.showAtLocation(logoNameText,Gravity.CENTER,0,0);

		closeButt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}

		});



	}

	private void checkUnlockedForButtons()
	{
		// For each vowel, the first character of its tag is searched in the unlocked string. If it
		// is found, the button gets its used image and is disabled. For example, unlocked "ae"
		// greys A and E and leaves I, O and U active.
		String unlocked = currQuestion.getUnlocked();

		if (unlocked.indexOf(aButton.getTag().toString().charAt(0)) != -1)
		{
			aButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.vow_a_used));
			aButton.setEnabled(false);

		}

		if (unlocked.indexOf(eButton.getTag().toString().charAt(0)) != -1)
		{
			eButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.vow_e_used));
			eButton.setEnabled(false);

		}

		if (unlocked.indexOf(iButton.getTag().toString().charAt(0)) != -1)
		{
			iButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.vow_i_used));
			iButton.setEnabled(false);

		}

		if (unlocked.indexOf(oButton.getTag().toString().charAt(0)) != -1)
		{
			oButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.vow_o_used));
			oButton.setEnabled(false);

		}

		if (unlocked.indexOf(uButton.getTag().toString().charAt(0)) != -1)
		{
			uButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.vow_u_used));
			uButton.setEnabled(false);

		}

	}

	private void showPopUp()
	{
		// The branches are checked in order: answered (applause and a reward image), hint already
		// unlocked, then no hints left. Each of these removes the Use Hint button. Only when none
		// applies does the popup keep both buttons and the layout's own image.
		View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_use_hint, null);
		ImageView HintView = (ImageView) popupView.findViewById(R.id.HintView);
		Button btnDismiss = (Button) popupView.findViewById(R.id.dismiss);
		Button UseHint = (Button) popupView.findViewById(R.id.UseHint);



		if (currQuestion.getIsAnswered() == 1)
		{
			// Created on the application context and kept in mp so the dismiss handler can stop
			// and release it.
			mp = MediaPlayer.create(context, R.raw.applause);
			mp.start();
			setHintView(HintView);
			UseHint.setVisibility(View.INVISIBLE); //hide unwanted items
			btnDismiss.setBackgroundDrawable(getResources().getDrawable(R.drawable.ok_btn));
			LinearLayout ButtonHolder = (LinearLayout) popupView.findViewById(R.id.ButtonHolder);
			ButtonHolder.removeView(UseHint); //hide unwanted items
		}

		else if (currQuestion.getHint1Unlocked() == 1)
		{

			HintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_hints_unlocked));
			UseHint.setVisibility(View.INVISIBLE);
			LinearLayout ButtonHolder = (LinearLayout) popupView.findViewById(R.id.ButtonHolder);
			btnDismiss.setBackgroundDrawable(getResources().getDrawable(R.drawable.ok_btn));
			ButtonHolder.removeView(UseHint);
		}

		else if (!((SingleQuestionHost) getActivity()).checkEnoughHints())
		{
			HintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.not_enough_hints));
			UseHint.setVisibility(View.INVISIBLE);
			LinearLayout ButtonHolder = (LinearLayout) popupView.findViewById(R.id.ButtonHolder);
			btnDismiss.setBackgroundDrawable(getResources().getDrawable(R.drawable.ok_btn));
			ButtonHolder.removeView(UseHint);
		}

		Log.d("HintLayout", "Click registered");


		final PopupWindow popupWindow = new PopupWindow(
				popupView, 
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);  

		// Setting mp to null after release keeps a later dismiss, from a popup shown without
		// applause, from touching a released player.
		btnDismiss.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				hideKeyBoard();
				if (mp != null) {
					mp.stop();
					mp.release();
					mp = null;
				}
			}});

		UseHint.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The in-memory flag is updated only when the DAO reports success, then the spend
				// is counted for the stage and the host gets the question at the current pager
				// position. The popup closes whether or not the unlock succeeded.
				boolean success = new QuestionDAO(context).unlockHintQues(currQuestion);
				if (success)
				{
					if (currQuestion.getHint1Unlocked() == 0)
						currQuestion.setHint1Unlocked(1);

					hintBeingUsedfor(currQuestion.getStage());

					checkHintsUnlocked();


					int position = ((SingleQuestionHost) getActivity()).getViewPagerPos();
					((SingleQuestionHost) getActivity()).setUseHints(position, currQuestion);


					//universal hide keyboard
					hideKeyBoard();
				}

				else{
					Log.d("Unlock hint failed", "Dev please check!");
				}


				popupWindow.dismiss();

			}

		});

		popupWindow.showAtLocation(logoNameText,Gravity.CENTER,0,0);
	}

	private void hintBeingUsedfor(int subCatID)
	{
		// Mode 0 is MODE_PRIVATE. Stages 1 to 7 each have their own counter key and stage 8 uses
		// the bonus key; any other stage number changes nothing. For example, stage 3 with a
		// stored 4 becomes 5, written synchronously by commit.
		SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences(Globals.SHARED_PREF, 0); // 0 - for private mode 

		switch(subCatID)
		{
		case 1:
			int usedHint1 = pref.getInt(Globals.STAGE1_USED_HINTS, 0 );
			usedHint1++;
			pref.edit().putInt(Globals.STAGE1_USED_HINTS, usedHint1).commit();
			break;
		case 2:
			int usedHint2 = pref.getInt(Globals.STAGE2_USED_HINTS, 0 );
			usedHint2++;
			pref.edit().putInt(Globals.STAGE2_USED_HINTS, usedHint2).commit(); 
			break;
		case 3:
			int usedHint3 = pref.getInt(Globals.STAGE3_USED_HINTS, 0 );
			usedHint3++;
			pref.edit().putInt(Globals.STAGE3_USED_HINTS, usedHint3).commit(); 
			break;
		case 4:
			int usedHint4 = pref.getInt(Globals.STAGE4_USED_HINTS, 0 );
			usedHint4++;
			pref.edit().putInt(Globals.STAGE4_USED_HINTS, usedHint4).commit();
			break;
		case 5:
			int usedHint5 = pref.getInt(Globals.STAGE5_USED_HINTS, 0 );
			usedHint5++;
			pref.edit().putInt(Globals.STAGE5_USED_HINTS, usedHint5).commit(); 
			break;
		case 6:
			int usedHint6 = pref.getInt(Globals.STAGE6_USED_HINTS, 0 );
			usedHint6++;
			pref.edit().putInt(Globals.STAGE6_USED_HINTS, usedHint6).commit(); 
			break;
		case 7:
			int usedHint7 = pref.getInt(Globals.STAGE7_USED_HINTS, 0 );
			usedHint7++;
			pref.edit().putInt(Globals.STAGE7_USED_HINTS, usedHint7).commit(); 
			break;
		case 8:
			int usedHint8 = pref.getInt(Globals.BONUS_USED_HINTS, 0 );
			usedHint8++;
			pref.edit().putInt(Globals.BONUS_USED_HINTS, usedHint8).commit(); 
			break;
		}

	}

	/** Function to set the Hint view based on the stage
	 * 
	 */
	private void setHintView(ImageView HintView)
	{
		// Stages 1–2 show the one-hint reward image, 3–6 the two-hint image and 7–8 the three-hint
		// image. Any other stage leaves the layout's default image.
		int stageNum = currQuestion.getStage();
		switch(stageNum)
		{
		case 1: case 2:
			HintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gain_a_hint));
			break;
		case 3: case 4: case 5: case 6:
			HintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gain_2_hints));
			break;
		case 7: case 8:
			HintView.setBackgroundDrawable(getResources().getDrawable(R.drawable.gain_3_hints));
			break;

		}



	}

	private void hideKeyBoard()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The answer box's window token identifies the window whose keyboard is hidden; flag 0
		// requests no special hiding behaviour.
		imm.hideSoftInputFromWindow(AnswerBox.getApplicationWindowToken(), 0);        		
	}

	private void checkIfAnswered()
	{
		// Unanswered questions show the answer row and get the check listener; answered ones go
		// straight to the cleared layout.
		if (currQuestion.getIsAnswered() == 1)
			questionAnsweredLayout();

		else
		{
			AnsweringHolder.setVisibility(View.VISIBLE);
			CheckBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The comparison ignores case but not spaces, so "lakers " does not match
					// "Lakers".
					String inputAns = AnswerBox.getText().toString();
					//check if question is correct
					if (inputAns.toLowerCase().equals(currQuestion.getAnswer().toLowerCase()))
					{
						//update db
						new QuestionDAO(context).setQuestionAnswered(currQuestion.getQ_id());
						// The in-memory flag is set before showPopUp so the popup takes its
						// answered branch and plays applause. The host is given the pager position
						// both to mark the question and to move on afterwards.
						int position = ((SingleQuestionHost) getActivity()).getViewPagerPos();
						Log.d("View Pager Position is at =", position + "");
						((SingleQuestionHost) getActivity()).setQuestionAnswered(position);
						currQuestion.setIsAnswered(1);

						// The vowel listener was attached while the question was unanswered, so it
						// is made unclickable here to stop further vowel purchases.
						unlockVowsBtn.setClickable(false);
						//display hint
						showPopUp();
						//set image cleared
						questionAnsweredLayout();
						((SingleQuestionHost) getActivity()).setNewPos(position);
					}
					else
					{
						//vibrate
						Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						// A wrong answer gives a 500 ms vibration plus a long centred toast, and
						// the answer box keeps its text.
						v1.vibrate(500); // 500 is time in ms

						//display toast saying Wrong Answer
						CharSequence text = "You got the wrong answer!";
						int duration = Toast.LENGTH_LONG;
						Toast toast = Toast.makeText(context, text, duration);
						toast.setGravity(Gravity.CENTER, 0, 0); //to set toast in center of screen
						toast.setDuration(duration);
						toast.show();
					}
				}
			});
		}
	}
	private void questionAnsweredLayout()
	{
		// INVISIBLE rather than GONE keeps the row's space, so the rest of the layout does not
		// shift.
		AnsweringHolder.setVisibility(View.INVISIBLE); //set answering holder to disappear
		ClearedStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.cleared_big));

		// The full answer replaces the underscore placeholder once the question is cleared.
		logoNameText.setText(currQuestion.getAnswer());
	}

	private void initializeControls()
	{	
		context = getActivity().getApplicationContext();
		// currQuestion is first set here, so any method that reads it has to run after this one.
		currQuestion = (Question) getArguments().getSerializable(CURR_QUESTION);

		HintBtn = (ImageButton) mView.findViewById(R.id.HintBtn);
		unlockVowsBtn = (ImageButton) mView.findViewById(R.id.unlockVowsBtn);

		//if question has been answered already, no longer allow them to press the unlock vowels button
		if (currQuestion.getIsAnswered() != 1)
			unlockVowsBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopUpVowels();
				}
			});

		quesImage = (ImageView)mView.findViewById(R.id.QuesImg);
		CheckBtn = (ImageButton) mView.findViewById(R.id.CheckBtn);
		AnswerBox = (EditText) mView.findViewById(R.id.AnswerBox);
		ClearedStatus = (ImageView) mView.findViewById(R.id.ClearedStatus);
		AnsweringHolder = (LinearLayout) mView.findViewById(R.id.AnsweringHolder);
		Hint1Image = (ImageView) mView.findViewById(R.id.Hint1Image);
		Hint1Text = (TextView) mView.findViewById(R.id.Hint1Text);
		shareBtn = (ImageButton)mView.findViewById(R.id.shareBtn);
		logoHolder = (RelativeLayout) mView.findViewById(R.id.logoHolder);
		HintAndLogoHolder = (LinearLayout) mView.findViewById(R.id.HintAndLogoHolder);
	}

	/**
	 * Each character is lowercased. A space becomes a line break, a letter found in the unlocked
	 * string is shown as itself, and any other letter becomes "_ ". For example, "Bulls Heat" with
	 * unlocked "u" gives "_ u_ _ _ " then a new line and "_ _ _ _ ". Because of the lowercasing, a
	 * letter matches only if the unlocked string holds its lowercase form.
	 */
	public String constructHelpString(String ans)
	{
		String helpString = ""; //string showing unlocked letters and underscores

		//update Help String to show
		//string has a format of "s_u_ _ _"
		String unlocked = currQuestion.getUnlocked();


		for (int i = 0; i < ans.length(); i++)
		{
			char c = Character.toLowerCase(ans.charAt(i));

			if (c == ' ')
				helpString += "\n"; //each word on its own line
			else if ((unlocked.indexOf(c)) != -1)
				helpString += c;
			else
				helpString += "_ ";
		}
		return helpString;


	}
}
