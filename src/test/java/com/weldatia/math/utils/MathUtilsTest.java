/*
 * Tests MathUtils.createCombinations, which returns the set of every subset of a given size. The
 * cases are all six pairs of a four-element set, the single empty set for size 0, the singletons
 * for size 1, and the whole set for size 4.
 */
package com.weldatia.math.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MathUtilsTest {

    private static Set<String> set(String... elements) {
        return new HashSet<String>(Arrays.asList(elements));
    }

    @Test
    public void combinationsAreAllSubsetsOfTheSize() {
        Set<String> abcd = set("a", "b", "c", "d");
        assertEquals(new HashSet<Set<String>>(Arrays.asList(set("a", "b"), set("a", "c"), set("a", "d"),
                set("b", "c"), set("b", "d"), set("c", "d"))), MathUtils.createCombinations(abcd, 2));
        assertEquals(Collections.singleton(Collections.<String>emptySet()), MathUtils.createCombinations(abcd, 0));
        assertEquals(new HashSet<Set<String>>(Arrays.asList(set("a"), set("b"), set("c"), set("d"))), MathUtils.createCombinations(abcd, 1));
        assertEquals(Collections.singleton(abcd), MathUtils.createCombinations(abcd, 4));
        // The input set must come back unchanged after all the calls.
        assertEquals(set("a", "b", "c", "d"), abcd);
    }

    @Test
    public void sizeOutsideTheSetIsRefused() {
        // Sizes below 0 or above the size of the set are refused.
        assertThrows(IllegalArgumentException.class, () -> MathUtils.createCombinations(set("a", "b"), -1));
        assertThrows(IllegalArgumentException.class, () -> MathUtils.createCombinations(set("a", "b"), 3));
    }
}
