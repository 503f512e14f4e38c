/*
 * Wraps a mini statement reply: a status code, a message and a list of MiniStatementData under
 * data.
 */
package com.quameza.sebaghor.modelClass.miniStatement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniStatementResponse {

    /**
     * Boxed, so an absent code is null, and unboxing it without a check throws.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null when data is missing from the reply, empty when it is an empty array.
     */
    @SerializedName("data")
    @Expose
    public List<MiniStatementData> data = null;

    public List<MiniStatementData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<MiniStatementData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
