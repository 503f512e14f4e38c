/*
 * Pairs a patient type label with its numeric value. Gson fills it from patient_type and
 * patient_type_value, or callers build it directly through the two-argument constructor.
 */
package com.quameza.sebaghor.modelClass.patientTypeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientTypeData {

    @SerializedName("patient_type")
    @Expose
    private String patientType;
    /**
     * Boxed Integer, so a missing key leaves null rather than zero, and code that unboxes it must
     * check for null first.
     */
    @SerializedName("patient_type_value")
    @Expose
    private Integer patientTypeValue;


    public PatientTypeData(String patientType, Integer patientTypeValue) {
        this.patientType = patientType;
        this.patientTypeValue = patientTypeValue;
    }

    public String getPatientType() {
        return patientType;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public Integer getPatientTypeValue() {
        return patientTypeValue;
    }

    public void setPatientTypeValue(Integer patientTypeValue) {
        this.patientTypeValue = patientTypeValue;
    }

}
