/*
 * Wraps the reply to saving an appointment; getData returns the nested Data object, which is null
 * when the reply has no "data", so check it before reading the saved id.
 */
package com.quameza.sebaghor.modelClass.appointmentModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for a saved appointment. "data" is the single saved appointment (id, date, time).
 */
public class AppointmentResponse {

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
