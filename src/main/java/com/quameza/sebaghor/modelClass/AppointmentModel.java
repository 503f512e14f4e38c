/*
 * Holds the booking as plain strings behind getters only; with no setters or constructor, values
 * can only arrive by reflection, as when the stored JSON is parsed back.
 */
package com.quameza.sebaghor.modelClass;

/**
 * The booking chosen before payment, kept as JSON under "APPOINTMENT_DATA" until the payment
 * screen saves the appointment.
 */
public class AppointmentModel {

    private String doctorId;
    private String venue;
    private String date;
    private String patient_id;
    private String patientType;
    private String scheduleId;
    private String serial;
    private String problem;
    private String appointmentType;
    private String fullTime;
    private String time;
    /**
     * The fee is text; any sum over it needs parsing first.
     */
    private String doctorFee;

    public String getDoctorId() {
        return doctorId;
    }

    public String getVenue() {
        return venue;
    }

    public String getDate() {
        return date;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getSerial() {
        return serial;
    }

    public String getProblem() {
        return problem;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public String getFullTime() {
        return fullTime;
    }

    public String getTime() {
        return time;
    }

    public String getDoctorFee() {
        return doctorFee;
    }
}
