/*
 * Gson decodes the order details reply here. Unlike its sibling envelopes, data has no = null
 * initializer, but the field still defaults to null when the key is absent.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of diagnostic_order_details: the services of the order (DiagnosticDetailsCallback).
 */
public class DiagnosticDetailsResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<DiagnosticDetailsData> data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DiagnosticDetailsData> getData() {
        return data;
    }
}
