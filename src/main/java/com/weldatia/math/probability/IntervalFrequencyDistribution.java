/*
 * Holds a piecewise-constant density on the real line, where interval id i covers [i·width,
 * (i+1)·width) and carries its stored value. Unlisted intervals are zero, and stored values are
 * used as given, with no normalization. getIntervalId maps a point to its id for density lookups.
 * Sampling walks the sorted ids, accumulating width times value, to choose an interval and then
 * returns a uniform point inside it.
 */
package com.weldatia.math.probability;

import com.weldatia.utils.ValidationUtils;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Probability distribution over all real values that is constant
 * over each interval [ i * len, (i + 1) * len )
 * of given width len.
 * Each interval can have its value specified;
 * intervals without a value have value 0.
 * 
 *
 */
public class IntervalFrequencyDistribution implements ProbabilityDistribution<Double> {

   public static class Builder {
       private Double unitWidth;
       /**
        * Sorted by interval id, which fixes the order in which sampling walks the intervals.
        */
       private SortedMap<Integer, Double> values = new TreeMap<Integer, Double>();


       public Builder setUnitWidth(Double unitWidth) {
           this.unitWidth = unitWidth;
           return this;
       }

       public Builder setUnitValue(int unitId, double value) {
           values.put(unitId, value);
           return this;
       }



       public IntervalFrequencyDistribution build() {
           return new IntervalFrequencyDistribution(this);
       }
   }

    private static final SecureRandom random = new SecureRandom();
    private Double unitWidth;
    private SortedMap<Integer, Double> values;

  
    public IntervalFrequencyDistribution(IntervalFrequencyDistribution.Builder builder) {
        
        this.unitWidth = builder.unitWidth;
        // Copies the builder's map, so later calls on the builder do not alter this distribution.
        this.values = Collections.unmodifiableSortedMap(new TreeMap<Integer, Double>(builder.values));
        
        guardInvariants();
    }
    
    private void guardInvariants() {
        ValidationUtils.guardPositiveDouble(unitWidth, "unitWidth must be positive");
        ValidationUtils.guardNotNullMap(values, "values cannot have null element");  
    }
    
    @Override
    public double getValue(Double x) {

        int id = getIntervalId(x);

        if(values.containsKey(id)) {
            return values.get(id);
        }
        return 0.0;
    }
    

    @Override
    public double getLnValue(Double x) {

        int id = getIntervalId(x);

        if(values.containsKey(id)) {
            return Math.log(values.get(id));
        }
        return Double.NEGATIVE_INFINITY;
    }

    @Override
    public Double generateRandom() {

        double r = random.nextDouble();
        double cum = 0.0;
       for(int id: values.keySet()) {

           // Adds the probability mass of interval id, which is width times value. Example: width
           // 0.5 with values 0→1.2 and 1→0.8 gives totals 0.6 and 1.0, so r = 0.7 returns a point
           // in [0.5, 1.0). If the masses total less than r, the loop ends without a match.
           cum += unitWidth * values.get(id);

           if(r < cum) {
               return id * unitWidth + random.nextDouble() * unitWidth;
           }
       }
        throw new RuntimeException("error in source code, fix code");
    }

    public Double getUnitWidth() {
        return unitWidth;
    }

    public SortedMap<Integer, Double> getUnitValues() {
        return this.values;
    }

   /**
    * Rounds x divided by the width down to an integer, negatives included. Example with width 1:
    * 2.5 gives 2; -0.5 gives 0, then 1, then -1; -1.0 gives -1. So each id i covers [i, i+1).
    */
   private int getIntervalId(double x) {

        double units = Math.abs(x) / unitWidth;
        int id = (int) units;

        if(x < 0) {
            if(units != id) id++;
           id = -id;
        }
       return id;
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
