package stubs.server;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the GSDK guide (cross-promotion) server. GET /guide?slot=<id> answers the batches of
 * stubs/server-data/guide/slot_<id>.json, with each app's "cover" file name turned into its URL on
 * this server; GET /guide/<name>.png serves that image from the same folder. An unknown slot or
 * image is 404, a request without a slot 400.
 */
class GuideRoute implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.equals("/guide")) {
            File image = new File(LocalServer.DATA, "guide/" + new File(path).getName());
            if (!image.getName().endsWith(".png") || !image.isFile()) {
                LocalServer.reply(exchange, 404, "");
                return;
            }
            byte[] bytes = Files.readAllBytes(image.toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        try {
            String slot = Uri.parse(exchange.getRequestURI().toString()).getQueryParameter("slot");
            String data = LocalServer.data("guide/slot_" + Integer.parseInt(slot) + ".json");
            if (data == null) {
                LocalServer.reply(exchange, 404, "[]");
                return;
            }
            String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/guide/";
            JSONArray batches = new JSONArray(data);
            for (int i = 0; i < batches.length(); i++) {
                JSONArray apps = batches.getJSONObject(i).getJSONArray("apps");
                for (int j = 0; j < apps.length(); j++) {
                    JSONObject app = apps.getJSONObject(j);
                    app.put("cover", images + app.getString("cover"));
                }
            }
            LocalServer.reply(exchange, 200, batches.toString());
        } catch (Exception e) {
            LocalServer.reply(exchange, 400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }
}
