/*
 * Gson model for one appointment entry, mapping thirteen JSON keys onto twelve string fields and
 * one nested PaymentInfo object. Each string field has a getter and setter, while paymentinfo has
 * only a getter. Several field names differ from their keys, such as isvisited to isVisited and
 * doctortoken to doctorToken, so the annotation strings, not the field names, must match the JSON.
 */
package com.quameza.sebaghor.modelClass.appointmentListModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quameza.sebaghor.modelClass.patientPackage.PaymentInfo;

public class AppointmentListData {


    @SerializedName("appointmentid")
    @Expose
    private String appointmentid;
    /**
     * The visited flag is kept as a string, not parsed to a boolean, so any check against it
     * compares text.
     */
    @SerializedName("isvisited")
    @Expose
    private String isVisited;
    @SerializedName("doctortoken")
    @Expose
    private String doctorToken;
    @SerializedName("doctorid")
    @Expose
    private String doctorid;
    @SerializedName("doctorname")
    @Expose
    private String doctorname;
    @SerializedName("venuename")
    @Expose
    private String venuename;
    @SerializedName("apointmenttype")
    @Expose
    private String apointmenttype;
    @SerializedName("apointmenttypeName")
    @Expose
    private String apointmenttypeName;

    /**
     * Date and time arrive as two separate raw strings, and this class does no parsing or
     * formatting of either.
     */
    @SerializedName("apointdate")
    @Expose
    private String apointdate;
    @SerializedName("apointtime")
    @Expose
    private String apointtime;
    @SerializedName("doctorpicture")
    @Expose
    private String doctorpicture;
    @SerializedName("doctorbio")
    @Expose
    private String doctorbio;
    /**
     * Nested object built by Gson from the paymentinfo key; it stays null when that key is absent
     * or holds JSON null.
     */
    @SerializedName("paymentinfo")
    @Expose
    private PaymentInfo paymentinfo;

    public String getIsVisited() {
        return isVisited;
    }

    public void setIsVisited(String isVisited) {
        this.isVisited = isVisited;
    }

    public String getDoctorToken() {
        return doctorToken;
    }

    public void setDoctorToken(String doctorToken) {
        this.doctorToken = doctorToken;
    }

    public String getAppointmentid() {
        return appointmentid;
    }

    public void setAppointmentid(String appointmentid) {
        this.appointmentid = appointmentid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getVenuename() {
        return venuename;
    }

    public void setVenuename(String venuename) {
        this.venuename = venuename;
    }

    public String getApointmenttype() {
        return apointmenttype;
    }

    public void setApointmenttype(String apointmenttype) {
        this.apointmenttype = apointmenttype;
    }

    public String getApointmenttypeName() {
        return apointmenttypeName;
    }

    public void setApointmenttypeName(String apointmenttypeName) {
        this.apointmenttypeName = apointmenttypeName;
    }

    public String getApointdate() {
        return apointdate;
    }

    public void setApointdate(String apointdate) {
        this.apointdate = apointdate;
    }

    public String getApointtime() {
        return apointtime;
    }

    public void setApointtime(String apointtime) {
        this.apointtime = apointtime;
    }

    public String getDoctorpicture() {
        return doctorpicture;
    }

    public void setDoctorpicture(String doctorpicture) {
        this.doctorpicture = doctorpicture;
    }

    public String getDoctorbio() {
        return doctorbio;
    }

    public void setDoctorbio(String doctorbio) {
        this.doctorbio = doctorbio;
    }

    /**
     * No setter exists in this class, so the value is normally filled by Gson during
     * deserialization.
     */
    public PaymentInfo getPaymentinfo() {
        return paymentinfo;
    }

}
