package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.synergetics.ObjectHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * This class encapsulates information about a device theme. In addition to
 * those fields that control the operation of the device theme, this class
 * contains a list of style sheet rules.
 *
 */ 
public class DeviceTheme
        extends AbstractRepositoryObject implements Cloneable {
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
            "com.ixlaria.mcs.themes.DeviceTheme");

    /**
     * The name of the device theme's associated device.
     */
    private String deviceName;

    /**
     * The URL used to retrieve a stylesheet for this device theme.
     */
    private String externalStyleSheetURL;

    /**
     * The list of rules which constitute the device theme itself.
     */
    private List /*Rule*/ rules;

    /**
     * Initialise a device theme.
     */
    public DeviceTheme() {
        // Both names are null, and the rule list starts empty.
        this(null, null);
    }

    /**
     * Initialise a device theme.
     *
     * @param name The name of this device theme (which is the short name of
     *             the policy folder contains it).
     * @param deviceName The device name of the device theme.
     */
    public DeviceTheme(String name, String deviceName) {
        super(name);
        this.deviceName = deviceName;
        // Every constructor creates a fresh list, so addRule works without setRules having been
        // called.
        this.rules = new ArrayList();        
    }

    /**
     * Initialise a device theme.
     *
     * @param name The name of this device theme (which is the short name of
     *             the policy folder contains it).
     * @param deviceName The device name of the device theme.
     * @param externalStyleSheetURL The URL of the stylesheet for this device
     *                              theme.
     */
    public DeviceTheme(String name, String deviceName,
                       String externalStyleSheetURL) {
        super(name);
        this.deviceName = deviceName;
        this.externalStyleSheetURL = externalStyleSheetURL;
        this.rules = new ArrayList();        
    }

    /**
     * Initialise a device theme of a project.
     *
     * @param project The project of the device theme.
     * @param name The name of this device theme.
     * @param deviceName The device name of the device theme.
     * @param externalStyleSheetURL The URL of the stylesheet for this device
     *                              theme.
     */
    public DeviceTheme(Project project, String name, String deviceName,
                       String externalStyleSheetURL) {
        this(name, deviceName, externalStyleSheetURL);
        setProject(project);
    }

    /**
     * Set the device name associated with this device theme. This is a
     * string matching one of the device names in the device repository,
     * such as "OmniPortal". The theme is only used with devices
     * with this device name.
     *
     * @param deviceName The device name of the device theme.
     */ 
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // The device name is part of the identity built by createIdentity, so the change has to be
        // signalled. The stylesheet URL is not part of it and its setter signals nothing.
        identityChanged();
    }

    /**
     * Get the device name of the device theme.
     * 
     * @return The device name of the device theme.
     */ 
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Get the list of rules belonging to this device theme.
     * 
     * @return The list of rules belonging to this device theme.
     */ 
    public List getRules() {
        // Returns the live list. Changes made through it alter this theme, but they reach
        // elementSet only after initializeElementSet runs again.
        return rules;
    }

    /**
     * Return the number of rules in this device theme.
     * @return the number of rules
     */

    public int getRuleCount() {
        return rules.size();
    }

    /**
     * Return a rule given an index.
     * @param index the rule index (zero-relative)
     * @return the rule
     */

    public Rule getRule(int index) {
        // An index outside 0 to size-1 makes the list throw.
        return (Rule) rules.get(index);
    }

    /**
     * Set a list of rules on a device theme.
     * 
     * @param rules list Rule the list of Rules to set.
     */ 
    public void setRules(List rules) {
        // The list is kept, not copied. A null list is accepted, but addRule, getRuleCount and
        // initializeElementSet then throw.
        this.rules = rules;
    }

    /**
     * Add a rule to this device theme.
     * @param rule the rule to add
     */ 
    public void addRule(Rule rule) {
        rules.add(rule);
    }

    // JavaDoc inherited.
    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceThemeIdentity(getName(), deviceName)
                .getRenamedProject(getProject());
    }

    /**
     * <p>Call visit on the rules contained by this object with the 
     * specified visitor.</p>
     *
     * @param visitor The visitor to call with.
     * @param object The object to supply to the visitor.
     * @return true if the recipient of the call indicates that it has
     *         stored some data thus providing an opportunity for this object
     *         to store and extend the data.
     */
    public boolean visitRules(RuleVisitor visitor, Object object) {   

        List ruleList = getRules();
        
        // A null rule list means there is nothing to visit.
        if (ruleList == null) {
            return false;
        }

        Iterator i = ruleList.iterator();
        while (i.hasNext()) {            
            Rule rule = (Rule)i.next();            
            // Each rule's result is ignored, so this method always returns false.
            rule.visit(visitor,object);
        }
        
        return false;
    }

    public boolean hasExternalStyleSheetURL() {
        return externalStyleSheetURL != null;
    }

    public String getExternalStyleSheetURL() {
        return externalStyleSheetURL;
    }

    public void setExternalStyleSheetURL(String externalStyleSheetURL) {
        this.externalStyleSheetURL = externalStyleSheetURL;
    }

    // Unsupported javadoc from interface.
    public Object clone() {
        DeviceTheme copy;
        try {
            copy = (DeviceTheme)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (elementSet != null) {
            copy.elementSet = new HashSet(elementSet);
        }

        if (null != rules) {
            // Must use a new list as the shallow clone above shares this
            // object's list with the copy.
            copy.rules = new ArrayList(rules.size());
            Iterator i = rules.iterator();
            while (i.hasNext()) {
                Rule r = (Rule)i.next();
                // Each rule is cloned as well, so edits to the copy's rules do not reach the
                // original.
                copy.addRule((Rule)r.clone());
            }

            return copy;
        } else {
            return copy;
        }        
    }

    // Unsupported javadoc from interface.
    public boolean equals(Object o) {
        // The base class's equality must also hold before the theme-specific fields are compared.
        if (null == o || !o.getClass().equals(getClass()) || !super.equals(o)) {
            return false;
        }

        DeviceTheme d = (DeviceTheme) o;
        // Rules are compared as lists, so order matters. elementSet takes no part in equality.
        return ObjectHelper.equals(deviceName, d.deviceName) &&
                ObjectHelper.equals(externalStyleSheetURL,
                        d.externalStyleSheetURL) &&
                ObjectHelper.equals(rules, d.rules);
    }

    // Unsupported javadoc from interface.
    public int hashCode() {
        // Uses the same fields as equals, so equal themes hash alike.
        return super.hashCode() + ObjectHelper.hashCode(deviceName) +
                ObjectHelper.hashCode(externalStyleSheetURL) +
                ObjectHelper.hashCode(rules);
    }

    // Collects the element types named by type selectors in the rules
    protected class TypeSelectorFinder implements RuleVisitor {

        /**
         * Composite selectors are descended into. Only type selectors add to the enclosing theme's
         * elementSet, so that set must exist before this visitor runs.
         */
        public boolean visit(CombinedSelector selector, Object object) {
            return selector.visitChildSelectors(this, object);
        }
            
        public boolean visit(SimpleSelectorSequence selector, Object object) {
            return selector.visitChildSelectors(this, object);
        }

        public boolean visit(AttributeSelector selector, Object object) {
            return false;
        }
            
        public boolean visit(ClassSelector selector, Object object) {
            return false;
        }
            
        public boolean visit(TypeSelector selector, Object object) {
            // Duplicate types collapse because elementSet is a set.
            elementSet.add(selector.getType());
            return false;
        }
            
        public boolean visit(UniversalSelector selector, Object object) {
            return false;
        }
            
        public boolean visit(IDSelector selector, Object object) {
            return false;
        }
        
        public boolean visit(PseudoClassSelector selector, Object object) {
            return false;
        }

        public boolean visit(PseudoElementSelector selector, Object object) {
            return false;
        }

        public boolean visit(Rule rule, Object object) {
            // Entry point: from the rule the visit moves on to each of its selectors.
            return rule.visitSelectors(this, object);
        }
    }
    
    /**
     * The collection of tags in rules, used to trim off 
     * non-matched rules
     *
     */
    private HashSet elementSet = null;
    
    // Check whether the given tag has an associated element rule
    public boolean hasElementRule(String tag) {
        // If the element set has not yet been initialized, return true.
        // Note that if the element set is empty but not null, it means
        // that the element set has been initialized, but there is no
        // element rule defined. In this case we should return false.
        if(elementSet == null) {
            return true;
        }
        // Matching uses String equality, so "P" and "p" are different tags. A tag that appears
        // only through universal, class, ID, attribute or pseudo selectors is never in the set.
        if (elementSet.contains(tag)) {
            return true;
        }
        return false;
    }
        
    // Build the internal element rule bucket
    public void initializeElementSet() {
        
        // Create a visitor for this
        RuleVisitor finder = new TypeSelectorFinder();
        
        // Initialize the element set
        if (elementSet == null) {
            elementSet = new HashSet();
        } else {
            // Clearing before a rebuild drops tags whose rules have since been removed.
            elementSet.clear();
        }

        // Iterate through each rule 
        for (int i=0; i < rules.size(); i++) {
            // The rule list must be non-null here.
            Rule rule = (Rule)rules.get(i);
            
            // find the element selectors in each rule
            finder.visit(rule, null);
        }
            
    }
}
