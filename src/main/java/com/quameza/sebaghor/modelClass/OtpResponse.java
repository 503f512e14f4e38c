/*
 * Exposes the two reply fields both as public fields and through getters; statusCode is boxed, so
 * a reply without status_code leaves it null and unboxing it throws.
 */
package com.quameza.sebaghor.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of verifycode_send and phoneverification: status_code (1 = sent / verified) and
 * message.
 */
public class OtpResponse {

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
