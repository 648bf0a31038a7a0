/* Stand-in for the Play Billing Library, which no registry here serves: only what GooglePay calls. */
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A purchase in the stand-in's store; its original JSON is made from its own fields. */
public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String productType;
    private final String productId;
    private final int purchaseState;
    private final String obfuscatedProfileId;
    private final String orderId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, int purchaseState, String obfuscatedProfileId, String orderId, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.obfuscatedProfileId = obfuscatedProfileId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /** Null when the flow named no profile id. */
    public AccountIdentifiers getAccountIdentifiers() {
        return obfuscatedProfileId == null ? null : new AccountIdentifiers(obfuscatedProfileId);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * This stub builds the JSON from its own fields and leaves out acknowledged, purchase time and
     * package name, unlike Play Billing, whose original JSON is Google Play's signed purchase
     * data.
     */
    public String getOriginalJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("orderId", orderId);
        json.put("productId", productId);
        json.put("purchaseState", purchaseState);
        json.put("purchaseToken", purchaseToken);
        if (obfuscatedProfileId != null) {
            json.put("obfuscatedProfileId", obfuscatedProfileId);
        }
        return new JSONObject(json).toString();
    }
}
