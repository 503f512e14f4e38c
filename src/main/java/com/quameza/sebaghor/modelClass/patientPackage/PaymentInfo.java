/*
 * The nested payment values of one purchase, which Gson decodes as Strings.
 */
package com.quameza.sebaghor.modelClass.patientPackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payment of one purchase: amount, VAT and promo discount, all as strings.
 */
public class PaymentInfo {

    /**
     * Parse each value before any arithmetic. Double.parseDouble("1000") gives 1000.0, and a null
     * value throws NullPointerException.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("vat_amount")
    @Expose
    private String vatAmount;
    @SerializedName("promo_value")
    @Expose
    private String promoValue;

    public String getAmount() {
        return amount;
    }

    public String getVatAmount() {
        return vatAmount;
    }

    public String getPromoValue() {
        return promoValue;
    }
}
