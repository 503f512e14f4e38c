/*
 * Holds one doctor entry as Gson maps it from JSON, with each property kept as a string, including
 * fees, experience and flags such as istopdoctor and paiddoctor, so callers parse or compare the
 * text themselves. The first seventeen fields each have a getter and setter. The five live-state
 * fields below have getters only, so they are filled by deserialization or, for the id and
 * department id, by the two-argument constructor. Absent JSON keys leave the matching field null.
 */
package com.quameza.sebaghor.modelClass.departwiseDoctorModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DepartmentWiseDoctorList {

    @Expose
    @SerializedName("work_experience")
    private String work_experience;
    @Expose
    @SerializedName("degree")
    private String degree;
    @Expose
    @SerializedName("istopdoctor")
    private String istopdoctor;
    @Expose
    @SerializedName("doctor_id")
    private String doctorId;
    @SerializedName("Academicinfo")
    private String academicinfo;
    @SerializedName("BMDC_NO")
    private String BMDC_NO;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("specialist")
    private String specialist;
    /**
     * Fees arrive as text, so any arithmetic needs parsing first, which fails on a null or
     * non-numeric value.
     */
    @Expose
    @SerializedName("doctor_fees")
    private String doctor_fees;
    @Expose
    @SerializedName("service_place")
    private String servicePlace;
    @Expose
    @SerializedName("department_name")
    private String departmentName;
    @Expose
    @SerializedName("doctor_bio")
    private String doctorBio;
    @Expose
    @SerializedName("doctor_phone")
    private String doctorPhone;

    @Expose
    @SerializedName("designation")
    private String designation;

    @Expose
    @SerializedName("doctor_name")
    private String doctorName;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("paiddoctor")
    private String paiddoctor;

    public String getIstopdoctor() {
        return istopdoctor;
    }

    public void setIstopdoctor(String istopdoctor) {
        this.istopdoctor = istopdoctor;
    }

    public String getBMDC_NO() {
        return BMDC_NO;
    }

    public void setBMDC_NO(String BMDC_NO) {
        this.BMDC_NO = BMDC_NO;
    }

    public String getAcademicinfo() {
        return academicinfo;
    }

    public void setAcademicinfo(String academicinfo) {
        this.academicinfo = academicinfo;
    }

    public String getWork_experience() {
        return work_experience;
    }

    public void setWork_experience(String work_experience) {
        this.work_experience = work_experience;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDoctor_fees() {
        return doctor_fees;
    }

    public void setDoctor_fees(String doctor_fees) {
        this.doctor_fees = doctor_fees;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhone() {
        return doctorPhone;
    }

    public void setDoctorPhone(String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getSpecialist() {
        return specialist;
    }

    public void setSpecialist(String specialist) {
        this.specialist = specialist;
    }

    public String getServicePlace() {
        return servicePlace;
    }

    public void setServicePlace(String servicePlace) {
        this.servicePlace = servicePlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDoctorBio() {
        return doctorBio;
    }

    public void setDoctorBio(String doctorBio) {
        this.doctorBio = doctorBio;
    }

    public String getPaiddoctor() {
        return paiddoctor;
    }

    public void setPaiddoctor(String paiddoctor) {
        this.paiddoctor = paiddoctor;
    }

    // The emergency list (socket host's doctor_list) adds the doctor's live state.
    @SerializedName("livestatus")
    @Expose
    private String livestatus;
    /**
     * Kept as the raw string from JSON; no conversion to a time type happens here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * This is the only field besides doctorId that the two-argument constructor sets; there is no
     * setter, so otherwise only Gson fills it.
     */
    @SerializedName("doctor_dept_id")
    @Expose
    private String doctor_dept_id;
    @SerializedName("device_type")
    @Expose
    private String device_type;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * keeps plain construction available, and Gson calls it when deserializing, leaving every
     * field null until JSON values are written in.
     */
    public DepartmentWiseDoctorList() {
    }

    /** An expired emergency doctor, as expire_doctor reports it. */
    public DepartmentWiseDoctorList(String doctorId, String doctor_dept_id) {
        // All other fields, including name, picture and live status, stay null on an instance
        // built this way, so readers must null-check before use.
        this.doctorId = doctorId;
        this.doctor_dept_id = doctor_dept_id;
    }

    /**
     * Getters only for the live-state fields: nothing in the class changes them after
     * deserialization.
     */
    public String getLivestatus() {
        return livestatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDoctor_dept_id() {
        return doctor_dept_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    /**
     * Returned as received; the class neither validates nor changes it.
     */
    public String getToken() {
        return token;
    }
}
