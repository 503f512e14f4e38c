/*
 * Wraps every single-question reply in one shape, so a like or update reply is read the same way
 * as details; getData is null when the reply carries no question.
 */
package com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for one question (details, add, update, like). "data" is the single question.
 */
public class QuestionDetailsResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private QuestionDetailsData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public QuestionDetailsData getData() {
        return data;
    }
}
