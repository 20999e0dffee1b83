package com.engine.turbo.core.d.c;

/**
 * Stand-in for a script engine value (the engine is not rebuilt): nil, true, a number, a string
 * or a list of values. A single value is also an argument list of one.
 */
public class r extends z {

    /** nil */
    public static final r w = new r(null);
    /** true */
    public static final r x_2 = new r(Boolean.TRUE);

    private final Object value;

    protected r(Object value) {
        this.value = value;
    }

    public static r i0(int value) {
        return new r((double) value);
    }

    public static r u(double value) {
        return new r(value);
    }

    public static r o(String value) {
        return value == null ? w : new r(value);
    }

    /** The values as one list. */
    public static r c(r[] values) {
        return new r(values.clone());
    }

    /** The string, or def for any other value. */
    public String j(String def) {
        return value instanceof String ? (String) value : def;
    }

    /** The number, or def for any other value. */
    public double o(double def) {
        return value instanceof Double ? (Double) value : def;
    }

    @Override
    public r arg(int index) {
        if (value instanceof r[]) {
            r[] list = (r[]) value;
            return index >= 1 && index <= list.length ? list[index - 1] : w;
        }
        return index == 1 ? this : w;
    }
}
