/*
 * Gson fills status_code and data from the checkFile reply. No message field is mapped, so a
 * server message is dropped.
 */
package com.quameza.sebaghor.modelClass.checkFileModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of checkFile: status_code and, under "data", the patients filed under one number.
 */
public class CheckFileResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    /**
     * Uses the same-package Data type and is null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }
}
