package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a rule into one Rule per top-level selector, each sharing the original properties. The
 * visit argument must be a List, and the new rules are appended to it.
 */
public class RuleSingularityVisitor extends AbstractRuleVisitor {
    
    /**
     * The Rule being split.
     */
    private Rule theRule;
    
    /**
     * Split the rule into multiple rules with a single selector each.
     */
    public boolean visit(Rule rule, Object arg) {
        
        // Get the rule we need to split.
        this.theRule = rule;
        
        // Split the rule selectors.
        rule.visitSelectors(this, arg);
        
        return true;
    }
    
    /**
     * Add a new rule holding only this combined selector to the list.
     */
    public boolean visit(CombinedSelector selector, Object arg) {
        // theRule is set by the Rule visit, which must run first. A selector visited on its own
        // would find it null.
        List vec = (List) arg;
        Rule rule = new Rule();
        
        List selectors = new ArrayList();
        selectors.add((selector));
        
        rule.setSelectors(selectors);
        rule.setProperties(theRule.getProperties());
        
        vec.add(rule);
        
        return false;
    }

    public boolean visit(SimpleSelectorSequence selector, Object arg) {
        List vec = (List) arg;
        Rule rule = new Rule();
        
        List selectors = new ArrayList();
        selectors.add((selector));
        
        rule.setSelectors(selectors);
        rule.setProperties(theRule.getProperties());
        
        vec.add(rule);        
        
        return false;
    }
}
