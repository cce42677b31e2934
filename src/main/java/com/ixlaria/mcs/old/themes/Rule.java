package com.ixlaria.mcs.old.themes;

import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This class is used to represent a theme rule, as specified in a 
 * device theme definition. A theme rule just contains a list of selectors
 * and a list of properties.
 *
 */ 
public class Rule implements Cloneable {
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
            "com.ixlaria.mcs.old.themes.Rule");


    /**
     * All for selectors that apply to this theme rule's properties.
     */ 
    private List selectors;

    /**
     * A block of property definitions for the selectors in this theme
     * rule.
     */ 
    private StyleProperties properties;

    /**
     * Set the selectors.
     *
     * @param selectors list Selector the selectors for this theme rule.
     */ 
    public void setSelectors(List selectors) {
        // The list is kept, not copied, so the caller still shares it.
        this.selectors = selectors;
    }

    /**
     * Get the selectors.
     *
     * @return list Selector the selectors for this theme rule.
     */ 
    public List getSelectors() {
        return selectors;
    }

    /**
     * Set some style properties.
     *
     * @param properties StyleProperties The style properties.
     */ 
    public void setProperties(StyleProperties properties) {
        this.properties = properties;
    }

    /**
     * Get the style properties.
     *
     * @return StyleProperties The style properties.
     */ 
    public StyleProperties getProperties() {
        return properties;
    }

    /**
     * <p>Provide access to this object to a visitor visiting object.</p>
     *
     * @param visitor The visitor to call with.
     * @param object The object to supply to the visitor.
     * @return true if the recipient of the call indicates that it has
     *         stored some data thus providing an opportunity for this object
     *         to store and extend the data.
     */
    public boolean visit(RuleVisitor visitor, Object object) {
        // The visitor decides whether to continue into the selectors through visitSelectors.
        return visitor.visit(this, object);
    }

    /**
     * <p>Call visit on the selectors contained by this object with the 
     * specified visitor.</p>
     *
     * @param visitor The visitor to call with.
     * @param object The object to supply to the visitor.
     * @return true if the recipient of the call indicates that it has
     *         stored some data thus providing an opportunity for this object
     *         to store and extend the data.
     */
    public boolean visitSelectors(RuleVisitor visitor, Object object) {
        List selectorList = getSelectors();

        // A null selector list means there is nothing to visit.
        if (selectorList == null) {
            return false;
        }
        
        Iterator i = selectorList.iterator();
        while (i.hasNext()) {            
            Selector selector = (Selector)i.next();            
            // Each selector's result is ignored, so this method always returns false.
            selector.visit(visitor,object);
        }             

        return false;
    }
    

    // Unsupported javadoc from interface.
    public Object clone() {
        try {
            Rule copy = (Rule)super.clone();

            if (null != selectors) {
                // Must use a new list as the shallow clone above shares this
                // object's list with the copy.
                copy.selectors = new ArrayList(selectors.size());
                Iterator i = selectors.iterator();
                while (i.hasNext()) {
                    // Each selector is cloned too. The copy always holds an ArrayList, whatever
                    // list type the original used.
                    copy.selectors.add(((Selector)i.next()).clone());
                }
            }

            if (null != properties) {
                // Properties are cloned so the copy's edits stay separate from the original's.
                copy.properties = (StyleProperties)properties.clone();
            }

            return copy;
        } catch (CloneNotSupportedException cnse) {
            // The checked exception is wrapped so callers of clone need not declare or catch it.
            throw new UndeclaredThrowableException(cnse);
        }
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        if (null == o || !o.getClass().equals(getClass())) {
            return false;
        }

        Rule r = (Rule) o;
        // Selectors are compared as lists, so the same selectors in a different order are not
        // equal.
        return ObjectHelper.equals(properties, r.properties) &&
                ObjectHelper.equals(selectors, r.selectors);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // Uses the same fields as equals, so equal rules hash alike.
        return ObjectHelper.hashCode(selectors) +
                ObjectHelper.hashCode(properties);
    }
}
