/*
 * Describes one nurse booking request as the server reports it: when it was made, the chosen
 * nurse, duty time, patient count, start and end dates, days, total hours, bill, payment and
 * request states, rating, picture and hourly rate, plus the services attached. All scalars are
 * Strings as received, so the class does no date math and does not check that days, hours, rate
 * and bill agree. Gson fills the fields from snake_case keys and builds the services list from
 * NurseServices items; missing keys stay null.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseRequestData {

    @SerializedName("request_id")
    @Expose
    public String requestId;
    @SerializedName("entry_date")
    @Expose
    public String entryDate;
    @SerializedName("nurse_id")
    @Expose
    public String nurseId;
    @SerializedName("nurse_name")
    @Expose
    public String nurseName;
    /**
     * Duty time, patient count and day count are kept as received text; nothing is parsed here.
     */
    @SerializedName("duty_time")
    @Expose
    public String dutyTime;
    @SerializedName("how_much_patient")
    @Expose
    public String howMuchPatient;
    @SerializedName("start_date")
    @Expose
    public String startDate;
    @SerializedName("end_date")
    @Expose
    public String endDate;
    @SerializedName("days")
    @Expose
    public String days;
    /**
     * total_hour keeps its underscore name, so its accessors are getTotal_hour and setTotal_hour.
     */
    @SerializedName("total_hour")
    @Expose
    public String total_hour;
    @SerializedName("payment_status")
    @Expose
    public String paymentStatus;
    /**
     * Stored as sent; nothing in this class derives it from total_hour or hourlyPayment, so
     * changing either of those leaves the bill as it was.
     */
    @SerializedName("total_bill")
    @Expose
    public String totalBill;
    /**
     * Request status and payment status are separate fields, so one can change without the other.
     */
    @SerializedName("request_status")
    @Expose
    public String requestStatus;
    @SerializedName("rating")
    @Expose
    public String rating;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("hourly_payment")
    @Expose
    public String hourlyPayment;
    /**
     * Starts null, and Gson replaces it with a list when services is present; an empty array
     * yields an empty list.
     */
    @SerializedName("services")
    @Expose
    public List<NurseServices> services = null;

    /**
     * Accessors pass values through untouched, and the services getter returns the live list, not
     * a copy.
     */
    public String getDays() {
        return days;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getHourlyPayment() {
        return hourlyPayment;
    }

    public String getHowMuchPatient() {
        return howMuchPatient;
    }

    public String getNurseId() {
        return nurseId;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPicture() {
        return picture;
    }

    public String getRating() {
        return rating;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public List<NurseServices> getServices() {
        return services;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTotalBill() {
        return totalBill;
    }

    public String getTotal_hour() {
        return total_hour;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setHourlyPayment(String hourlyPayment) {
        this.hourlyPayment = hourlyPayment;
    }

    public void setHowMuchPatient(String howMuchPatient) {
        this.howMuchPatient = howMuchPatient;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setServices(List<NurseServices> services) {
        this.services = services;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotalBill(String totalBill) {
        this.totalBill = totalBill;
    }

    public void setTotal_hour(String total_hour) {
        this.total_hour = total_hour;
    }
}
