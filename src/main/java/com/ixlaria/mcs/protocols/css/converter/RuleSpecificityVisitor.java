package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;

/**
 * Calculates the specificity of a rule's selectors.
 */
public class RuleSpecificityVisitor extends AbstractRuleVisitor {
    
    /**
     * The value for an ID specific selector unit.
     */
    private int IDUnits = 10000;
    
    /**
     * The value for a class specific selector unit.
     */
    private int classUnits = 100;
    
    /**
     * The value for an element specific selector unit.
     */
    private int elementUnits = 1;
    
    /**
     * The current rules specificity value.
     */
    private int specificity = 0;
    
    /**
     * Return the specificity value.
     */
    public int getSpecificity() {
        // Reflects only the most recently visited rule, since each Rule visit resets it to zero.
        return specificity;
    }

    public boolean visit(PseudoElementSelector selector, Object arg) {
        specificity += elementUnits;
        return false;
    }

    public boolean visit(ClassSelector selector, Object arg) {
        specificity += classUnits;
        return false;
    }

    public boolean visit(IDSelector selector, Object arg) {
        // Weights are 10000, 100 and 1, so one ID, one class and one type selector give 10101. A
        // hundred class or pseudo class selectors weigh as much as one ID.
        specificity += IDUnits;
        return false;
    }

    public boolean visit(AttributeSelector selector, Object arg) {
        specificity += classUnits;
        return false;
    }

    public boolean visit(Rule rule, Object arg) {

        // Make sure we reset to zero.
        specificity = 0;
        
        // Calculate the selector specificity.
        rule.visitSelectors(this, arg);
        
        //We need to visit the other children of the current Rule such as 
        //properties.
        return true;
    }

    public boolean visit(TypeSelector selector, Object arg) {
        specificity += elementUnits;
        return false;
    }

    public boolean visit(PseudoClassSelector selector, Object arg) {
        specificity += classUnits;
        return false;
    }

    /**
     * Specificity sums over every part of a combined selector, passing the same argument down.
     */
    public boolean visit(CombinedSelector selector, Object arg) {
        // visit the child nodes
        selector.visitChildSelectors(this, arg);
        return false;        
    }

    public boolean visit(SimpleSelectorSequence selector, Object arg) {
        // visit the child nodes
        selector.visitChildSelectors(this, arg);
        
        return false;                
    }

}
