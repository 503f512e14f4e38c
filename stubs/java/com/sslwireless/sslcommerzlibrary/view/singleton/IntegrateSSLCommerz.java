// A stand-in for SSLCommerz's IntegrateSSLCommerz (com.sslwireless.sslcommerzlibrary), not the real
// library. It is a billing stand-in: no gateway is reached and nothing is charged, so every
// transaction answers unpaid through the listener's transactionFail. Only a test's own call to
// approveNextTransactionForTest makes the next transaction end in transactionSuccess.
package com.sslwireless.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

public class IntegrateSSLCommerz {
    private static String testValId;

    private SSLCommerzInitialization initialization;

    private IntegrateSSLCommerz() {
    }

    public static IntegrateSSLCommerz getInstance(Context context) {
        return new IntegrateSSLCommerz();
    }

    /**
     * Test hook: the next buildApiCall reports a paid transaction with this validation id.
     */
    public static void approveNextTransactionForTest(String valId) {
        testValId = valId;
    }

    public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
        this.initialization = initialization;
        return this;
    }

    /**
     * Answers on the main thread after the caller returns, as the gateway screen would.
     */
    public void buildApiCall(final SSLCTransactionResponseListener listener) {
        final String valId = testValId;
        testValId = null;
        final String tranId = initialization == null ? null : initialization.getTranId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valId != null) {
                listener.transactionSuccess(new SSLCTransactionInfoModel(tranId, valId));
            } else {
                listener.transactionFail("Payment not completed");
            }
        });
    }
}
