// A stand-in for SSLCommerz's SSLCTransactionInfoModel (com.sslwireless.sslcommerzlibrary), not the
// real library: the ids of a transaction the gateway reports as paid.
package com.sslwireless.sslcommerzlibrary.model.response;

public class SSLCTransactionInfoModel {
    private final String tranId;
    private final String valId;

    public SSLCTransactionInfoModel(String tranId, String valId) {
        this.tranId = tranId;
        this.valId = valId;
    }

    public String getTranId() {
        return tranId;
    }

    public String getValId() {
        return valId;
    }
}
