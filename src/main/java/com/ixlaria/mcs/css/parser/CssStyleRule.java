package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.themes.Rule;

import java.util.List;

/**
 * A rule of a parsed style sheet, with the values its declarations gave
 * (the invalid ones, which are not set on the rule, included).
 */
public class CssStyleRule {

    private final Rule rule;

    private final List styleValueList;

    public CssStyleRule(Rule rule, List styleValueList) {
        this.rule = rule;
        this.styleValueList = styleValueList;
    }

    public Rule getRule() {
        return rule;
    }

    /**
     * @return the parsed values (StyleValue), in the order parsed.
     */
    public List getStyleValueList() {
        return styleValueList;
    }
}
