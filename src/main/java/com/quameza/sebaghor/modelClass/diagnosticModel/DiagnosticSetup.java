/*
 * Per-lab settings nested in DiagnosticListData. Every value is a String, so the flags are
 * compared with equals.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A lab's settings. payment_type "1" means the order is placed without online payment.
 */
public class DiagnosticSetup {

    @SerializedName("home_service")
    @Expose
    private String homeService;
    @SerializedName("home_service_fee")
    @Expose
    private String homeServiceFee;
    /**
     * Writing "1".equals(getPaymentType()) avoids a NullPointerException when the key is absent.
     */
    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    public String getHomeService() {
        return homeService;
    }

    public String getHomeServiceFee() {
        return homeServiceFee;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
