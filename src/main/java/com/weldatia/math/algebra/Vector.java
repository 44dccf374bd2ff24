/*
 * Wraps a double array that is copied on the way in and never handed out, so each Vector keeps its
 * components after creation. Equality, hashing and text come reflectively from that array, which
 * is compared element by element.
 */
package com.weldatia.math.algebra;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Immutable vector of doubles.
 */
public class Vector {

    private final double [] components;

    private Vector(double [] components) {
        // The clone keeps later writes to the caller's array, such as the Builder arrays in
        // Hypercube, from reaching this vector.
        this.components = components.clone();
    }

    public int getDimension() {
        return components.length;
    }

    public double getComponent(int i) {
        return components[i];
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

    public static Vector create(double [] components) {
        return new Vector(components);
    }
}
