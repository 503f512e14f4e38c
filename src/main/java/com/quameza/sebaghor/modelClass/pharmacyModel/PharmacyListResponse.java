/*
 * Wraps a pharmacy list reply: a status code, a message and the list of PharmacyListData entries
 * that Gson builds from the data array.
 */
package com.quameza.sebaghor.modelClass.pharmacyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PharmacyListResponse
{

    /**
     * Boxed Integer, so a missing status_code reads as null, and unboxing that null to int throws.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Starts null and stays null when the reply has no data key; an empty JSON array gives an
     * empty list instead.
     */
    @SerializedName("data")
    @Expose
    public List<PharmacyListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PharmacyListData> getData() {
        return data;
    }

    public void setData(List<PharmacyListData> data) {
        this.data = data;
    }



}
