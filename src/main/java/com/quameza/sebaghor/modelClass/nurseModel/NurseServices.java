/*
 * Describes one service tied to a nurse: an assignment id, the service id and name, and a price,
 * all text bound from JSON keys. NurseData and NurseRequestData both hold lists of it.
 */
package com.quameza.sebaghor.modelClass.nurseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NurseServices {

    /**
     * The field assignServiceID is bound to ass_nu_service_id and is separate from serviceId, so
     * the two ids can hold different values.
     */
    @SerializedName("ass_nu_service_id")
    @Expose
    public String assignServiceID;
    @SerializedName("service_name")
    @Expose
    public String serviceName;
    @SerializedName("service_id")
    @Expose
    public String serviceId;
    /**
     * Price is a String, so totals need a parse, and a null or blank price makes that parse throw.
     */
    @SerializedName("price")
    @Expose
    public String price;

    public String getAssignServiceID() {
        return assignServiceID;
    }

    public String getPrice() {
        return price;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAssignServiceID(String assignServiceID) {
        this.assignServiceID = assignServiceID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
