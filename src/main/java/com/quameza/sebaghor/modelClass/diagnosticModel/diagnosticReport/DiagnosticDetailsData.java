/*
 * Maps one service of an order from the details reply into three Strings that only Gson sets.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One service of a diagnostic order; report_status "1" when its report can be viewed. */
public class DiagnosticDetailsData {

    @SerializedName("order_product_id")
    @Expose
    private String orderProductId;
    @SerializedName("service_name")
    @Expose
    private String serviceName;
    /**
     * A String, so the view check is "1".equals(getReportStatus()). Any other value, including
     * null, fails that check.
     */
    @SerializedName("report_status")
    @Expose
    private String reportStatus;

    public String getOrderProductId() {
        return orderProductId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getReportStatus() {
        return reportStatus;
    }
}
