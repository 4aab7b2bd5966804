/*
 * Shows an online leaderboard stored as Hiscore objects through the Parse library, and lets the
 * player submit or refresh their own entry. The score is the count of answered questions read
 * through QuestionDAO, plus the sum of the per-stage hint counters in shared preferences. A first
 * submission checks that the typed name is unused, then saves a new object and stores the name
 * locally. Later submissions find that object by the stored name and overwrite its two fields.
 * Every save ends by rebuilding the list, whose callback also dismisses the loading popup.
 */
package dormevel.nbaquiz.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dormevel.nbaquiz.R;
import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.utils.Globals;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.List;

/**
 * This fragment is used to display the hiscore board of the application.
 */
public class HiscoreFragment extends Fragment {

    /**
     * Set to the hosting activity in onCreate; RetrieveScores casts it back to Activity to reach
     * its layout inflater.
     */
    private Context context;
    private EditText userNameET;
    private LinearLayout hiscoreList;
    private ImageButton submitBtn;
    private PopupWindow loadingPopUp;
    private AnimationDrawable loadingAnimation;
    private View parentView;
    private ImageView loadingImage;

    /**
     * Assigned only in getUsername, which onCreateView calls before the submit button can be
     * clicked, so calculateHintsUsed always finds it set.
     */
    SharedPreferences sp;

    /**
     * Null until a name has been saved under Globals.USERNAME_SP; sendScore uses this to choose
     * between a first submission and an update.
     */
    private String userName;

    public HiscoreFragment() {
    }

    public static HiscoreFragment newInstance() {
        HiscoreFragment fragment = new HiscoreFragment();


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();


    }

    /**
     * Start the loading animation.
     */
    private void startAnimation() {
        //loading animation for the popup window

        View loadView = getActivity().getLayoutInflater().inflate(R.layout.popup_loading, null);
        // Match-parent in both directions, so the popup covers the whole window while a request is
        // pending.
        loadingPopUp = new PopupWindow(loadView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingImage = (ImageView) loadView.findViewById(R.id.loadingImage);
        loadingImage.setBackgroundResource(R.drawable.animation_loading);


        // The background set just above is read back and cast, so R.drawable.animation_loading
        // must be an animation-list drawable for this cast to succeed.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();


        loadingPopUp.showAtLocation(loadView, Gravity.CENTER, 0, 0);
        loadingAnimation.start();
    }

    /**
     * Stop the loading animation
     */
    private void stopAnimation()
    {
        // Both checks let this run when nothing was started, as when the first list load from
        // onCreateView finishes without a popup.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {

            loadingAnimation.stop();

        }

        if (loadingPopUp != null && loadingPopUp.isShowing()) {
            loadingPopUp.dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_hiscore, container, false);

        userNameET = (EditText) parentView.findViewById(R.id.UsernameET);
        hiscoreList = (LinearLayout) parentView.findViewById(R.id.HiscoreList);
        submitBtn = (ImageButton) parentView.findViewById(R.id.SubmitHiscore);

        // Must run before any click: it fills sp, which is read when scores are sent, and
        // userName, which is used to highlight the player's row.
        getUsername();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendScore();
            }
        });


        // Loads the board at once; no popup is shown for this first load, so the stopAnimation
        // call in its callback does nothing.
        RetrieveScores();


        return parentView;
    }

    /**
     * This is to send and update the score of the player to the leader board
     */
    private void sendScore() {

        // A stored name means a name already passed the availability check, so the update path is
        // taken.
        if (userName != null) {
            startAnimation();
            updateHiscore();
        } else {
            final String chosenName = userNameET.getText().toString();
            startAnimation();
            // The popup is dismissed as soon as this lookup returns, before any save is started.
            checkUsernameAvailable(chosenName, new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> po, ParseException e) {
                    stopAnimation();
                    if (e != null) {
                        Toast.makeText(context, "Could not reach the hiscore board", Toast.LENGTH_SHORT).show();
                    } else if (po.size() > 0) {
                        Toast.makeText(context, "Username " + chosenName + " is already taken", Toast.LENGTH_SHORT).show();
                    } else {
                        // The name is written to preferences right after the save is started, not
                        // after it completes; getUsername then locks the field and swaps the
                        // button image.
                        submitHiscore(chosenName);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(Globals.USERNAME_SP, chosenName);
                        editor.commit();
                        getUsername();


                    }
                }
            });
        }
    }

    /**
     * This is to update the user hiscore.
     */
    private void updateHiscore() {
        QuestionDAO questDAO = new QuestionDAO(getActivity());
        // Both totals are read before the async lookup and made final so the callback can use
        // them. Each QuestionDAO query closes the database that the constructor opened, so any
        // further query needs a new DAO.
        final int totalAns = questDAO.getTotalNumOfQuesAnswered();
        final int totalHintsUsed = calculateHintsUsed();



        //update the score, or submit it again if its row is gone from the board
        checkUsernameAvailable(userName, new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> po, ParseException e) {
                if (e != null) {
                    stopAnimation();
                    Toast.makeText(context, "Could not reach the hiscore board", Toast.LENGTH_SHORT).show();
                } else if (po.isEmpty()) {
                    submitHiscore(userName);
                } else {
                    ParseObject userPO = po.get(0);
                    userPO.put("Ques_Ans", totalAns);
                    userPO.put("Hints_Used", totalHintsUsed);
                    userPO.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            // Runs whatever the save's outcome; the rebuilt list's callback closes
                            // the popup opened in sendScore.
                            RetrieveScores();
                        }
                    });
                }
            }
        });


    }

    /**
     * This is to submit a new hiscore.
     * @param chosenUsername the username that the user has chosen
     */
    private void submitHiscore(String chosenUsername) {
        QuestionDAO questDAO = new QuestionDAO(getActivity());
        int totalAns = questDAO.getTotalNumOfQuesAnswered();
        int totalHintsUsed = calculateHintsUsed();
        // The keys Ques_Ans and Hints_Used must match those that RetrieveScores sorts and displays
        // and that updateHiscore overwrites.
        ParseObject gameScore = new ParseObject("Hiscore");
        gameScore.put(Globals.USERNAME_KEY, chosenUsername);
        gameScore.put("Ques_Ans", totalAns);
        gameScore.put("Hints_Used", totalHintsUsed);


        gameScore.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                RetrieveScores();
            }
        });
    }

    /**
     * calculate the hints used of the user.
     * @return The number of hints used by the user
     */
    private int calculateHintsUsed() {
        // A missing key counts as 0. Example: stage 1 stores 3, the bonus stage stores 2 and no
        // other key exists, giving 3 + 2 = 5.
        int stage1Hint = sp.getInt(Globals.STAGE1_USED_HINTS, 0);
        int stage2Hint = sp.getInt(Globals.STAGE2_USED_HINTS, 0);
        int stage3Hint = sp.getInt(Globals.STAGE3_USED_HINTS, 0);
        int stage4Hint = sp.getInt(Globals.STAGE4_USED_HINTS, 0);
        int stage5Hint = sp.getInt(Globals.STAGE5_USED_HINTS, 0);
        int stage6Hint = sp.getInt(Globals.STAGE6_USED_HINTS, 0);
        int stage7Hint = sp.getInt(Globals.STAGE7_USED_HINTS, 0);
        int bonusHint = sp.getInt(Globals.BONUS_USED_HINTS, 0);

        return stage1Hint + stage2Hint + stage3Hint + stage4Hint
                + stage5Hint + stage6Hint + stage7Hint + bonusHint;
    }

    /**
     * check if the username is available.
     * @param usernameChosen the username chose by the user
     * @param callback gets a list of hiscore object which has the same username, or the lookup's error
     */
    private void checkUsernameAvailable(String usernameChosen, FindCallback<ParseObject> callback) {
        // Matches Globals.USERNAME_KEY by exact string equality; the callback receives every row
        // with that name, so an empty list means the name is free.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Hiscore");
        query.whereEqualTo(Globals.USERNAME_KEY, usernameChosen);
        query.findInBackground(callback);

    }

    /**
     * get the stored username from shared preference.
     */
    private void getUsername() {
        sp = context.getSharedPreferences(Globals.SHARED_PREF, Context.MODE_PRIVATE);
        userName = sp.getString(Globals.USERNAME_SP, null);
        if (userName != null) {
            // Removing the key listener blocks typing, so a saved name cannot be edited from this
            // screen.
            userNameET.setKeyListener(null);
            userNameET.setText(userName);
            submitBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selector_update_hs));


        }
    }

    /**
     * Retrieve the leader board from parse.
     */
    private void RetrieveScores() {
        // Cleared before the request returns, so the board is empty while loading and stays empty
        // if the request fails.
        hiscoreList.removeAllViews();
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Hiscore");
        // Most answers come first, and ties are broken by fewest hints. Example: A with 20 answers
        // and 3 hints, B with 20 and 1, and C with 25 and 9 are ordered C, B, A.
        query.addDescendingOrder("Ques_Ans");
        query.addAscendingOrder("Hints_Used");
        query.findInBackground(new FindCallback<ParseObject>() {

            @Override
            public void done(List<ParseObject> scoreList, ParseException e) {
                if (e == null) {
                    Log.d("score", "Retrieved " + scoreList.size() + " scores");
                    // The header reuses the row layout with no text set, so it shows whatever that
                    // layout contains by default.
                    LinearLayout header = (LinearLayout) ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.single_hiscore_item, null);

                    View headerLine = new View(context);
                    headerLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4));
                    headerLine.setBackgroundColor(Color.parseColor("#241c1c"));

                    hiscoreList.addView(header);
                    hiscoreList.addView(headerLine);

                    for (int i = 0; i < scoreList.size(); i++) {

                        ParseObject single = scoreList.get(i);
                        String username = single.getString(Globals.USERNAME_KEY);
                        int quesAnswered = single.getInt("Ques_Ans");
                        int hintsUsed = single.getInt("Hints_Used");

                        Log.d("Username is", username);
                        Log.d("questions answered ", quesAnswered + "");
                        Log.d("Hints used", hintsUsed + "");
                        LinearLayout singleHS = (LinearLayout) ((Activity) context).getLayoutInflater()
                                .inflate(R.layout.single_hiscore_item, null);

                        TextView usernameTV = (TextView) singleHS.findViewById(R.id.UsernameTV);
                        TextView quesAnsTV = (TextView) singleHS.findViewById(R.id.QuesAnsweredTV);
                        TextView hintsUsedTV = (TextView) singleHS.findViewById(R.id.HintsUsedTV);
                        TextView rankingTV = (TextView) singleHS.findViewById(R.id.RankingTV);
                        ImageView medalImage = (ImageView) singleHS.findViewById(R.id.MedalImage);
                        // The rank is the list index plus one, so equal scores still get distinct
                        // ranks, and only the first three rows get a medal.
                        checkMedal(medalImage, i + 1);
                        rankingTV.setText(i + 1 + "");
                        usernameTV.setText(username);
                        quesAnsTV.setText(quesAnswered + "");
                        hintsUsedTV.setText(hintsUsed + "");

                        // Compares with the stored name; when none is stored, userName is null,
                        // equals returns false and no row is highlighted.
                        if (username.equals(userName)) {
                            singleHS.setBackgroundColor(context.getResources().getColor(R.color.lightorange));
                        }


                        hiscoreList.addView(singleHS);

                        //add a view to separate the rows for the leader board
                        View v = new View(context);
                        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        v.setBackgroundColor(Color.parseColor("#241c1c"));
                        // The separator is skipped after the last row, so the list ends without a
                        // trailing rule.
                        if (i != (scoreList.size() - 1)) {

                            hiscoreList.addView(v);
                        }


                    }
                } else {
                    Log.d("score", "Error: " + e.getMessage());

                }

                stopAnimation();
            }
        });
    }

    /**
     * set the medal of the top 3 players.
     * @param medalImage the image where the medal will be placed
     * @param position the position of the player on the leader board
     */
    private void checkMedal(ImageView medalImage, int position) {
        // Positions above 3 leave the freshly inflated image as the layout defines it.
        switch (position) {
            case 1:
                medalImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.goldmedal));
                medalImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                medalImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.silvermedal));
                medalImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                medalImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bronzemedal));
                medalImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }


}
