package stubs.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the strategy server, route /strategy?key=&app_key=: it answers the strategy in
 * strategy/<key>.json, 404 when there is none for that key, 400 without an app key.
 */
class StrategyHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        if (uri.getQueryParameter("app_key") == null || uri.getQueryParameter("app_key").isEmpty()) {
            LocalServer.reply(exchange, 400, "");
            return;
        }
        String key = uri.getQueryParameter("key");
        String data = key == null || !key.matches("\\d+") ? null : LocalServer.data("strategy/" + key + ".json");
        LocalServer.reply(exchange, data == null ? 404 : 200, data == null ? "" : data);
    }
}
