/*
 * Exercises GooglePay against the billing client: each answer arrives through the callback as a
 * JSON packet, with a packetId naming the request and a code for the outcome, and is posted to the
 * main thread. In these tests packet 1 is connect, 2 search, 3 buy, 4 consume, 5 check and 6
 * subscription status, with code 0 for success. Products must be searched before Buy accepts them.
 */
package com.torsavel.base.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torsavel.base.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private final List<JSONObject> packets = new ArrayList<>();
    private GooglePay pay;

    @Before
    public void setUp() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        pay = activity.getGooglePay();
        // Each message must parse as JSON; anything else fails the test with the raw text.
        pay.SetCallBack(msg -> {
            try {
                packets.add(new JSONObject(msg));
            } catch (Exception e) {
                throw new AssertionError(msg, e);
            }
        });
        // Init connects at once and queues packet 1, so tests that do not look at it drain it
        // first with delivered().
        pay.Init();
    }

    /** Runs what was posted to the main thread and hands back the packets it delivered. */
    private List<JSONObject> delivered() {
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is returned before clearing, so each call sees only the packets delivered since
        // the previous one.
        List<JSONObject> out = new ArrayList<>(packets);
        packets.clear();
        return out;
    }

    private static void assertPacket(JSONObject packet, int packetId, int code) throws Exception {
        assertEquals(packetId, packet.getInt("packetId"));
        assertEquals(code, packet.getInt("code"));
    }

    private void searched(String productId) {
        // Adds the product with its formatted price, its price in micros and its currency, then
        // searches for it and discards the answer, leaving the product known to Buy.
        BillingClient.addProduct(productId, BillingClient.ProductType.INAPP, "$1.99", 1990000, "USD");
        pay.Search("{\"" + productId + "\":1}");
        delivered();
    }

    @Test
    public void initConnects() throws Exception {
        assertPacket(delivered().get(0), 1, 0);
    }

    @Test
    public void searchAnswersPricesOfKnownProducts() throws Exception {
        delivered();
        BillingClient.addProduct("gem_10", BillingClient.ProductType.INAPP, "$0.99", 990000, "USD");
        BillingClient.addProduct("gem_50", BillingClient.ProductType.INAPP, "$4.99", 4990000, "USD");
        // An id that the billing client does not know is left out of the answer rather than
        // failing the search.
        pay.Search("{\"gem_10\":1,\"gem_50\":2,\"gem_unknown\":3}");
        JSONObject packet = delivered().get(0);
        assertPacket(packet, 2, 0);
        JSONObject prices = packet.getJSONObject("message");
        assertEquals("$0.99", new JSONObject(prices.getString("gem_10")).getString("formattedPrice"));
        // Each price comes as JSON text nested in the message; priceAmountMicros 4990000 is
        // reported divided by one million, as "4.99".
        assertEquals("4.99", new JSONObject(prices.getString("gem_50")).getString("priceAmountMicros"));
        assertFalse(prices.has("gem_unknown"));

        pay.Search("{}");
        assertPacket(delivered().get(0), 2, 200);
    }

    @Test
    public void unpaidBuyIsCancelledAndUnknownProductRefused() throws Exception {
        searched("car_red");
        pay.Buy("car_red", "order-1", "");
        List<JSONObject> got = delivered();
        // Without a paid flow the buy gives two packets: 302 first, then 303, whose message is the
        // order id passed to Buy.
        assertEquals(2, got.size());
        assertPacket(got.get(0), 3, 302);
        assertPacket(got.get(1), 3, 303);
        assertEquals("order-1", got.get(1).getString("message"));

        // A product that was never searched is refused at once with code 200.
        pay.Buy("never_searched", "order-2", "");
        assertPacket(delivered().get(0), 3, 200);
    }

    @Test
    public void paidBuyIsReportedConsumedAndGone() throws Exception {
        searched("car_gold");
        BillingClient.payNextFlow();
        pay.Buy("car_gold", "order-9", "");
        List<JSONObject> got = delivered();
        assertEquals(3, got.size());
        assertPacket(got.get(0), 3, 302);
        assertPacket(got.get(1), 3, 0);
        JSONObject purchase = got.get(1).getJSONObject("message");
        assertEquals("order-9", purchase.getString("obfuscatedProfileId"));
        assertEquals("car_gold", purchase.getString("productId"));
        assertPacket(got.get(2), 4, 0);
        // The consume packet's message is the token of the purchase just reported.
        assertEquals(purchase.getString("purchaseToken"), got.get(2).getString("message"));

        pay.Check();
        got = delivered();
        assertEquals(1, got.size());
        assertPacket(got.get(0), 5, 0);
        // Since the purchase was consumed, Check finds nothing and answers with an empty message.
        assertEquals("", got.get(0).getString("message"));
    }

    @Test
    public void pendingSubscriptionAnswersThree() throws Exception {
        delivered();
        BillingClient.placePurchase("vip_month", BillingClient.ProductType.SUBS, Purchase.PurchaseState.PENDING);
        pay.CheckSubscriptionStatus("vip_month");
        JSONObject packet = delivered().get(0);
        assertPacket(packet, 6, 3);
        assertEquals("vip_month", packet.getString("message"));
    }

    @Test
    public void jsonHelpers() {
        Map<String, Integer> ids = new HashMap<>();
        ids.put("a", 1);
        ids.put("b", 2);
        assertEquals(ids, pay.GetJsonMap("{\"a\":1,\"b\":2}"));
        // a value that is not an integer ends the map there
        assertEquals(Collections.singletonMap("a", 1), pay.GetJsonMap("{\"a\":1,\"b\":\"x\",\"c\":3}"));
        assertTrue(pay.GetJsonMap("not json").isEmpty());

        // An object item comes back as its JSON text.
        assertEquals(Arrays.asList("a", "{\"k\":1}"), pay.GetJsonList("[\"a\",{\"k\":1}]"));
        // an item that is neither text nor an object ends the list there
        assertEquals(Collections.singletonList("a"), pay.GetJsonList("[\"a\",5,\"b\"]"));
        // A JSON object where an array is expected gives an empty list, not an error.
        assertTrue(pay.GetJsonList("{}").isEmpty());

        assertEquals("{\"a\":1}", pay.getJsonStrFromNetData("{\"a\":1}"));
        assertEquals("[1,2]", pay.getJsonStrFromNetData("data=[1,2];"));
        assertEquals("", pay.getJsonStrFromNetData("]x["));
        assertEquals("", pay.getJsonStrFromNetData("x]"));
        assertEquals(2, pay.getJsonObject("{\"a\":[1],\"b\":2}").optInt("b"));
    }
}
