/*
 * Prints a console demonstration of three distributions: a one-dimensional normal (density,
 * probable interval and a draw), a two-component diagonal normal mixture with weights 1 and 3, and
 * a frequency distribution over colour names. The printed draws change from run to run.
 */
package com.weldatia.math.probability;

import com.weldatia.math.algebra.Vector;

/**
 * The README's example: run with mvn -q test-compile exec:java
 */
public class Example {

    public static void main(String[] args) {
        NormalDistribution normal = NormalDistribution.create(3, 2);
        System.out.println("normal density at 5: " + normal.getValue(5.0));
        System.out.println("normal interval for 0.9: " + normal.getProbableInterval(0.9));
        System.out.println("normal draw: " + normal.generateRandom());

        // Going by the mixture tests, weights 1 and 3 print as 0.25 and 0.75 after normalization.
        DiagonalNormalDistributionMixture mixture = new DiagonalNormalDistributionMixture.Builder()
                .addComponent(1, Vector.create(new double [] {0, 0}), Vector.create(new double [] {1, 1}))
                .addComponent(3, Vector.create(new double [] {5, 5}), Vector.create(new double [] {2, 1}))
                .build();
        System.out.println("mixture weights: " + mixture.getWeights());
        System.out.println("mixture density at (1, 1): " + mixture.getValue(Vector.create(new double [] {1, 1})));
        System.out.println("mixture draw: " + mixture.generateRandom());

        FrequencyDistribution<String> colours = new FrequencyDistribution.Builder<String>()
                .setFrequency("red", 2).setFrequency("blue", 5).addFrequency("blue", 1).build();
        System.out.println("P(red): " + colours.getValue("red"));
        System.out.println("draws: " + colours.generateRandom() + " " + colours.generateRandom() + " " + colours.generateRandom());
    }
}
