/*
 * Opens or creates the local SQLite database holding a single Questions table. SQLiteOpenHelper
 * calls onCreate the first time the file is opened, and calls onUpgrade when the stored version is
 * lower than the one passed in the constructor.
 */
package dormevel.nbaquiz.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Handles all database creation and version changing
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * QuestionDAO builds every insert, update and where clause from these column names.
     */
    protected static final String QUES_ID = "q_id";
    protected static final String STAGE = "stage";
    protected static final String ANSWER = "answer";
    protected static final String HINT_1 = "hint1";
    protected static final String HINT_1_UNLOCKED = "hint1unlocked";
    protected static final String IMAGE = "imageName";
    protected static final String IS_ANSWERED = "isAnswered";
    protected static final String UNLOCKED = "unlocked";

    private static final String DATABASE_NAME = "NBAQuiz";
    /**
     * Raising this number makes the next open call onUpgrade, which drops and recreates the table,
     * so every stored answer and hint flag is lost.
     */
    private static final int DATABASE_VERSION = 1;
    protected static final String TABLE_QUES = "Questions";
    private static final String CREATE_QUES_TABLE = "CREATE TABLE " + TABLE_QUES + "(" +
            QUES_ID + " INTEGER PRIMARY KEY, " +
            STAGE + " INTEGER, " +
            ANSWER + " TEXT, " +
            HINT_1 + " TEXT, " +
            HINT_1_UNLOCKED + " INTEGER, " +
            IMAGE + " TEXT, " +
            IS_ANSWERED + " INTEGER, " +
            UNLOCKED + " TEXT)";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_QUES_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUES);
        onCreate(db);
    }
}
