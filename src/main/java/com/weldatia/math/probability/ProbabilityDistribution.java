package com.weldatia.math.probability;

/**
 * Probability distribution over a domain.
 * 
 * @param <T> domain type
 */
public interface ProbabilityDistribution<T> {

    /**
     * @return density or probability at x
     */
    double getValue(T x);

    /**
     * @return natural logarithm of the density or probability at x
     */
    double getLnValue(T x);

    /**
     * @return one random draw
     */
    T generateRandom();
}
