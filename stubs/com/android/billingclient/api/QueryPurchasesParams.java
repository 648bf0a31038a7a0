/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

/** Its own builder: newBuilder() gives an empty one, and build() gives it back. */
public final class QueryPurchasesParams {
    String productType;

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
