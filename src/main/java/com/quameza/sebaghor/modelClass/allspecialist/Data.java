/*
 * Gson container for a list of Alldepartment objects read from the alldepartment JSON key.
 */
package com.quameza.sebaghor.modelClass.allspecialist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    /**
     * Starts as null, not an empty list, so it stays null when the key is absent and callers must
     * check before iterating.
     */
    @SerializedName("alldepartment")
    @Expose
    private List<Alldepartment> alldepartment = null;

    public List<Alldepartment> getAlldepartment() {
        return alldepartment;
    }

    public void setAlldepartment(List<Alldepartment> alldepartment) {
        this.alldepartment = alldepartment;
    }

}
