/*
 * Wraps the package catalogue reply; getData returns the list exactly as parsed, null when "data"
 * is missing and empty when it is an empty array.
 */
package com.quameza.sebaghor.modelClass.SebaPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for seba_health_package: status_code, message, and the packages under "data".
 */
public class SebaPackageResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A reply without "data" leaves this initial null in place.
     */
    @SerializedName("data")
    @Expose
    private List<SebaPackage> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SebaPackage> getData() {
        return data;
    }
}
