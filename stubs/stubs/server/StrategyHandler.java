package stubs.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stand-in for the strategy server, route /strategy?key=: it answers the strategy in
 * strategy/<key>.json, or 404 when there is none for that key.
 */
class StrategyHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("key");
        String data = key == null || !key.matches("\\d+") ? null : LocalServer.data("strategy/" + key + ".json");
        LocalServer.reply(exchange, data == null ? 404 : 200, data == null ? "" : data);
    }
}
