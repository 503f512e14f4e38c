/*
 * Exposes the settings reply through public fields and matching getters; since the object is
 * written out and read back with the same keys, changing a @SerializedName value stops stored
 * copies from filling that field.
 */
package com.quameza.sebaghor.modelClass.appConfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of app_config: status_code, message, and the settings under "data". It is kept as
 * JSON under app_config and read back with Gson.
 */
public class AppConfigResponse {

    @SerializedName("status_code")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public AppConfigData data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public AppConfigData getData() {
        return data;
    }
}
