/*
 * Wraps a claim report reply: a status code plus the claim rows under the data key, each bound as
 * an InsuranceReportData.
 */
package com.quameza.sebaghor.modelClass.insuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceReportResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    /**
     * No message field exists, so a message key in the reply is ignored on parse; data stays null
     * when its key is absent.
     */
    @SerializedName("data")
    @Expose
    public List<InsuranceReportData> data = null;

    public List<InsuranceReportData> getData() {
        return data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<InsuranceReportData> data) {
        this.data = data;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
