/*
 * Gson decodes the fee lookup reply here. status_code and message sit beside one PaymentData
 * object.
 */
package com.quameza.sebaghor.modelClass.pamentModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the online fee lookup. "data" holds the fee and the free flag.
 */
public class PaymentResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is missing, so read the fee only after a null check.
     */
    @SerializedName("data")
    @Expose
    private PaymentData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public PaymentData getData() {
        return data;
    }
}
