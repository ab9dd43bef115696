/*
 * Holds a JSONObject by reference and hands it to u9_2.b when run, so edits made to it before then
 * are seen.
 */
package adapter;

import com.inmobi.media.u9_2;

import org.json.JSONObject;

public final class JsonPayloadRunnable implements Runnable {
    public final JSONObject payload;

    public JsonPayloadRunnable(JSONObject jSONObject) {
        this.payload = jSONObject;
    }

    @Override
    public final void run() {
        u9_2.b(this.payload);
    }
}
