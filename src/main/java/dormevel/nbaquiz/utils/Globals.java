/*
 * Gathers the app's shared constants in one place: Parse credentials, the shared preference file
 * name and its key strings, an interstitial ad unit id, stage unlock messages, and numeric
 * settings for hints, ad frequency and stage unlocking. Every field is a public static final
 * value, so callers read them directly and nothing here holds state.
 */
package dormevel.nbaquiz.utils;

public class Globals {

    //KEYS FOR PARSE, SHARED PREFERENCE FILE, INTERSTITIAL AD UNIT ID, UNLOCK MESSAGES
    public final static String APP_ID = "YOUR_PARSE_APP_ID";
    public final static String CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    public final static String SHARED_PREF = "user_pref";
    public final static String INTER_AD = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final static String UNLOCKED_STAGE_2 = "You have unlocked Stage 2!";
    public final static String UNLOCKED_STAGE_3 = "You have unlocked Stage 3!";
    public final static String UNLOCKED_STAGE_4 = "You have unlocked Stage 4!";
    public final static String UNLOCKED_STAGE_5 = "You have unlocked Stage 5!";
    public final static String UNLOCKED_STAGE_6 = "You have unlocked Stage 6!";
    public final static String UNLOCKED_STAGE_7 = "You have unlocked Stage 7!";
    public final static String UNLOCKED_BONUS_STAGE = "You have unlocked the bonus stage!";

    //SHARED PREFERENCES KEYS
    public final static String SP_HINT_NUMBER = "hints_left";
    /**
     * The remaining-hint count and the answered-question total each have one key, while each
     * stage, including the bonus stage, has its own used-hints key; changing a key's text means
     * values stored under the old text are no longer found.
     */
    public final static String TOTAL_QNS_ANSWERED = "total questions answered";
    public final static String STAGE1_USED_HINTS = "number of hints used for 1";
    public final static String STAGE2_USED_HINTS = "number of hints used for 2";
    public final static String STAGE3_USED_HINTS = "number of hints used for 3";
    public final static String STAGE4_USED_HINTS = "number of hints used for 4";
    public final static String STAGE5_USED_HINTS = "number of hints used for 5";
    public final static String STAGE6_USED_HINTS = "number of hints used for 6";
    public final static String STAGE7_USED_HINTS = "number of hints used for 7";
    public final static String BONUS_USED_HINTS = "number of hints used for bonus stage";
    public final static String IS_FIRST_LAUNCH = "first_launch";
    public final static String USERNAME_SP = "username";
    /**
     * USERNAME_SP and USERNAME_KEY differ only in letter case, and Java string comparison is
     * case-sensitive, so they are two distinct keys.
     */
    public final static String USERNAME_KEY = "Username";

    public final static int INTERSTITIAL_APPEAR_RATE = 4;

    public final static int DEFAULT_HINTS = 3;

    /**
     * The thresholds rise strictly from 1 to 100 across the stages (1, 5, 20, 35, 50, 65, 100), so
     * each later stage needs a larger count than the one before it.
     */
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE2 = 1;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE3 = 5;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE4 = 20;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE5 = 35;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE6 = 50;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_STAGE7 = 65;
    public final static int QUESTIONS_TO_ANSWER_TO_UNLOCK_BONUS = 100;
}
