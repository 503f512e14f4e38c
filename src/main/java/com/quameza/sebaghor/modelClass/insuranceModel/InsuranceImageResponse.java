/*
 * Carries the reply to an insurance image request: a status code and the image URL as text, each
 * null when its key is absent.
 */
package com.quameza.sebaghor.modelClass.insuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceImageResponse {

    /**
     * Boxed Integer, so compare it with equals or unbox it only after a null check.
     */
    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("image_url")
    @Expose
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
