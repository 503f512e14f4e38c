/*
 * Reads the status and text of a new blood request's reply. No payload is mapped, so Gson ignores
 * any other key it meets.
 */
package com.quameza.sebaghor.modelClass.bloodModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for a new blood request: status_code and message only.
 */
public class BloodRequestResponse {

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
