/*
 * Models a one-dimensional normal distribution from a mean and a standard deviation. The
 * constructor checks both values and precomputes the density's leading factor and its log.
 * getValue and getLnValue combine that factor with the squared standardized distance from the
 * mean. Sampling scales a standard normal draw from a shared generator. getProbableInterval
 * returns a symmetric interval whose width is chosen from the requested probability.
 */
package com.weldatia.math.probability;

import com.weldatia.math.algebra.Interval;
import com.weldatia.utils.ValidationUtils;

import java.security.SecureRandom;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Normal distribution that is given by its 
 * expected value and standard deviation.
 * 
 *
 */
public class NormalDistribution implements ProbabilityDistribution<Double> {

       /**
        * Its fields default to 0, so setSigma must be called with a positive value before build to
        * pass the constructor's sigma check.
        */
       public static class Builder {
        private double mi;
        private double sigma;

           public Builder setMi(double mi) {
               this.mi = mi;
               return this;
           }

           public Builder setSigma(double sigma) {
               this.sigma = sigma;
               return this;
           }

           public NormalDistribution build() {
               return new NormalDistribution(this);
           }
       }
        
    private static final SecureRandom random = new SecureRandom();
            
    private double mi;
    private double sigma;
    /**
     * Equals 1/(sigma·sqrt(2π)), which is about 0.399 for sigma 1; lnFraction is its log, about
     * -0.919.
     */
    private double fraction;
    private double lnFraction;
    
    /**
     * Constructor.
     * 
     * @param builder builder holding the expected value and the standard deviation
     */
    public NormalDistribution(NormalDistribution.Builder builder) {
        
        this.mi = builder.mi;
        this.sigma = builder.sigma;

        guardInvariants();

        this.fraction = 1 / (sigma * Math.sqrt(2.0 * Math.PI));
        this.lnFraction = -Math.log(sigma) - Math.log(Math.sqrt(2.0 * Math.PI));
        ValidationUtils.guardBoundedDouble(fraction, "1 / (sigma * Math.sqrt(2 * Math.PI)) went out of range: sigma = " + sigma);
        ValidationUtils.guardBoundedDouble(fraction, "-Math.log(sigma) - Math.log(Math.sqrt(2 * Math.PI)) went out of range: sigma = " + sigma);

    }

    private void guardInvariants() {
        ValidationUtils.guardPositiveDouble(sigma, "sigma must be positive"); 
        ValidationUtils.guardBoundedDouble(mi, "mi must be bounded");
        ValidationUtils.guardBoundedDouble(sigma, "sigma must be bounded");
    }    

    
    @Override
    public double getValue(Double x) {
        
        //we know that  Math.exp( -0.5 * sqr((x - mi) / sigma)) is within limits,
        //because ( -0.5 * sqr((x - mi) / sigma)) <= 0, and sigma > 0, mi and x are bounded
               
        return fraction * Math.exp( -0.5 * sqr((x - mi) / sigma));
    }
    
    @Override
    public double getLnValue(Double x) {
        // Computes the log density directly, so it stays finite far from the mean, where getValue
        // would round to 0.
        return lnFraction - 0.5 * sqr((x - mi) / sigma);
    }
    
    @Override
    public Double generateRandom() {
        // Scales a standard normal draw by sigma and shifts it by mi.
        return random.nextGaussian() * sigma + mi;
    }
    
    public double getMi() {
        return mi;
    }
    
    public double getSigma() {
        return sigma;
    }
    
    /**
     * Returns mi ± k·sigma, with k set to 1, 2, 3, 4 or 10 by the bands 0.6, 0.9, 0.95 and 0.98.
     * For reference, ±1, ±2 and ±3 sigma hold about 68%, 95% and 99.7% of the mass. Example: min
     * 0.92 gives mi ± 3 sigma. min must lie in [0, 1).
     */
    public Interval getProbableInterval(double min) {
        
        ValidationUtils.guardNotNegativeDouble(min, "min cannot be negative");
        ValidationUtils.guardGreaterDouble(1.0d, min, "min must be less than 1");
        
        if(min < 0.6d) {
            return Interval.create(mi - sigma, mi + sigma);
        } else if(min < 0.9d) {
            return Interval.create(mi - 2 * sigma, mi + 2 * sigma);
        } else if(min < 0.95d) {
            return Interval.create(mi - 3 * sigma, mi + 3 * sigma);
        }  else if(min < 0.98d) {
            return Interval.create(mi - 4 * sigma, mi + 4 * sigma);
         } else { 
            return Interval.create(mi - 10 * sigma, mi + 10 * sigma);
        }
    }
    
    private double sqr(double x) {
        return x*x;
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
    
    /**
     * Shortcut for running the builder with both values set.
     */
    public static NormalDistribution create(double mi, double sigma) {

        return (new NormalDistribution.Builder()).setMi(mi).setSigma(sigma).build();
    }
}
