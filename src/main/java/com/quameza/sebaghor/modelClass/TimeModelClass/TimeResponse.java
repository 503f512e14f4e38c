/*
 * Wraps the gettime reply as three read-only values; the slots stay a list of TimeData in reply
 * order, and a missing "data" leaves the list null.
 */
package com.quameza.sebaghor.modelClass.TimeModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for gettime: status_code, message, and the times under "data".
 */
public class TimeResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<TimeData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<TimeData> getData() {
        return data;
    }
}
