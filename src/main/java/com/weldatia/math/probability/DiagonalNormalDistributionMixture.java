/*
 * Mixes several diagonal normal distributions of equal dimension using non-negative weights. The
 * builder gathers weight–component pairs, which can also be copied or rescaled from other
 * mixtures. The constructor validates them, divides each weight by their sum and then makes both
 * lists unmodifiable. A density is the weighted sum of the component densities; sampling first
 * picks a component by cumulative weight and then samples from it. The two lists run in parallel,
 * so weight i belongs to component i.
 */
package com.weldatia.math.probability;

import com.weldatia.math.algebra.Hypercube;
import com.weldatia.math.algebra.Vector;
import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Weighted mixture of diagonal normal distributions.
 * Weights are normalized so that they sum to 1.
 * 
 *
 */
public class DiagonalNormalDistributionMixture implements ProbabilityDistribution<Vector> {

   public static class Builder {
       private List<Double> weights = new ArrayList<Double>();
       private List<DiagonalNormalDistribution> components = new ArrayList<DiagonalNormalDistribution>();

       /**
        * Weights may be given on any scale, since the constructor rescales them to sum to 1.
        */
       public Builder addComponent(double weight, DiagonalNormalDistribution component) {
          weights.add(weight);
          components.add(component);
           return this;
       }

       public Builder addComponent(double weight, Vector mi, Vector sigma) {
           weights.add(weight);
           components.add((new DiagonalNormalDistribution.Builder()).setMi(mi).setSigma(sigma).build());
           return this;
       }

       /**
        * Copies the other mixture's weights, which are already normalized, so after the rebuild
        * normalizes them that mixture carries as much total weight as one component added with
        * weight 1.
        */
       public Builder addMixture(DiagonalNormalDistributionMixture mixture) {
           for(int i = 0; i < mixture.getNumComponents(); i++) {
               this.addComponent(mixture.getWeights().get(i), mixture.getComponents().get(i));
           }
           return this;
       }

       /**
        * Multiplies each copied weight by weight, so the whole mixture enters with that total
        * share. Example: weight 2 on a mixture with weights 0.25 and 0.75 adds weights 0.5 and
        * 1.5.
        */
       public Builder addWeightedMixture(double weight, DiagonalNormalDistributionMixture mixture) {
           for(int i = 0; i < mixture.getNumComponents(); i++) {
               this.addComponent(weight * mixture.getWeights().get(i), mixture.getComponents().get(i));
           }
           return this;
       }


       public DiagonalNormalDistributionMixture build() {
           return new DiagonalNormalDistributionMixture(this);
       }
   }
    
    private static final SecureRandom random = new SecureRandom();
            

    private List<Double> weights;
    private List<DiagonalNormalDistribution> components;


    /**
     * Constructor.
     * 
     * @param builder builder holding the weights and the diagonal normal components
     */
    public DiagonalNormalDistributionMixture(Builder builder) {

        this.weights = DomainUtils.softCopyList(builder.weights);
        // The component list becomes read-only at once, while the weights stay writable until they
        // are normalized below.
        this.components = Collections.unmodifiableList(DomainUtils.softCopyList(builder.components));

        // Checked before normalizing, so mismatched list sizes and negative weights are rejected
        // before any division happens.
        guardInvariants();
        
        // Example: weights 2 and 6 sum to 8 and become 0.25 and 0.75.
        double  magnitude = 0.0d;
        for(double w: weights) {
            magnitude += w;
        }
        for(int i = 0; i < weights.size(); i++) {
            weights.set(i, weights.get(i) / magnitude);
        }
        this.weights = Collections.unmodifiableList(weights);
    }

    private void guardInvariants() {
        ValidationUtils.guardEquals(weights.size(), components.size(), "number of weights and componenets must be same");
        ValidationUtils.guardPositiveInt(weights.size(), "at least one component is required");
        for(int i = 0; i < weights.size(); i++) {
            ValidationUtils.guardNotNegativeDouble(weights.get(i), "weight cannot be negative");
        }

        // Takes component 0 as the reference dimension, which is why at least one component is
        // required above.
        int dim = components.get(0).getDimension();
        for(DiagonalNormalDistribution comp: components) {
            ValidationUtils.guardEquals(dim, comp.getDimension(), "all components must have same dimension");
        }
    }
    
    @Override
    public double getValue(Vector x) {
        
        double res = 0.0d;
        for(int i = 0; i < getNumComponents(); i++) {
            res += weights.get(i) * components.get(i).getValue(x);
        }
        return res;
    }
    
    @Override
    public double getLnValue(Vector x) {
        // Takes the log of the weighted sum, so a point where every term is zero gives negative
        // infinity.
        return Math.log(getValue(x));
    }
    
    @Override
    public Vector generateRandom() {
        
        double r = random.nextDouble();
        double w = 0.0d;
        // Fallback for the case where rounding leaves the cumulative total just under r.
        DiagonalNormalDistribution component = components.get(components.size() - 1);
        // Walks the cumulative weights until they reach r. Example: with weights 0.3 and 0.7 and r
        // = 0.5, the first total (0.3) is skipped and the second (1.0) is chosen.
        for(int i = 0; i < getNumComponents(); i++) {
            w += weights.get(i);
            if(r <= w) {
                component = components.get(i);
                break;
            }
        }
        return component.generateRandom();
    }
    
    public int getNumComponents() {
        return weights.size();
    }

    public int getDimension() {
        return components.get(0).getDimension();
    }

    public List<Double> getWeights() {
        return weights;
    }

    public List<DiagonalNormalDistribution> getComponents() {
        return components;
    }
    
    /**
     * Combines, through the Hypercube builder, each component's box computed for the same min.
     */
    public Hypercube getProbableHypercube(double min) {
        
        Hypercube.Builder resBuilder = (new Hypercube.Builder());
        for(DiagonalNormalDistribution component: components) {
            resBuilder.addSubCube(component.getProbableHypercube(min));
        }
        return resBuilder.build();
    }

    /**
     * Keeps the components whose normalized weight is at least minWeight and rebuilds, which
     * renormalizes the survivors. Example: weights 0.1, 0.3 and 0.6 with minWeight 0.25 become 1/3
     * and 2/3. A minWeight above every weight leaves no component for the constructor's checks.
     */
    public DiagonalNormalDistributionMixture createSignificantComponentMixture(double minWeight) {

        DiagonalNormalDistributionMixture.Builder builder = new DiagonalNormalDistributionMixture.Builder();
        for (int i = 0; i < getNumComponents(); i++) {
            if(weights.get(i) >= minWeight) {
                builder.addComponent(weights.get(i), components.get(i));
            }
        }
        return builder.build();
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
