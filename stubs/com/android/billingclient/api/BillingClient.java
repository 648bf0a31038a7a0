/*
 * Stand-in for the Play Billing Library's client, which no registry here serves: only what
 * GooglePay calls. Billing is not rebuilt: it answers from a catalogue that only addProduct fills
 * (the Play Console's part) and keeps its purchases in memory. A billing flow ends unpaid, unless a
 * test's own call to payNextFlow makes the next one paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Its own builder: newBuilder() gives a client, and build() gives it back. */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final List<ProductDetails> catalogue = new ArrayList<>();
    private static final List<Purchase> store = new ArrayList<>();
    private static boolean payNextFlow = false;
    private static int orderCount = 0;

    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    /** The Play Console's part: registers a product of the given type and price. */
    public static void addProduct(String productId, String productType, String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
        catalogue.add(new ProductDetails(productId, productType, formattedPrice, priceAmountMicros, priceCurrencyCode));
    }

    /** For a test alone: the next billing flow ends in a paid purchase. */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    /** For a test alone: places a purchase of the given product, type and state in the store. */
    public static Purchase placePurchase(String productId, String productType, int purchaseState) {
        return newPurchase(productId, productType, purchaseState, null);
    }

    private static Purchase newPurchase(String productId, String productType, int purchaseState, String obfuscatedProfileId) {
        orderCount++;
        Purchase purchase = new Purchase(productId, productType, purchaseState, obfuscatedProfileId,
                "GPA.0000-" + orderCount, UUID.randomUUID().toString());
        store.add(purchase);
        return purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : catalogue) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /** Opens the flow; its end reaches the PurchasesUpdatedListener later, on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final Purchase purchase;
        if (payNextFlow) {
            payNextFlow = false;
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            purchase = newPurchase(details.getProductId(), details.getProductType(), Purchase.PurchaseState.PURCHASED, params.obfuscatedProfileId);
        } else {
            purchase = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (purchase != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Answers the purchases of the type that are not consumed. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : store) {
            if (purchase.productType.equals(params.productType)) {
                found.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned = store.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        responseListener.onConsumeResponse(new BillingResult(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : store) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(code));
    }
}
