package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.RuleVisitor;

/**
 * A RuleVisitor that provides a method to retrieve the Rule produced by
 * the transformation.
 */
public interface RuleTransformationVisitor extends RuleVisitor{
    /**
     * Returns the rule built while visiting the most recent Rule.
     */
    Rule getTransformedRule();
}
