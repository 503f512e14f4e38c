package com.quameza.sebaghor.modelClass.rattingModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quameza.sebaghor.modelClass.doctorProfile.DoctorReviewData;

import java.util.List;

/**
 * Envelope for the doctor and nurse rating replies: status_code and message; the review list
 * (get_nurse_review_ratting) under data.
 */
public class RattingResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<DoctorReviewData> data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<DoctorReviewData> getData() {
        return data;
    }
}
