/*
 * Represents an axis-aligned box as two corner Vectors of equal dimension, which the constructor
 * checks once. The nested Builder grows a bounding box axis by axis from the cubes added to it.
 * Both fields are final and Vector copies its input, so a built cube does not change. Equality,
 * hashing and text are derived reflectively from the two corners, so cubes with equal corners are
 * equal.
 */
package com.weldatia.math.algebra;

import com.weldatia.utils.ValidationUtils;

import java.util.Arrays;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Axis-aligned box given by its lower and upper corners.
 */
public class Hypercube {

    /**
     * Builds the smallest hypercube that holds every added sub-cube.
     */
    public static class Builder {
        /**
         * Both arrays stay null until the first addSubCube, which sizes them from that cube's
         * dimension, so at least one cube must be added before build.
         */
        private double [] lower;
        private double [] upper;

        public Builder addSubCube(Hypercube cube) {
            if(lower == null) {
                lower = new double [cube.getDimension()];
                upper = new double [cube.getDimension()];
                // Starting at positive and negative infinity makes the first min and max take the
                // cube's own corners; for example, adding [0, 2] leaves lower 0 and upper 2.
                Arrays.fill(lower, Double.POSITIVE_INFINITY);
                Arrays.fill(upper, Double.NEGATIVE_INFINITY);
            }
            // The dimension is fixed by the first added cube, and later cubes are read only at
            // those indices.
            for(int i = 0; i < lower.length; i++) {
                lower[i] = Math.min(lower[i], cube.lower.getComponent(i));
                upper[i] = Math.max(upper[i], cube.upper.getComponent(i));
            }
            return this;
        }

        public Hypercube build() {
            // Vector.create clones each array, so addSubCube calls after build do not alter a cube
            // that was already built.
            return createFromVectors(Vector.create(lower), Vector.create(upper));
        }
    }

    private final Vector lower;
    private final Vector upper;

    private Hypercube(Vector lower, Vector upper) {
        this.lower = lower;
        this.upper = upper;
        guardInvariants();
    }

    /**
     * Rejects corners of different dimension with IllegalArgumentException; it does not check
     * lower against upper on any axis.
     */
    private void guardInvariants() {
        ValidationUtils.guardEquals(lower.getDimension(), upper.getDimension(), "lower and upper must have same dimension");
    }

    public int getDimension() {
        return lower.getDimension();
    }

    public Vector getLower() {
        return lower;
    }

    public Vector getUpper() {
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

    public static Hypercube createFromVectors(Vector lower, Vector upper) {
        return new Hypercube(lower, upper);
    }
}
