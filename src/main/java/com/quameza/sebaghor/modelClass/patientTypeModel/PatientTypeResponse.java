/*
 * Gson model of the patient type check reply, read through getters: a status code, a message and
 * one PatientTypeData.
 */
package com.quameza.sebaghor.modelClass.patientTypeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the patient type check. "data" is a single PatientTypeData.
 */
public class PatientTypeResponse {

    /**
     * Boxed Integer, so a missing status_code reads as null rather than 0; unboxing it without a
     * check throws.
     */
    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private PatientTypeData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public PatientTypeData getData() {
        return data;
    }
}
