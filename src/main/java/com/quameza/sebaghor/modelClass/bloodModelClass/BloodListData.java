/*
 * Holds one entry of a blood list reply as Gson reads it. Every field is a String with only a
 * getter, so values arrive exactly as the server wrote them. Any arithmetic or location use must
 * parse them first.
 */
package com.quameza.sebaghor.modelClass.bloodModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blood request or donor entry. Coordinates are strings, as in the other models.
 */
public class BloodListData {

    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("blood_type")
    @Expose
    private String bloodType;
    /**
     * A count kept as text. Integer.parseInt("2") gives 2, but it throws NumberFormatException on
     * an empty, null or non-numeric value.
     */
    @SerializedName("number_of_bags")
    @Expose
    private String numberOfBags;
    @SerializedName("patient_name")
    @Expose
    private String patientName;
    @SerializedName("patient_phone")
    @Expose
    private String patientPhone;
    @SerializedName("datetime")
    @Expose
    private String datetime;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Latitude and longitude must go through Double.parseDouble before numeric use.
     * Double.parseDouble("23.81") gives 23.81, and a null value throws NullPointerException there.
     */
    @SerializedName("gio_lat")
    @Expose
    private String gioLat;
    @SerializedName("gio_long")
    @Expose
    private String gioLong;
    @SerializedName("picture")
    @Expose
    private String picture;

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getNumberOfBags() {
        return numberOfBags;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDescription() {
        return description;
    }

    public String getGioLat() {
        return gioLat;
    }

    public String getGioLong() {
        return gioLong;
    }

    public String getPicture() {
        return picture;
    }
}
