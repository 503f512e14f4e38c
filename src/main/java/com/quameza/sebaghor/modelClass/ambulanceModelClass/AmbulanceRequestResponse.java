/*
 * Reads only the outcome of the request; status_code is boxed and message is text, and both stay
 * null when the reply leaves them out.
 */
package com.quameza.sebaghor.modelClass.ambulanceModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the add-ambulance reply: status_code and message only.
 */
public class AmbulanceRequestResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
