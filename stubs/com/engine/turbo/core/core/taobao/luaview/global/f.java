package com.engine.turbo.core.core.taobao.luaview.global;

import com.engine.turbo.core.d.c.o;
import com.engine.turbo.core.d.c.r;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the script engine's context factory (the engine is not rebuilt): one table per
 * extension class, made on first use.
 */
public class f {

    private static final Map<Class<?>, r> CONTEXTS = new HashMap<>();

    public static synchronized r a(Class<? extends com.engine.turbo.core.d.f.f> extension) {
        return CONTEXTS.computeIfAbsent(extension, k -> new o());
    }
}
