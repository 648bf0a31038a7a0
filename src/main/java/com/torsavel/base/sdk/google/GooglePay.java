/*
 * Wraps the Play Billing client for one-time and subscription products and reports each outcome to
 * the game as a small JSON packet through CallUnity. Init builds the client with a purchase
 * listener and connects; Search must succeed before Buy, since Buy looks products up in the
 * details cached by Search. Completed purchases, from the listener or from Check, are stored in
 * needDealOrder under the profile id passed at launch, or the order id, and consumed at once when
 * that id exists; Consume reads the same map. All callbacks reuse one PayPacket, resetting it
 * before filling it.
 */
package com.torsavel.base.sdk.google;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GooglePay extends Base {
    private BillingClient billingClient;
    /**
     * Product id to price text: for one-time products a JSON object with formatted price, amount
     * in whole units and currency code; for subscriptions plain formatted price text. Sent whole
     * after a successful search and never cleared, so earlier results stay.
     */
    private Map<String, String> GoodsPrice = new HashMap<>();
    /**
     * Filled by Search and required by Buy.
     */
    private Map<String, ProductDetails> GoodsDetails = new HashMap<>();
    /**
     * Purchases keyed by the order id the game passed to Buy, or by the store order id when the
     * purchase has no account identifiers. Entries are not removed here.
     */
    private Map<String, Purchase> needDealOrder = new HashMap<>();
    /**
     * Single reusable packet; each CallBack_ method resets and fills it before sending.
     */
    private PayPacket m_packet = new PayPacket();
    /**
     * Game order id of the last launched flow, reported when the listener receives a cancel or
     * error that carries no purchase.
     */
    private String m_currentOrder = "";

    /**
     * Requires context to be set already, by Init(Activity) or getActivity. Builds a new billing
     * client each call and starts connecting.
     */
    public void Init() {
        LogUtil.Log_Info("GooglePay","info: Start Init");
        m_packet.CleanUp();

        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            mark_log(billingResult, "onPurchasesUpdated");
            int billRet = billingResult.getResponseCode();
            // On OK each PURCHASED item is recorded and reported; items in other states are
            // ignored here.
            if (BillingClient.BillingResponseCode.OK == billRet) {
                if (purchases != null)
                    for (Purchase purchase : purchases) {
                        LogUtil.Log_Debug("GooglePay","info: receive purchase--" + purchase.toString());
// 处理购买结果
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                            if (accountIdentifiers != null) {
                                // Stored before the callback because CallBack_BuyGoods reads the
                                // purchase JSON back from this map; the key is the order id the
                                // game set in Buy.
                                needDealOrder.put(accountIdentifiers.getObfuscatedProfileId(), purchase);
                                CallBack_BuyGoods(ErrorId.Success, accountIdentifiers.getObfuscatedProfileId());
                                // Consuming right away lets the same one-time product be bought
                                // again.
                                ConsumePurchase(purchase);
                            } else {
                                // Without identifiers the purchase is stored under its store order
                                // id and reported with Buy_PayInfoError, and is not consumed here;
                                // the game can pass that id to Consume.
                                needDealOrder.put(purchase.getOrderId(), purchase);
                                CallBack_BuyGoods(ErrorId.Buy_PayInfoError, purchase.getOrderId());
                            }
                        }
                    }
            } else if (BillingClient.BillingResponseCode.USER_CANCELED == billRet) {
                // Cancel and error carry no purchase, so they report m_currentOrder from the
                // latest Buy.
                CallBack_BuyGoods(ErrorId.Buy_PayCancel, m_currentOrder);
            } else {
                CallBack_BuyGoods(ErrorId.Buy_PayError, m_currentOrder);
            }
        };

        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        Connect();
    }

    /**
     * Link success is sent only when setup returns OK; a non-OK setup is logged with no packet. A
     * disconnect sends a failed Link packet and does not reconnect here.
     */
    public void Connect() {
        LogUtil.Log_Info("GooglePay","info: Start Connect");
// 启动连接
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (mark_log(billingResult, "Server Connect"))
                    CallBack_Link(true);
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtil.Log_Info("GooglePay","error: Server Disconnect");
                CallBack_Link(false);
            }
        });
    }

    /**
     * Product ids are the keys of a JSON object whose values must be integers for GetJsonMap to
     * read them, e.g. {"gem_10":1} queries gem_10.
     */
    public void Search(String goodsJson) {
        Map<String, Integer> goodsIds = GetJsonMap(goodsJson);

        LogUtil.Log_Info("GooglePay","info: Start search goods--" + goodsJson);

        // Empty or unparseable input fails the search before any query is made.
        if (goodsIds.isEmpty()) {
            CallBack_SearchGoods(ErrorId.Search_SearchGoodsEmpty);
            return;
        }

        List<QueryProductDetailsParams.Product> inappProductList = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : goodsIds.entrySet()) {
            String productId = entry.getKey();
            // Empty keys are skipped; if every key was empty the query still goes out with an
            // empty list.
            if (Objects.equals(productId, ""))
                continue;

            // Every id is queried with the one-time product type.
            inappProductList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
            LogUtil.Log_Info("GooglePay","info: add search list:" + productId + "\n");
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(inappProductList)
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (searchResult, productDetailsList) -> {
            if (mark_log(searchResult, "search goods ret ")) {
                {
                    for (ProductDetails prdDetails : productDetailsList) {
                        // Products already priced are skipped entirely, details included, so a
                        // repeat search does not refresh what is cached.
                        if (GoodsPrice.containsKey(prdDetails.getProductId())) {
                            continue;
                        }
// 内购类型
                        if (prdDetails.getProductType().equals(BillingClient.ProductType.INAPP)) {

                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = prdDetails.getOneTimePurchaseOfferDetails();
                            if (oneTimePurchaseOfferDetails != null) {
                                String price = oneTimePurchaseOfferDetails.getFormattedPrice();
                                // Micros are millionths of the currency unit: 1990000 becomes
                                // 1.99.
                                float priceAmount = oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1000000f; // 价格以微单位表示
                                String priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode(); // 货币代码

                                Map<String, String> priceMap = new HashMap<>();
                                priceMap.put("formattedPrice", price);
                                priceMap.put("priceAmountMicros", String.valueOf(priceAmount));
                                priceMap.put("priceCurrencyCode", priceCurrencyCode);

                                // The entry is itself JSON text, so in the search packet a
                                // one-time product's value is an escaped JSON string while a
                                // subscription's is plain price text.
                                String json = getJsonString(priceMap);
                                LogUtil.Log_Info("GooglePay", "Product: " + prdDetails.getProductId() + ", Price: " + json);
                                GoodsPrice.put(prdDetails.getProductId(), json);
                            }
                        }

                        if (prdDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
                            List<ProductDetails.SubscriptionOfferDetails> subscriptionOffers = prdDetails.getSubscriptionOfferDetails();
                            if (subscriptionOffers != null && !subscriptionOffers.isEmpty()) {
                                // 遍历所有订阅选项，记录其第一阶段的格式化价格（后者覆盖前者）
                                for (ProductDetails.SubscriptionOfferDetails offer : subscriptionOffers) {
                                    // 获取订阅的价格和阶段
                                    ProductDetails.PricingPhase pricingPhase = offer.getPricingPhases().getPricingPhaseList().get(0);  // 取第一阶段价格
                                    String price = pricingPhase.getFormattedPrice();  // 获取格式化的价格（含货币符号）

                                    GoodsPrice.put(prdDetails.getProductId(), price);
                                    LogUtil.Log_Info("GooglePay", "Offer Price: " + price);
                                }
                            }
                        }
                        // Details are cached for both types, even when no price was found.
                        GoodsDetails.put(prdDetails.getProductId(), prdDetails);
                    }
                    // Success is reported once per query, after every returned product is
                    // processed.
                    CallBack_SearchGoods(ErrorId.Success);
                }
            } else {
                CallBack_SearchGoods(ErrorId.Search_Error);
            }
        });
    }

    /**
     * Needs s_id in GoodsDetails from an earlier Search; otherwise it reports
     * Search_SearchGoodsEmpty against userOrder.
     */
    public void Buy(String s_id, String userOrder, String subsId) {
        LogUtil.Log_Info("GooglePay","info: Start buy goods--" + s_id);
        ProductDetails details = null;
        if (GoodsDetails.containsKey(s_id))
            details = GoodsDetails.get(s_id);
        if (details == null) {
            CallBack_BuyGoods(ErrorId.Search_SearchGoodsEmpty, userOrder);
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> p_list = new ArrayList<>();
        if (details.getProductType().equals(BillingClient.ProductType.SUBS)) {
            // Subscriptions always launch with the first offer's token.
            ProductDetails.SubscriptionOfferDetails subscriptionOffer = details.getSubscriptionOfferDetails().get(0);
            String offerToken = subscriptionOffer.getOfferToken();

            p_list.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                    .setOfferToken(offerToken)
                    .build());
        } else {
            p_list.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build());
        }

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(p_list)
                .setObfuscatedProfileId(userOrder)
                .build();
        // Read by the listener for cancel and error reports; a second Buy before the first
        // finishes overwrites it.
        m_currentOrder = userOrder;

        // This result covers only opening the purchase screen; the payment outcome arrives later
        // through the listener, so a successful attempt sends two Buy packets, e.g. code 302 then
        // 0.
        BillingResult activateGoodsResult = billingClient.launchBillingFlow(unityActivity, params);
        if (mark_log(activateGoodsResult, "open buy goods view ")) {
            CallBack_BuyGoods(ErrorId.Buy_openViewSuccess, userOrder);
        } else {
            CallBack_BuyGoods(ErrorId.Buy_openViewFail, userOrder);
        }
    }

    /**
     * Consumes a purchase by the key it was stored under in needDealOrder; an unknown key is
     * logged and no packet is sent.
     */
    public void Consume(String orderId) {
        LogUtil.Log_Info("GooglePay","info: Start Consume goods orderId--" + orderId);
        Purchase purchase = SearchOrder(orderId);
        if (purchase == null) {
            LogUtil.Log_Error("GooglePay","error: Consume goods Fail orderId " + orderId);
            return;
        }
        LogUtil.Log_Info("GooglePay","info: Consume goods info--" + purchase.toString());

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                mark_log(billingResult, "consume goods " + outToken);
                // The Consume packet always carries code Success and the returned token; the
                // billing result goes only to the log.
                CallBack_Consume(outToken);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Same consume path as Consume, but for a purchase already in hand; called right after a
     * PURCHASED item with account identifiers is reported.
     */
    private void ConsumePurchase(Purchase purchase) {
        LogUtil.Log_Info("GooglePay","ConsumePurchase: Consume goods info--" + purchase.toString());
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                mark_log(billingResult, "ConsumePurchase consume goods " + outToken);
                CallBack_Consume(outToken);
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Queries owned subscriptions and reports on s_id; a failed query sends code -1, a successful
     * one is handled by handleSubscriptionQueryResult.
     */
    public void CheckSubscriptionStatus(String s_id) {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        billingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handleSubscriptionQueryResult(list,s_id);
                } else {
                    CallBack_CheckSubscription(-1, s_id);
                    LogUtil.Log_Info("Billing", "查询订阅失败: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * A PURCHASED entry containing s_id sends Success if acknowledged, otherwise starts
     * acknowledgement with no packet; any PENDING entry sends code 3 whatever its product. No
     * match sends nothing, and several matches send several packets.
     */
    private void handleSubscriptionQueryResult(List<Purchase> list ,String s_id) {
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (purchase.getProducts().contains(s_id)) {
                    if (purchase.isAcknowledged()) {
                        LogUtil.Log_Info("Subscription", "找到有效订阅: " + purchase.getProducts());
                        CallBack_CheckSubscription(ErrorId.Success, s_id);
                    } else {
                        // The acknowledge result is only logged, so the game learns of this
                        // subscription on a later check, once isAcknowledged is true.
                        acknowledgePurchase(purchase, s_id);
                    }
                }
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                LogUtil.Log_Info("Subscription", "待处理订阅: " + purchase.getProducts());
                CallBack_CheckSubscription(3, s_id);
            }
        }
    }

    private void acknowledgePurchase(Purchase purchase,String s_id) {
        AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtil.Log_Info("Billing", "购买确认成功");
                } else {
                    LogUtil.Log_Info("Billing", "购买确认失败: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    private void updateSubscriptionStatus(boolean isSubscribed) {
    }

    /**
     * Returns null for unknown ids; entries stay in the map after consumption, so the same id can
     * be found again.
     */
    private Purchase SearchOrder(String orderId) {
        if (needDealOrder.containsKey(orderId)) {
            return needDealOrder.get(orderId);
        }
        return null;
    }


    /**
     * Handles owned one-time purchases with the same record, report and consume steps as the
     * purchase listener, but sends Check packets. No purchases sends Success with an empty
     * message; a failed query is only logged and sends nothing.
     */
    public void Check() {
        LogUtil.Log_Info("GooglePay","info: Start Check");
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        mark_log(billingResult, "queryPurchasesAsync");
                        int billRet = billingResult.getResponseCode();
                        if (billRet == BillingClient.BillingResponseCode.OK) {
                            // 查询结果成功
                            if (purchases != null && purchases.size() > 0)
                                for (Purchase purchase : purchases) {
                                    // 处理消耗型商品
                                    LogUtil.Log_Debug("GooglePay","info: receive purchase info--" + purchase.toString());
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                                        if (accountIdentifiers != null) {
                                            needDealOrder.put(accountIdentifiers.getObfuscatedProfileId(), purchase);
                                            CallBack_Check(ErrorId.Success, accountIdentifiers.getObfuscatedProfileId());
                                            ConsumePurchase(purchase);
                                        } else {
                                            needDealOrder.put(purchase.getOrderId(), purchase);
                                            CallBack_Check(ErrorId.Buy_PayInfoError, purchase.getOrderId());
                                        }
                                    }
                                }
                            else {
                                CallBack_Check(ErrorId.Success, "");
                            }
                        }
                    }
                }
        );
    }

    /**
     * Code 0 on connect, 100 on disconnect; the message stays empty.
     */
    private void CallBack_Link(boolean ret) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Link;
        if (ret) {
            m_packet.code = ErrorId.Success;
        } else {
            m_packet.code = ErrorId.Link_Error;
        }
        CallUnity(m_packet.ToJson(false));
    }

    /**
     * On success the GoodsPrice JSON is embedded raw, e.g.
     * {"packetId":2,"code":0,"message":{...}}; on failure the message is an empty quoted string.
     */
    private void CallBack_SearchGoods(int code) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Search;
        m_packet.code = code;
        if (code == ErrorId.Success) {
            m_packet.message = getJsonString(GoodsPrice);
            CallUnity(m_packet.ToJson(true));
        } else {
            CallUnity(m_packet.ToJson(false));
        }
    }

    /**
     * Success and Buy_PayInfoError embed the stored purchase JSON, so the purchase must already be
     * in needDealOrder under userOrder; other codes send userOrder as a quoted string.
     */
    private void CallBack_BuyGoods(int code, String userOrder) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Buy;
        m_packet.code = code;
        if (code == ErrorId.Success || code == ErrorId.Buy_PayInfoError) {
            Purchase purchase = needDealOrder.get(userOrder);
            m_packet.message = purchase.getOriginalJson();
            CallUnity(m_packet.ToJson(true));
        } else {
            m_packet.message = userOrder;
            CallUnity(m_packet.ToJson(false));
        }
    }

    private void CallBack_Consume(String outToken) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Consume;
        m_packet.code = ErrorId.Success;
        m_packet.message = outToken;
        CallUnity(m_packet.ToJson(false));
    }

    /**
     * A missing purchase falls back to sending userOrder as a string, which also covers the
     * empty-order success sent when no purchases exist.
     */
    private void CallBack_Check(int code, String userOrder) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Check;
        m_packet.code = code;
        if (code == ErrorId.Success || code == ErrorId.Buy_PayInfoError) {
            Purchase purchase = needDealOrder.get(userOrder);
            if (purchase != null) {
                m_packet.message = purchase.getOriginalJson();
                CallUnity(m_packet.ToJson(true));
                return;
            }
        }

        m_packet.message = userOrder;
        CallUnity(m_packet.ToJson(false));
    }

    /**
     * message is the product id; code is 0, 3 for pending, or -1 for a failed query.
     */
    private void CallBack_CheckSubscription(int code, String s_id) {
        m_packet.CleanUp();
        m_packet.packetId = PacketId.Subscription;
        m_packet.code = code;
        m_packet.message = s_id;
        CallUnity(m_packet.ToJson(false));
    }

    /**
     * Packet JSON is built by concatenation: with hasJson true message must already be valid JSON,
     * with false it is wrapped in quotes as it is.
     */
    class PayPacket {
        public PayPacket() {
        }

        public int packetId;
        public int code;
        public String message;

        /**
         * Example: packetId 5, code 305, message x, hasJson false gives
         * {"packetId":5,"code":305,"message":"x"}.
         */
        public String ToJson(boolean hasJson) {
            String content = "\"packetId\":" + packetId;
            content += ",\"code\":" + code;
            if (hasJson)   //已经是json数据了
                content += ",\"message\":" + message;
            else
                content += ",\"message\":" + "\"" + message + "\"";
            content = "{" + content + "}";
            return content;
        }

        /**
         * Resets to 0, 0 and empty so no field carries over from the previous packet.
         */
        public void CleanUp() {
            packetId = 0;
            code = 0;
            message = "";
        }
    }

    /**
     * Packet kinds, one for each CallBack_ method.
     */
    class PacketId {

        public static final int Link = 1;
        public static final int Search = 2;
        public static final int Buy = 3;
        public static final int Consume = 4;
        public static final int Check = 5;
        public static final int Subscription = 6;

    }

    /**
     * Result codes grouped by hundreds: 1xx link, 2xx search, 3xx buy. Subscription checks also
     * send 3 and -1, which are not listed here.
     */
    class ErrorId {
        public static final int Success = 0;
        public static final int Link_Error = 100;

        public static final int Buy_openViewFail = 301;
        public static final int Buy_openViewSuccess = 302;
        public static final int Buy_PayCancel = 303;
        public static final int Buy_PayError = 304;
        public static final int Buy_PayInfoError = 305;

        public static final int Search_SearchGoodsEmpty = 200;
        public static final int Search_Error = 201;

    }

    /**
     * Logs the result with its code and debug message and returns true only for OK, so callers can
     * branch on it.
     */
    private boolean mark_log(BillingResult billingResult, String msg) {
        int billRet = billingResult.getResponseCode();
        String logMsg = billingResult.getDebugMessage();
        if (billRet == BillingClient.BillingResponseCode.OK) {
            LogUtil.Log_Info("GooglePay", "success: " + msg + "    responseCode:" + billRet + "    msg:" + logMsg);
            return true;
        } else {
            LogUtil.Log_Error("GooglePay", "error: " + msg + "    responseCode:" + billRet + "    msg:" + logMsg);
            return false;
        }
    }
}
