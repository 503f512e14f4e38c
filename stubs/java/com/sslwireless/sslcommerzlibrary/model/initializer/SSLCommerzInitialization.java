// A stand-in for SSLCommerz's SSLCommerzInitialization (com.sslwireless.sslcommerzlibrary), not the
// real library: it only keeps the transaction id of the payment request the app builds.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
    private final String tranId;

    /**
     * Keeps only tranId and drops the store id, password, amount, currency and category, which the
     * real class sends on to the gateway.
     */
    public SSLCommerzInitialization(String storeId, String storePassword, double totalAmount, String currency,
                                    String tranId, String productCategory, String sdkType) {
        this.tranId = tranId;
    }

    public String getTranId() {
        return tranId;
    }
}
