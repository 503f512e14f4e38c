/*
 * Holds a payment record mapped by Gson from the JSON keys isfree and doctorfee. Both values stay
 * as strings, so any parsing into a flag or an amount is left to callers.
 */
package com.quameza.sebaghor.modelClass.pamentModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentData {

    @SerializedName("isfree")
    @Expose
    private String isfree;
    @SerializedName("doctorfee")
    @Expose
    private String doctorfee;

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getDoctorfee() {
        return doctorfee;
    }

    public void setDoctorfee(String doctorfee) {
        this.doctorfee = doctorfee;
    }

}
