package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import org.apache.log4j.Category;

/**
 * Allows combinations of selectors based on the document tree.
 * 
 * <p>
 * Descendant syntax is: element1 element2 and matches element2 if it's an
 * ancestor of element1.  
 * </p>
 * <p>
 * Child syntax is: element1 &gt; element2 and matches element2 if it 
 * is the parent of element1.
 * </p>
 * <p>
 * Direct adjacent brother syntax is: element1 + element2 and matches
 * element2 if it directly precedes element1 as a sibling.
 * </p>
 * <p>
 * Indirect adjacent brother syntax is: element1 ~ element2 and matches
 * element2 if it precedes element1 as a sibling either directly or 
 * indirectly (if there is other markup between them).
 * </p>
 *
 */ 
public class CombinedSelector implements Selector {

    /**
     * A mark to ensure that the correct version of this class is
     * loaded and used.
     */
    private static String mark = "(c) Example Software Co 2002. " +
        "All Rights Reserved.";

    /**
     * Logger for this class
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.themes.CombinedSelector");

    /**
     * Identifies the corresponding integer value
     */ 
    public static final int DESCENDANT = 0;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int CHILD = 1;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int DIRECT_ADJACENT = 2;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int INDIRECT_ADJACENT = 3;

    /**
     * Used to display the corresponding value's name as a String
     */
    public static final String DESCENDANT_NAME = "descendant";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String CHILD_NAME = "child";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String DIRECT_ADJACENT_NAME = "direct-adjacent";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String INDIRECT_ADJACENT_NAME = "indirect-adjacent";

    /**
     * The left selector.
     */ 
    private SimpleSelectorSequence left;

    /**
     * The relationship between left and right.
     */ 
    private int combinator;

    /**
     * The right selector.
     */ 
    private Selector right;

    /**
     * Set the left selector sequence.
     *
     * @param left The lefthand selector sequence.
     */ 
    public void setLeft(SimpleSelectorSequence left) {
        // Only the left side is fixed to a sequence. The right side can be any Selector, including
        // another CombinedSelector, so chains nest to the right.
        this.left = left;
    }

    /**
     * Get the left selector sequence.
     *
     * @return The lefthand selector sequence.
     */ 
    public SimpleSelectorSequence getLeft() {
        return left;
    }

    /**
     * Set the relationship in the document tree between left and right.
     *
     * @param combinator The combinator of left and right.
     */ 
    public void setCombinator(int combinator) {
        // No range check is made. Values other than DESCENDANT to INDIRECT_ADJACENT are stored as
        // given.
        this.combinator = combinator;
    }

    /**
     * Get the relationship in the document tree between left and right.
     *
     * @return The combinator of left and right.
     */ 
    public int getCombinator() {
        return combinator;
    }

    /**
     * Set the right selector.
     *
     * @param right The righthand selector.
     */ 
    public void setRight(Selector right) {
        this.right = right;
    }

    /**
     * Get the right selector.
     *
     * @return The righthand selector.
     */ 
    public Selector getRight() {
        return right;
    }

    // Unsupported javadoc from interface.
    public boolean visit(SelectorVisitor visitor, Object object) {
        return visitor.visit(this, object);
    }

    // Unsupported javadoc from interface.
    public boolean visitChildSelectors(SelectorVisitor visitor, Object object) {
        // Visits left first, then right. When right is itself combined, the chain is walked
        // recursively. Both sides must be non-null here, although clone tolerates nulls.
        getLeft().visit(visitor, object);
        getRight().visit(visitor, object);
        // Results from both sides are ignored, so this always returns false.
        return false;
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        try {
            // super.clone shares left and right with the original. Each side is cloned below so
            // that changing the copy's tree leaves the original untouched.
            CombinedSelector copy = (CombinedSelector)super.clone();

            // A side that is null stays null in the copy.
            if (null != left) {
                copy.left = (SimpleSelectorSequence)left.clone();
            }

            if (null != right) {
                copy.right = (Selector)right.clone();
            }

            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        CombinedSelector c = (CombinedSelector) o;
        // The combinator is compared by value, and both sides are compared structurally.
        return ObjectHelper.equals(left, c.left) && 
                combinator == c.combinator &&
                ObjectHelper.equals(right, c.right);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // Addition ignores order, so swapping the left and right hashes gives the same value.
        return ObjectHelper.hashCode(left) + combinator +
                ObjectHelper.hashCode(right);
    }
}
