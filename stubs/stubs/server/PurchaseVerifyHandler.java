package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the makers' purchase verification route (POST /purchase/verify, a JSON array of
 * {"purchase": store JSON, "signature": ...}). It refuses (403) unless the request holds at least
 * one purchase and a test's own call allowed the purchase token of each.
 */
public class PurchaseVerifyHandler implements HttpHandler {
    private static final Set<String> allowed = Collections.synchronizedSet(new HashSet<String>());

    /** Lets the purchase with this token pass verification. */
    public static void allow(String purchaseToken) {
        allowed.add(purchaseToken);
    }

    public static void refuseAll() {
        allowed.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        boolean valid;
        try {
            JSONArray purchases = new JSONArray(LocalServer.body(exchange));
            valid = purchases.length() > 0;
            for (int i = 0; i < purchases.length(); i++) {
                String json = purchases.getJSONObject(i).getString("purchase");
                valid &= allowed.contains(new JSONObject(json).optString("purchaseToken"));
            }
        } catch (Exception e) {
            valid = false;
        }
        LocalServer.reply(exchange, valid ? 200 : 403, "{\"valid\":" + valid + "}");
    }
}
