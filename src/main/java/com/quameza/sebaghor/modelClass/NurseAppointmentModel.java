/*
 * Every field has a getter and a setter, so screens can fill the request piece by piece and read
 * it back; every value, counts, hours, payment and dates included, is held as text.
 */
package com.quameza.sebaghor.modelClass;

/**
 * A nurse request as chosen before the invoice, kept as JSON under "NurseAppointmentModel".
 */
public class NurseAppointmentModel {

    private String nurse_id;
    private String patient_id;
    private String start_date;
    private String end_date;
    /**
     * days, totalWorkingHour and hourly_payment are strings; any arithmetic on them needs parsing,
     * which throws on null, empty or non-numeric text.
     */
    private String days;
    private String duty_time;
    /**
     * The only camelCase field here, so its stored key is "totalWorkingHour", not snake_case like
     * the rest.
     */
    private String totalWorkingHour;
    private String how_much_patient;
    private String hourly_payment;
    private String request_type;

    public String getNurse_id() {
        return nurse_id;
    }

    public void setNurse_id(String nurse_id) {
        this.nurse_id = nurse_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDuty_time() {
        return duty_time;
    }

    public void setDuty_time(String duty_time) {
        this.duty_time = duty_time;
    }

    public String getTotalWorkingHour() {
        return totalWorkingHour;
    }

    public void setTotalWorkingHour(String totalWorkingHour) {
        this.totalWorkingHour = totalWorkingHour;
    }

    public String getHow_much_patient() {
        return how_much_patient;
    }

    public void setHow_much_patient(String how_much_patient) {
        this.how_much_patient = how_much_patient;
    }

    public String getHourly_payment() {
        return hourly_payment;
    }

    public void setHourly_payment(String hourly_payment) {
        this.hourly_payment = hourly_payment;
    }

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }
}
