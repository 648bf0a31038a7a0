/*
 * Checks the platform layer from the game's side: GameActivity's PlatformManager hands calls to a
 * PuppetsSDK bound to the activity, GameSDK's callbacks turn a message id, a text and the channel
 * into one JSON string per outcome, the enums map to and from their int codes, and JsonHelper cuts
 * JSON out of surrounding text. Answers are collected by passing answers::add as the
 * NativeCallback.
 */
package com.torsavel.base.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torsavel.base.GameActivity;
import com.torsavel.base.sdk.puppets.PuppetsSDK;
import com.zaltanex.base.JsonHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void managerHandsOnToPuppetsSdk() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        PlatformManager manager = activity.getGoogleManager();
        assertTrue(manager.m_platform instanceof PuppetsSDK);
        assertEquals(EPlatformChannel.TORSAVEL, manager.m_platform.getChannel());
        assertSame(activity, manager.m_platform.m_activity);

        manager.StringCallbackMethod("hello", answers::add);
        // The check is the log line that PuppetsSDK writes for the call.
        assertTrue(ShadowLog.getLogsForTag("CatDogPuppetsSDK").stream().anyMatch(l -> l.msg.equals("StringCallbackMethod:hello")));
    }

    private JSONObject last() throws Exception {
        return new JSONObject(answers.get(answers.size() - 1));
    }

    private void assertAnswer(int errorCode, String message) throws Exception {
        JSONObject json = last();
        assertEquals(String.valueOf(errorCode), json.getString("errorCode"));
        assertEquals(message, json.getString("errorMessage"));
        // The channel and message id are the same in every call here, since each one uses the
        // GOOGLE channel and eInfoMsgID_SDKPay.
        assertEquals("215", json.getString("msg_channel"));
        assertEquals("500", json.getString("msg_id"));
    }

    @Test
    public void callbacksCarryTheirCodes() throws Exception {
        GameSDK sdk = new GameSDK();
        sdk.setChannel(EPlatformChannel.GOOGLE);
        EPlatformMsgID pay = EPlatformMsgID.eInfoMsgID_SDKPay;
        // The six callbacks carry error codes 0 to 5 in this order: success, app uninstalled,
        // failed, cancel, not supported, error param.
        sdk.CallbackSuccess(pay, "ok", answers::add);
        assertAnswer(0, "ok");
        sdk.CallbackAppUninstalled(pay, "no app", answers::add);
        assertAnswer(1, "no app");
        sdk.CallbackFailed(pay, "failed", answers::add);
        assertAnswer(2, "failed");
        sdk.CallbackCancel(pay, "cancel", answers::add);
        assertAnswer(3, "cancel");
        sdk.CallbackNotSupport(pay, "unsupported", answers::add);
        assertAnswer(4, "unsupported");
        sdk.CallbackErrorParam(pay, "price", answers::add);
        assertAnswer(5, "price");

        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("order", "o-1");
        // An errorCode in the extra map does not override the callback's own: the answer still
        // carries 0, while the extra order key is added.
        extra.put("errorCode", "9");
        sdk.CallbackSuccess(pay, "paid", answers::add, extra);
        assertAnswer(0, "paid");
        assertEquals("o-1", last().getString("order"));

        int count = answers.size();
        // With a null callback each method sends nothing and throws nothing, so the count stays
        // the same.
        sdk.CallbackSuccess(pay, "ok", null);
        sdk.CallbackFailed(pay, "failed", null);
        assertEquals(count, answers.size());
    }

    @Test
    public void enumCodesRoundTrip() {
        for (EPlatformChannel channel : EPlatformChannel.values()) {
            assertSame(channel, EPlatformChannel.valueOf(channel.getValue()));
        }
        // valueOf(int) also finds TORSAVEL by its code 1, and an id that no member uses, such as
        // 150, falls back to eInfoMsgID_Unknown.
        assertSame(EPlatformChannel.TORSAVEL, EPlatformChannel.valueOf(1));
        for (EPlatformMsgID id : EPlatformMsgID.values()) {
            assertSame(id, EPlatformMsgID.valueOf(id.getValue()));
        }
        assertSame(EPlatformMsgID.eInfoMsgID_Unknown, EPlatformMsgID.valueOf(150));
    }

    @Test
    public void jsonFromNetData() {
        assertEquals("{\"a\":1}", JsonHelper.getJsonStrFromNetData("{\"a\":1}"));
        // Only the bracketed span is kept: from "ok:[{...}]." the prefix "ok:" and the trailing
        // dot are cut; a closing bracket before any opening one, or with no opening one, gives an
        // empty string.
        assertEquals("[{\"a\":1}]", JsonHelper.getJsonStrFromNetData("ok:[{\"a\":1}]."));
        assertEquals("", JsonHelper.getJsonStrFromNetData("]["));
        assertEquals("", JsonHelper.getJsonStrFromNetData("a]"));
        assertEquals(2, JsonHelper.getJsonObject("{\"a\":[1],\"b\":2}").optInt("b"));
    }
}
