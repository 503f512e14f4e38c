/*
 * Uses the same JSON keys as the createPatientModelClass envelope, but data maps to
 * PatientInfoData, so the two classes decode one reply into different shapes.
 */
package com.quameza.sebaghor.modelClass.patientModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of createpatient as the newer service reads it: status_code, message, and the
 * patient under "data".
 */
public class CreatePatientResponse {

    /**
     * The fields are public, so they can be read or set directly, not only through the getters.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public PatientInfoData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public PatientInfoData getData() {
        return data;
    }
}
