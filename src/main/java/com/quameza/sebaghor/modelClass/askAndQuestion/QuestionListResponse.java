/*
 * Shares one envelope across three replies, so a delete is read like a feed page; the list stays
 * null when "data" is absent and otherwise keeps reply order.
 */
package com.quameza.sebaghor.modelClass.askAndQuestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the question feed, the patient's own questions and a delete: status_code, message,
 * and the questions under "data".
 */
public class QuestionListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<QuestionListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<QuestionListData> getData() {
        return data;
    }
}
