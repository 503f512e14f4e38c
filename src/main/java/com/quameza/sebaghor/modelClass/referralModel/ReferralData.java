/*
 * Holds one referral row from JSON: a patient name, a referrer value, a creation date and a
 * status, each a String filled by Gson from its named key.
 */
package com.quameza.sebaghor.modelClass.referralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralData {

    @SerializedName("patient_name")
    @Expose
    public String patientName;
    /**
     * The value is text, so any sum over rows must parse each entry.
     */
    @SerializedName("referrer_value")
    @Expose
    public String referrerValue;
    /**
     * Kept as the raw string from the reply, with no parsing or time zone applied.
     */
    @SerializedName("create_date")
    @Expose
    public String createDate;

    /**
     * Status is an open string; nothing here limits it to a set of values.
     */
    @SerializedName("status")
    @Expose
    public String status;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getReferrerValue() {
        return referrerValue;
    }

    public void setReferrerValue(String referrerValue) {
        this.referrerValue = referrerValue;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
