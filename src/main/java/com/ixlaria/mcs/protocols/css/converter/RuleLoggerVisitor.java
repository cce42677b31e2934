/*
 * Writes a debug-level trace of a rule and its selector tree to a log4j Category. Visiting a Rule
 * first computes its specificity with a private RuleSpecificityVisitor and logs it with the rule's
 * properties, then walks the selectors. Combined selectors and simple selector sequences log a
 * start line, recurse into their children and log an end line, so the output nests the way the
 * selectors do. Each leaf selector logs its kind and key values. The arguments object is passed
 * down unchanged and never read.
 */
package com.ixlaria.mcs.protocols.css.converter;

import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.PseudoSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;

import org.apache.log4j.Category;

public class RuleLoggerVisitor
        extends AbstractRuleVisitor {

    static Category logger =
            Category.getInstance(RuleLoggerVisitor.class);

    /**
     * One specificity visitor serves every rule this logger visits; its value is read straight
     * after each rule visits it, before the next rule can replace it.
     */
    private RuleSpecificityVisitor specificity =
            new RuleSpecificityVisitor();

    public boolean visit(PseudoElementSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            // Identifier and parameter are read through the PseudoSelector cast, and the parameter
            // is printed even when it is null.
            logger.debug("PseudoElementSelector: " +
                    ((PseudoSelector) selector).getIdentifier() + " (" +
                    ((PseudoSelector) selector).getParameter() + ")");
        }
        return false;
    }

    public boolean visit(ClassSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Class Selector: " + selector.getStyleClass());
        }
        return false;
    }

    public boolean visit(UniversalSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Universal Selector");
        }
        return false;
    }

    public boolean visit(IDSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("ID Selector: " + selector.getId());
        }
        return false;
    }

    public boolean visit(AttributeSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Attribute Selector: " + selector.getAttribute() +
                    " (" + selector.getValue() + ")");
        }
        return false;
    }

    public boolean visit(Rule theRule, Object arguments) {
        // This call sits outside the debug guard, so specificity is computed even when debug
        // logging is off.
        theRule.visit(specificity, null);
        if (logger.isDebugEnabled()) {
            // Reads the specificity stored by the visit just above.
            logger.debug("Rule: Specificity " + specificity.getSpecificity());
            logger.debug("Properties: " + theRule.getProperties());
        }
        // Selector lines follow the header and come before "End rule", so each rule's output is
        // framed by these two lines.
        theRule.visitSelectors(this, arguments);
        if (logger.isDebugEnabled()) {
            logger.debug("End rule");
        }
        // Rule visits return true, while every selector visit in this class returns false.
        return true;
    }

    public boolean visit(TypeSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Type Selector: " + selector.getType());
        }
        return false;
    }

    public boolean visit(PseudoClassSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Pseudo Class Selector: " +
                    ((PseudoSelector) selector).getIdentifier() + " (" +
                    ((PseudoSelector) selector).getParameter() + ")");
        }
        return false;
    }

    public boolean visit(CombinedSelector selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Combined Selector");
        }
        // Children are visited by this same visitor, so their lines appear between the start and
        // end lines of the combined selector.
        selector.visitChildSelectors(this, arguments);
        if (logger.isDebugEnabled()) {
            logger.debug("End combined selector");
        }
        return false;
    }

    public boolean visit(SimpleSelectorSequence selector, Object arguments) {
        if (logger.isDebugEnabled()) {
            logger.debug("Simple Selector Sequence: ");
        }
        // Nested sequence output is framed the same way as combined selectors.
        selector.visitChildSelectors(this, arguments);
        if (logger.isDebugEnabled()) {
            logger.debug("End simple selector sequence");
        }
        return false;
    }

}
