package com.weldatia.math.utils;

import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class with math methods
 */
public class MathUtils {
    
    /**
     * Creates all combinations of the set, of the specified size.
     * @param elements set of elements to choose from
     * @param number number of elements to choose in the subset 
     * @return set of subsets of the input set, of cardinality equal number
     */
    public static <T> Set<Set<T>> createCombinations(Set<T> elements, int number) {
        ValidationUtils.guardNotNegativeInt(number, "number cannot be negative");
        ValidationUtils.guardGreaterOrEqualInt(elements.size(), number, "number cannot be higher than number of elements");
        // Choosing zero gives exactly one subset, the empty one.
        if (number == 0) {
            Set<Set<T>> res = new HashSet<Set<T>>();
            res.add(Collections.<T>emptySet());
            return res;
        } else if (number == 1) {
            Set<Set<T>> res = new HashSet<Set<T>>();
            for (T elm : elements) {
               Set<T> subset = DomainUtils.<T>createSet(elm);
               // Unmodifiable wrappers keep equality and hashing of the set, so duplicates still
               // merge.
               res.add(Collections.<T>unmodifiableSet(subset));
            }
            return res;            
        } else if (number == elements.size()) {
            Set<Set<T>> res = new HashSet<Set<T>>();
            res.add(Collections.<T>unmodifiableSet(DomainUtils.<T>softCopySet(elements)));
            return res;                        
        } else {
            // Drops each element in turn and recurses on one element fewer, ending at number ==
            // size or 1. The same subset arrives by several paths, e.g. for {a,b,c} choose 1 via
            // {b,c} and {a,c}, and the result set keeps one copy.
            Set<Set<T>> res = new HashSet<Set<T>>();
            for (T elm : elements) {
               Set<T> copy = DomainUtils.<T>softCopySet(elements);
               copy.remove(elm);
               res.addAll(createCombinations(copy,number));
            }
            return res;
        }
    }
    
    
}
