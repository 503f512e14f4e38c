/*
 * A read-only pair that Gson fills from one element of the patient list. The fields have no
 * setters.
 */
package com.quameza.sebaghor.modelClass.checkFileModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One patient filed under the looked-up number: the name and the phone number.
 */
public class PatientinfoItem {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Kept as a String, so leading zeros and a plus sign survive decoding.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
