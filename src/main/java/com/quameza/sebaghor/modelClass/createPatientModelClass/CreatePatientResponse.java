/*
 * Gson reads this envelope both from the network reply and back from the USERINFO cache. Renaming
 * a key here changes what previously cached JSON maps to.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of createpatient, checkFile's sibling in the older service: status_code and the
 * patient record under "data". It is also cached whole as USERINFO and read back with Gson.
 */
public class CreatePatientResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    /**
     * Uses the same-package Data type and is null when "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }
}
