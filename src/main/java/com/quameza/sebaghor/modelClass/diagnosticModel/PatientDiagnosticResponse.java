/*
 * Gson fills the patient's order-list reply into three fields, which callers read only through the
 * getters.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for my_diagnostic_order: status_code, message, and the patient's orders under "data".
 */
public class PatientDiagnosticResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when "data" is missing, so a caller that shows "no orders" must handle both
     * cases.
     */
    @SerializedName("data")
    @Expose
    private List<PatientDiagnosticList> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<PatientDiagnosticList> getData() {
        return data;
    }
}
