/*
 * Replacement for the ad config server (not available here): answers GET ...?appid=<id> with the
 * stored properties file <id>.properties of the folder given at start, 404 for an unknown app id.
 */
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public class AdConfigServer {
    private final HttpServer server;

    public AdConfigServer(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String appId = null;
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("appid=")) {
                        appId = URLDecoder.decode(pair.substring("appid=".length()), "UTF-8");
                    }
                }
            }
            File file = appId == null || appId.isEmpty() || appId.contains("/") || appId.contains("\\")
                    ? null : new File(folder, appId + ".properties");
            byte[] body = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
