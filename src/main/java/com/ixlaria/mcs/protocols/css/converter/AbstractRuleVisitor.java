package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.RuleVisitor;

/**
 * An abstract Rule Visitor that also implements the Selector Visitor
 */
public abstract class AbstractRuleVisitor
        extends AbstractSelectorVisitor
        implements RuleVisitor {

    // javadoc inherited
    public abstract boolean visit(Rule theRule, Object arguments);

}
