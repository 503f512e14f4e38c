/*
 * Wraps the response's doctorlist array so Gson can deserialize it into a list of department-wise
 * doctor entries.
 */
package com.quameza.sebaghor.modelClass.departwiseDoctorModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    /**
     * Stays null when the JSON has no doctorlist key.
     */
    @SerializedName("doctorlist")
    @Expose
    private List<DepartmentWiseDoctorList> doctorlist = null;

    public List<DepartmentWiseDoctorList> getDoctorlist() {
        return doctorlist;
    }

    public void setDoctorlist(List<DepartmentWiseDoctorList> doctorlist) {
        this.doctorlist = doctorlist;
    }
}
