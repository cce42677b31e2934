package com.ixlaria.mcs.old.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import org.apache.log4j.Category;

/**
 * Matches elements which have an ID attribute that contains
 * the specified value.
 *
 */ 
public class IDSelector implements ModifyingSelector {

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
            "com.ixlaria.mcs.old.themes.IDSelector");

    /**
     * An ID as an attribute in the selected elements. 
     *
     * Any element selected has an ID attribute set to exactly this ID.
     */ 
    private String id;

    /**
     * Set the id.
     *
     * @param id The id.
     */ 
    public void setId(String id) {
        // Stored as given, with no trimming or validation.
        this.id = id;
    }

    /**
     * Get the id.
     *
     * @return The id.
     */ 
    public String getId() {
        return id;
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

        IDSelector i = (IDSelector) o;
        return ObjectHelper.equals(id, i.id);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // The hash comes from id alone, matching equals.
        return ObjectHelper.hashCode(id);
    }
}
