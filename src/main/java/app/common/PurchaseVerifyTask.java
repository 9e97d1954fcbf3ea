/*
 * Posts the purchases as a JSON array to the server's /purchase/verify route on a pool thread,
 * then reports the result on the activity's UI thread. start runs verify, turns any exception into
 * a failure message, and calls exactly one of onSuccess or onFailure.
 */
package app.common;

import android.app.Activity;

import app.ad.core.AdSettings;
import app.base.AdExecutor;

import com.android.billingclient.api.Purchase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the request's purchases (each one's JSON and signature) to the verification server at
 * the manifest's server_url, in the background, and gives the verdict to the request's callback
 * on the activity's UI thread: onSuccess with the purchases when the server accepts them (2xx),
 * onFailure otherwise.
 */
public class PurchaseVerifyTask {
    private static final String VERIFY_PATH = "/purchase/verify";
    private final Activity activity;
    private final PurchaseVerifyRequest request;

    public PurchaseVerifyTask(Activity activity, PurchaseVerifyRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void start() {
        AdExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // error stays null only when verify returns null. An exception's text becomes the
                // failure message, so the callback runs in every case.
                String error;
                try {
                    error = verify();
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final String failure = error;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            request.getCallback().onSuccess(request.getPurchases());
                        } else {
                            request.getCallback().onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    /** Returns null when the server accepts the purchases, else why not. */
    private String verify() throws Exception {
        JSONArray body = new JSONArray();
        for (Purchase purchase : request.getPurchases()) {
            // Each element holds the purchase's c() under "purchase" and its d() under
            // "signature"; an empty list sends [].
            body.put(new JSONObject().put("purchase", purchase.c()).put("signature", purchase.d()));
        }
        URL url = new URL(AdSettings.getServerUrl(activity) + VERIFY_PATH);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, and the body is written and closed
            // before getResponseCode reads the server's answer.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any 2xx code means acceptance: 200 and 204 both give 2 after the division and return
            // null, while 302 or 500 return a refusal message.
            return code / 100 == 2 ? null : "verification refused: " + code;
        } finally {
            // Disconnects in finally, so the connection is released even when writing or reading
            // throws.
            connection.disconnect();
        }
    }
}
