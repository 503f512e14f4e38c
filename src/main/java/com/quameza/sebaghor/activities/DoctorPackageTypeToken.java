/*
 * Subclassing TypeToken captures DoctorPackage as the generic type argument, which gives Gson a
 * Type to read that JSON back into.
 */
package com.quameza.sebaghor.activities;

import com.google.gson.reflect.TypeToken;
import com.quameza.sebaghor.modelClass.doctorProfile.DoctorPackage;

/**
 * The type of the doctor package kept under "doctor_package".
 */
public class DoctorPackageTypeToken extends TypeToken<DoctorPackage> {

    public DoctorPackageTypeToken() {
    }
}
