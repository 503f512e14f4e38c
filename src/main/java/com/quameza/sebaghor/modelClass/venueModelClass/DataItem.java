package com.quameza.sebaghor.modelClass.venueModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chamber (venue) of a doctor. The String constructor makes a placeholder row (name only, null
 * id) for the spinner.
 */
public class DataItem {

    @SerializedName("venue_id")
    @Expose
    private String venueId;
    @SerializedName("venue_name")
    @Expose
    private String venueName;

    public DataItem() {
    }

    public DataItem(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }
}
