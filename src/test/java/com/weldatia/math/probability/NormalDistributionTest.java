/*
 * Tests the one-dimensional normal: density values and a log density that stays finite far in the
 * tail, the sample mean and deviation, the probable interval for several min values, parameter
 * checks and equality.
 */
package com.weldatia.math.probability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.weldatia.math.algebra.Interval;

import org.junit.Test;

public class NormalDistributionTest {

    @Test
    public void densityAndItsLogarithm() {
        // 0.3989 is 1/sqrt(2π), the standard density at its mean; for mi 3 and sigma 2, the value
        // at 5 (one sigma out) is e^(−1/2)/(2·sqrt(2π)) ≈ 0.1210.
        assertEquals(0.3989, NormalDistribution.create(0, 1).getValue(0.0), 1e-4);
        NormalDistribution d = NormalDistribution.create(3, 2);
        assertEquals(0.1210, d.getValue(5.0), 1e-4);
        assertEquals(Math.log(d.getValue(5.0)), d.getLnValue(5.0), 1e-12);
        // far in the tail the density underflows, its logarithm stays finite
        NormalDistribution standard = new NormalDistribution.Builder().setSigma(1).build();
        assertEquals(0.0, standard.getValue(100.0), 0.0);
        assertEquals(-0.5 * Math.log(2 * Math.PI) - 5000, standard.getLnValue(100.0), 1e-9);
    }

    @Test
    public void drawsHaveMeanMiAndDeviationSigma() {
        NormalDistribution d = NormalDistribution.create(3, 2);
        int n = 20000;
        double sum = 0.0, sumSq = 0.0;
        for(int i = 0; i < n; i++) {
            double x = d.generateRandom();
            sum += x;
            sumSq += x * x;
        }
        double mean = sum / n;
        assertEquals(3.0, mean, 0.1);
        assertEquals(2.0, Math.sqrt(sumSq / n - mean * mean), 0.1);
    }

    @Test
    public void probableIntervalWidensWithMin() {
        NormalDistribution d = NormalDistribution.create(1, 2);
        // With mi 1 and sigma 2, each expected interval is 1 ± k·2, with k = 1, 2, 3, 4 and 10 for
        // min 0, 0.6, 0.9, 0.95 and 0.98.
        assertEquals(Interval.create(-1, 3), d.getProbableInterval(0.0));
        assertEquals(Interval.create(-3, 5), d.getProbableInterval(0.6));
        assertEquals(Interval.create(-5, 7), d.getProbableInterval(0.9));
        assertEquals(Interval.create(-7, 9), d.getProbableInterval(0.95));
        assertEquals(Interval.create(-19, 21), d.getProbableInterval(0.98));
        // A min below 0 or equal to 1 is refused, while 0 itself is accepted above.
        assertThrows(IllegalArgumentException.class, () -> d.getProbableInterval(-0.1));
        assertThrows(IllegalArgumentException.class, () -> d.getProbableInterval(1.0));
    }

    @Test
    public void invalidParametersAreRefused() {
        assertThrows(IllegalArgumentException.class, () -> NormalDistribution.create(0, 0));
        assertThrows(IllegalArgumentException.class, () -> NormalDistribution.create(Double.NaN, 1));
        assertThrows(IllegalArgumentException.class, () -> NormalDistribution.create(0, Double.POSITIVE_INFINITY));
        // A builder with only mi set fails, so sigma has no usable default.
        assertThrows(IllegalArgumentException.class, () -> new NormalDistribution.Builder().setMi(1).build());
    }

    @Test
    public void equalityFollowsValues() {
        assertEquals(NormalDistribution.create(1, 2), NormalDistribution.create(1, 2));
        assertEquals(NormalDistribution.create(1, 2).hashCode(), NormalDistribution.create(1, 2).hashCode());
        assertNotEquals(NormalDistribution.create(1, 2), NormalDistribution.create(1, 3));
    }
}
