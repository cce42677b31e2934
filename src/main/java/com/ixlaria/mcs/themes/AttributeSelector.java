package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import org.apache.log4j.Category;

/**
 * Matches elements which have a named attribute set, equal to the
 * specified value or contain the value.
 * 
 * <p>Syntax is <code>attribute-name</code> or<br/> 
 * <code>attribute-name = attribute-value</code> or<br/>
 * <code>attribute-name ~= attribute-value</code> or<br/>
 * <code>attribute-name |= attribute-value</code><br/>
 * </p>
 *
 */ 
public class AttributeSelector implements ModifyingSelector {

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
            "com.ixlaria.mcs.themes.AttributeSelector");

    /**
     * Identifies the corresponding integer value
     */ 
    public static final int ATTRIBUTE_SET = 0;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int ATTRIBUTE_EQUALS = 1;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int ATTRIBUTE_INCLUDES = 2;
    
    /**
     * Identifies the corresponding integer value
     */ 
    public static final int ATTRIBUTE_DASH_MATCH = 3;

    /**
     * Used to display the corresponding value's name as a String
     */
    public static final String ATTRIBUTE_SET_NAME = "set";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String ATTRIBUTE_EQUALS_NAME = "equals";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String ATTRIBUTE_INCLUDES_NAME = "includes";
    
    /**
     * Used to display the corresponding value's name as a String
     */ 
    public static final String ATTRIBUTE_DASH_MATCH_NAME = "dashMatch";

    /**
     * The attribute name.
     */ 
    private String attribute;

    /**
     * Identifies relationship with the attribute.
     */ 
    private int operator;

    /**
     * The value compared with the attribute value. Only used if operator
     * is not set.
     */ 
    private String value;

    /**
     * Initialise.
     */ 
    public AttributeSelector() {
        // The default operator means a selector with only a name matches on the attribute being
        // present. The value stays null.
        setOperator(ATTRIBUTE_SET);
    }

    /**
     * Set the attribute name.
     *
     * @param attribute The attribute.
     */ 
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Get the attribute name.
     *
     * @return The attribute.
     */ 
    public String getAttribute() {
        return attribute;
    }

    /**
     * Set the operator used to compare the attribute value and the given
     * value. If not specified then assumed to be attribute set.
     *
     * @param operator The operator.
     */
    public void setOperator(int operator) {
        // No range check is made. Values outside ATTRIBUTE_SET to ATTRIBUTE_DASH_MATCH are stored
        // as given.
        this.operator = operator;
    }

    /**
     * Get the operator used to compare the attribute value and the given
     * value. If not specified then assumed to be attribute set.
     *
     * @return The operator.
     */
    public int getOperator() {
        return operator;
    }

    /**
     * Set the value to compare against the attribute value.
     *
     * @param value The value.
     */ 
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Get the value to compare against the attribute value.
     *
     * @return The value.
     */ 
    public String getValue() {
        return value;
    }


    // Unsupported javadoc from interface.
    public boolean visit(SelectorVisitor visitor, Object object) {
        // Double dispatch: the visitor's AttributeSelector overload is the one called.
        return visitor.visit(this, object);
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        try {
            // A shallow copy is enough because the fields are two immutable Strings and an int.
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            // The checked exception is wrapped so callers of clone need not declare or catch it.
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        // This compares exact classes, not instanceof, so an instance of a subclass never equals a
        // base instance. That keeps equals symmetric.
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        AttributeSelector a = (AttributeSelector) o;
        return ObjectHelper.equals(attribute, a.attribute) &&
                ObjectHelper.equals(operator, a.operator) &&
                ObjectHelper.equals(value, a.value);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // The hash is a plain sum that agrees with equals, and overflow wraps silently. It ignores
        // order, so attribute "a" with value "b" hashes the same as attribute "b" with value "a".
        return operator + ObjectHelper.hashCode(attribute) + 
                ObjectHelper.hashCode(value);
    }
}
