package com.ixlaria.mcs.old.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import org.apache.log4j.Category;

/**
 * Aspects defined outside of CSS2's grammar.
 * <br/>
 * 
 * Example: <code>:lang(zh)</code> matches an element if it's language 
 * attribute begins: zh.
 *
 */ 
public abstract class PseudoSelector implements Selector {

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
            "com.ixlaria.mcs.old.themes.PseudoSelector");

    /**
     * The identifying part.
     */ 
    private String identifier;

    /**
     * The optional parameter.
     */ 
    private String parameter;

    /**
     * Set the identifier.
     *
     * @param identifier The identifier.
     */ 
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Get the identifier.
     *
     * @return The identifier.
     */ 
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Set the parameter.
     *
     * @param parameter The parameter.
     */ 
    public void setParameter(String parameter) {
        // May be left null. equals and hashCode treat it the same way as the identifier.
        this.parameter = parameter;
    }

    /**
     * Get the parameter.
     *
     * @return The parameter.
     */ 
    public String getParameter() {
        return parameter;
    }

    // Unsupported javadoc from interface.
    public abstract boolean visit(SelectorVisitor visitor, Object object);

    // Unsupported javadoc from interface.
    public Object clone() {
        try {
            // A shallow copy is enough for two immutable Strings. Both pseudo subclasses rely on
            // this for their own clone.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        // Exact class matching means subclasses with equal fields still differ.
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        PseudoSelector p = (PseudoSelector) o;
        return ObjectHelper.equals(identifier, p.identifier) &&
                ObjectHelper.equals(parameter, p.parameter);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // Addition ignores order, so swapping identifier and parameter gives the same hash.
        return ObjectHelper.hashCode(identifier) +
                ObjectHelper.hashCode(parameter);
    }
}
