package dormevel.nbaquiz.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dormevel.nbaquiz.entities.Question;

import java.util.ArrayList;

/**
 * Handles how the application communicates with the database.
 */
public class QuestionDAO {

    /**
     * Every update and count method closes nbaQuizDB before returning, so an instance serves one
     * such call unless open() is called again.
     */
    private SQLiteDatabase nbaQuizDB;
    private DatabaseHandler db_handler;


    /**
     * The database is opened writable here, so an instance is ready as soon as it is built.
     */
    public QuestionDAO(Context context) {
        db_handler = new DatabaseHandler(context);
        open();
    }

    public void open() {
        nbaQuizDB = db_handler.getWritableDatabase();

    }

    public void close() {
        nbaQuizDB.close();
    }

    /**
     * hint1unlocked and isAnswered always start at 0, whatever the Question holds. q_id is the
     * primary key, so a duplicate id makes insert return -1 instead of a row id. This method
     * leaves the database open.
     */
    public long insertQues(Question questionObj) {

        ContentValues newEntryValues = new ContentValues();
        newEntryValues.put(DatabaseHandler.QUES_ID, questionObj.getQ_id());
        newEntryValues.put(DatabaseHandler.STAGE, questionObj.getStage());
        newEntryValues.put(DatabaseHandler.ANSWER, questionObj.getAnswer());
        newEntryValues.put(DatabaseHandler.HINT_1, questionObj.getHint1());
        newEntryValues.put(DatabaseHandler.HINT_1_UNLOCKED, 0);
        newEntryValues.put(DatabaseHandler.IMAGE, questionObj.getImageName());
        newEntryValues.put(DatabaseHandler.UNLOCKED, questionObj.getUnlocked());
        newEntryValues.put(DatabaseHandler.IS_ANSWERED, 0);


        Log.d("Question inserted ", "" + questionObj.getImageName());
        return nbaQuizDB.insert(DatabaseHandler.TABLE_QUES, null, newEntryValues);
    }

    /**
     * Updates the unlocked field of the question in the database
     *
     * @param questionObj question object with the updated values
     * @return true if update successful else return false
     */
    public boolean updateVowsUnlocked(Question questionObj) {

        ContentValues newEntryValues = new ContentValues();
        newEntryValues.put(DatabaseHandler.UNLOCKED, questionObj.getUnlocked());

        // Matching on the primary key hits at most one row, so true means the question exists.
        String whereClause = DatabaseHandler.QUES_ID + "=?";
        String[] whereArg = {"" + questionObj.getQ_id()};

        int rowsAffected = nbaQuizDB.update(DatabaseHandler.TABLE_QUES, newEntryValues, whereClause, whereArg);
        // The database is closed here, so this DAO cannot run another query until open() is
        // called.
        close();
        return (rowsAffected == 1);


    }

    /**
     * Marks the hint of the question as unlocked in the database, if it is not unlocked yet
     *
     * @param questionObj the question whose hint is unlocked
     * @return true if update successful else return false
     */
    public boolean unlockHintQues(Question questionObj) {

        boolean result = false;
        ContentValues newEntryValues = new ContentValues();
        int hintState = questionObj.getHint1Unlocked();

        // An already unlocked hint returns false without touching the database, and only in that
        // case is the database left open.
        if (hintState != 1) {
            newEntryValues.put(DatabaseHandler.HINT_1_UNLOCKED, 1);

            String whereClause = DatabaseHandler.QUES_ID + "=?";
            String[] whereArg = {"" + questionObj.getQ_id()};

            int rowsAffected = nbaQuizDB.update(DatabaseHandler.TABLE_QUES, newEntryValues, whereClause, whereArg);
            close();
            if (rowsAffected == 1) {
                result = true;
            }
        }

        return result;

    }

    /**
     * Called when a question is answered correctly. This will update the isAnswered field of the question
     * to be 1, which indicates the question has been answered correctly.
     * @param qID question ID of the question that is answered
     * @return true if the update is successful else returns false
     */
    public boolean setQuestionAnswered(int qID)
    {


        String whereClause = DatabaseHandler.QUES_ID + "=?";
        String[] whereArg = {""+qID};
        ContentValues newEntryValues = new ContentValues();
        newEntryValues.put(DatabaseHandler.IS_ANSWERED, 1);


        int rowsAffected = nbaQuizDB.update(DatabaseHandler.TABLE_QUES, newEntryValues, whereClause, whereArg);
        close();
        return(rowsAffected == 1);

    }
    /**
     * returns an count of the number of questions which has been answered correctly by the user in a stage
     * It does this be finding all question in a particular stage which has the isAnswered value as 1.
     * @param subCatID the stage of which the questions belong to.
     * @return returns the number of questions answered correctly in a stage
     */
    public int getQuestionsAnsweredForSubCat(int subCatID)
    {
        int result = 0;
        Cursor localCursor = null;
        String[] col = {DatabaseHandler.QUES_ID};
        try {
            // Counts only rows of this stage with isAnswered = 1. A failed query is logged and the
            // count stays 0.
            localCursor = nbaQuizDB.query(DatabaseHandler.TABLE_QUES, col, DatabaseHandler.STAGE + "= " + subCatID + " and "
                            + DatabaseHandler.IS_ANSWERED + " = 1",
                    null, null, null, null);
        } catch (SQLException e) {
            Log.d("Error", e.getMessage());
        }
        if (localCursor != null) {
            result = localCursor.getCount();
            localCursor.close();
        }

        close();

        return result;
    }

    /**
     * Returns a integer value of the total number of questions answered correctly by the user.
     * It does this be finding all question that the isAnswered field is 1.
     * @return the number of questions answered correctly
     */
    public int getTotalNumOfQuesAnswered()
    {
        int result = 0;
        Cursor localCursor = null;
        String[] col = {DatabaseHandler.QUES_ID};

        try {
            // If the query fails, the total stays 0, which the hiscore board would then submit.
            localCursor = nbaQuizDB.query(DatabaseHandler.TABLE_QUES, col, DatabaseHandler.IS_ANSWERED + " = 1",
                    null, null, null, null);
        }
        catch (SQLException e) {
            Log.d("Error", e.getMessage());
        }
        if (localCursor != null)
        {
            result = localCursor.getCount();
            localCursor.close();
        }

        close();

        return result;
    }

    /**
     * Returns the number of questions in a particular stage
     * @param subCatID the stage of which the questions belong to.
     * @return returns the number of questions in the stage specify in the parameter
     */
    public int getTotalQuestionsInSubCat(int subCatID) {
        int result = 0;
        String[] col = {DatabaseHandler.QUES_ID};
        Cursor localCursor = null;
        try {
            // A failed query leaves the cursor null, so the result is 0; both branches close the
            // database.
            localCursor = nbaQuizDB.query(DatabaseHandler.TABLE_QUES, col,
                    DatabaseHandler.STAGE + "= " + subCatID, null, null, null, null);
        } catch (SQLException e) {

        }

        if (localCursor != null) {

            result = localCursor.getCount();
            localCursor.close();
            close();
        }

        else {
            close();
        }

        return result;

    }

    /**
     * This method get a list of question object that belong to a particular stage.
     * @param stageNum the stage of which the questions belong to.
     * @return returns a list of all the questions in the stage specify in the parameter.
     */
    public ArrayList<Question> getQuesByStages(int stageNum) {
        ArrayList<Question> allQuestBySubCat = new ArrayList<>();

        int q_ID, subCatID, hint1Unlocked, isAns;
        String ans, hint1, imageName, unlocked;
        Cursor localCursor = null;
        try {
            // The stage is quoted, but SQLite applies the INTEGER column affinity to the literal,
            // so '3' still matches stage 3.
            localCursor = nbaQuizDB.query(DatabaseHandler.TABLE_QUES, null,
                    DatabaseHandler.STAGE + "= '" + stageNum + "'", null, null, null, null);

        } catch (SQLException e) {
            Log.w("QUESTION DAO", "GET QUESTIONS BY STAGE FAILED!");
        }

        if (localCursor != null && localCursor.getCount() > 0) {
            while (localCursor.moveToNext()) {
                // Columns are looked up by name, so the column order of the full-row query does
                // not matter.
                q_ID = localCursor.getInt(localCursor.getColumnIndex(DatabaseHandler.QUES_ID));
                ans = localCursor.getString(localCursor.getColumnIndex(DatabaseHandler.ANSWER));
                unlocked = localCursor.getString(localCursor.getColumnIndex(DatabaseHandler.UNLOCKED));
                hint1 = localCursor.getString(localCursor.getColumnIndex(DatabaseHandler.HINT_1));
                hint1Unlocked = localCursor.getInt(localCursor.getColumnIndex(DatabaseHandler.HINT_1_UNLOCKED));
                imageName = localCursor.getString(localCursor.getColumnIndex(DatabaseHandler.IMAGE));
                isAns = localCursor.getInt(localCursor.getColumnIndex(DatabaseHandler.IS_ANSWERED));
                subCatID = localCursor.getInt(localCursor.getColumnIndex(DatabaseHandler.STAGE));



                // This constructor has no isAnswered parameter, so it is set separately below.
                Question questionObj = new Question(q_ID, subCatID, ans, hint1,
                        hint1Unlocked, imageName, unlocked);
                questionObj.setIsAnswered(isAns);
                allQuestBySubCat.add(questionObj);
            }



        }
        localCursor.close();
        close();
        return allQuestBySubCat;


    }
}
