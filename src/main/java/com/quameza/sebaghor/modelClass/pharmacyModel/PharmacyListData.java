/*
 * Holds one pharmacy entry as Gson reads it from JSON. Each field is filled from the key named in
 * its SerializedName annotation, and the public fields and their getters and setters reach the
 * same values. Every value stays a String, coordinates included, so callers parse what they need.
 */
package com.quameza.sebaghor.modelClass.pharmacyModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PharmacyListData {

    /**
     * A key missing from the JSON leaves its field null, so readers check before use.
     */
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("agent_id")
    @Expose
    public String agentId;

    /**
     * Date and time arrive as two separate strings and are kept exactly as sent; nothing here
     * joins or parses them.
     */
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("time")
    @Expose
    public String time;

    @SerializedName("company_name")
    @Expose
    public String companyName;
    @SerializedName("pharmacy_pic")
    @Expose
    public String pharmacyPic;
    /**
     * Longitude and latitude are strings, so a caller must parse them, for example with
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    @SerializedName("gio_long")
    @Expose
    public String gioLong;
    @SerializedName("gio_lat")
    @Expose
    public String gioLat;

    /**
     * These two fields keep snake_case names, so their accessors are getRequest_status and
     * getAgent_phone rather than camelCase.
     */
    @SerializedName("request_status")
    @Expose
    public String request_status;

    @SerializedName("agent_phone")
    @Expose
    public String agent_phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPharmacyPic() {
        return pharmacyPic;
    }

    public void setPharmacyPic(String pharmacyPic) {
        this.pharmacyPic = pharmacyPic;
    }

    public String getGioLong() {
        return gioLong;
    }

    public void setGioLong(String gioLong) {
        this.gioLong = gioLong;
    }

    public String getGioLat() {
        return gioLat;
    }

    public void setGioLat(String gioLat) {
        this.gioLat = gioLat;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getAgent_phone() {
        return agent_phone;
    }

    public void setAgent_phone(String agent_phone) {
        this.agent_phone = agent_phone;
    }


}
