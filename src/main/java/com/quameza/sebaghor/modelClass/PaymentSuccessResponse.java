/*
 * Holds the two envelope fields read-only; Gson sets the private fields by reflection, and
 * statusCode stays null when its key is missing, so check it before comparing with an int.
 */
package com.quameza.sebaghor.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the payment-save replies (payment status, appointment payment, payment by package):
 * status_code and message only.
 */
public class PaymentSuccessResponse {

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
