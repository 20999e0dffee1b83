package cj.mobile;

import org.json.JSONObject;

/**
 * Rewarded-video settings of a response: the config block's "incentiveVideoConfig" object, kept as sent for the code
 * that reads it.
 */
public class IncentiveConfig {
    public final JSONObject values;

    private IncentiveConfig(JSONObject values) {
        this.values = values;
    }

    /** Null when the config block has no such object. */
    public static IncentiveConfig parse(JSONObject json) {
        return json == null ? null : new IncentiveConfig(json);
    }
}
