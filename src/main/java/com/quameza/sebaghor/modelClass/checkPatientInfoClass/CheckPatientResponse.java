/*
 * Gson maps the check_info_by_phone reply onto public fields, so callers may read or overwrite
 * them directly as well as through the getters. data reuses PatientInfoData, so the patient found
 * here has the same shape as the one kept under PATIENT_INFO.
 */
package com.quameza.sebaghor.modelClass.checkPatientInfoClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quameza.sebaghor.modelClass.patientModelClass.PatientInfoData;

/**
 * Envelope of check_info_by_phone: status_code (1 = a patient is registered under the number),
 * message, and that patient under "data".
 */
public class CheckPatientResponse {

    /**
     * This is a boxed Integer. Comparing it to an int with == unboxes it and throws
     * NullPointerException when status_code is absent.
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
