/*
 * Maps one catalogue entry's JSON keys to read-only fields; price arrives as text rather than a
 * number.
 */
package com.quameza.sebaghor.modelClass.SebaPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seba health package of the catalogue. facilities is one comma-separated string.
 */
public class SebaPackage {

    @SerializedName("seba_h_pack_id")
    @Expose
    private String sebaHPackId;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * Example: "Checkup, Blood test" split on ',' gives two items, the second with a leading space
     * unless trimmed.
     */
    @SerializedName("facilities")
    @Expose
    private String facilities;

    public String getSebaHPackId() {
        return sebaHPackId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPrice() {
        return price;
    }

    public String getFacilities() {
        return facilities;
    }
}
