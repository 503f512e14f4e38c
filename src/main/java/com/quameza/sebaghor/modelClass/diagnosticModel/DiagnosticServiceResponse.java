/*
 * One shape decodes three different replies. Each field is filled only when that reply carries its
 * key, and the rest stay null.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope shared by diagnostic_services (the lab's services under "data"), the order save (the
 * new order's id under "order_id") and the order payment.
 */
public class DiagnosticServiceResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null in any reply that lacks "order_id".
     */
    @SerializedName("order_id")
    @Expose
    private String order_id;
    /**
     * Null in any reply without a "data" array, such as a save or payment reply that sends only
     * status and id.
     */
    @SerializedName("data")
    @Expose
    private List<DiagnosticServiceData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<DiagnosticServiceData> getData() {
        return data;
    }
}
