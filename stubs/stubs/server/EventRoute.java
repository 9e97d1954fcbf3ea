package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GSDK event server: POST /event records the uploaded JSON event (one with an
 * app_key; others are refused with 400), GET /event answers the recorded ones as a JSON array.
 * A run in the same process reads them from EventRoute.events.
 */
public class EventRoute implements HttpHandler {
    /** The recorded events, in the order they came. */
    public static final List<JSONObject> events = new ArrayList<>();
    /** How many uploads were refused. */
    public static volatile int refused;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (events) {
                LocalServer.reply(exchange, 200, new JSONArray(events).toString());
            }
            return;
        }
        try {
            JSONObject event = new JSONObject(LocalServer.body(exchange));
            if (event.optString("app_key").isEmpty()) {
                refused++;
                LocalServer.reply(exchange, 400, "{\"code\":1,\"error\":\"no app_key\"}");
                return;
            }
            synchronized (events) {
                events.add(event);
            }
            LocalServer.reply(exchange, 200, "{\"code\":0}");
        } catch (Exception e) {
            refused++;
            LocalServer.reply(exchange, 400, "{\"code\":1,\"error\":\"not a JSON object\"}");
        }
    }
}
