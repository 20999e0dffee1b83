package cj.mobile;

import org.json.JSONObject;

/**
 * Settings shared by every ad of a response: the config block's "commonConfig" object, kept as sent for the code
 * that reads it.
 */
public class CommonConfig {
    public final JSONObject values;

    private CommonConfig(JSONObject values) {
        this.values = values;
    }

    /** Null when the config block has no such object. */
    public static CommonConfig parse(JSONObject json) {
        return json == null ? null : new CommonConfig(json);
    }
}
