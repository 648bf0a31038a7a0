/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

import java.util.List;

/** Its own builder, as is Product: newBuilder() gives an empty one, and build() gives it back. */
public final class QueryProductDetailsParams {
    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static final class Product {
        String productId;
        String productType;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
