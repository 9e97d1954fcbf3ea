/*
 * Drives PurchaseUtils the way Unity calls it and checks the message each call sends back to the
 * NativeController object. setUp clears the billing singletons and ConfigService, resets
 * BillingClient's static fields (owned and listed SKUs, next purchase, setup and launch codes) and
 * makes the verify handler refuse every token. It then starts the local server, a fresh GameSdk
 * and the Unity activity, and empties the message list. Each test allows only the tokens it needs,
 * so it decides whether verification succeeds. The purchase and details helpers build billing
 * objects from JSON, and each purchase token is "token-" plus the SKU, the form the tests allow.
 */
package com.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.ad.core.BillingHelper;
import app.ad.core.ConfigService;
import app.core.BillingManager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.billing.Product;
import com.game.sdk.GameSdkTest;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;
import stubs.server.PurchaseVerifyHandler;

/** Each PurchaseUtils call as Unity makes it, answered by the billing and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseUtilsTest {

    @Before
    public void setUp() throws Exception {
        // Clears each class's private static instance field so no manager from the previous test
        // is reused.
        for (Class<?> singleton : new Class<?>[]{BillingManager2.class, BillingHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ConfigService.instance = null;
        BillingClient.last = null;
        BillingClient.owned.clear();
        BillingClient.listing.clear();
        BillingClient.nextPurchase = null;
        BillingClient.setupCode = 0;
        BillingClient.launchCode = 0;
        // With every token refused by default, any purchase a test does not allow fails
        // verification, which the failure test relies on.
        PurchaseVerifyHandler.refuseAll();
        LocalServer.start(RuntimeEnvironment.getApplication());
        GameSdkTest.fresh();
        GameSdkTest.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Whatever startup sent to Unity is dropped, so await reads only the message from the call
        // under test.
        UnityPlayer.messages.clear();
    }

    @Test
    public void initConnectsBillingAndSendsNothing() {
        PurchaseUtils.Init();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle of the main looper the client must be ready, and Unity must have received
        // nothing.
        assertTrue(BillingClient.last.isReady());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void buyConsumesAVerifiedPurchase() throws Exception {
        BillingClient.nextPurchase = purchase("gem_100", false);
        PurchaseVerifyHandler.allow("token-gem_100");
        PurchaseUtils.buy("gem_100", "0");
        assertMessage("IAPDidBuy", "");
        // The verified purchase was consumed, so nothing is left owned; IAPDidBuy carries an empty
        // text.
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void boughtProductCarriesTheCurrencyOfItsSku() throws Exception {
        BillingClient.listing.add(details("no_ads", "inapp", "EUR", ""));
        BillingClient.nextPurchase = purchase("no_ads", false);
        PurchaseVerifyHandler.allow("token-no_ads");
        final List<Product> bought = new ArrayList<>();
        // Called directly rather than through PurchaseUtils so the Product list can be seen. Its
        // currency must come from the listed SkuDetails (EUR), since the purchase JSON has none.
        BillingManager2.getInstance().purchaseSku(UnityPlayer.currentActivity, "no_ads", "1",
                new BillingManager2.PurchaseCallback() {
                    public void onSuccess(List<Product> purchases) {
                        bought.addAll(purchases);
                    }

                    public void onFailure(String msg) {
                        fail(msg);
                    }
                });
        // Polls up to 500 times at 20 ms, about 10 seconds, for onSuccess; on timeout the list is
        // still empty and get(0) fails.
        for (int i = 0; i < 500 && bought.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("EUR", bought.get(0).getCurrency());
    }

    /** Service 201 (stubs/server-data/config/service_201.json) sells gem_100 (type 0) and vip_month (type 2), not gem_old. */
    @Test
    public void fetchProductsSendsTheServicesOnSaleProducts() throws Exception {
        BillingClient.listing.add(details("gem_100", "inapp", "USD", ""));
        BillingClient.listing.add(details("vip_month", "subs", "USD", "P1M"));
        BillingClient.listing.add(details("gem_old", "inapp", "USD", ""));
        // gem_old is listed by billing but not sold by service 201, so only two products come
        // back, gem_100 then vip_month.
        PurchaseUtils.fetchProducts("201");
        JSONArray products = new JSONArray(await("IAPDidFetchProducts"));
        assertEquals(2, products.length());
        JSONObject gem = products.getJSONObject(0);
        JSONObject vip = products.getJSONObject(1);
        assertEquals("gem_100", gem.getString("identifier"));
        assertEquals("0", gem.getString("type"));
        // price is price_amount_micros unchanged: 990000 for a listed price of 0.99.
        assertEquals(990000, gem.getLong("price"));
        assertEquals("vip_month", vip.getString("identifier"));
        assertEquals("2", vip.getString("type"));
        // P1M is reported as 30 days, and the P1W free trial that details() adds appears as an
        // introductory period of 7.
        assertEquals(30, vip.getInt("subscriptionPeriod"));
        assertEquals(7, vip.getJSONObject("introductoryPrice").getInt("subscriptionPeriod"));
    }

    @Test
    public void getRenewInfosGivesTheStatusOfEachSku() throws Exception {
        BillingClient.owned.add(purchase("vip_month", true));
        PurchaseVerifyHandler.allow("token-vip_month");
        // The SKUs arrive as a JSON array string, and the answer keeps their order.
        PurchaseUtils.getRenewInfos("[\"vip_month\",\"gem_100\"]");
        JSONArray infos = new JSONArray(await("IAPGetRenewInfos"));
        assertEquals("vip_month", infos.getJSONObject(0).getString("identifier"));
        assertEquals(false, infos.getJSONObject(0).getBoolean("expired"));
        assertEquals(1, infos.getJSONObject(0).getInt("autoRenewStatus"));
        assertEquals("gem_100", infos.getJSONObject(1).getString("identifier"));
        // gem_100 is not owned, so it reads as expired with status 0; vip_month is owned with
        // autoRenewing set and its token allowed, so it reads as not expired with status 1.
        assertEquals(true, infos.getJSONObject(1).getBoolean("expired"));
        assertEquals(0, infos.getJSONObject(1).getInt("autoRenewStatus"));
    }

    @Test
    public void restorePurchasedSendsTheOwnedSkus() throws Exception {
        BillingClient.owned.add(purchase("no_ads", false));
        BillingClient.owned.add(purchase("vip_month", true));
        PurchaseVerifyHandler.allow("token-no_ads");
        PurchaseVerifyHandler.allow("token-vip_month");
        PurchaseUtils.restorePurchased();
        // Both owned purchases pass verification and are listed in the order they were added to
        // owned.
        assertMessage("IAPDidRestorePurchased", "[\"no_ads\",\"vip_month\"]");
    }

    /** Setup (any code), launch (12), purchase verification (11) and restore verification (10). */
    @Test
    public void failuresReachUnityAsIAPDidErrorWithTheirText() throws Exception {
        // A nonzero setupCode makes the connection fail; each code is set back to 0 before the
        // next step so only one failure is active at a time.
        BillingClient.setupCode = 3;
        PurchaseUtils.buy("gem_100", "0");
        assertMessage("IAPDidError", "Billing API version is not supported for the type requested");
        BillingClient.setupCode = 0;
        BillingClient.launchCode = 7;
        PurchaseUtils.buy("gem_100", "1");
        assertMessage("IAPDidError", "Failure to purchase since item is already owned");
        BillingClient.launchCode = 0;
        // Launch now succeeds, but gem_100's token was never allowed, so verification fails.
        BillingClient.nextPurchase = purchase("gem_100", false);
        PurchaseUtils.buy("gem_100", "1");
        assertMessage("IAPDidError", "Purchase Verify error...");
        // Restore also ends in a verification error here, with a text of its own.
        PurchaseUtils.restorePurchased();
        assertMessage("IAPDidError", "Restore Verify error...");
    }

    private static Purchase purchase(String sku, boolean subscription) throws Exception {
        // The token and signature are both built from the SKU, so tests allow a purchase by
        // passing "token-" plus its SKU to PurchaseVerifyHandler.allow.
        JSONObject json = new JSONObject().put("orderId", "GPA." + sku).put("packageName", "com.game.sdk")
                .put("productId", sku).put("purchaseTime", 1).put("purchaseState", 0)
                .put("purchaseToken", "token-" + sku);
        if (subscription) {
            // Only subscriptions get autoRenewing, which getRenewInfos reports as autoRenewStatus
            // 1.
            json.put("autoRenewing", true);
        }
        return new Purchase(json.toString(), "signature-" + sku);
    }

    private static SkuDetails details(String sku, String type, String currency, String period) throws Exception {
        // Every SKU costs 990000 micros; a non-empty period also gets a one-week free trial, and
        // an empty one gets none.
        return new SkuDetails(new JSONObject().put("productId", sku).put("type", type).put("title", sku)
                .put("price", "0.99").put("price_amount_micros", 990000).put("price_currency_code", currency)
                .put("subscriptionPeriod", period).put("freeTrialPeriod", period.isEmpty() ? "" : "P1W")
                .toString());
    }

    private static void assertMessage(String method, String text) throws InterruptedException {
        assertEquals(text, await(method));
    }

    /** Waits for the next message to Unity (bounded) and checks its object and method. */
    private static String await(String method) throws InterruptedException {
        for (int i = 0; i < 500 && UnityPlayer.messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout, an array of three nulls takes the place of a message, so the comparison
        // below fails readably instead of throwing.
        String[] message = UnityPlayer.messages.isEmpty() ? new String[3] : UnityPlayer.messages.remove(0);
        // Only the object and method are compared; the text at index 2 is returned for the caller
        // to check.
        assertArrayEquals(new String[]{"NativeController", method}, new String[]{message[0], message[1]});
        return message[2];
    }
}
