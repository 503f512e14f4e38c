/*
 * Decodes two lists at the top level of one reply. Each is filled independently, so one can be
 * present while the other is null.
 */
package com.quameza.sebaghor.modelClass.patientPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of my_package_info. The package lists sit beside status_code, not under "data":
 * "sebapackage" for seba health packages and "doctorpackage" for doctor packages.
 */
public class PatientPackageResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Its element type is SebaPackageData, a different shape from the doctor package entries.
     */
    @SerializedName("sebapackage")
    @Expose
    private List<SebaPackageData> sebapackage = null;
    /**
     * Reuses PatientPackageData, so each doctor package also carries its own PaymentInfo.
     */
    @SerializedName("doctorpackage")
    @Expose
    private List<PatientPackageData> doctorpackage = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<SebaPackageData> getSebapackage() {
        return sebapackage;
    }

    public List<PatientPackageData> getDoctorpackage() {
        return doctorpackage;
    }
}
