package stubs.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the makers' servers (config, events, purchase verification, guide, update,
 * strategies): one small HTTP server on this machine, at the manifest's server_url setting. It
 * answers from the data files in stubs/server-data and keeps what it is sent, so a run can read it
 * back. Each route is added in start().
 */
public class LocalServer {
    public static final File DATA = new File("stubs/server-data");
    private static HttpServer server;

    /** Starts the server once, at the host and port of the server_url meta-data; returns that URL. */
    public static synchronized String start(Context context) throws Exception {
        String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("server_url");
        if (server == null) {
            server = bind(new InetSocketAddress(Uri.parse(url).getHost(), Uri.parse(url).getPort()));
            server.createContext("/strategy", new StrategyHandler());
            server.createContext("/update", new UpdateHandler());
            server.createContext("/config", new ConfigRoute());
            server.createContext("/event", new EventRoute());
            server.createContext("/guide", new GuideRoute());
            server.createContext("/purchase/verify", new PurchaseVerifyHandler());
            server.start();
        }
        return url;
    }

    /** Another run on this machine may hold the port for a while: wait for it (up to 5 minutes). */
    private static HttpServer bind(InetSocketAddress address) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(address, 0);
            } catch (IOException busy) {
                if (i == 600) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    static String data(String name) throws IOException {
        File file = new File(DATA, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
