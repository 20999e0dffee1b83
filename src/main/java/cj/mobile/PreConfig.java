package cj.mobile;

import org.json.JSONObject;

/**
 * Preload settings of a response: the config block's "pre" object, kept as sent for the code
 * that reads it.
 */
public class PreConfig {
    public final JSONObject values;

    private PreConfig(JSONObject values) {
        this.values = values;
    }

    /** Null when the config block has no such object. */
    public static PreConfig parse(JSONObject json) {
        return json == null ? null : new PreConfig(json);
    }
}
