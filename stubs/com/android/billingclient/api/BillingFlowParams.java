/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

import java.util.List;

/** Its own builder, as is ProductDetailsParams: newBuilder() gives an empty one, and build() gives it back. */
public final class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;
    String obfuscatedProfileId;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
        return this;
    }

    public BillingFlowParams setObfuscatedProfileId(String obfuscatedProfileId) {
        this.obfuscatedProfileId = obfuscatedProfileId;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    public static final class ProductDetailsParams {
        ProductDetails productDetails;
        String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
