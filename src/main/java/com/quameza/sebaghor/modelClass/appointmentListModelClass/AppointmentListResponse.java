/*
 * Wraps the appointment list reply as read-only status, message and list; entries keep the reply's
 * order, and the list stays null rather than empty when "data" is missing.
 */
package com.quameza.sebaghor.modelClass.appointmentListModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for the appointment list: status_code, message, and the appointments under "data".
 */
public class AppointmentListResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<AppointmentListData> data = null;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<AppointmentListData> getData() {
        return data;
    }
}
