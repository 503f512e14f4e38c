/*
 * Describes one department by id, two names and a logo; Gson fills parsed entries through the
 * empty constructor, while code builds rows with the other two, which leave the logo null.
 */
package com.quameza.sebaghor.modelClass.allspecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One department. The String constructor makes a placeholder row (name only, null id) for the
 * spinners.
 */
public class Alldepartment {

    @SerializedName("department_id")
    @Expose
    private String departmentId;
    @SerializedName("department_name")
    @Expose
    private String departmentName;
    @SerializedName("department_name_bn")
    @Expose
    private String departmentNameBn;
    @SerializedName("department_logo")
    @Expose
    private String departmentLogo;

    /**
     * Kept so the class still has a no-argument constructor once the others are declared; Gson
     * uses it when parsing.
     */
    public Alldepartment() {
    }

    public Alldepartment(String departmentName) {
        this.departmentName = departmentName;
    }

    public Alldepartment(String departmentId, String departmentName, String departmentNameBn) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
        this.departmentNameBn = departmentNameBn;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentNameBn() {
        return departmentNameBn;
    }

    public String getDepartmentLogo() {
        return departmentLogo;
    }

    /** The English name: what ApplicationClass.getSpinnerIndex matches a department by. */
    @Override
    public String toString() {
        // Returns null for an entry whose name is missing, so any string matching against it must
        // allow null.
        return departmentName;
    }
}
