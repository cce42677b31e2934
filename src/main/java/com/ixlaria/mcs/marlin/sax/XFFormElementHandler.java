/*
 * Builds the attribute and element objects for XFForm elements and copies their XML attributes
 * into the attributes object. The action attribute is handled first and differently: its URL can
 * be rewritten by the navigationRule entry in the URL mapping rules taken from the parsing
 * context. The value stored is the one returned by that rule, not the original. The other
 * attributes are copied unchanged and only when present. Under debug logging, the mapping and
 * every stored field are logged.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFFormAttributes;
import com.ixlaria.mcs.papi.XFFormElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Declares only static fields, so all data parsed from a form goes into the attributes object
 * passed in.
 */
public class XFFormElementHandler extends AbstractElementHandler {
    /**
     * Copyright mark embedded in the class.
     */
    private static String mark = "(c) Acme Widgets Inc 2001. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFFormElementHandler");

    /**
     * The class has no instance fields to initialise.
     */
    public XFFormElementHandler() {
    }

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Returns a new attributes object per call; the context is not used.
        return new XFFormAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Returns a new element per call; the context is not used.
        return new XFFormElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes   saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // Passing any other attributes type throws ClassCastException at this cast.
        XFFormAttributes attributes = (XFFormAttributes) papiAttributes;
        String value;

        // The rules map may be null, and mapping is skipped in that case. It is read through the
        // context, so it can differ from one parse to another.
        Map rulesMap = context.getURLMappingRules();

        // Attempt to get the 'action' attribute and any rules map that exists
        value = saxAttributes.getValue("", "action");

        // Mapping needs both an action value and a rules map. If the map has no navigationRule
        // entry, the URL is left as written. For example, with no map, action="/a" is stored as
        // "/a". With a rule container, whatever executeRule returns is stored instead; if it
        // returns null, the null check below leaves the action unset. A navigationRule entry of
        // another type throws ClassCastException at the cast.
        if ((value != null) &&
                (rulesMap != null)) {
            // Undergo some processing to map the URL

            // We need to access the 'navigationRule' from the rules map here.
            AbstractURLMapRuleContainer ruleContainer =
                    (AbstractURLMapRuleContainer)rulesMap.get("navigationRule");

            // Null check the ruleContainer, no URL processing should be
            // applied if there are no rules available
            if (ruleContainer != null) {
                // Logs the URL before mapping and, just below, the result, so a rewrite can be
                // traced in the debug output.
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // Apply the rules in the script to the URL
                value = ruleContainer.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }

        // Set the 'action' attribute
        if(value != null)
            attributes.setAction(value);

        // The variable is reused here, so any mapped action URL has already been stored before
        // this lookup overwrites it.
        value = saxAttributes.getValue("", "class");
        if(value != null)
            attributes.setStyleClass(value);
        value = saxAttributes.getValue("", "expr");
        if(value != null)
            attributes.setExpr(value);
        value = saxAttributes.getValue("", "help");
        if(value != null)
            attributes.setHelp(value);
        value = saxAttributes.getValue("", "id");
        if(value != null)
            attributes.setId(value);
        value = saxAttributes.getValue("", "method");
        if(value != null)
            attributes.setMethod(value);
        value = saxAttributes.getValue("", "name");
        if(value != null)
            attributes.setName(value);
        value = saxAttributes.getValue("", "onreset");
        if(value != null)
            attributes.setOnReset(value);
        value = saxAttributes.getValue("", "onsubmit");
        if(value != null)
            attributes.setOnSubmit(value);
        value = saxAttributes.getValue("", "prompt");
        if(value != null)
            attributes.setPrompt(value);
        value = saxAttributes.getValue("", "segment");
        if(value != null)
            attributes.setSegment(value);

        // Each value is read back through its getter after every setter has run. The action shown
        // is therefore the mapped URL, and absent attributes show the object's default.
        if (logger.isDebugEnabled()) {
            logger.debug("setAction (" +
                        attributes.getAction() + ")");
            logger.debug("setStyleClass (" +
                        attributes.getStyleClass() + ")");
            logger.debug("setExpr (" +
                        attributes.getExpr() + ")");
            logger.debug("setHelp (" +
                        attributes.getHelp() + ")");
            logger.debug("setId (" +
                        attributes.getId() + ")");
            logger.debug("setMethod (" +
                        attributes.getMethod() + ")");
            logger.debug("setName (" +
                        attributes.getName() + ")");
            logger.debug("setOnReset (" +
                        attributes.getOnReset() + ")");
            logger.debug("setOnSubmit (" +
                        attributes.getOnSubmit() + ")");
            logger.debug("setPrompt (" +
                        attributes.getPrompt() + ")");
            logger.debug("setSegment (" +
                        attributes.getSegment() + ")");
        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // False means XFForm elements are not treated as mixing text with child elements.
        return false;
    }
}
