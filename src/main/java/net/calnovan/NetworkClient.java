package net.calnovan;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import model.PermissionRequest;

/** Asks the config server (the host PermissionConfig holds) for this device's configuration. */
public class NetworkClient {

    /** The response body, or "" when there is no host or the fetch fails. */
    public static String fetchConfig(Context context, PermissionRequest request) {
        String host = PermissionConfig.getInstance().getHost(context);
        if (TextUtils.isEmpty(host)) return "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(host + (host.contains("?") ? "&" : "?") + request.toQuery()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
