/*
 * Holds a single String that Gson fills from "report". It is null when the reply omits the link.
 */
package com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One report: "report" is the link that opens in the web viewer.
 */
public class DiagnosticReportData {

    @SerializedName("report")
    @Expose
    private String report;

    public String getReport() {
        return report;
    }
}
