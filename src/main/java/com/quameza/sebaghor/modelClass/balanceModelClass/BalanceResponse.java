/*
 * Holds the account reply in public fields; the totals are primitive ints, so a missing key reads
 * as 0, while donor_status is boxed and stays null unless the reply carries it.
 */
package com.quameza.sebaghor.modelClass.balanceModelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of my_accounts, add_cradit and become_donor: message, the account lines under
 * "user_info" with their positive and negative totals, and donor_status after become_donor.
 */
public class BalanceResponse {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("donor_status")
    @Expose
    public Integer donor_status;
    /**
     * Declared as List<Object>, so no entry type has to match the reply's shape.
     */
    @SerializedName("user_info")
    @Expose
    public List<Object> userInfo = null;
    /**
     * Both totals are ints: 500 parses, while a fractional value such as 12.5 makes parsing fail;
     * no netting of the two is done here.
     */
    @SerializedName("total_positive")
    @Expose
    public int totalPositive;
    @SerializedName("total_negative")
    @Expose
    public int totalNegative;

    public String getMessage() {
        return message;
    }

    public Integer getDonor_status() {
        return donor_status;
    }

    /**
     * Only the emptiness of the list is read; its entries stay plain JSON maps.
     */
    public List<Object> getUserInfo() {
        return userInfo;
    }

    public int getTotalPositive() {
        return totalPositive;
    }

    public int getTotalNegative() {
        return totalNegative;
    }
}
