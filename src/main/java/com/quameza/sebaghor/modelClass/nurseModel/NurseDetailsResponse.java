/*
 * Wraps the reply for one nurse: a status code, a message, and a single NurseData object under
 * data rather than a list.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NurseDetailsResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * An object, not an array, is expected at data; a JSON array there makes Gson fail the parse
     * with a syntax error.
     */
    @SerializedName("data")
    @Expose
    public NurseData data = null;

    public NurseData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(NurseData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
