/*
 * Turns counts or weights per observation into a discrete distribution. Each listed observation's
 * probability is its share of the total, and every other value has zero. The builder accumulates
 * frequencies in a map, and the constructor checks them and rescales them in place. Sampling
 * builds a cumulative table from the probabilities on first use and reuses it afterwards.
 */
package com.weldatia.math.probability;

import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * General distribution based on given frequencies that can be used to define a discrete
 * probability distribution. The probability for each given point is equal to its normalized 
 * frequency. Probability for each other point is 0.
 * 
 * @param <T> domain type
 *
 */
public class FrequencyDistribution<T> implements ProbabilityDistribution<T> {

   public static class Builder<T1> {
       private  Map<T1, Double> frequencies = new HashMap<T1, Double>();

       /**
        * Replaces any earlier frequency for the observation, whereas addFrequency adds to it.
        */
       public Builder<T1> setFrequency(T1 observation, double frequency) {
           frequencies.put(observation, frequency);
           return this;
       }

       public Builder<T1> addFrequency(T1 observation, double frequency) {
           if (!frequencies.containsKey(observation)) {
               frequencies.put(observation, frequency);
           } else {
               frequencies.put(observation, frequencies.get(observation) + frequency);
           }
           return this;
       }

       public FrequencyDistribution<T1> build() {
           return new FrequencyDistribution<T1>(this);
       }
   }

    private static final SecureRandom random = new SecureRandom();
    private Map<T, Double> probabilities;
    /**
     * Maps each running probability total to the observation at which it ends, and is built on the
     * first sample. Because it is transient, the reflection-based equals and hashCode skip it, so
     * sampling does not change equality.
     */
    private transient SortedMap<Double, T> cumulative;
    
    public FrequencyDistribution(Builder<T> builder) {
        
        this.probabilities = DomainUtils.softCopyMap(builder.frequencies);
        guardInvariants();
        
        // Example: frequencies a = 1 and b = 3 sum to 4 and become 0.25 and 0.75.
        double sum = 0.0;
        for(T obs: probabilities.keySet()) {
            sum += probabilities.get(obs);
        }
        for(T obs: probabilities.keySet()) {
            probabilities.put(obs, probabilities.get(obs)/sum);
        }
    }
    
    private void guardInvariants() {
        ValidationUtils.guardNotNullMap(probabilities, "probabilities cannot have null element");
        ValidationUtils.guardPositiveInt(probabilities.keySet().size(), "at least 1 observation must be defined");
        for(T obs: probabilities.keySet()) {
            ValidationUtils.guardPositiveDouble(probabilities.get(obs), "observation must have positive frequency: observation = " + obs);
        }
    }
    
    @Override
    public double getValue(T x) {
        
        if(probabilities.containsKey(x)) {
            return probabilities.get(x);
        }
        
        return 0.0;
    }

    @Override
    public double getLnValue(T x) {
        if (probabilities.containsKey(x)) {
            return Math.log(probabilities.get(x));
        }
        return Double.NEGATIVE_INFINITY;
    }
    
    @Override
    public synchronized T generateRandom() {
        
        if(cumulative == null) {
            cumulative = new TreeMap<Double, T>();
            double cml = 0.0;
            for (T obs : probabilities.keySet()) {
                cml += probabilities.get(obs);
                cumulative.put(cml, obs);
            }
        }        
        
        double r = random.nextDouble();
        // Keys rise because every probability is positive, and the first key above r wins.
        // Example: a 0.2, b 0.5 and c 0.3, in the map's iteration order, give keys 0.2, 0.7 and
        // 1.0, so r = 0.65 returns b.
        for(double d: cumulative.keySet()) {
            if(r < d) {
                return cumulative.get(d);
            }
        }
        // The running sum may round slightly below 1, so a draw above it goes to the last key.
        return cumulative.get(cumulative.lastKey());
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
}
