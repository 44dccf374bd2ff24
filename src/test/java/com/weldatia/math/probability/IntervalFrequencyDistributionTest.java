/*
 * Tests a piecewise-constant distribution over equal-width bins addressed by an integer index,
 * where bin k covers [k·width, (k+1)·width). It checks lookups at bin edges, zero outside the set
 * bins, sampling weighted by width times value, width validation and equality.
 */
package com.weldatia.math.probability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalFrequencyDistributionTest {

    private static IntervalFrequencyDistribution halfWidth() {
        // Width 0.5 places index 1 at [0.5, 1.0) with value 0.4 and index −2 at [−1.0, −0.5) with
        // value 1.6.
        return new IntervalFrequencyDistribution.Builder().setUnitWidth(0.5).setUnitValue(1, 0.4).setUnitValue(-2, 1.6).build();
    }

    @Test
    public void valueIsReadFromTheHoldingInterval() {
        IntervalFrequencyDistribution d = halfWidth();
        assertEquals(0.4, d.getValue(0.7), 0.0);
        // Lower edges belong to their bin and upper edges do not: 0.5 and −1.0 read their bin,
        // while 1.0 and −0.5 give 0.
        assertEquals(0.4, d.getValue(0.5), 0.0);
        assertEquals(1.6, d.getValue(-0.7), 0.0);
        assertEquals(1.6, d.getValue(-1.0), 0.0);
        assertEquals(0.0, d.getValue(-0.5), 0.0);
        assertEquals(0.0, d.getValue(1.0), 0.0);
        assertEquals(Math.log(0.4), d.getLnValue(0.7), 1e-12);
        assertEquals(Double.NEGATIVE_INFINITY, d.getLnValue(0.2), 0.0);
    }

    @Test
    public void drawsLandInIntervalsByWidthTimesValue() {
        IntervalFrequencyDistribution d = halfWidth();
        int n = 20000, positive = 0;
        for(int i = 0; i < n; i++) {
            double x = d.generateRandom();
            assertTrue(x >= -1.0 && x < -0.5 || x >= 0.5 && x < 1.0);
            if(x > 0) {
                positive++;
            }
        }
        // The bin masses are 0.5·0.4 = 0.2 and 0.5·1.6 = 0.8, so about 20% of draws should be
        // positive.
        assertEquals(0.2, (double) positive / n, 0.03);
    }

    @Test
    public void nonPositiveWidthIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> new IntervalFrequencyDistribution.Builder().setUnitWidth(0.0).setUnitValue(0, 1).build());
    }

    @Test
    public void equalityFollowsValues() {
        assertEquals(halfWidth(), halfWidth());
        assertEquals(halfWidth().hashCode(), halfWidth().hashCode());
        assertNotEquals(halfWidth(), new IntervalFrequencyDistribution.Builder().setUnitWidth(0.5).setUnitValue(1, 0.4).build());
    }
}
