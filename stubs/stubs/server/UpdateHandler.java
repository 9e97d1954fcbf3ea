package stubs.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the update server, route /update?pkg=&versionCode=&test=: it answers the update
 * in update/<pkg>.json (update/test.json when test=1) when that file's versionCode is newer than
 * the caller's, else an empty object (no update).
 */
class UpdateHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Uri uri = Uri.parse(exchange.getRequestURI().toString());
            String data = LocalServer.data("update/"
                    + ("1".equals(uri.getQueryParameter("test")) ? "test" : uri.getQueryParameter("pkg")) + ".json");
            int versionCode = Integer.parseInt(uri.getQueryParameter("versionCode"));
            boolean newer = data != null && new JSONObject(data).getInt("versionCode") > versionCode;
            LocalServer.reply(exchange, 200, newer ? data : "{}");
        } catch (Exception e) {
            LocalServer.reply(exchange, 400, "{}");
        }
    }
}
