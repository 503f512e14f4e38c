/*
 * Holds five string values that Gson fills from the JSON keys named in each @SerializedName, read
 * and written through plain getters and setters. The annotation string, not the Java field name,
 * decides the mapping, so renaming a field leaves parsing intact but editing an annotation string
 * breaks it.
 */
package com.quameza.sebaghor.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppRtcModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The JSON key apprtc_url maps onto the camel-case field apprtcUrl.
     */
    @SerializedName("apprtc_url")
    @Expose
    private String apprtcUrl;
    @SerializedName("oneToOneUrl")
    @Expose
    private String oneToOneUrl;
    @SerializedName("groupCallUrl")
    @Expose
    private String groupCallUrl;
    /**
     * This field keeps the snake-case key as its name, so its accessors are getAndroid_version and
     * setAndroid_version.
     */
    @SerializedName("android_version")
    @Expose
    private String android_version;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApprtcUrl() {
        return apprtcUrl;
    }

    public void setApprtcUrl(String apprtcUrl) {
        this.apprtcUrl = apprtcUrl;
    }

    public String getOneToOneUrl() {
        return oneToOneUrl;
    }

    public void setOneToOneUrl(String oneToOneUrl) {
        this.oneToOneUrl = oneToOneUrl;
    }

    public String getGroupCallUrl() {
        return groupCallUrl;
    }

    public void setGroupCallUrl(String groupCallUrl) {
        this.groupCallUrl = groupCallUrl;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }
}
