/*
 * Gson model of one purchased package: each field is filled from the JSON key named in its
 * SerializedName, and the getters return it unchanged. A key missing from the reply leaves its
 * String or PaymentInfo field null.
 */
package com.quameza.sebaghor.modelClass.patientPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seba health package the patient bought.
 */
public class SebaPackageData {

    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("buy_date")
    @Expose
    private String buyDate;
    @SerializedName("buy_time")
    @Expose
    private String buyTime;
    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName("remaining_appointment")
    @Expose
    private int remaining_appointment;
    /**
     * Nested JSON object mapped into PaymentInfo; null when the reply has no paymentinfo key.
     */
    @SerializedName("paymentinfo")
    @Expose
    private PaymentInfo paymentinfo;

    public String getPackageName() {
        return packageName;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getBuyTime() {
        return buyTime;
    }

    /**
     * The getter keeps the field's snake_case name.
     */
    public int getRemaining_appointment() {
        return remaining_appointment;
    }

    public PaymentInfo getPaymentinfo() {
        return paymentinfo;
    }
}
