package com.engine.turbo.core.d.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a script engine table (the engine is not rebuilt): values by string key; a key
 * that was never set reads nil.
 */
public class o extends r {

    private final Map<String, r> fields = new HashMap<>();

    public o() {
        super(null);
    }

    public r g(String key) {
        r value = fields.get(key);
        return value == null ? w : value;
    }

    public void b(String key, r value) {
        fields.put(key, value);
    }

    public void b(String key, double value) {
        b(key, u(value));
    }
}
