package com.engine.turbo.core.d.c;

/**
 * Stand-in for the script engine's entry, the running script's globals (the engine is not
 * rebuilt): binders are given it and hand it on.
 */
public class b {
}
