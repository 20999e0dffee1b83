package com.engine.turbo.core.sdk.func;

import com.engine.turbo.core.d.c.o;
import com.engine.turbo.core.d.c.z;
import com.engine.turbo.core.d.f.p;

/**
 * A script function over one table: called with a key, it gives the table's value for that key.
 */
public class TableAccessFunction extends p {

    private final o table;

    public TableAccessFunction(o table) {
        this.table = table;
    }

    @Override
    public z a(z args) {
        return table.g(args.arg(1).j(""));
    }
}
