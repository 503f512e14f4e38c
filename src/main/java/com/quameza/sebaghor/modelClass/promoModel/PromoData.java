/*
 * Carries the promo figures from a reply as three strings, a value, a maximum value and a type,
 * all left unparsed.
 */
package com.quameza.sebaghor.modelClass.promoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoData {

    /**
     * Numbers stay as text, so any arithmetic must parse them first, and a null or non-numeric
     * string fails at that point, not here.
     */
    @SerializedName("promo_value")
    @Expose
    public String promoValue;
    @SerializedName("promo_max_value")
    @Expose
    public String promoMaxValue;
    /**
     * The type string is kept as sent; nothing here checks its content.
     */
    @SerializedName("promo_value_type")
    @Expose
    public String promoValueType;

    public String getPromoValue() {
        return promoValue;
    }

    public void setPromoValue(String promoValue) {
        this.promoValue = promoValue;
    }

    public String getPromoMaxValue() {
        return promoMaxValue;
    }

    public void setPromoMaxValue(String promoMaxValue) {
        this.promoMaxValue = promoMaxValue;
    }

    public String getPromoValueType() {
        return promoValueType;
    }

    public void setPromoValueType(String promoValueType) {
        this.promoValueType = promoValueType;
    }

}
