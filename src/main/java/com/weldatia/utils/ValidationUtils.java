/*
 * Groups static checks that each reduce to one boolean passed to guard, which throws
 * IllegalArgumentException with the caller's message when the boolean is false. Nothing is
 * returned on success.
 */
package com.weldatia.utils;

import java.util.Map;

/**
 * Static guards that throw IllegalArgumentException with the given message when the condition
 * fails.
 */
public class ValidationUtils {

    public static void guardEquals(int a, int b, String msg) {
        guard(a == b, msg);
    }

    public static void guardPositiveInt(int n, String msg) {
        guard(n > 0, msg);
    }

    public static void guardNotNegativeInt(int n, String msg) {
        guard(n >= 0, msg);
    }

    public static void guardGreaterOrEqualInt(int a, int b, String msg) {
        guard(a >= b, msg);
    }

    public static void guardPositiveDouble(double x, String msg) {
        guard(x > 0.0d, msg);
    }

    public static void guardNotNegativeDouble(double x, String msg) {
        guard(x >= 0.0d, msg);
    }

    public static void guardGreaterDouble(double a, double b, String msg) {
        guard(a > b, msg);
    }

    public static void guardBoundedDouble(double x, String msg) {
        // NaN and both infinities fail, so any finite double passes, including zero and negative
        // values.
        guard(!Double.isNaN(x) && !Double.isInfinite(x), msg);
    }

    /**
     * Walks the entries, since a sorted map's containsKey(null) may throw.
     */
    public static void guardNotNullMap(Map<?, ?> map, String msg) {
        // A null map is reported here, before the loop would dereference it.
        guard(map != null, msg);
        for(Map.Entry<?, ?> entry: map.entrySet()) {
            // A single null key or null value is enough to fail the whole map.
            guard(entry.getKey() != null && entry.getValue() != null, msg);
        }
    }

    private static void guard(boolean condition, String msg) {
        if(!condition) {
            throw new IllegalArgumentException(msg);
        }
    }
}
