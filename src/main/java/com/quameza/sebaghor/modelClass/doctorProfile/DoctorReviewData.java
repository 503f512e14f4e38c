/*
 * One review as Gson reads it. The same type serves any reply whose entries carry these four keys.
 */
package com.quameza.sebaghor.modelClass.doctorProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One review (of a doctor or a nurse).
 */
public class DoctorReviewData {

    @SerializedName("patient_name")
    @Expose
    private String patientName;
    /**
     * The rating is a String. Float.parseFloat("4.5") gives 4.5, and null or empty input must be
     * handled before parsing.
     */
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("review_date")
    @Expose
    private String reviewDate;

    public String getPatientName() {
        return patientName;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getReviewDate() {
        return reviewDate;
    }
}
