/*
 * Wraps the nurse list reply: a status code, a message and the nurses under data as NurseData
 * items.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseListResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Here data must be a JSON array. It is null when absent, and each element carries its own
     * nested service and review lists.
     */
    @SerializedName("data")
    @Expose
    public List<NurseData> data = null;

    public List<NurseData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<NurseData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
