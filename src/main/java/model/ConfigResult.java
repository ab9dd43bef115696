package model;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed permission config: the HTTP-like status of the fetch and, per screen, the vendor
 * intents keyed by their index in the config. The maps start empty, so a failed parse leaves no
 * entries rather than null maps.
 */
public class ConfigResult {
    public int statusCode;
    public Map<Integer, Intent> overlayIntents = new HashMap<>();
    public Map<Integer, Intent> batteryIntents = new HashMap<>();
    public Map<Integer, Intent> autoStartIntents = new HashMap<>();
}
