package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import org.apache.log4j.Category;

/**
 * Matches elements which have a class member that contains
 * the specified value.
 *
 */ 
public class ClassSelector implements ModifyingSelector {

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
            "com.ixlaria.mcs.themes.ClassSelector");

    /**
     * A class as an attribute in the selected elements. 
     *
     * Any element selected has a member of its class set that is exactly
     * this class (spaces before and after previously removed).
     */ 
    private String styleClass;

    /**
     * Set the class.
     *
     * @param styleClass The class.
     */ 
    public void setStyleClass(String styleClass) {
        // Stored as given. Any trimming of surrounding spaces has to be done before this call.
        this.styleClass = styleClass;
    }

    /**
     * Get the class.
     *
     * @return The class.
     */ 
    public String getStyleClass() {
        return styleClass;
    }

    // Unsupported javadoc from interface.
    public boolean visit(SelectorVisitor visitor, Object object) {
        return visitor.visit(this, object);
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        try {
            // A shallow copy is enough because the only field is an immutable String.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        // An exact class match keeps subclasses from comparing equal to this class.
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        ClassSelector c = (ClassSelector) o;
        return ObjectHelper.equals(styleClass, c.styleClass);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // The hash comes from styleClass alone, matching equals.
        return ObjectHelper.hashCode(styleClass);
    }
}
