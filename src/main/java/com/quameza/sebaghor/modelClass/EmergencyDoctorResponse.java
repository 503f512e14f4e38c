/*
 * Gives read-only access to the doctor list and server time parsed from the socket host's reply,
 * reusing the department-wise doctor entry type for each doctor.
 */
package com.quameza.sebaghor.modelClass;

import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the socket host's doctor_list. Unlike the REST envelope it carries the doctors under
 * "doctors" and the server clock (seconds) under "server_timestamp".
 */
public class EmergencyDoctorResponse {

    /**
     * Stays null, not empty, when the reply has no "doctors" key.
     */
    @SerializedName("doctors")
    @Expose
    private List<DepartmentWiseDoctorList> doctors = null;
    /**
     * Primitive, so a missing key reads as 0.
     */
    @SerializedName("server_timestamp")
    @Expose
    private int server_timestamp;

    public List<DepartmentWiseDoctorList> getDoctors() {
        return doctors;
    }

    public int getServer_timestamp() {
        return server_timestamp;
    }
}
