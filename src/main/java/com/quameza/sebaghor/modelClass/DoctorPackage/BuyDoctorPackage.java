/*
 * Maps the purchase reply's JSON keys to read-only fields through @SerializedName; every value is
 * boxed or text, so an absent key leaves null.
 */
package com.quameza.sebaghor.modelClass.DoctorPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the package purchase and payment calls (doctor package, seba package, nurse payment).
 * buy_id is the purchase that the payment call then refers to.
 */
public class BuyDoctorPackage {

    /**
     * Boxed Integer: compare with equals, or unbox only after a null check.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("buy_id")
    @Expose
    private String buyId;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getBuyId() {
        return buyId;
    }
}
