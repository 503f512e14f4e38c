package com.quameza.sebaghor.modelClass.termsCoditionBannerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope shared by terms_condition and advertisement: the terms or banner under "data".
 */
public class TermsConditionBannerResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
