/*
 * Tests the diagonal normal over Vectors, whose axes are independent: density as a product of
 * one-dimensional NormalDistribution densities, sampled means and deviations, the probable
 * hypercube, parameter checks and equality. The package-private v helper is also imported
 * statically by the mixture test.
 */
package com.weldatia.math.probability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.weldatia.math.algebra.Hypercube;
import com.weldatia.math.algebra.Vector;

import org.junit.Test;

public class DiagonalNormalDistributionTest {

    /**
     * Builds a Vector from varargs; Vector.create copies the array, so the caller's array stays
     * independent of it.
     */
    static Vector v(double... components) {
        return Vector.create(components);
    }

    @Test
    public void densityIsProductOfAxisDensities() {
        DiagonalNormalDistribution d = DiagonalNormalDistribution.create(v(0, 3), v(1, 2));
        // With independent axes, the density at (0.5, 5) is N(0,1) at 0.5 times N(3,2) at 5; a
        // point with three components must be refused.
        double expected = NormalDistribution.create(0, 1).getValue(0.5) * NormalDistribution.create(3, 2).getValue(5.0);
        assertEquals(expected, d.getValue(v(0.5, 5)), 1e-12);
        assertEquals(Math.log(expected), d.getLnValue(v(0.5, 5)), 1e-12);
        assertThrows(IllegalArgumentException.class, () -> d.getValue(v(0, 3, 1)));
    }

    @Test
    public void drawsFollowEachAxis() {
        DiagonalNormalDistribution d = new DiagonalNormalDistribution.Builder().setMi(v(-5, 10)).setSigma(v(1, 3)).build();
        int n = 20000;
        // Per-axis sums of x and x squared give the mean and the population deviation sqrt(E[x²] −
        // mean²), each checked to 0.15 over 20000 draws.
        double[] sum = new double[2], sumSq = new double[2];
        for(int i = 0; i < n; i++) {
            Vector x = d.generateRandom();
            assertEquals(2, x.getDimension());
            for(int j = 0; j < 2; j++) {
                sum[j] += x.getComponent(j);
                sumSq[j] += x.getComponent(j) * x.getComponent(j);
            }
        }
        double[] mi = {-5, 10}, sigma = {1, 3};
        for(int j = 0; j < 2; j++) {
            double mean = sum[j] / n;
            assertEquals(mi[j], mean, 0.15);
            assertEquals(sigma[j], Math.sqrt(sumSq[j] / n - mean * mean), 0.15);
        }
    }

    @Test
    public void probableHypercubeScalesWithDimension() {
        DiagonalNormalDistribution d = DiagonalNormalDistribution.create(v(0, 3), v(1, 2));
        // Each axis widens by the same multiple of its sigma: 2 at 0.5, 4 at 0.7 and 20 at 0.99;
        // for example, axis two at 0.7 is 3 ± 4·2 = [-5, 11].
        assertEquals(Hypercube.createFromVectors(v(-2, -1), v(2, 7)), d.getProbableHypercube(0.5));
        assertEquals(Hypercube.createFromVectors(v(-4, -5), v(4, 11)), d.getProbableHypercube(0.7));
        assertEquals(Hypercube.createFromVectors(v(-20, -37), v(20, 43)), d.getProbableHypercube(0.99));
        // A min of 1.0 is refused.
        assertThrows(IllegalArgumentException.class, () -> d.getProbableHypercube(1.0));
    }

    @Test
    public void invalidParametersAreRefused() {
        // Both a mismatch between the dimensions of mi and sigma and a zero sigma on any axis are
        // refused.
        assertThrows(IllegalArgumentException.class, () -> DiagonalNormalDistribution.create(v(0, 0), v(1)));
        assertThrows(IllegalArgumentException.class, () -> DiagonalNormalDistribution.create(v(0, 0), v(1, 0)));
    }

    @Test
    public void equalityFollowsValues() {
        DiagonalNormalDistribution d = DiagonalNormalDistribution.create(v(0, 3), v(1, 2));
        assertEquals(DiagonalNormalDistribution.create(v(0, 3), v(1, 2)), d);
        assertEquals(DiagonalNormalDistribution.create(v(0, 3), v(1, 2)).hashCode(), d.hashCode());
        // Changing a single sigma is enough to break equality.
        assertNotEquals(DiagonalNormalDistribution.create(v(0, 3), v(1, 3)), d);
    }
}
