/*
 * Form state that round-trips through Gson: it is written to JSON and later read back. It has no
 * setters and no constructor arguments, so its values can only come from JSON.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The patient's diagnostic order form, kept as JSON under "diagnostic_requestData" until the
 * order is placed. home_service_enable is "no" when no home service is wanted.
 */
public class DiagnosticRequestData {

    @SerializedName("contact_number")
    @Expose
    private String contact_number;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * Date and time are free-form Strings. Nothing here checks their format or that the time
     * belongs to the date.
     */
    @SerializedName("request_date")
    @Expose
    private String request_date;
    @SerializedName("request_time")
    @Expose
    private String request_time;
    /**
     * A String flag, so the check must compare by value: equals("no") matches the JSON value,
     * while == compares object identity and fails for decoded strings.
     */
    @SerializedName("home_service_enable")
    @Expose
    private String homeServiceEnable;
    /**
     * The fee is kept as text. Nothing here clears it when the flag is "no", so any total must
     * check the flag before adding the fee.
     */
    @SerializedName("home_service_fee")
    @Expose
    private String homeServiceFee;
    /**
     * The path is kept as a String. The class does not check that the file exists.
     */
    @SerializedName("diagnostic_file_path")
    @Expose
    private String diagnosticFilePath;

    public String getContact_number() {
        return contact_number;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getRequest_time() {
        return request_time;
    }

    public String getHomeServiceEnable() {
        return homeServiceEnable;
    }

    public String getHomeServiceFee() {
        return homeServiceFee;
    }

    public String getDiagnosticFilePath() {
        return diagnosticFilePath;
    }
}
