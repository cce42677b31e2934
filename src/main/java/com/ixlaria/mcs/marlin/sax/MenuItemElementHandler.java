/*
 * Turns a menu item element read by a SAX parser into PAPI objects. createPAPIAttributes and
 * createPAPIElement each return a fresh, empty object and ignore the context.
 * initializePAPIAttributes then fills in the attributes object, which must be a MenuItemAttributes
 * such as the one createPAPIAttributes returns. Each recognised attribute is read by local name in
 * the empty namespace and copied only when present. Only href is changed on the way, by passing it
 * through the navigation rule held in the context's URL mapping rules.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.MenuItemAttributes;
import com.ixlaria.mcs.papi.MenuItemElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the MenuItem element.
 */
public class MenuItemElementHandler
        extends AbstractElementHandler {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The logger.
     */
    private static LogDispatcher
            logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.MenuItemElementHandler");

    /**
     * Create a MenuItemAttributes object.
     *
     * @param context The context.
     * @return The MenuItemAttributes object.
     */
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A new instance on every call, so no attribute values carry over from one element to the
        // next.
        return new MenuItemAttributes();
    }

    /**
     * Create a MenuItemElement object.
     *
     * @param context The context.
     * @return The MenuItemElement object.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Also a new instance per call; nothing here links it to the attributes object.
        return new MenuItemElement();
    }

    /**
     * Initialize the MenuItemAttributes object.
     *
     * @param context        The context.
     * @param saxAttributes  The attributes.
     * @param papiAttributes The MenuItemAttributes object.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // This cast throws ClassCastException if the caller passes attributes built by another
        // handler, so this method must be paired with this handler's createPAPIAttributes.
        MenuItemAttributes attributes = (MenuItemAttributes) papiAttributes;
        // One variable serves every lookup, and after the href block it may hold the mapped href
        // rather than the raw one, which is why setHref has its own null check further down.
        String value;
        // Fetched once and used only for href; a null map simply skips URL mapping.
        Map rulesMap = context.getURLMappingRules();

        // getValue with an empty namespace URI matches un-prefixed attributes by local name and
        // returns null when the attribute is absent. A missing attribute therefore leaves its
        // setter uncalled and the field keeps its prior value, while an empty string is still
        // copied.
        value = saxAttributes.getValue("", "accesskey");
        if (value != null) {
            attributes.setAccessKey(value);
        }

        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "href");
        // Mapping needs both an href and a rules map; otherwise the raw href falls through
        // unchanged to the check below.
        if (value != null && rulesMap != null) {
            // The entry under navigationRule must be an AbstractURLMapRuleContainer or this cast
            // fails. A missing entry gives null, so an href of menu.xml with no such rule is
            // stored as menu.xml.
            AbstractURLMapRuleContainer ruleContainer =
                    (AbstractURLMapRuleContainer)
                    rulesMap.get("navigationRule");
            if (ruleContainer != null) {
                // The guard skips building the message string when debug logging is off.
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // The result of executeRule replaces the raw href outright, and it is this value
                // that reaches setHref.
                value = ruleContainer.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }

        // This check sits outside the mapping block so that an unmapped href is still stored. It
        // also skips setHref when the href is absent or when executeRule returned null.
        if (value != null) {
            attributes.setHref(value);
        }

        // The remaining attributes follow the same read-if-present-then-set pattern with no
        // transformation. A new attribute needs both a lookup here and a line in the debug dump
        // below.
        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }

        value = saxAttributes.getValue("", "offColor");
        if (value != null) {
            attributes.setOffColor(value);
        }

        value = saxAttributes.getValue("", "offImage");
        if (value != null) {
            attributes.setOffImage(value);
        }

        value = saxAttributes.getValue("", "onColor");
        if (value != null) {
            attributes.setOnColor(value);
        }

        value = saxAttributes.getValue("", "onImage");
        if (value != null) {
            attributes.setOnImage(value);
        }

        value = saxAttributes.getValue("", "onblur");
        if (value != null) {
            attributes.setOnBlur(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if (value != null) {
            attributes.setOnClick(value);
        }

        value = saxAttributes.getValue("", "ondblclick");
        if (value != null) {
            attributes.setOnDoubleClick(value);
        }

        value = saxAttributes.getValue("", "onfocus");
        if (value != null) {
            attributes.setOnFocus(value);
        }

        value = saxAttributes.getValue("", "onkeydown");
        if (value != null) {
            attributes.setOnKeyDown(value);
        }

        value = saxAttributes.getValue("", "onkeypress");
        if (value != null) {
            attributes.setOnKeyPress(value);
        }

        value = saxAttributes.getValue("", "onkeyup");
        if (value != null) {
            attributes.setOnKeyUp(value);
        }

        value = saxAttributes.getValue("", "onmousedown");
        if (value != null) {
            attributes.setOnMouseDown(value);
        }

        value = saxAttributes.getValue("", "onmousemove");
        if (value != null) {
            attributes.setOnMouseMove(value);
        }

        value = saxAttributes.getValue("", "onmouseout");
        if (value != null) {
            attributes.setOnMouseOut(value);
        }

        value = saxAttributes.getValue("", "onmouseover");
        if (value != null) {
            attributes.setOnMouseOver(value);
        }

        value = saxAttributes.getValue("", "onmouseup");
        if (value != null) {
            attributes.setOnMouseUp(value);
        }

        value = saxAttributes.getValue("", "prompt");
        if (value != null) {
            attributes.setPrompt(value);
        }

        value = saxAttributes.getValue("", "rolloverImage");
        if (value != null) {
            attributes.setRolloverImage(value);
        }

        value = saxAttributes.getValue("", "segment");
        if (value != null) {
            attributes.setSegment(value);
        }

        value = saxAttributes.getValue("", "shortcut");
        if (value != null) {
            attributes.setShortcut(value);
        }

        value = saxAttributes.getValue("", "target");
        if (value != null) {
            attributes.setTarget(value);
        }

        value = saxAttributes.getValue("", "text");
        if (value != null) {
            attributes.setText(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        // Dumps every field after assignment, including fields that no SAX attribute set, so each
        // line shows the getter's current value. Because it reads the getters rather than the SAX
        // input, href appears in its mapped form.
        if (logger.isDebugEnabled()) {
            logger.debug("setAccessKey (" + attributes.getAccessKey() + ")");
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setHref (" + attributes.getHref() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setOffColor (" + attributes.getOffColor() + ")");
            logger.debug("setOffImage (" + attributes.getOffImage() + ")");
            logger.debug("setOnColor (" + attributes.getOnColor() + ")");
            logger.debug("setOnImage (" + attributes.getOnImage() + ")");
            logger.debug("setOnBlur (" + attributes.getOnBlur() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + attributes.getOnDoubleClick() + ")");
            logger.debug("setOnFocus (" + attributes.getOnFocus() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPrompt (" + attributes.getPrompt() + ")");
            logger.debug("setRolloverImage (" + attributes.getRolloverImage() + ")");
            logger.debug("setSegment (" + attributes.getSegment() + ")");
            logger.debug("setShortcut (" + attributes.getShortcut() + ")");
            logger.debug("setTarget (" + attributes.getTarget() + ")");
            logger.debug("setText (" + attributes.getText() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * See the
     * {@link PAPIElementHandler#hasMixedContentModel}
     * documentation.
     * <p/>
     * Elements that is defined to have a mixed content model
     * should override this method to return true.
     */
    public boolean hasMixedContentModel() {
        // Reports that a menu item does not take mixed text and element content, unlike the
        // monospace font handler, which returns true.
        return false;
    }
}
