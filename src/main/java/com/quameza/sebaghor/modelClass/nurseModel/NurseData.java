/*
 * Models a nurse profile as Gson reads it: identity and contact text, registration, education and
 * experience, a rate, a rating, coordinates and a picture, plus two nested lists. my_services
 * becomes NurseServices items and review becomes DoctorReviewData items, so the review layout is
 * shared with that type. Every scalar is a String, which leaves any numeric use to callers, and a
 * key absent from the JSON leaves its field null. The same class is one element of
 * NurseListResponse and the single object in NurseDetailsResponse.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.quameza.sebaghor.modelClass.doctorProfile.DoctorReviewData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseData {

    @SerializedName("nurse_id")
    @Expose
    public String nurseId;
    /**
     * log_id is bound separately from nurse_id, so the two values can differ and neither stands in
     * for the other.
     */
    @SerializedName("log_id")
    @Expose
    public String logId;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("nmc_number")
    @Expose
    public String nmc_number;
    @SerializedName("education")
    @Expose
    public String education;
    /**
     * The keys experiance and ratting are matched literally; changing the annotation string to
     * another spelling stops these fields from filling.
     */
    @SerializedName("experiance")
    @Expose
    public String experiance;
    /**
     * The hourly rate is text, so any cost figure needs a parse before arithmetic.
     */
    @SerializedName("hourly_payment")
    @Expose
    public String hourly_payment;
    @SerializedName("ratting")
    @Expose
    public String ratting;
    @SerializedName("about")
    @Expose
    public String about;
    /**
     * Latitude and longitude arrive as strings; map or distance code must parse each with
     * Double.parseDouble or similar, and a null or blank value makes that parse fail.
     */
    @SerializedName("gio_lat")
    @Expose
    public String gioLat;
    @SerializedName("gio_long")
    @Expose
    public String gioLong;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("experience_details")
    @Expose
    public String experienceDetails;
    /**
     * These lists have no explicit null initializer, unlike the list fields in the response
     * wrappers, but the effect is the same: each is null when its key is missing.
     */
    @SerializedName("my_services")
    @Expose
    public List<NurseServices> myServices;
    @SerializedName("review")
    @Expose
    public List<DoctorReviewData> review;

    /**
     * Getters return the stored references directly, so a caller that changes a returned list
     * changes this object's list too.
     */
    public String getAbout() {
        return about;
    }

    public String getAddress() {
        return address;
    }

    public String getEducation() {
        return education;
    }

    public String getExperiance() {
        return experiance;
    }

    public String getExperienceDetails() {
        return experienceDetails;
    }

    public String getGioLat() {
        return gioLat;
    }

    public String getGioLong() {
        return gioLong;
    }

    public String getHourly_payment() {
        return hourly_payment;
    }

    public String getLogId() {
        return logId;
    }

    public List<NurseServices> getMyServices() {
        return myServices;
    }

    public String getName() {
        return name;
    }

    public String getNmc_number() {
        return nmc_number;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public String getRatting() {
        return ratting;
    }

    public List<DoctorReviewData> getReview() {
        return review;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setExperiance(String experiance) {
        this.experiance = experiance;
    }

    public void setExperienceDetails(String experienceDetails) {
        this.experienceDetails = experienceDetails;
    }

    public void setGioLat(String gioLat) {
        this.gioLat = gioLat;
    }

    public void setGioLong(String gioLong) {
        this.gioLong = gioLong;
    }

    public void setHourly_payment(String hourly_payment) {
        this.hourly_payment = hourly_payment;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setMyServices(List<NurseServices> myServices) {
        this.myServices = myServices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNmc_number(String nmc_number) {
        this.nmc_number = nmc_number;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRatting(String ratting) {
        this.ratting = ratting;
    }

    public void setReview(List<DoctorReviewData> review) {
        this.review = review;
    }
}
