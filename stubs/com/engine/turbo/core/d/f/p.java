package com.engine.turbo.core.d.f;

import com.engine.turbo.core.d.c.r;
import com.engine.turbo.core.d.c.z;

/**
 * Stand-in for a script function (the engine is not rebuilt): a value that the engine calls
 * through a with the script's arguments.
 */
public abstract class p extends r {

    protected p() {
        super(null);
    }

    public abstract z a(z args);
}
