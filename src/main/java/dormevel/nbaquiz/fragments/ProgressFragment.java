/*
 * Builds a progress screen as a four-column table (stage, questions answered, total questions,
 * hints used), with a totals row, a completion percentage and a share button below it. setLayout
 * empties the RowHolder container and then adds the header row, one row per stage id and the
 * footer, so calling it again redraws the table without duplicates; onCreateView and onResume both
 * call it. Each row is built in the shared fields row and tv to tv3, which initLayoutComponents
 * replaces with fresh views, so every generate method calls it before filling those fields.
 * Question counts come from QuestionDAO per stage id and hint counts from SharedPreferences keys
 * in Globals. The share button saves a snapshot of the table as a PNG and offers it through an
 * ACTION_SEND chooser.
 */
package dormevel.nbaquiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dormevel.nbaquiz.R;
import dormevel.nbaquiz.data.QuestionDAO;
import dormevel.nbaquiz.utils.Globals;
import dormevel.nbaquiz.utils.TypeFaceAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class ProgressFragment extends Fragment
{
    Context context;
    /**
     * Container the share button snapshots; assigned in onCreateView, before any click on the
     * button can happen.
     */
    LinearLayout RowHolder;
    /**
     * Row and its four cells currently being filled; overwritten by each initLayoutComponents
     * call, so they hold only the last row built.
     */
    LinearLayout row;
    View v;
    /**
     * Ids passed to QuestionDAO as sub-category ids; id 8 is shown as the bonus stage, and both
     * count loops and the data rows walk this same array.
     */
    int[] stageIds = {1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Columns left to right: stage label, questions answered, total questions, hints used.
     */
    TextView tv, tv1, tv2, tv3;

    //UserPref to retrieve the hints information like number of hints used etc.
    SharedPreferences userPref;

    public static ProgressFragment newInstance()
    {
        ProgressFragment fragment = new ProgressFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        userPref = getActivity().getApplicationContext().getSharedPreferences(Globals.SHARED_PREF, Context.MODE_PRIVATE);


        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_progress, container, false);
        // The inflated view is kept in v so that onResume can rebuild the same table later.
        setLayout(v);
        RowHolder = (LinearLayout) v.findViewById(R.id.RowHolder);

        return v;
    }

    @Override
    public void onResume()
    {
        // Rebuilds the table so counts changed while the fragment was in the background show up;
        // removeAllViews in setLayout keeps rows from piling up.
        setLayout(v);
        super.onResume();
    }

    /**
     * Header, data and footer are appended in this order, so the order of the calls sets the order
     * of the rows on screen.
     */
    private void setLayout(View parent)
    {
        LinearLayout rowHolder = (LinearLayout) parent.findViewById(R.id.RowHolder);
        rowHolder.removeAllViews();

        generateHeaders(rowHolder);
        generateData(rowHolder);
        generateFooter(rowHolder);
    }

    /**
     * Creates a new row and four new cells each time, because a view can be added to only one
     * parent and every row needs its own.
     */
    private void initLayoutComponents()
    {
        row = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.segment_row_progress, null);

        LinearLayout.LayoutParams paramsRow = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Bottom margin separates each row from the next one.
        paramsRow.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.question_holder_title_margin));
        row.setLayoutParams(paramsRow);
        // With a weight sum of 10 and a weight of 2.5 per cell, the four cells split the row width
        // into equal quarters.
        row.setWeightSum(10);

        tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.segment_column_progress, null);
        tv.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.question_holder_title_margin));
        tv1 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.segment_column_progress, null);
        tv2 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.segment_column_progress, null);
        tv3 = (TextView) getActivity().getLayoutInflater().inflate(R.layout.segment_column_progress, null);

        tv.setGravity(Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        tv.setTypeface(TypeFaceAdapter.getTypeFace(context));
        tv1.setTypeface(TypeFaceAdapter.getTypeFace(context));
        tv2.setTypeface(TypeFaceAdapter.getTypeFace(context));
        tv3.setTypeface(TypeFaceAdapter.getTypeFace(context));


        // Width 0 with a weight lets the LinearLayout hand out space by weight rather than by text
        // length; one params object is shared by all four cells.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.5f);

        tv.setLayoutParams(params2);
        tv1.setLayoutParams(params2);
        tv2.setLayoutParams(params2);
        tv3.setLayoutParams(params2);

    }

    private void generateData(View v)
    {

        // One table row per stage id, in array order.
        for (int i = 0; i < stageIds.length; i++)
        {
            int subCatID = stageIds[i];


            initLayoutComponents();

            // Two separate QuestionDAO instances are made per stage, one for each count.
            int totalAnswered = new QuestionDAO(context).getQuestionsAnsweredForSubCat(subCatID);
            int totalQuestions = new QuestionDAO(context).getTotalQuestionsInSubCat(subCatID);

            tv.setTextSize(getResources().getDimension(R.dimen.progress_font));
            tv1.setTextSize(getResources().getDimension(R.dimen.progress_font));
            tv2.setTextSize(getResources().getDimension(R.dimen.progress_font));
            tv3.setTextSize(getResources().getDimension(R.dimen.progress_font));



            tv1.setText("" + totalAnswered);
            tv2.setText("" + totalQuestions);

            // Red when nothing is answered, green when the stage is complete, default colour
            // otherwise; with 0 questions and 0 answered the red branch is checked first and wins.
            if (totalAnswered == 0)
            {
                tv1.setTextColor(getResources().getColor(R.color.red));
            } else if (totalAnswered == totalQuestions)
            {
                tv1.setTextColor(getResources().getColor(R.color.green));
            }


            // Ids outside 1 to 8 match no case, leaving the label and hints cells empty.
            switch (subCatID)
            {
                case 1:
                {
                    tv.setText("Stage 1");
                    // A missing preference key counts as 0 hints.
                    int hintsUsed1 = userPref.getInt(Globals.STAGE1_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed1);
                    break;
                }
                case 2:
                {
                    tv.setText("Stage 2");
                    int hintsUsed2 = userPref.getInt(Globals.STAGE2_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed2);
                    break;
                }
                case 3:
                {
                    tv.setText("Stage 3");
                    int hintsUsed3 = userPref.getInt(Globals.STAGE3_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed3);
                    break;
                }
                case 4:
                {
                    tv.setText("Stage 4");
                    int hintsUsed4 = userPref.getInt(Globals.STAGE4_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed4);
                    break;
                }
                case 5:
                {
                    tv.setText("Stage 5");
                    int hintsUsed5 = userPref.getInt(Globals.STAGE5_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed5);
                    break;
                }
                case 6:
                {
                    tv.setText("Stage 6");
                    int hintsUsed6 = userPref.getInt(Globals.STAGE6_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed6);
                    break;
                }
                case 7:
                {
                    tv.setText("Stage 7");
                    int hintsUsed7 = userPref.getInt(Globals.STAGE7_USED_HINTS, 0);
                    tv3.setText("" + hintsUsed7);
                    break;
                }
                case 8:
                {
                    tv.setText("Bonus Stage");
                    int hintsUsedBonus = userPref.getInt(Globals.BONUS_USED_HINTS, 0);
                    tv3.setText("" + hintsUsedBonus);
                    break;
                }
            }

            row.addView(tv);
            row.addView(tv1);
            row.addView(tv2);
            row.addView(tv3);
            ((LinearLayout) v).addView(row);


        }
    }

    /**
     * The first cell is left empty above the stage labels and keeps its default text size.
     */
    private void generateHeaders(View v)
    {

        initLayoutComponents();

        tv1.setText("Questions\nAnswered");
        tv2.setText("Total\nQuestions");
        tv3.setText("Hints\nUsed");

        tv1.setTextSize(getResources().getDimension(R.dimen.progress_font));
        tv2.setTextSize(getResources().getDimension(R.dimen.progress_font));
        tv3.setTextSize(getResources().getDimension(R.dimen.progress_font));

        row.addView(tv);
        row.addView(tv1);
        row.addView(tv2);
        row.addView(tv3);
        ((LinearLayout) v).addView(row);

    }

    private void generateFooter(View v)
    {
        initLayoutComponents();

        int allQuestionsAnswered = countAllQuestionsAnsweredThusFar();
        int totalQuestionsInTheWholeGame = countAllQuestionsInTheWholeGame();
        int allHintsUsed = countAllHintsUsedThusFar();

        // Same colour rule as the stage rows, applied to the grand totals.
        if (allQuestionsAnswered == 0)
        {
            tv1.setTextColor(getResources().getColor(R.color.red));
        } else if (allQuestionsAnswered == totalQuestionsInTheWholeGame)
        {
            tv1.setTextColor(getResources().getColor(R.color.green));
        }

        //sets font of each textview to the progress font size
        tv.setTextSize(getResources().getDimension(R.dimen.progress_font));
        tv1.setTextSize(getResources().getDimension(R.dimen.progress_font));
        tv2.setTextSize(getResources().getDimension(R.dimen.progress_font));
        tv3.setTextSize(getResources().getDimension(R.dimen.progress_font));

        tv.setText("Total");
        tv1.setText("" + allQuestionsAnswered);
        tv2.setText("" + totalQuestionsInTheWholeGame);

        //assigns green color as a text value if user has used 0 hints so far
        if (allHintsUsed == 0)
        {
            tv3.setTextColor(getResources().getColor(R.color.green));
        }
        tv3.setText("" + allHintsUsed);


        row.addView(tv);
        row.addView(tv1);
        row.addView(tv2);
        row.addView(tv3);
        ((LinearLayout) v).addView(row);


        //Progress Percent Calculation


        double percent = (double) allQuestionsAnswered / totalQuestionsInTheWholeGame * 100.0;


        TextView progressPercent = new TextView(context);


        LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTv.gravity = Gravity.CENTER;
        progressPercent.setGravity(Gravity.CENTER);

        progressPercent.setLayoutParams(paramsTv);
        progressPercent.setTypeface(TypeFaceAdapter.getTypeFace(context));

        progressPercent.setTextSize(getResources().getDimension(R.dimen.progressResult));



        // Always two decimals, so 25.0 is shown as "25.00%".
        DecimalFormat df = new DecimalFormat("0.00");

        progressPercent.setText(df.format(percent) + "%\nCompletion");

        // Bounds are strict: exactly 25, 50 or 75 keep the default colour, as do values up to 25
        // and from 75 to just below 100; only exactly 100 turns green.
        if (percent > 25 && percent < 50)
        {
            progressPercent.setTextColor(getResources().getColor(R.color.orange));
        } else if (percent > 50 && percent < 75)
        {
            progressPercent.setTextColor(getResources().getColor(R.color.darkblue));
        } else if (percent == 100)
        {
            progressPercent.setTextColor(getResources().getColor(R.color.green));

        }

        ((LinearLayout) v).addView(progressPercent);


        // Sharing Results Button

        Button shareResultsBtn = new Button(context);
        shareResultsBtn.setText("Share results");

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        shareResultsBtn.setLayoutParams(params);


        shareResultsBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_results));

        // Takes a snapshot of the whole table container, including the percentage and the button.
        shareResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The drawing cache is switched on only long enough to copy its contents into a
                // bitmap.
                RowHolder.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(RowHolder.getDrawingCache());
                RowHolder.setDrawingCacheEnabled(false);

                File file = SaveImage(bitmap);
                // If the image could not be written, nothing is shared.
                if (file == null)
                    return;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // The file on external storage is passed as a file URI for the receiving app to
                // read.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                share.putExtra(Intent.EXTRA_SUBJECT, "World Logo Quiz!");
                share.putExtra(Intent.EXTRA_TEXT, "Can you beat my World Logo Quiz results?");
                startActivity(Intent.createChooser(share, "Flaunt your grades!"));
            }
        });

        ((LinearLayout) v).addView(shareResultsBtn);


    }

    /**
     * Adds the question counts of every stage id; the footer divides by this total.
     */
    private int countAllQuestionsInTheWholeGame()
    {
        int total = 0;

        for (int i = 0; i < stageIds.length; i++)
        {
            int subCatID = stageIds[i];
            total += new QuestionDAO(context).getTotalQuestionsInSubCat(subCatID);
        }

        return total;
    }

    /**
     * Adds the answered counts of every stage id.
     */
    private int countAllQuestionsAnsweredThusFar()
    {
        int total = 0;

        for (int i = 0; i < stageIds.length; i++)
        {
            int subCatID = stageIds[i];
            total += new QuestionDAO(context).getQuestionsAnsweredForSubCat(subCatID);
        }

        return total;
    }

    /**
     * Adds the hint counters of all eight stages; each missing key counts as 0.
     */
    private int countAllHintsUsedThusFar()
    {
        int total = 0;


        total += userPref.getInt(Globals.STAGE1_USED_HINTS, 0);

        total += userPref.getInt(Globals.STAGE2_USED_HINTS, 0);

        total += userPref.getInt(Globals.STAGE3_USED_HINTS, 0);

        total += userPref.getInt(Globals.STAGE4_USED_HINTS, 0);

        total += userPref.getInt(Globals.STAGE5_USED_HINTS, 0);


        total += userPref.getInt(Globals.STAGE6_USED_HINTS, 0);

        total += userPref.getInt(Globals.STAGE7_USED_HINTS, 0);

        total += userPref.getInt(Globals.BONUS_USED_HINTS, 0);


        return total;
    }

    /**
     * Writes the bitmap to a fixed file under saved_images in external storage and returns that
     * file, or null when writing throws.
     */
    private File SaveImage(Bitmap finalBitmap)
    {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        // The folder is created on first use.
        if (!myDir.exists())
        {
            myDir.mkdirs();
        }

        // The name is fixed, so each share replaces the image written by the previous one.
        String fname = "temp2.png";
        File file = new File(myDir, fname);

        if (file.exists())
        {
            file.delete();
        }

        try
        {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while writing gives null, which the share click handler checks for.
            return null;
        }
        return file;

    }

}
