/*
 * Holds one lab as Gson reads it. The getters keep the JSON's snake_case names because the fields
 * do.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One diagnostic lab. Its "setup" object holds the lab's home service fee and payment type.
 */
public class DiagnosticListData {

    /**
     * The id is kept as a String, and nothing here checks that it is numeric.
     */
    @SerializedName("lab_id")
    @Expose
    private String lab_id;
    /**
     * A nested object that is null when the lab has no "setup". Reading the fee through getSetup()
     * therefore needs a null check first.
     */
    @SerializedName("setup")
    @Expose
    private DiagnosticSetup setup;
    @SerializedName("lab_name")
    @Expose
    private String lab_name;
    @SerializedName("lab_address")
    @Expose
    private String lab_address;

    public String getLab_id() {
        return lab_id;
    }

    public DiagnosticSetup getSetup() {
        return setup;
    }

    public String getLab_name() {
        return lab_name;
    }

    public String getLab_address() {
        return lab_address;
    }
}
