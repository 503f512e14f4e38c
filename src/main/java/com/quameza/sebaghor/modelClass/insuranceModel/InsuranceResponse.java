/*
 * Wraps the insurance company list reply: a status code, a message, an application status value,
 * and the companies under data as InsuranceListData items.
 */
package com.quameza.sebaghor.modelClass.insuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Bound to the JSON key active_status even though the Java name and its accessors say
     * insurance_apply_status; search by the key when tracing server data to this field.
     */
    @SerializedName("active_status")
    @Expose
    public String insurance_apply_status;
    /**
     * Null when data is absent; each element is created without running InsuranceListData's
     * constructor.
     */
    @SerializedName("data")
    @Expose
    public List<InsuranceListData> data = null;

    public List<InsuranceListData> getData() {
        return data;
    }

    public String getInsurance_apply_status() {
        return insurance_apply_status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<InsuranceListData> data) {
        this.data = data;
    }

    public void setInsurance_apply_status(String insurance_apply_status) {
        this.insurance_apply_status = insurance_apply_status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
