/*
 * Reaching the departments takes two steps, through getData and then the nested object; either
 * level may be null when its key is missing.
 */
package com.quameza.sebaghor.modelClass.allspecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for allspecialist. "data" is an object whose "alldepartment" array holds the
 * departments.
 */
public class AllspecialistResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
