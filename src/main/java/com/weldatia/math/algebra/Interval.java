/*
 * Holds a closed real interval as two final doubles, created only through create. Value-based
 * equals, hashCode and toString are derived reflectively from both bounds. Neither the order of
 * the bounds nor NaN is checked, so create(3, 1) is kept exactly as given.
 */
package com.weldatia.math.algebra;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Closed interval [lower, upper] of reals.
 */
public class Interval {

    private final double lower;
    private final double upper;

    private Interval(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    public double getUpper() {
        return upper;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public static Interval create(double lower, double upper) {
        return new Interval(lower, upper);
    }
}
