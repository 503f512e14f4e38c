/*
 * Holds one hospital entry as Gson maps it from a JSON object, each field bound to the snake_case
 * key in its @SerializedName. Every value, the id included, is kept as a String, and a key absent
 * from the JSON leaves its field null, so readers should check before use. The getters and setters
 * only read and write the public fields, so either route gives the same result.
 */
package com.quameza.sebaghor.modelClass.hospitalModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HospitalData {

    @SerializedName("hospital_id")
    @Expose
    public String hospitalId;
    @SerializedName("phone_number")
    @Expose
    public String phoneNumber;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("division")
    @Expose
    public String division;
    @SerializedName("thana")
    @Expose
    public String thana;
    @SerializedName("hospital_address")
    @Expose
    public String hospitalAddress;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("hospital_name")
    @Expose
    public String hospitalName;


    /**
     * Plain accessors with no checks or copies; a field that was never filled comes back as null.
     */
    public String getDescription() {
        return description;
    }

    public String getDivision() {
        return division;
    }

    public String getEmail() {
        return email;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPicture() {
        return picture;
    }

    public String getThana() {
        return thana;
    }

    /**
     * Setters store the argument as given, null included, with no validation.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setThana(String thana) {
        this.thana = thana;
    }
}
