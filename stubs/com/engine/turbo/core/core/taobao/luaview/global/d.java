package com.engine.turbo.core.core.taobao.luaview.global;

/**
 * Stand-in for the script engine's global switches (the engine is not rebuilt): f() tells whether
 * a binder builds its context anew from its extension class on each call. Off unless set.
 */
public class d {

    public static boolean rebuildContext;

    public static boolean f() {
        return rebuildContext;
    }
}
