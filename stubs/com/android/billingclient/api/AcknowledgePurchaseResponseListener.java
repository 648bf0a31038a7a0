/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
