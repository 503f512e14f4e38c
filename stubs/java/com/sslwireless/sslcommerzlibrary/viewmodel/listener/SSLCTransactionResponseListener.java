// A stand-in for SSLCommerz's SSLCTransactionResponseListener (com.sslwireless.sslcommerzlibrary),
// not the real library.
package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
    void transactionSuccess(SSLCTransactionInfoModel sslcTransactionInfoModel);

    void transactionFail(String s);

    void merchantValidationError(String s);
}
