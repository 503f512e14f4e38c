/*
 * Wraps a promo reply: a status code, a message and a single PromoData object that Gson fills from
 * the data key.
 */
package com.quameza.sebaghor.modelClass.promoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoResponse {

    /**
     * Boxed, so a missing status_code reads as null.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * One object, not a list; it is null when the reply has no data key or sends null for it.
     */
    @SerializedName("data")
    @Expose
    public PromoData data;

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

    public PromoData getData() {
        return data;
    }

    public void setData(PromoData data) {
        this.data = data;
    }

}
