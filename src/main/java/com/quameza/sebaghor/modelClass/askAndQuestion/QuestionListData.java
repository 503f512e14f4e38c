/*
 * Maps one feed entry's JSON keys to read-only text fields, so even the answer count arrives as a
 * string.
 */
package com.quameza.sebaghor.modelClass.askAndQuestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question in the feed. hide_identity is the string "0" or "1"; a hidden asker's name comes
 * as "Anonymous".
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
    /**
     * Compare with "1".equals(...) rather than parsing; the value is text and is null when the key
     * is missing.
     */
    @SerializedName("hide_identity")
    @Expose
    private String hide_identity;
    @SerializedName("department_name_bn")
    @Expose
    private String departmentNameBn;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("question_image")
    @Expose
    private String questionImage;
    /**
     * Passed through unchanged; its format is whatever the reply sends.
     */
    @SerializedName("post_time")
    @Expose
    private String postTime;
    /**
     * Example: "3" parses to 3, while null or "" makes Integer.parseInt throw
     * NumberFormatException.
     */
    @SerializedName("total_answer")
    @Expose
    private String totalAnswer;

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

    public String getDepartmentNameBn() {
        return departmentNameBn;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTotalAnswer() {
        return totalAnswer;
    }
}
