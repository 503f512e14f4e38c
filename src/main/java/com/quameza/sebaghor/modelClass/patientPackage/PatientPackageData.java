/*
 * One bought doctor package as Gson reads it. The date and time stay separate Strings.
 */
package com.quameza.sebaghor.modelClass.patientPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One doctor package the patient bought.
 */
public class PatientPackageData {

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
     * A nested payment object that is null when the key is missing, so getPaymentinfo() needs a
     * null check before its amounts are read.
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

    public PaymentInfo getPaymentinfo() {
        return paymentinfo;
    }
}
