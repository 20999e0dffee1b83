package com.engine.turbo.core.d.c;

/**
 * Stand-in for the script engine's argument list (the engine is not rebuilt): the values a script
 * function is called with or gives back, counted from 1; reading past the end gives nil.
 */
public abstract class z {

    public abstract r arg(int index);
}
