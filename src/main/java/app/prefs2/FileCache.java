package app.prefs2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Files that the app keeps: JSON files (plain or gzip) and copies of log files. */
public class FileCache {

    /** The JSONObject or JSONArray in a gzip file, or null when the file isn't gzip JSON. */
    public static Object readGzipJsonFile(String path) {
        try (InputStream in = new GZIPInputStream(new FileInputStream(path))) {
            return parse(in);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** The JSONObject or JSONArray in a plain file, or null. */
    public static Object readJsonFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return parse(in);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public static boolean writeGzipJsonFile(String path, Object json) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFileAsync(final File from, final File to) {
        new Thread(() -> {
            File parent = to.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static boolean canUseExternalStorage(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        return Build.VERSION.SDK_INT >= 29
                || context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static Object parse(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        Object value = new JSONTokener(bytes.toString("UTF-8")).nextValue();
        return value instanceof JSONObject || value instanceof JSONArray ? value : null;
    }
}
