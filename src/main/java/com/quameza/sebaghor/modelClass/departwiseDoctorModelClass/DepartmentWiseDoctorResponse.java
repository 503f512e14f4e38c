/*
 * One envelope type serves three doctor-list replies, so all three must share its keys. Gson maps
 * each key by @SerializedName.
 */
package com.quameza.sebaghor.modelClass.departwiseDoctorModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the department, event and package doctor lists. "data" is an object whose
 * "doctorlist" array holds the doctors.
 */
public class DepartmentWiseDoctorResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * An object, not an array. The doctors sit one level down in Data, so a null data means there
     * is no list at all.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
