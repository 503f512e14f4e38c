package com.quameza.sebaghor.modelClass.tutorialModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for videotutorials. Nothing in the tree reads its body yet, so only status_code and
 * message are mapped.
 */
public class TutorialDataResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
