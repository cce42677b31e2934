/*
 * Turns the SAX attributes of an anchor start tag into an AnchorAttributes object and supplies the
 * matching AnchorElement. The caller gets a fresh attributes object from createPAPIAttributes,
 * passes it with the SAX attributes to initializePAPIAttributes, and gets the element from
 * createPAPIElement. The methods share no instance state, only the static logger. Each recognised
 * attribute is copied across as a string when present; href alone first goes through the context's
 * navigation URL rule when one is configured.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.AnchorAttributes;
import com.ixlaria.mcs.papi.AnchorElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnchorElementHandler extends AbstractElementHandler {

    private static String mark =
            "(c) Acme Widgets Ltd 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.AnchorElementHandler");

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Returns a new, empty object on every call and ignores the context, so values from one
        // tag cannot carry into the next.
        return new AnchorAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Also ignores the context; each call yields a separate AnchorElement.
        return new AnchorElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes _papiAttributes)
            throws SAXException {

        // The cast assumes the object came from createPAPIAttributes above; any other
        // PAPIAttributes subtype throws ClassCastException before any attribute is read.
        AnchorAttributes papiAttributes =
                (AnchorAttributes) _papiAttributes;
        // May be null when the context has no mapping rules; only the href step below reads it,
        // and that step guards against null.
        Map rulesMap = context.getURLMappingRules();
        String value;

        // Each lookup uses an empty namespace URI, so only unqualified attributes match. getValue
        // returns null when the attribute is absent, and the null check then leaves the property
        // untouched rather than clearing it. An attribute that is present but empty is still
        // copied.
        value = saxAttributes.getValue("", "accesskey");
        if (value != null ) {
            papiAttributes.setAccessKey(value);
        }

        value = saxAttributes.getValue("", "class");
        if (value != null ) {
            papiAttributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null ) {
            papiAttributes.setExpr(value);
        }

        // Trace: with href="x" and either no rules map or a map with no navigationRule entry, "x"
        // is stored unchanged. With a rule present, whatever executeRule returns for "x" is stored
        // instead.
        value = saxAttributes.getValue("", "href");
        if ( value != null && rulesMap != null) {
            // The entry must be an AbstractURLMapRuleContainer, otherwise this cast throws
            // ClassCastException.
            AbstractURLMapRuleContainer rule = (AbstractURLMapRuleContainer)
                    rulesMap.get("navigationRule");
            if (rule != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value "+value);
                }
                // The mapped result overwrites value, so the raw href is not kept once the rule
                // runs; the debug lines around this call record both.
                value = rule.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is "+value);
                }
            }
        }
        // Sits outside the mapping block so it covers two cases, an absent href and a rule that
        // returned null; in either case setHref is not called.
        if (value != null) {
                papiAttributes.setHref(value);
        }

        value = saxAttributes.getValue("", "id");
        if (value != null ) {
            papiAttributes.setId(value);
        }

        value = saxAttributes.getValue("", "name");
        if (value != null ) {
            papiAttributes.setName(value);
        }

        value = saxAttributes.getValue("", "onblur");
        if (value != null ) {
            papiAttributes.setOnBlur(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if (value != null ) {
            papiAttributes.setOnClick(value);
        }

        value= saxAttributes.getValue("", "ondblclick");
        if (value != null ) {
            papiAttributes.setOnDoubleClick(value);
        }

        value = saxAttributes.getValue("", "onfocus");
        if (value != null ) {
            papiAttributes.setOnFocus(value);
        }

        value = saxAttributes.getValue("", "onkeydown");
        if (value != null ) {
            papiAttributes.setOnKeyDown(value);
        }

        value = saxAttributes.getValue("", "onkeypress");
        if (value != null ) {
            papiAttributes.setOnKeyPress(value);
        }

        value = saxAttributes.getValue("", "onkeyup");
        if (value != null ) {
            papiAttributes.setOnKeyUp(value);
        }

        value = saxAttributes.getValue("", "onmousedown");
        if (value != null ) {
            papiAttributes.setOnMouseDown(value);
        }

        value = saxAttributes.getValue("", "onmousemove");
        if (value != null ) {
            papiAttributes.setOnMouseMove(value);
        }

        value = saxAttributes.getValue("", "onmouseout");
        if (value != null ) {
            papiAttributes.setOnMouseOut(value);
        }

        value = saxAttributes.getValue("", "onmouseover");
        if (value != null ) {
            papiAttributes.setOnMouseOver(value);
        }

        value = saxAttributes.getValue("", "onmouseup");
        if (value != null ) {
            papiAttributes.setOnMouseUp(value);
        }

        value = saxAttributes.getValue("", "pane");
        if (value != null ) {
            papiAttributes.setPane(value);
        }

        value = saxAttributes.getValue("", "segment");
        if (value != null ) {
            papiAttributes.setSegment(value);
        }

        value = saxAttributes.getValue("", "shortcut");
        if (value != null ) {
            papiAttributes.setShortcut(value);
        }

        // The tab index is passed on as the raw attribute string, with no numeric parsing or range
        // check here.
        value = saxAttributes.getValue("", "tabindex");
        if (value != null ) {
            papiAttributes.setTabindex(value);
        }

        value = saxAttributes.getValue("", "target");
        if (value != null ) {
            papiAttributes.setTarget(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null ) {
            papiAttributes.setTitle(value);
        }

        // Reads every property back through its getter, so the dump shows stored state, including
        // defaults left for attributes the tag did not carry. The guard keeps the string building
        // out of the normal path.
        if ( logger.isDebugEnabled() ) {

            logger.debug( "setAccessKey (" + papiAttributes.getAccessKey() + ")" );
            logger.debug( "setStyleClass (" + papiAttributes.getStyleClass() + ")" );
            logger.debug( "setExpr (" + papiAttributes.getExpr() + ")" );
            logger.debug( "setHref (" + papiAttributes.getHref() + ")" );
            logger.debug( "setId (" + papiAttributes.getId() + ")" );
            logger.debug( "setName (" + papiAttributes.getName() + ")" );
            logger.debug( "setOnBlur (" + papiAttributes.getOnBlur() + ")" );
            logger.debug( "setOnClick (" + papiAttributes.getOnClick() + ")" );
            logger.debug( "setOnDoubleClick (" + papiAttributes.getOnDoubleClick() + ")" );
            logger.debug( "setOnFocus (" + papiAttributes.getOnFocus() + ")" );
            logger.debug( "setOnKeyDown (" + papiAttributes.getOnKeyDown() + ")" );
            logger.debug( "setOnKeyPress (" + papiAttributes.getOnKeyPress() + ")" );
            logger.debug( "setOnKeyUp (" + papiAttributes.getOnKeyUp() + ")" );
            logger.debug( "setOnMouseDown (" + papiAttributes.getOnMouseDown() + ")" );
            logger.debug( "setOnMouseMove (" + papiAttributes.getOnMouseMove() + ")" );
            logger.debug( "setOnMouseOut (" + papiAttributes.getOnMouseOut() + ")" );
            logger.debug( "setOnMouseOver (" + papiAttributes.getOnMouseOver() + ")" );
            logger.debug( "setOnMouseUp (" + papiAttributes.getOnMouseUp() + ")" );
            logger.debug( "setPane (" + papiAttributes.getPane() + ")" );
            logger.debug( "setSegment (" + papiAttributes.getSegment() + ")" );
            logger.debug( "setShortcut (" + papiAttributes.getShortcut() + ")" );
            logger.debug( "setTabindex (" + papiAttributes.getTabindex() + ")" );
            logger.debug( "setTarget (" + papiAttributes.getTarget() + ")" );
            logger.debug( "setTitle (" + papiAttributes.getTitle() + ")" );

        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // Answers true, as the big and block quote handlers do, while the audio handler answers
        // false.
        return true;
    }
}
