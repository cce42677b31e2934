package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a simple selector sequence.
 *
 * Spec: 3  Simple selectors
 */
public class SimpleSelectorSequence
        implements Selector {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger for the class
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.SimpleSelectorSequence");

    /**
     * The element selector, can be null if not present.
     */
    private ElementSelector elementSelector;

    /**
     * A list of {@link Selector}. This list must have at least one item if
     * an elementSelector is not present in the simpleSelectorSequence.
     *
     * <p>Constraint: If <code>elementSelector</code> is not present, this
     * should have at least one item.
     */
    private List optionalSelectors;

    /**
     * The pseudo element selector.
     */
    private PseudoElementSelector pseudoElementSelector;

    /**
     * Sets the element selector
     * @param elementSelector the element selector.
     */
    public void setElementSelector(ElementSelector elementSelector) {
        this.elementSelector = elementSelector;
    }

    /**
     * Returns the element selector.
     * @return the element selector.
     */
    public ElementSelector getElementSelector() {
       return elementSelector;
    }

    /**
     * Sets the Pseudo Element Selector
     * @param selector The pseudo element selector
     */
    public void setPseudoElementSelector(PseudoElementSelector selector) {
        pseudoElementSelector = selector;
    }

    /**
     * Returns the pseudo element selector
     * @return The pseudo element selector
     */
    public PseudoElementSelector getPseudoElementSelector() {
        return pseudoElementSelector;
    }

    /**
     * Sets the optionalSelectors list.  The items in the list will
     * all be of type {@link Selector}.
     * @param optionalSelectors The list of Selector
     */
    public void setOptionalSelectors(List optionalSelectors) {
        this.optionalSelectors = optionalSelectors;
    }

    /**
     * Returns the list of optionalSelectors.  Each item in the list will
     * be of type {@link Selector}.
     * @return the list of optionalSelectors.
     */
    public List getOptionalSelectors() {
        return optionalSelectors;
    }

    /**
     * Visit the selector.  This is part of the visitor pattern.
     *
     * @param visitor the visitor to call.
     * @param key an object used to obtain a key for the selector.
     * @return false if the visit was short-circuited and the rest of the rules
     * in the stylesheet should not be visited, true otherwise.
     */
    public boolean visit(SelectorVisitor visitor, Object key) {
        return visitor.visit(this, key);
    }

    /**
     * Visits all the child selectors.
     * @param visitor The visitor to use
     * @param key An object used to obtain a key.
     * @return always false.
     */
    public boolean visitChildSelectors(SelectorVisitor visitor, Object key) {
        if (elementSelector != null) {
            elementSelector.visit(visitor, key);
        }
        if (optionalSelectors != null) {
            int size = optionalSelectors.size();
            for (int i=0; i<size; i++) {
                Selector selector = (Selector)optionalSelectors.get(i);
                selector.visit(visitor, key);
            }
        }
        if (pseudoElementSelector != null) {
            pseudoElementSelector.visit(visitor, key);
        }

        return false;
    }

    // Javadoc inherited
    public Object clone() {
        try {
            SimpleSelectorSequence copy =
                    (SimpleSelectorSequence)super.clone();
            if (null != elementSelector) {
                copy.elementSelector = (ElementSelector)elementSelector.clone();
            }
            if (null != optionalSelectors) {
                copy.optionalSelectors =
                        new ArrayList(optionalSelectors.size());
                Iterator i = optionalSelectors.iterator();
                while (i.hasNext()) {
                    copy.optionalSelectors.add(((Selector)i.next()).clone());
                }
            }
            if (null != pseudoElementSelector) {
                copy.pseudoElementSelector =
                        (PseudoElementSelector) pseudoElementSelector.clone();
            }
            return copy;
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (null != o && o.getClass().equals(getClass())) {
            SimpleSelectorSequence s = (SimpleSelectorSequence)o;
            return   ObjectHelper.equals(elementSelector, s.elementSelector)
                    && ObjectHelper.equals(optionalSelectors,
                            s.optionalSelectors)
                    && ObjectHelper.equals(pseudoElementSelector,
                            s.pseudoElementSelector);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        return ObjectHelper.hashCode(elementSelector)
                + ObjectHelper.hashCode(optionalSelectors)
                + ObjectHelper.hashCode(pseudoElementSelector);
    }

    /**
     * Returns true if this sequence has an element selector or additional
     * selectors.
     *
     * @return true if this sequence has an element selector or additional
     * selectors, false otherwise.
     */
    public boolean hasSelector() {
        return getElementSelector() != null ||
                ( getOptionalSelectors() != null);
    }

}
