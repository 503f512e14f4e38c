package com.quameza.sebaghor.modelClass.askAndQuestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question in the feed. hide_identity is the string "0" or "1".
 */
public class QuestionListData {

    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("hide_identity")
    @Expose
    private String hide_identity;

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getHide_identity() {
        return hide_identity;
    }
}
