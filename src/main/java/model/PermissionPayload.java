package model;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters the local guide page receives through setParams: source app, page content, parent. */
public class PermissionPayload {
    private final JSONObject json;

    private PermissionPayload(JSONObject json) {
        this.json = json;
    }

    public static PayloadBuilder builder() {
        return new PayloadBuilder();
    }

    public String toJson() {
        return json.toString();
    }

    public static class PayloadBuilder {
        private final JSONObject json = new JSONObject();

        public PayloadBuilder setSource(JSONObject source) {
            put("source", source);
            return this;
        }

        public PayloadBuilder setContent(String contents, String title, String subtitle, int iconRes) {
            JSONObject content = new JSONObject();
            try {
                content.put("contents", contents).put("title", title).put("subtitle", subtitle).put("icon", iconRes);
            } catch (JSONException ignored) {
            }
            put("content", content);
            return this;
        }

        public PayloadBuilder setParent(PermissionPayload parent) {
            put("parent", parent.json);
            return this;
        }

        public PermissionPayload build() {
            return new PermissionPayload(json);
        }

        private void put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }
}
