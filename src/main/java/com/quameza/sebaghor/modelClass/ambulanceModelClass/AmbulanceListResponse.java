/*
 * Wraps the ambulance list reply; each entry is parsed as AmbulanceListData, so it carries every
 * hospital field, and a missing "data" leaves the list null.
 */
package com.quameza.sebaghor.modelClass.ambulanceModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for one page of ambulance_list: status_code, message, and the entries under "data".
 */
public class AmbulanceListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<AmbulanceListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<AmbulanceListData> getData() {
        return data;
    }
}
