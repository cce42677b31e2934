package com.ixlaria.mcs.themes;

/**
 * Visits a rule and, through {@link Rule#visitSelectors}, its selectors.
 */
public interface RuleVisitor extends SelectorVisitor {

    /**
     * Visit a rule.
     *
     * @param rule the rule.
     * @param object an object used to obtain a key for the rule.
     * @return the result of the visit.
     */
    public boolean visit(Rule rule, Object object);
}
