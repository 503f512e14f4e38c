/*
 * Gson model of the apiversion reply: its status code and message, readable through the getters or
 * directly.
 */
package com.quameza.sebaghor.modelClass.updateModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of apiversion: status_code and message.
 */
public class UpdateCheckingResponse {

    /**
     * Public, like message, so callers can read or set it without the getters.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
