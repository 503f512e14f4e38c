/*
 * Holds the single setting from the reply, set only through parsing since there is no setter; a
 * missing key leaves address null.
 */
package com.quameza.sebaghor.modelClass.appConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The settings app_config sends: the address printed on invoices.
 */
public class AppConfigData {

    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }
}
