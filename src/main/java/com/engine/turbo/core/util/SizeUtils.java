package com.engine.turbo.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the ad templates' size strings as {width, height}. One reads "640*100", Two "640x100" and
 * Three "{640, 100}"; spaces around the numbers are allowed. A string not in its form gives {0, 0}.
 */
public class SizeUtils {

    private static final String NUMBER = "\\s*(\\d+(?:\\.\\d+)?)\\s*";
    private static final Pattern ONE = Pattern.compile(NUMBER + "\\*" + NUMBER);
    private static final Pattern TWO = Pattern.compile(NUMBER + "[xX]" + NUMBER);
    private static final Pattern THREE = Pattern.compile("\\s*\\{" + NUMBER + "," + NUMBER + "}\\s*");

    public static float[] parseSizeOne(String format) {
        return parse(ONE, format);
    }

    public static float[] parseSizeTwo(String format) {
        return parse(TWO, format);
    }

    public static float[] parseSizeThree(String format) {
        return parse(THREE, format);
    }

    private static float[] parse(Pattern pattern, String format) {
        Matcher matcher = format == null ? null : pattern.matcher(format);
        if (matcher == null || !matcher.matches()) {
            return new float[2];
        }
        return new float[]{Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2))};
    }
}
