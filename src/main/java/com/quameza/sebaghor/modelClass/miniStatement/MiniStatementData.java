/*
 * Holds one transaction line of a mini statement: amount, purpose, date and an in/out marker, all
 * Strings bound from JSON keys.
 */
package com.quameza.sebaghor.modelClass.miniStatement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MiniStatementData {

    /**
     * Keys use the trasc_ spelling, and the string in each annotation, not the Java name, has to
     * match what the server sends.
     */
    @SerializedName("trasc_amount")
    @Expose
    public String trascAmount;
    @SerializedName("paymentfor")
    @Expose
    public String paymentfor;
    @SerializedName("trasc_date")
    @Expose
    public String trascDate;
    /**
     * The in/out marker is kept as raw text; this class defines no allowed values, so any check on
     * it belongs to the reader.
     */
    @SerializedName("trasc_in_out")
    @Expose
    public String trascInOut;

    public String getPaymentfor() {
        return paymentfor;
    }

    public String getTrascAmount() {
        return trascAmount;
    }

    public String getTrascDate() {
        return trascDate;
    }

    public String getTrascInOut() {
        return trascInOut;
    }

    public void setPaymentfor(String paymentfor) {
        this.paymentfor = paymentfor;
    }

    public void setTrascAmount(String trascAmount) {
        this.trascAmount = trascAmount;
    }

    public void setTrascDate(String trascDate) {
        this.trascDate = trascDate;
    }

    public void setTrascInOut(String trascInOut) {
        this.trascInOut = trascInOut;
    }
}
