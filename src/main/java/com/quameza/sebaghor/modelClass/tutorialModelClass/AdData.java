/*
 * Describes one ad banner read from JSON: an ad type, a title, text, an image and a data string,
 * each filled by Gson from its named key.
 */
package com.quameza.sebaghor.modelClass.tutorialModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdData {

    /**
     * A free string; nothing here checks it against a set of types.
     */
    @SerializedName("ad_type")
    @Expose
    public String adType;

    @SerializedName("banner_title")
    @Expose
    public String bannerTitle;

    @SerializedName("banner_text")
    @Expose
    public String bannerText;

    @SerializedName("banner_image")
    @Expose
    public String bannerImage;

    /**
     * The one field behind two pairs of accessors: getBannerData and setBannerData, and
     * getBannerUrl and setBannerUrl, all read and write this same value.
     */
    @SerializedName("banner_data")
    @Expose
    public String bannerData;

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    public String getBannerText() {
        return bannerText;
    }

    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerData() {
        return bannerData;
    }

    public void setBannerData(String bannerData) {
        this.bannerData = bannerData;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Returns bannerData; there is no separate url key in the JSON.
     */
    public String getBannerUrl() {
        return bannerData;
    }

    /**
     * Overwrites bannerData, so setBannerUrl(x) followed by getBannerData() returns x.
     */
    public void setBannerUrl(String bannerUrl) {
        this.bannerData = bannerUrl;
    }

}
