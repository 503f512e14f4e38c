/*
 * Wraps the nurse request list reply: a status code, a message and the requests under data as
 * NurseRequestData items.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseRequestResponse {

    /**
     * Boxed Integer, so a missing status_code is null and must be checked before it is compared
     * with an int.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null when data is missing from the reply; an empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    public List<NurseRequestData> data = null;

    public List<NurseRequestData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<NurseRequestData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
