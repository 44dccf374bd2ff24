/*
 * Checks DiagonalNormalDistributionMixture through its Builder: weight normalization over plain
 * components and nested mixtures, density as a weighted sum, draws chosen by weight, the covering
 * hypercube, pruning of light components, rejection of bad input and value equality. Two
 * one-dimensional fixtures, near at mean 0 and far at mean 100, let sampled draws be told apart by
 * a simple threshold.
 */
package com.weldatia.math.probability;

import static com.weldatia.math.probability.DiagonalNormalDistributionTest.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.weldatia.math.algebra.Hypercube;
import com.weldatia.math.algebra.Vector;

import java.util.List;

import org.junit.Test;

public class DiagonalNormalDistributionMixtureTest {

    private final DiagonalNormalDistribution near = DiagonalNormalDistribution.create(v(0), v(1));
    private final DiagonalNormalDistribution far = DiagonalNormalDistribution.create(v(100), v(2));

    /**
     * Raw weights 1 and 3 normalize to 0.25 and 0.75.
     */
    private DiagonalNormalDistributionMixture quarterNearThreeQuartersFar() {
        return new DiagonalNormalDistributionMixture.Builder().addComponent(1, near).addComponent(3, far).build();
    }

    /**
     * Compares the size first and then each weight to within 1e-12, so the order of the components
     * matters.
     */
    private static void assertWeights(List<Double> weights, double... expected) {
        assertEquals(expected.length, weights.size());
        for(int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], weights.get(i), 1e-12);
        }
    }

    @Test
    public void weightsAreNormalizedAcrossAddedMixtures() {
        DiagonalNormalDistributionMixture inner = quarterNearThreeQuartersFar();
        assertWeights(inner.getWeights(), 0.25, 0.75);
        // addWeightedMixture(2, inner) spreads weight 2 as 0.5 and 1.5 over inner's components;
        // adding 1 more makes a total of 3, giving 1/6, 0.5 and 1/3.
        assertWeights(new DiagonalNormalDistributionMixture.Builder()
                .addWeightedMixture(2, inner).addComponent(1, v(5), v(1)).build().getWeights(), 1.0 / 6, 0.5, 1.0 / 3);
        // addMixture gives inner a total weight of 1, so 0.25, 0.75 and 1 over a total of 2 become
        // 0.125, 0.375 and 0.5.
        assertWeights(new DiagonalNormalDistributionMixture.Builder()
                .addMixture(inner).addComponent(1, v(5), v(1)).build().getWeights(), 0.125, 0.375, 0.5);
    }

    @Test
    public void densityIsWeightedSumOfComponents() {
        DiagonalNormalDistributionMixture m = quarterNearThreeQuartersFar();
        // Even at 99, where far dominates, the expected value sums both weighted component
        // densities; the logarithm is checked to the looser tolerance of 1e-12.
        Vector x = v(99);
        double expected = 0.25 * near.getValue(x) + 0.75 * far.getValue(x);
        assertEquals(expected, m.getValue(x), 1e-15);
        assertEquals(Math.log(expected), m.getLnValue(x), 1e-12);
    }

    @Test
    public void drawsPickComponentsByWeight() {
        DiagonalNormalDistributionMixture m = quarterNearThreeQuartersFar();
        int n = 20000, farCount = 0;
        for(int i = 0; i < n; i++) {
            // Draws from near stay around 0 and draws from far stay around 100, so 50 separates
            // them; about 75% should be far, within 0.03 over 20000 draws.
            if(m.generateRandom().getComponent(0) > 50) {
                farCount++;
            }
        }
        assertEquals(0.75, (double) farCount / n, 0.03);
    }

    @Test
    public void probableHypercubeHoldsEveryComponentBox() {
        DiagonalNormalDistributionMixture m = new DiagonalNormalDistributionMixture.Builder()
                .addComponent(1, v(0, 0), v(1, 1)).addComponent(1, v(5, -5), v(1, 2)).build();
        // Each component box at 0.5 spans two sigmas per axis: the first gives [-2, 2] on both
        // axes, and the second gives [3, 7] and [-9, -1]; their union is (-2, -9) to (7, 2).
        assertEquals(Hypercube.createFromVectors(v(-2, -9), v(7, 2)), m.getProbableHypercube(0.5));
    }

    @Test
    public void significantComponentsAreKeptAndRenormalized() {
        DiagonalNormalDistributionMixture m = new DiagonalNormalDistributionMixture.Builder()
                .addComponent(1, near).addComponent(3, far).addComponent(6, v(5), v(1)).build();
        // Normalized weights are 0.1, 0.3 and 0.6, so threshold 0.3 keeps far (equality counts)
        // and the mean-5 component, renormalized to 1/3 and 2/3 in their original order; at 0.7
        // nothing is left, and that is refused.
        DiagonalNormalDistributionMixture significant = m.createSignificantComponentMixture(0.3);
        assertWeights(significant.getWeights(), 1.0 / 3, 2.0 / 3);
        assertEquals(far, significant.getComponents().get(0));
        assertThrows(IllegalArgumentException.class, () -> m.createSignificantComponentMixture(0.7));
    }

    @Test
    public void invalidComponentsAreRefused() {
        // An empty builder, a negative weight, and components of dimension 1 and 2 each raise
        // IllegalArgumentException somewhere in the chain.
        assertThrows(IllegalArgumentException.class, () -> new DiagonalNormalDistributionMixture.Builder().build());
        assertThrows(IllegalArgumentException.class,
                () -> new DiagonalNormalDistributionMixture.Builder().addComponent(-1, near).addComponent(2, far).build());
        assertThrows(IllegalArgumentException.class,
                () -> new DiagonalNormalDistributionMixture.Builder().addComponent(1, near).addComponent(1, v(0, 0), v(1, 1)).build());
    }

    @Test
    public void equalityFollowsValues() {
        assertEquals(quarterNearThreeQuartersFar(), quarterNearThreeQuartersFar());
        assertEquals(quarterNearThreeQuartersFar().hashCode(), quarterNearThreeQuartersFar().hashCode());
        // Weights 1 and 2 normalize to 1/3 and 2/3 instead of 0.25 and 0.75, so the mixtures
        // differ.
        assertNotEquals(quarterNearThreeQuartersFar(),
                new DiagonalNormalDistributionMixture.Builder().addComponent(1, near).addComponent(2, far).build());
    }
}
