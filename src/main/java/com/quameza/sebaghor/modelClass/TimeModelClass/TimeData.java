/*
 * Wraps one string that Gson reads from the JSON key schedul_time, spelled exactly as the key
 * stands.
 */
package com.quameza.sebaghor.modelClass.TimeModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeData {
    /**
     * Stays null when the key is missing from the JSON.
     */
    @SerializedName("schedul_time")
    @Expose
    private String schedulTime;

    public String getSchedulTime() {
        return schedulTime;
    }

    public void setSchedulTime(String schedulTime) {
        this.schedulTime = schedulTime;
    }

}
