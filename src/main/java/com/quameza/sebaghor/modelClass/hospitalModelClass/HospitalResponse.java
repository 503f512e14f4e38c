/*
 * Wraps a hospital list reply: a numeric status code, a message, and the array under data, which
 * Gson turns into HospitalData objects.
 */
package com.quameza.sebaghor.modelClass.hospitalModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HospitalResponse {

    /**
     * Integer rather than int, so a missing status_code reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Stays null when the reply has no data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    public List<HospitalData> data = null;

    public List<HospitalData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(List<HospitalData> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
