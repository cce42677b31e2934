package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * ID selector.
 *
 * Spec: 5.7  <ID-selector> ::= ("#" | "$" | "@" )  <identifier>
 * 
 */
public class IDSelector
        implements ModifyingSelector {

    private static String mark =
            "(c) Acme Corp 2002. " +
            "All Rights Reserved.";

    /** The logger for the class */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.IDSelector");

    /**
     * The ID of the selector.  This should start with an allowed character,
     * for example, '@', '#', '$' etc.
     */
    private String id;

    /**
     * Creates a new ID selector
     */
    public IDSelector() {
    };

    /**
     * Sets the ID of the selector
     * @param id The ID.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the id of the selector
     * @return the id.
     */
    public String getId() {
        return id;
    }

    /**
     * Visit the selector.  This is part of the visitor pattern.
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
    public boolean visit(SelectorVisitor visitor, Object key) {
        return visitor.visit(this, key);
    }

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
            IDSelector i = (IDSelector)o;
            return ObjectHelper.equals(id, i.id);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        return ObjectHelper.hashCode(id);
    }

}
