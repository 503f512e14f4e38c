/*
 * One package as Gson reads it, linked to its doctor through doctor_id.
 */
package com.quameza.sebaghor.modelClass.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One package offered by a doctor.
 */
public class DoctorPackage {

    @SerializedName("package_id")
    @Expose
    private String packageId;
    @SerializedName("doctor_id")
    @Expose
    private String doctorId;
    /**
     * The price is a String. Double.parseDouble("1500") gives 1500.0, and an empty value throws
     * NumberFormatException.
     */
    @SerializedName("price")
    @Expose
    private String price;

    public String getPackageId() {
        return packageId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getPrice() {
        return price;
    }
}
