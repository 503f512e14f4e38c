/*
 * Carries the patient record that several replies share and that is stored as JSON and decoded
 * again. Every field is a String read through a getter. blood_donor alone has a setter, so it is
 * the only value a caller can change before the object is written back.
 */
package com.quameza.sebaghor.modelClass.patientModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in patient as the newer service sends it. It is kept as JSON under PATIENT_INFO
 * and read back with Gson. log_id, address and referral_code are what the sign-in screen stores
 * under PATIENT_LOG_ID, PATIENT_ADDRESS and PATIENT_REFERRAL_CODE.
 */
public class PatientInfoData {

    @SerializedName("patient_id")
    @Expose
    private String patientId;
    @SerializedName("log_id")
    @Expose
    private String log_id;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("patient_phone")
    @Expose
    private String patientPhone;
    /**
     * The birth date is kept as text in the server's format. Nothing here parses it or computes an
     * age.
     */
    @SerializedName("birth_date")
    @Expose
    private String birthDate;
    @SerializedName("sex")
    @Expose
    private String sex;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("referral_code")
    @Expose
    private String referral_code;
    /**
     * The blood group is kept as text, for example "A+". Nothing here limits it to valid groups.
     */
    @SerializedName("blood_group")
    @Expose
    private String blood_group;
    @SerializedName("blood_donor")
    @Expose
    private String blood_donor;
    @SerializedName("patient_picture")
    @Expose
    private String patientPicture;

    public String getPatientId() {
        return patientId;
    }

    public String getLog_id() {
        return log_id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getSex() {
        return sex;
    }

    public String getAddress() {
        return address;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public String getBlood_donor() {
        return blood_donor;
    }

    /**
     * The only setter. Changing the donor flag here alters the in-memory copy only, so the stored
     * JSON keeps the old value until the object is serialized and stored again.
     */
    public void setBlood_donor(String blood_donor) {
        this.blood_donor = blood_donor;
    }

    public String getPatientPicture() {
        return patientPicture;
    }
}
