/*
 * Collects the distinct element names that a rule's selectors target into the List passed as the
 * visitor argument. Visiting a Rule walks its selectors. Combined selectors and simple selector
 * sequences recurse into their children with the same list. Type selectors add their type name,
 * the universal selector adds "*", and pseudo-element selectors add their identifier. Each name is
 * added only if the list does not already hold it, so repeated names are stored once. Every visit
 * returns false.
 */
package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.PseudoSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.util.List;

public class RuleElementExtractorVisitor extends AbstractRuleVisitor {

    public boolean visit(PseudoElementSelector selector, Object arguments) {
        // The argument must be a mutable List, because the cast and add happen without checks.
        List pseudoelements = (List) arguments;

        if (!pseudoelements.contains(((PseudoSelector) selector).getIdentifier())) {
            pseudoelements.add(((PseudoSelector) selector).getIdentifier());
        }
        return false;
    }

    public boolean visit(UniversalSelector selector, Object arguments) {
        List pseudoelements = (List) arguments;

        // "*" goes into the same list as type names, so callers see the universal selector as one
        // more element name.
        if (!pseudoelements.contains("*")) {
            pseudoelements.add("*");
        }
        return false;
    }

    public boolean visit(Rule theRule, Object arguments) {
        // Traversal starts here; the same list reaches every nested selector visit below.
        theRule.visitSelectors(this, arguments);
        return false;
    }

    public boolean visit(TypeSelector selector, Object arguments) {
        List elements = (List) arguments;

        if (!elements.contains(selector.getType())) {
            elements.add(selector.getType());
        }
        return false;
    }

    public boolean visit(CombinedSelector selector, Object arguments) {
        selector.visitChildSelectors(this, arguments);
        return false;
    }

    public boolean visit(SimpleSelectorSequence selector, Object arguments) {
        selector.visitChildSelectors(this, arguments);
        return false;
    }
}
