package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Rule in a StyleSheet
 */
public class Rule
        implements Cloneable {
    /**
     *  The mark
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for the class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.Rule");

    /**
     * The selector(s) for the rule.  The list items will all be of type
     * {@link Selector}.

     <code><pre>
     <choice>
        <ref name="simpleSelectorSequence"/>
        <ref name="idSelector"/>
        <ref name="classSelector"/>
        <ref name="pseudoSelector"/>
        <ref name="somethingThatExpandsToAnySelector"/>
     </choice>
     </pre></code>
     */
    private List selectors;

    /**
     * The style properties.
     */
    private StyleProperties properties;

    /**
     * Sets the list of selectors
     * @param selectors The selectors.
     */
    public void setSelectors(List selectors) {
        this.selectors = selectors;
    }

    /**
     * Returns the selectors
     * @return the selectors.
     */
    public List getSelectors() {
        return selectors;
    }

    /**
     * Sets the style properties
     * @param properties The style properties.
     */
    public void setProperties(StyleProperties properties) {
        this.properties = properties;
    }

    /**
     * Returns the style properties
     * @return the style properties.
     */
    public StyleProperties getProperties() {
        return properties;
    }

    /**
     * Visit the rule.  This is part of the visitor pattern.
     *
     * @param visitor the visitor to call.
     * @param key an object used to obtain a key for the rule.
     * @return the result of the visitor.
     */
    public boolean visit(RuleVisitor visitor, Object key) {
        return visitor.visit(this, key);
    }

    /**
     * Visits all the selectors for this rule.
     *
     * @param visitor The visitor to use.
     * @param key An object used to obtain a key for the rule.
     * @return always false.
     */
    public boolean visitSelectors(RuleVisitor visitor, Object key) {
        List selectorList = getSelectors();
        if (selectorList == null) {
            return false;
        }
        int size = selectorList.size();
        for (int i=0; i<size; i++) {
            Selector selector = (Selector)selectorList.get(i);
            selector.visit(visitor, key);
        }

        return false;
    }

    // Javadoc inherited
    public Object clone() {
        try {
            Rule copy = (Rule) super.clone();
            if (null != selectors) {
                copy.selectors = new ArrayList(selectors.size());
                Iterator i = selectors.iterator();
                while (i.hasNext()) {
                    copy.selectors.add(((Selector)i.next()).clone());
                }
            }
            if (null != properties) {
                copy.properties = (StyleProperties)properties.clone();
            }
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (null != o && o.getClass().equals(getClass())) {
            Rule r = (Rule)o;
            return ObjectHelper.equals(properties, r.properties)
                    && ObjectHelper.equals(selectors, r.selectors);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        return ObjectHelper.hashCode(selectors)
                + ObjectHelper.hashCode(properties);
    } 
}
