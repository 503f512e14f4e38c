/*
 * One lab service as Gson reads it. All numbers stay Strings until a caller parses them.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service of a lab. Fee, offer (a percentage) and commission rate are strings.
 */
public class DiagnosticServiceData {

    @SerializedName("service_name")
    @Expose
    private String serviceName;
    @SerializedName("service_fee")
    @Expose
    private String serviceFee;
    /**
     * A worked example, taking the offer as a percentage: service_fee "500" with offer_amount "10"
     * gives 500 × 10 / 100 = 50 off, leaving 450 due.
     */
    @SerializedName("offer_amount")
    @Expose
    private String offerAmount;
    /**
     * The JSON key is spelled "commision_rat", so the annotation must keep that exact spelling or
     * the value stays null.
     */
    @SerializedName("commision_rat")
    @Expose
    private String commision_rat;

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getCommision_rat() {
        return commision_rat;
    }
}
