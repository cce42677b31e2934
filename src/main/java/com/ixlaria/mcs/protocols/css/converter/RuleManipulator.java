/*
 * Builds a new DeviceTheme whose rules are rewritten for a target protocol.
 * makeTransformedDeviceTheme runs a fixed pipeline: split rules with several selectors into one
 * rule per selector, sort by ascending specificity, rewrite each rule with a visitor chosen by the
 * multiple-class setting and the element mapping, then merge neighbouring rules that share the
 * same properties. Each step returns a new list instead of editing its input. Input lists may hold
 * Rule objects or CssStyleRule wrappers, which are unwrapped with getRule; sortRules and
 * combineRules cast each element straight to Rule.
 */
package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.css.parser.CssStyleRule;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.ElementMapping;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Object that performs sorting and other manipulations of rule objects
 */
public class RuleManipulator {

    /**
     * List of rules
     */
    List ruleList;

    /**
     * Logger to use
     */
    static Category logger =
            Category.getInstance(RuleManipulator.class);

    /**
     * Specificity visitor for sorting rules
     */
    private RuleSpecificityVisitor specificityVisitor =
            new RuleSpecificityVisitor();


    /**
     * Utility method that takes a list of rules and returns a list of rules
     * where any rule with multiple selectors has been broken into rules with
     * single selectors.
     *
     * @param rules List of rules to split
     * @return List of rules.
     */
    protected List singleSelectorRules(List rules) {
        // The splitter appends its output rules to this list, which is passed to it as the visit
        // argument.
        ArrayList singleSelectorRules = new ArrayList();
        RuleSingularityVisitor splitter = new RuleSingularityVisitor();
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            Rule rule;
            // CssStyleRule wrappers are unwrapped to their Rule; anything else must already be a
            // Rule or the cast throws.
            if (o instanceof CssStyleRule) {
                CssStyleRule cssrule = (CssStyleRule) o;
                rule = cssrule.getRule();
            } else {
                rule = (Rule) o;
            }
            rule.visit(splitter, singleSelectorRules);
        }
        return singleSelectorRules;
    }

    /**
     * Utility method that takes a list of rules and returns a new list that is
     * sorted in specificity order.
     *
     * @param rules List of rules to sort
     * @return List of rules that have been sorted
     */
    protected List sortRules(List rules) {
        ArrayList sortedRules = new ArrayList();
        // The input list is copied first, so sorting never reorders the caller's list.
        sortedRules.addAll(rules);
        Collections.sort(sortedRules, new Comparator() {
            public int compare(Object o1, Object o2) {
                Rule r1 = (Rule) o1;
                // Both rules are measured with the one shared specificityVisitor, so each value is
                // read right after its own visit. Example: specificities 2 and 1 give a positive
                // result, so the rule with 1 sorts first. Collections.sort is stable, so rules
                // with equal specificity keep their split order.
                r1.visit(specificityVisitor, null);
                Integer spec1 = new Integer(specificityVisitor.getSpecificity());

                Rule r2 = (Rule) o2;
                r2.visit(specificityVisitor, null);
                Integer spec2 = new Integer(specificityVisitor.getSpecificity());

                return spec1.compareTo(spec2);
            }
        });
        return sortedRules;
    }

    /**
     * Combine together selectors from consecutive rules in a list where those
     * rules have the same properties
     *
     * @param rules List of rules to combine 
     * @return List of rules
     */
    protected List combineRules(List rules) {
        // Merging trace: rules A and B with properties P, then C with Q, give [rule P with A's and
        // B's selectors, rule Q with C's selectors]. Only neighbours merge, so a later rule with P
        // again starts a new group.
        ArrayList combined = new ArrayList();
        Rule rule = new Rule();
        ArrayList selectors = new ArrayList();

        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Rule oldRule = (Rule) iter.next();
            List oldSelector = oldRule.getSelectors();

            if (selectors.size() > 0) {
                // Properties are compared with equals; when they match, the incoming selectors
                // join the open group, whose rule already holds this list.
                if (rule.getProperties().equals(oldRule.getProperties())) {
                    selectors.addAll(oldRule.getSelectors());
                    rule.setSelectors(selectors);
                } else {
                    // When properties differ, the open group is flushed and empty state is set up
                    // for the incoming rule.
                    combined.add(rule);
                    rule = new Rule();
                    selectors = new ArrayList();
                }
            }
            // Runs for the very first rule and right after a flush, so the incoming rule starts
            // the new group. A rule with no selectors leaves the list empty, so the next rule's
            // properties replace its own and it never reaches the output.
            if (selectors.size() == 0) {
                rule.setProperties(oldRule.getProperties());
                rule.setSelectors(selectors);
                selectors.addAll(oldSelector);
            }
        }
        // The last open group is only added here, after the loop; empty input yields an empty
        // list.
        if (selectors.size() > 0) {
            combined.add(rule);
        }

        return combined;
    }

    

    protected void logRules(List rules) {
        // One logger visitor serves the whole list, sharing its specificity visitor across rules.
        RuleLoggerVisitor visitor = new RuleLoggerVisitor();
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            Rule rule;
            if (o instanceof CssStyleRule) {
                rule = ((CssStyleRule) o).getRule();
            } else {
                rule = (Rule) o;
            }
            rule.visit(visitor, null);
        }
    }


    protected void logRule(Rule rule) {
        // Each call builds a fresh visitor.
        RuleLoggerVisitor visitor = new RuleLoggerVisitor();
        rule.visit(visitor, null);
    }

    protected List getRuleElements(List rules) {
        RuleElementExtractorVisitor visitor = new RuleElementExtractorVisitor();
        // Shared across all rules, so names are collected once over the whole list in first-seen
        // order.
        List elements = new ArrayList();

        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();

            Rule rule;
            if (o instanceof CssStyleRule) {
                rule = ((CssStyleRule) o).getRule();
            } else {
                rule = (Rule) o;
            }
            rule.visit(visitor, elements);
        }

        return elements;
    }

    protected List transformElementRules(String multipleClassSupport,
                                         ElementMapping mapping,
                                         List rules) {
        getRuleElements(rules);
        List transformedRules = new ArrayList();

        RuleTransformationVisitor visitor;

        // Visitor choice: null or "none" in any case selects the no-multi-class visitor; exactly
        // "attribute" selects the attribute visitor; any other value selects the multi-selector
        // visitor. Because equals is case-sensitive, "Attribute" selects the multi-selector
        // visitor.
        if (multipleClassSupport == null || multipleClassSupport.equalsIgnoreCase(
                        "none")) {
            visitor = new RuleNoMultiClassVisitor(mapping);
        } else {

            if (multipleClassSupport.equals("attribute")) {
                visitor = new RuleMultiAttributeVisitor(mapping);
            } else {
                visitor = new RuleMultiSelectorVisitor(mapping);
            }
        }

        // One visitor instance is reused for every rule.
        Iterator iter = rules.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (logger.isDebugEnabled()) {
                logger.debug("Transforming rule " + o);
            }
            Rule rule;
            if (o instanceof CssStyleRule) {
                rule = ((CssStyleRule) o).getRule();
            } else {
                rule = (Rule) o;

            }
            // Logs the rule at debug level before it is rewritten.
            logRule(rule);
            rule.visit(visitor, transformedRules);
            // The rule built during the visit is read back with getTransformedRule and appended
            // after it.
            transformedRules.add(visitor.getTransformedRule());
        }

        return transformedRules;
    }

    public DeviceTheme makeTransformedDeviceTheme(DeviceTheme theme,
                                                  String multiClassSupport,
                                                  ElementMapping mapping) {
        // Project and name are read through an AbstractRepositoryObject cast, so the source theme
        // must be one; the device name is copied as well and the last argument is null.
        DeviceTheme dt = new DeviceTheme(((AbstractRepositoryObject) theme).getProject(),
                                         ((AbstractRepositoryObject) theme).getName(),
                                         theme.getDeviceName(),
                                         null);

        List rules = theme.getRules();

        // With null rules the returned theme keeps only the copied identity and has no rules set.
        if (rules != null) {
            // Order matters: splitting first lets each single-selector rule be ranked by its own
            // specificity, and combining last merges only rules the transform leaves side by side.
            rules = singleSelectorRules(rules);
            rules = sortRules(rules);
            rules = transformElementRules(multiClassSupport, mapping, rules);
            rules = combineRules(rules);
            dt.setRules(rules);
        }
        return dt;
    }
}
