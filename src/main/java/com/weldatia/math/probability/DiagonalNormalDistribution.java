/*
 * Models a vector of independent normal variables, with one mean and one standard deviation per
 * axis. The builder or create collects the two vectors, and the constructor checks them and
 * precomputes a per-axis log normalizing term that getValue and getLnValue reuse for every point.
 * Sampling draws each axis on its own from a shared generator. getProbableHypercube builds a box
 * around mi whose half-width on each axis is a multiple of sigma chosen from the requested
 * probability.
 */
package com.weldatia.math.probability;

import com.weldatia.math.algebra.Hypercube;
import com.weldatia.math.algebra.Vector;
import com.weldatia.utils.ValidationUtils;

import java.security.SecureRandom;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Probability distribution of independent normal d.v.'s
 * providing the multi-dimensional Gaussian's density
 * with diagonal co-variance matrix.
 * 
 *
 */
public class DiagonalNormalDistribution implements ProbabilityDistribution<Vector> {

   /**
    * Mutable holder whose vectors start as null; if one is never set, the constructor fails on its
    * first dimension lookup.
    */
   public static class Builder {
       private Vector mi;
       private Vector sigma;

       public Builder setMi(Vector mi) {
           this.mi = mi;
           return this;
       }

       public Builder setSigma(Vector sigma) {
           this.sigma = sigma;
           return this;
       }

       public DiagonalNormalDistribution build() {
           return new DiagonalNormalDistribution(this);
       }
   }
    
    /**
     * One generator is shared by every instance, and because it is static the reflection-based
     * equals, hashCode and toString leave it out.
     */
    private static final SecureRandom random = new SecureRandom();
            
    private Vector mi;
    private Vector sigma;
    /**
     * Holds, per axis, the log of the normal density's leading factor, -ln(sigma_i) -
     * ln(sqrt(2π)); for sigma_i = 1 it is about -0.919.
     */
    private Vector lnFraction;

    /**
     * Constructor.
     * 
     * @param builder builder holding the vector of expected values and the vector of standard deviations
     */
    public DiagonalNormalDistribution(Builder builder) {
        
        this.mi = builder.mi;
        this.sigma = builder.sigma;

        // Must run before the loop below, because that loop takes the log of each sigma and reads
        // sigma at every index of mi, so it needs matching dimensions and positive values.
        guardInvariants();
        
        double [] comps = new double [mi.getDimension()];
        for(int i = 0; i < mi.getDimension(); i++) {
            comps[i] = -Math.log(sigma.getComponent(i)) - Math.log(Math.sqrt(2.0 * Math.PI));
            ValidationUtils.guardBoundedDouble(comps[i], "-Math.log(sigma[i]) - Math.log(Math.sqrt(2 * Math.PI)) went out of range: sigma = " + sigma);
        }
        this.lnFraction = Vector.create(comps);       
    }

    private void guardInvariants() {
        ValidationUtils.guardEquals(mi.getDimension(), sigma.getDimension(), "mi and sigma must have same dimension");
        for(int i = 0; i < mi.getDimension(); i++) {
            ValidationUtils.guardPositiveDouble(sigma.getComponent(i), "sigma must be positive"); 
            ValidationUtils.guardBoundedDouble(mi.getComponent(i), "mi must be bounded");
            ValidationUtils.guardBoundedDouble(sigma.getComponent(i), "sigma must be bounded");
        }
    }
    
    @Override
    public double getValue(Vector x) {
        
        ValidationUtils.guardEquals(mi.getDimension(), x.getDimension(), "x must have same dimension as mixture");
        
        double value = 0.0;
        for(int i = 0; i < mi.getDimension(); i++) {
            // Adds the log density of axis i, so exponentiating the sum once gives the product of
            // the per-axis densities. Example: one axis, sigma 1 and x equal to mi give
            // exp(-0.919) ≈ 0.399.
            value += lnFraction.getComponent(i)  -  sqr(x.getComponent(i) - mi.getComponent(i)) / (2.0 * sqr(sigma.getComponent(i)));
        } 
        
        value = Math.exp(value);
        return value;
    }
    
    /**
     * Runs the same sum as getValue without the final exp, so densities too small to represent as
     * a double still give a finite log.
     */
    @Override
    public double getLnValue(Vector x) {

        double value = 0.0;
        for(int i = 0; i < mi.getDimension(); i++) {
            value += lnFraction.getComponent(i)  -  sqr(x.getComponent(i) - mi.getComponent(i)) / (2.0 * sqr(sigma.getComponent(i)));
        } 
        return value;
    }
    
    @Override
    public Vector generateRandom() {
        
        double [] res = new double [mi.getDimension()];
        
        for(int i = 0; i < mi.getDimension(); i++) {
            // Scales a standard normal draw by sigma_i and shifts it by mi_i, which gives an
            // independent sample for each axis.
            res[i] = random.nextGaussian() *  sigma.getComponent(i) + mi.getComponent(i);
        }
        
        return Vector.create(res);
    }
    
    public int getDimension() {
        return mi.getDimension();
    }
    
    public Vector getMi() {
        return mi;
    }
    
    public Vector getSigma() {
        return sigma;
    }
    
    /**
     * Chooses k from the probability bands 0.6, 0.9, 0.95 and 0.98 and returns the box from mi -
     * k·d·sigma to mi + k·d·sigma, where d is the dimension. Example: d = 2 and min = 0.7 give k =
     * 2, so each axis spans mi_i ± 4 sigma_i. min must lie in [0, 1).
     */
    public Hypercube getProbableHypercube(double min) {
        
        ValidationUtils.guardNotNegativeDouble(min, "min cannot be negative");
        ValidationUtils.guardGreaterDouble(1.0d, min, "min must be less than 1");
        
        if(min < 0.6d) {
            return Hypercube.createFromVectors(createMiCenteredVector(-1 * mi.getDimension()), createMiCenteredVector(1 * mi.getDimension()));
        } else if(min < 0.9d) {
            return Hypercube.createFromVectors(createMiCenteredVector(-2 * mi.getDimension()), createMiCenteredVector(2 * mi.getDimension()));
        } else if(min < 0.95d) {
            return Hypercube.createFromVectors(createMiCenteredVector(-3 * mi.getDimension()), createMiCenteredVector(3 * mi.getDimension()));
        }  else if(min < 0.98d) {
            return Hypercube.createFromVectors(createMiCenteredVector(-4 * mi.getDimension()), createMiCenteredVector(4 * mi.getDimension()));
         } else { 
            return Hypercube.createFromVectors(createMiCenteredVector(-10 * mi.getDimension()), createMiCenteredVector(10 * mi.getDimension()));
        }
    }
    
    private double sqr(double x) {
        return x*x;
    }
    
    /**
     * Returns mi + scale·sigma component by component, so a negative scale gives the lower corner
     * and a positive one the upper corner.
     */
    private Vector createMiCenteredVector(double scale) {
        
        double [] res = new double [mi.getDimension()];
        
        for(int i = 0; i < mi.getDimension(); i++) {
            res[i] = mi.getComponent(i) + scale * sigma.getComponent(i);
        }
        
        return Vector.create(res);        
    }
    
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Reflection compares mi, sigma and lnFraction, and skips the static generator.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }    
    
    /**
     * Create diagonal normal distribution.
     * 
     * @param mi vector of expected values for 1-dimensional normal variables
     * @param sigma vector of standard deviations for 1-dimensional normal variables
     * @return diagonal normal distribution
     */
    public static DiagonalNormalDistribution create(Vector mi, Vector sigma) {
        return (new DiagonalNormalDistribution.Builder()).setMi(mi).setSigma(sigma).build();
    }    
}
