/*
 * Gson maps the report reply here. data is a single object, not a list, so one reply yields one
 * link.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for view_diagnostic_report. "data" holds the report's link.
 */
public class DiagnosticReportResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is missing or JSON null, so check it before calling getReport().
     */
    @SerializedName("data")
    @Expose
    private DiagnosticReportData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public DiagnosticReportData getData() {
        return data;
    }
}
