/*
 * Gson fills the three fields from the reply. Nothing here links status_code to whether data is
 * present, so callers check each on its own.
 */
package com.quameza.sebaghor.modelClass.bloodModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the blood request and donor lists: status_code, message, and the entries under
 * "data".
 */
public class BloodListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The = null initializer means an absent "data" key yields null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<BloodListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<BloodListData> getData() {
        return data;
    }
}
