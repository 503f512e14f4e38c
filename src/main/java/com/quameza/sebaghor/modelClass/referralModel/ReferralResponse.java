/*
 * Wraps a referral reply: a status code and a list of ReferralData rows, with no message field,
 * unlike the other responses.
 */
package com.quameza.sebaghor.modelClass.referralModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    /**
     * Null when the data key is missing, and an empty list when the array is empty.
     */
    @SerializedName("data")
    @Expose
    public List<ReferralData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public List<ReferralData> getData() {
        return data;
    }

    public void setData(List<ReferralData> data) {
        this.data = data;
    }

}
