package util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pager.GuideItem;

/**
 * Reads the paged guides from the guide file: {"<guide key>":{"<permission type>":[{"text":..,
 * "image":<path beside the file>},..]}}.
 */
public class JsonLoader {
    private static final JsonLoader INSTANCE = new JsonLoader();

    public static JsonLoader getInstance() {
        return INSTANCE;
    }

    /** The guides stored under key, or null when the file or the key is missing. */
    public JSONObject loadJson(File file, String key, int type) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new JSONObject(out.toString("UTF-8")).optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** Adds the pages for the permission type to list. */
    public void parseGuides(JSONObject guides, List<GuideItem> list, File file, String key, int type) {
        if (guides == null) return;
        JSONArray pages = guides.optJSONArray(String.valueOf(type));
        if (pages == null) return;
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            if (page == null) continue;
            String image = page.optString("image");
            list.add(new GuideItem(page.optString("text"),
                    TextUtils.isEmpty(image) ? null : new File(file.getParentFile(), image).getPath()));
        }
    }
}
