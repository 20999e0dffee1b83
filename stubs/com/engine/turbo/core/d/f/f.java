package com.engine.turbo.core.d.f;

/**
 * Stand-in for the script engine's extension type (the engine is not rebuilt): a binder names a
 * subclass of it to have its context built from.
 */
public class f {
}
