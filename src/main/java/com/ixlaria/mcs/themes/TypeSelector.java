package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A selector that holds one element type name. The type is null until setType is called.
 */
public class TypeSelector
         implements ElementSelector {

    private static String mark =
            "(c) Acme Corp 2002. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.TypeSelector");

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    public boolean visit(SelectorVisitor visitor, Object object) {
        return visitor.visit(this, object);
    }


    // Javadoc inherited.
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Javadoc inherited from Object. Instances of the same class with the
    // same type are equal, even if they are different objects.
    public boolean equals(Object o) {
        // Comparing runtime classes rather than using instanceof means a subclass instance never
        // equals a TypeSelector.
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        TypeSelector t = (TypeSelector) o;

        // Equality rests on type alone, which keeps it consistent with hashCode.
        return ObjectHelper.equals(type, t.type);
    }

    // Javadoc inherited from Object.
    public int hashCode() {
        return ObjectHelper.hashCode(type);
    }
}
