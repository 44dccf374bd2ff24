/*
 * Tests a discrete distribution built from frequencies per value. It covers normalization to
 * probabilities, zero probability and negative infinity for unseen values, adding versus setting
 * in the builder, sampling proportions, rejected input, and equality that holds after draws.
 */
package com.weldatia.math.probability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class FrequencyDistributionTest {

    /**
     * Frequencies 2 and 6 sum to 8, giving probabilities 0.25 and 0.75.
     */
    private static FrequencyDistribution<String> twoAndSix() {
        return new FrequencyDistribution.Builder<String>().setFrequency("a", 2).setFrequency("b", 6).build();
    }

    @Test
    public void frequenciesNormalizeToProbabilities() {
        FrequencyDistribution<String> d = twoAndSix();
        assertEquals(0.25, d.getValue("a"), 1e-12);
        assertEquals(0.75, d.getValue("b"), 1e-12);
        assertEquals(Math.log(0.25), d.getLnValue("a"), 1e-12);
        // An absent value yields probability exactly 0 and log negative infinity rather than an
        // exception.
        assertEquals(0.0, d.getValue("c"), 0.0);
        assertEquals(Double.NEGATIVE_INFINITY, d.getLnValue("c"), 0.0);
    }

    @Test
    public void addFrequencyAddsWhereSetFrequencyReplaces() {
        FrequencyDistribution<String> d = new FrequencyDistribution.Builder<String>()
                .addFrequency("a", 1).addFrequency("a", 2).setFrequency("b", 9).setFrequency("b", 3).build();
        assertEquals(0.5, d.getValue("a"), 1e-12);
        assertEquals(0.5, d.getValue("b"), 1e-12);
    }

    @Test
    public void drawsFollowProbabilities() {
        FrequencyDistribution<String> d = twoAndSix();
        int n = 20000, aCount = 0;
        for(int i = 0; i < n; i++) {
            if(d.generateRandom().equals("a")) {
                aCount++;
            }
        }
        assertEquals(0.25, (double) aCount / n, 0.03);
    }

    @Test
    public void invalidFrequenciesAreRefused() {
        // Rejected cases are no values at all, a single zero frequency, and a null value.
        assertThrows(IllegalArgumentException.class, () -> new FrequencyDistribution.Builder<String>().build());
        assertThrows(IllegalArgumentException.class, () -> new FrequencyDistribution.Builder<String>().setFrequency("a", 0).build());
        assertThrows(IllegalArgumentException.class, () -> new FrequencyDistribution.Builder<String>().setFrequency(null, 1).build());
    }

    @Test
    public void equalityFollowsValuesAlsoAfterDraws() {
        FrequencyDistribution<String> d = twoAndSix();
        assertEquals(twoAndSix(), d);
        // A draw must not change any state that equals or hashCode compare.
        d.generateRandom();
        assertEquals(twoAndSix(), d);
        assertEquals(twoAndSix().hashCode(), d.hashCode());
        assertNotEquals(new FrequencyDistribution.Builder<String>().setFrequency("a", 2).setFrequency("b", 5).build(), d);
    }
}
