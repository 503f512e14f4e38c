/*
 * Reuses the seba-package payment handling, changing only the purchase_info extra sent to Home to
 * "doctor_package".
 */
package com.quameza.sebaghor.activities;

/**
 * The payment of a bought doctor package is recorded: as for a seba package.
 */
public class DoctorPackagePaymentCallback extends SebaPackagePaymentCallback {

    public DoctorPackagePaymentCallback(PaymentGatewayActivity view) {
        super(view, "doctor_package");
    }
}
