/*
 * Gson fills the ads reply into private fields. The envelope has no setters, so its ads change
 * only by decoding a new reply.
 */
package com.quameza.sebaghor.modelClass.googleAdModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for googleads: status_code, message, and the ads under "data".
 */
public class GoogleAdsResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when absent and empty when no ads are returned, so index into it only after a null and
     * size check.
     */
    @SerializedName("data")
    @Expose
    private List<GoogleAdsData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<GoogleAdsData> getData() {
        return data;
    }
}
