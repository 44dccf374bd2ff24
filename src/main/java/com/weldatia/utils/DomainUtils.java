/*
 * Offers static helpers that copy a list, map or set into a new ArrayList, HashMap or HashSet, or
 * build a HashSet from varargs, so callers can change the result without touching the source.
 */
package com.weldatia.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers that return new, modifiable collections.
 */
public class DomainUtils {

    public static <T> List<T> softCopyList(List<T> list) {
        return new ArrayList<T>(list);
    }

    public static <K, V> Map<K, V> softCopyMap(Map<K, V> map) {
        return new HashMap<K, V>(map);
    }

    public static <T> Set<T> softCopySet(Set<T> set) {
        return new HashSet<T>(set);
    }

    @SafeVarargs
    public static <T> Set<T> createSet(T... elements) {
        // Duplicate elements collapse into one entry.
        return new HashSet<T>(Arrays.asList(elements));
    }
}
