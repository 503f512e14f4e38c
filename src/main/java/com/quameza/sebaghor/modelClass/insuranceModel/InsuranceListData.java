/*
 * Describes one insurance company from a JSON list item, binding six text fields to their
 * insu_com_ keys. Gson fills the fields directly. The name-only constructor serves code that
 * builds an entry by hand, and toString prints just that name.
 */
package com.quameza.sebaghor.modelClass.insuranceModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceListData {

    @SerializedName("insu_com_id")
    @Expose
    public String insuComId;
    @SerializedName("insu_com_address")
    @Expose
    public String insuComAddress;
    @SerializedName("insu_com_phone")
    @Expose
    public String insuComPhone;
    @SerializedName("insu_com_email")
    @Expose
    public String insuComEmail;
    @SerializedName("insu_com_logo")
    @Expose
    public String insuComLogo;
    @SerializedName("insu_com_name")
    @Expose
    public String insuComName;

    /**
     * With no no-argument constructor present and no InstanceCreator registered, Gson creates
     * instances without calling this one. It therefore runs only for entries made in code, and
     * those leave the other five fields null.
     */
    public InsuranceListData(String insuComName) {
        this.insuComName = insuComName;
    }

    public String getInsuComAddress() {
        return insuComAddress;
    }

    public String getInsuComEmail() {
        return insuComEmail;
    }

    public String getInsuComId() {
        return insuComId;
    }

    public String getInsuComLogo() {
        return insuComLogo;
    }

    public String getInsuComName() {
        return insuComName;
    }

    public String getInsuComPhone() {
        return insuComPhone;
    }

    public void setInsuComAddress(String insuComAddress) {
        this.insuComAddress = insuComAddress;
    }

    public void setInsuComEmail(String insuComEmail) {
        this.insuComEmail = insuComEmail;
    }

    public void setInsuComId(String insuComId) {
        this.insuComId = insuComId;
    }

    public void setInsuComLogo(String insuComLogo) {
        this.insuComLogo = insuComLogo;
    }

    public void setInsuComName(String insuComName) {
        this.insuComName = insuComName;
    }

    public void setInsuComPhone(String insuComPhone) {
        this.insuComPhone = insuComPhone;
    }

    /**
     * Output shows only the name: a name of Alpha gives InsuranceListData{insuComName='Alpha'},
     * and the other fields never appear, even when set.
     */
    @Override
    public String toString() {
        return "InsuranceListData{" +
                "insuComName='" + insuComName + '\'' +
                '}';
    }
}
