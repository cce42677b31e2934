package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Base class for Pseudo Selectors.
 *
 * A pseudo selector defines a pseudo class or element.
 *
 * Spec: 5.10 Pseudo classes
 *       5.11  Pseudo-elements
 *
 */
public abstract class PseudoSelector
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
            new LogDispatcher("com.ixlaria.mcs.themes.PseudoSelector");

    /**
     * The identifier. For example "link", "visited" etc.
     */
    private String identifier;

    /**
     * Additional parameter information for the identifier.
     */
    private String parameter;

    /**
     * Creates a PseudoSelector object.
     */
    public PseudoSelector() {
        // No-op
    }

    /**
     * Sets the identifier of the pseudo class or element
     * @param identifier The identifier. For example "link", "visited" etc.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Returns the identifier
     * @return the identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the parameter
     * @param parameter The parameter.
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Returns the parameter
     * @return the parameter.
     */
    public String getParameter() {
        return parameter;
    }

    /**
     * Visit the  pseudo selector.
     * <p>
     * The implementation should call context specific methods of
     * {@link SelectorVisitor} appropriate to the context in which the
     * selector being visited is used.
     *
     * @param visitor the visitor to call.
     * @param key an object used to obtain a key for the selector.
     * @return false if the visit was short-circuited and the rest of the rules
     * in the stylesheet should not be visited, true otherwise.
     */
    public abstract boolean visit(SelectorVisitor visitor, Object key);

    // javadoc inherited
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (null != o && o.getClass().equals(getClass())) {
            PseudoSelector p = (PseudoSelector)o;
            return ObjectHelper.equals(identifier, p.identifier)
                    && ObjectHelper.equals(parameter, p.parameter);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        return ObjectHelper.hashCode(identifier)
                + ObjectHelper.hashCode(parameter);
    }

}
