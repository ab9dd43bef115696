// Stand-in for the permission-config server (outside code that can't be reached here): a small
// HTTP server on this machine that answers NetworkClient.fetchConfig with the entry for the asked
// maker, {"code":200,"data":{...}}, or {"code":404} when it has none. Its address goes into the
// host setting that PermissionConfig.getHost reads.
package net.calnovan.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigServer {
    private final HttpServer server;

    /** Serves the given makers' configurations (maker name -> entry) on 127.0.0.1, a free port. */
    public ConfigServer(JSONObject configs) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String brand = param(exchange.getRequestURI().getRawQuery(), "brand");
            byte[] body = answer(configs, brand).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in the host setting, e.g. http://127.0.0.1:40123/config. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private static String answer(JSONObject configs, String brand) {
        try {
            for (Iterator<String> it = configs.keys(); it.hasNext(); ) {
                String key = it.next();
                if (key.equalsIgnoreCase(brand)) {
                    return new JSONObject().put("code", 200).put("data", configs.getJSONObject(key)).toString();
                }
            }
            return new JSONObject().put("code", 404).toString();
        } catch (JSONException e) {
            return "{\"code\":500}";
        }
    }

    private static String param(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
