/*
 * Each page of the lab list arrives as one such envelope. The class holds no page number, so
 * whoever requests pages must track it.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for one page of diagnostic_list: status_code, message, and the labs under "data".
 */
public class DiagnosticListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the key is absent and an empty list when the array is empty, so the two cases
     * differ.
     */
    @SerializedName("data")
    @Expose
    private List<DiagnosticListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DiagnosticListData> getData() {
        return data;
    }
}
