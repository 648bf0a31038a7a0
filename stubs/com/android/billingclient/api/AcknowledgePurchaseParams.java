/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

/** Its own builder: newBuilder() gives an empty one, and build() gives it back. */
public final class AcknowledgePurchaseParams {
    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public AcknowledgePurchaseParams build() {
        return this;
    }
}
