package stubs.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the GSDK config server: GET /config?app_id=..&app_key=..&ids=1,2 answers one JSON
 * object holding, for each id that has a file stubs/server-data/config/service_<id>.json, that
 * file's object under "service_<id>". A request without app key or ids is refused (400).
 */
class ConfigRoute implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        String appKey = uri.getQueryParameter("app_key");
        String ids = uri.getQueryParameter("ids");
        if (appKey == null || appKey.isEmpty() || ids == null || ids.isEmpty()) {
            LocalServer.reply(exchange, 400, "{\"error\":\"app_key and ids are needed\"}");
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            for (String id : ids.split(",")) {
                String service = LocalServer.data("config/service_" + Integer.parseInt(id.trim()) + ".json");
                if (service != null) {
                    answer.put("service_" + id.trim(), new JSONObject(service));
                }
            }
            LocalServer.reply(exchange, 200, answer.toString());
        } catch (Exception e) {
            LocalServer.reply(exchange, 400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }
}
