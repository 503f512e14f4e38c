/*
 * One page of doctors decoded by Gson. Paging state lives with the caller, not in this envelope.
 */
package com.quameza.sebaghor.modelClass.doctorListModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the paged doctor list: status_code, message, and the doctors under "data".
 */
public class DoctorInfoResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The element type is this package's DataItem. It is null when the key is absent and empty
     * when the page has no doctors.
     */
    @SerializedName("data")
    @Expose
    private List<DataItem> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DataItem> getData() {
        return data;
    }
}
