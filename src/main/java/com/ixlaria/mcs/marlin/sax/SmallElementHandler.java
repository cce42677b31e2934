/*
 * Fills SmallAttributes from a small element's SAX attributes and supplies the matching
 * SmallElement. initializePAPIAttributes casts its papiAttrs argument to SmallAttributes, so it
 * must be passed that type, such as the object createPAPIAttributes returns. It copies style
 * class, expr, id, title and ten event attributes from onclick to onmouseup, each only when
 * present. Event names are lower case in the markup and camel case on the setters. Unlike the
 * segment, select and SSI handlers, this one reports a mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SmallAttributes;
import com.ixlaria.mcs.papi.SmallElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for small-related SAX events.
 */
public class SmallElementHandler
        extends AbstractElementHandler {

    /**
     * Copyright notice.
     */
    private static String mark =
            "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(SmallElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // Returns a new, empty object on each call without reading the context.
        return new SmallAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SmallElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // Throws ClassCastException if papiAttrs is some other PAPIAttributes type.
        SmallAttributes smallAttrs =
                (SmallAttributes) papiAttrs;
        // Reused for every lookup, but each value is tested right after it is read, so no earlier
        // value reaches a later setter.
        String value;

        // Looked up by local name under the empty namespace URI, so a namespace-qualified class
        // attribute is not matched; class is stored through setStyleClass.
        value = attrs.getValue("", "class");
        if (value != null) {
            smallAttrs.setStyleClass(value);
        }
        value = attrs.getValue("", "expr");
        if (value != null) {
            smallAttrs.setExpr(value);
        }
        value = attrs.getValue("", "id");
        if (value != null) {
            smallAttrs.setId(value);
        }
        value = attrs.getValue("", "onclick");
        if (value != null) {
            smallAttrs.setOnClick(value);
        }
        // The markup name ondblclick feeds setOnDoubleClick, the one event attribute whose setter
        // is not simply the camel-cased attribute name.
        value = attrs.getValue("", "ondblclick");
        if (value != null) {
            smallAttrs.setOnDoubleClick(value);
        }
        value = attrs.getValue("", "onkeydown");
        if (value != null) {
            smallAttrs.setOnKeyDown(value);
        }
        value = attrs.getValue("", "onkeypress");
        if (value != null) {
            smallAttrs.setOnKeyPress(value);
        }
        value = attrs.getValue("", "onkeyup");
        if (value != null) {
            smallAttrs.setOnKeyUp(value);
        }
        value = attrs.getValue("", "onmousedown");
        if (value != null) {
            smallAttrs.setOnMouseDown(value);
        }
        value = attrs.getValue("", "onmousemove");
        if (value != null) {
            smallAttrs.setOnMouseMove(value);
        }
        value = attrs.getValue("", "onmouseout");
        if (value != null) {
            smallAttrs.setOnMouseOut(value);
        }
        value = attrs.getValue("", "onmouseover");
        if (value != null) {
            smallAttrs.setOnMouseOver(value);
        }
        value = attrs.getValue("", "onmouseup");
        if (value != null) {
            smallAttrs.setOnMouseUp(value);
        }
        value = attrs.getValue("", "title");
        if (value != null) {
            smallAttrs.setTitle(value);
        }

        // Runs after all setters, so it shows what the object now holds. Attributes absent from
        // the element show whatever the getter returns when no value was set.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + smallAttrs.getStyleClass() +
                ")");
            logger.debug("setExpr (" + smallAttrs.getExpr() + ")");
            logger.debug("setId (" + smallAttrs.getId() + ")");
            logger.debug("setOnClick (" + smallAttrs.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                smallAttrs.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + smallAttrs.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + smallAttrs.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + smallAttrs.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                smallAttrs.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                smallAttrs.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + smallAttrs.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                smallAttrs.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + smallAttrs.getOnMouseUp() + ")");
            logger.debug("setTitle (" + smallAttrs.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        // Returns true, unlike the segment, select and SSI handlers in this package, which return
        // false.
        return true;
    }
}
