/*
 * One order row as Gson reads it. Ids, dates and money all stay Strings, so sorting by
 * request_date compares text, not dates.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One diagnostic order of the patient. Amounts are strings.
 */
public class PatientDiagnosticList {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("lab_name")
    @Expose
    private String lab_name;
    /**
     * Date and time arrive as separate Strings in whatever format the server uses. Nothing here
     * parses or joins them.
     */
    @SerializedName("request_date")
    @Expose
    private String requestDate;
    @SerializedName("request_time")
    @Expose
    private String requestTime;
    /**
     * Amounts are not recomputed here. grand_total is taken from the reply as sent, not derived
     * from total_amount and vat, so all three show exactly what the server returned.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("vat")
    @Expose
    private String vat;
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;

    public String getLab_name() {
        return lab_name;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getVat() {
        return vat;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getOrderId() {
        return orderId;
    }
}
