/*
 * Represents one insurance claim row: the company it belongs to, when and under what number it was
 * filed, how much was claimed, and the payment and claim states. All eight fields are Strings
 * filled by Gson from snake_case keys, so dates, times and amounts stay exactly as the server
 * formatted them.
 */
package com.quameza.sebaghor.modelClass.insuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceReportData {

    @SerializedName("insu_com_id")
    @Expose
    public String insuComId;
    @SerializedName("insu_com_name")
    @Expose
    public String insuComName;
    @SerializedName("claim_date")
    @Expose
    public String claimDate;
    @SerializedName("claim_time")
    @Expose
    public String claimTime;
    @SerializedName("claim_number")
    @Expose
    public String claimNumber;
    /**
     * The amount is text; summing or comparing claims means parsing it first, and a null or
     * non-numeric value makes such a parse throw.
     */
    @SerializedName("claim_amount")
    @Expose
    public String claimAmount;
    /**
     * Both status fields keep underscore names, and their accessors follow them as
     * getPayment_status and getClaim_status, which callers must use as spelled.
     */
    @SerializedName("payment_status")
    @Expose
    public String payment_status;
    @SerializedName("claim_status")
    @Expose
    public String claim_status;

    /**
     * Accessors only return and assign fields, with no formatting or conversion.
     */
    public String getClaimAmount() {
        return claimAmount;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimTime() {
        return claimTime;
    }

    public String getClaim_status() {
        return claim_status;
    }

    public String getInsuComId() {
        return insuComId;
    }

    public String getInsuComName() {
        return insuComName;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    public void setClaim_status(String claim_status) {
        this.claim_status = claim_status;
    }

    public void setInsuComId(String insuComId) {
        this.insuComId = insuComId;
    }

    public void setInsuComName(String insuComName) {
        this.insuComName = insuComName;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }
}
