/*
 * Parses the conditions reply into a map from text type to HTML, so a caller looks up one text by
 * its key rather than through a fixed field per type.
 */
package com.quameza.sebaghor.modelClass.TermsAndConditionResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Envelope for the conditions reply: status_code, message, and under "data" each text (HTML) by
 * its type (terms, refund, privacy, help), as TermsBottomSheetFragment shows them.
 */
public class TermsConditionResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A type absent from the reply makes get return null, not an empty string.
     */
    @SerializedName("data")
    @Expose
    private Map<String, String> data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getData() {
        return data;
    }
}
