/*
 * Plain data holder for one row of the Questions table: QuestionDAO builds these from query
 * results and reads their getters when inserting or updating. The two flags are ints used as 0 or
 * 1, while unlocked is kept as a String to match its TEXT column.
 */
package dormevel.nbaquiz.entities;

import java.io.Serializable;

/**
 * Class that represents a question in the database; a single object
 * represents a single question.
 */
public class Question implements Serializable {
    private int q_id;
    private int stage;
    private String answer;
    private String hint1;
    private String imageName;
    private String unlocked;
    /**
     * No constructor sets this, so it starts at 0; QuestionDAO fills it with setIsAnswered after
     * reading a row.
     */
    private int isAnswered;
    private int hint1Unlocked;

    /**
     * Leaves every int at 0 and every String null, so fields must be filled through the setters.
     */
    public Question() {

    }

    /**
     * Argument order differs from field order: hint1Unlocked comes before imageName, matching the
     * call in QuestionDAO.getQuesByStages.
     */
    public Question(int q_id, int stage, String answer, String hint1, int hint1Unlocked,
                    String imageName, String unlocked) {
        this.q_id = q_id;
        this.stage = stage;
        this.answer = answer;
        this.hint1 = hint1;
        this.hint1Unlocked = hint1Unlocked;
        this.imageName = imageName;
        this.unlocked = unlocked;
    }

    /**
     * A constructor that leaves the hint unlocked state at its default
     */
    public Question(int q_id, int stage, String answer, String hint1, String imageName, String unlocked) {
        this.q_id = q_id;
        this.stage = stage;
        this.answer = answer;
        this.hint1 = hint1;
        this.imageName = imageName;
        this.unlocked = unlocked;
    }


    public int getHint1Unlocked() {
        return hint1Unlocked;
    }

    public void setHint1Unlocked(int hint1Unlocked) {
        this.hint1Unlocked = hint1Unlocked;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getHint1() {
        return hint1;
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(int isAnswered) {
        this.isAnswered = isAnswered;
    }

    public String getUnlocked() {
        return unlocked;
    }

    public void setUnlocked(String unlocked) {
        this.unlocked = unlocked;
    }


}
