/*
 * Carries one ad record, with every property held as a string under the JSON keys in its
 * annotations; it can be built directly from all six values or filled by Gson.
 */
package com.quameza.sebaghor.modelClass.googleAdModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleAdsData {

    @SerializedName("adsid")
    @Expose
    private String adsid;
    @SerializedName("ads_code")
    @Expose
    private String adsCode;
    @SerializedName("ads_image")
    @Expose
    private String adsImage;
    /**
     * Kept as the raw string; this class does not turn it into a boolean, so callers compare the
     * text.
     */
    @SerializedName("is_custome")
    @Expose
    private String isCustome;
    @SerializedName("ads_link")
    @Expose
    private String adsLink;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * The only constructor takes all six values in field order; with no no-argument constructor,
     * Gson instantiates the class without running any constructor and then sets the fields from
     * JSON.
     */
    public GoogleAdsData(String adsid, String adsCode, String adsImage, String isCustome, String adsLink, String status) {
        this.adsid = adsid;
        this.adsCode = adsCode;
        this.adsImage = adsImage;
        this.isCustome = isCustome;
        this.adsLink = adsLink;
        this.status = status;
    }

    public String getAdsid() {
        return adsid;
    }

    public void setAdsid(String adsid) {
        this.adsid = adsid;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public String getAdsImage() {
        return adsImage;
    }

    public void setAdsImage(String adsImage) {
        this.adsImage = adsImage;
    }

    public String getIsCustome() {
        return isCustome;
    }

    public void setIsCustome(String isCustome) {
        this.isCustome = isCustome;
    }

    public String getAdsLink() {
        return adsLink;
    }

    public void setAdsLink(String adsLink) {
        this.adsLink = adsLink;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
