/*
 * Fills SpanAttributes from a span element's SAX attributes and supplies the matching SpanElement.
 * initializePAPIAttributes casts its papiAttrs argument to SpanAttributes, so it must be passed
 * that type, such as the object createPAPIAttributes returns. It copies style class, expr, id,
 * src, title and ten event attributes from onclick to onmouseup, each only when present. The
 * attribute set matches the small handler's plus src. Like the small handler, it reports a mixed
 * content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.SpanAttributes;
import com.ixlaria.mcs.papi.SpanElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for span-related SAX events.
 */
public class SpanElementHandler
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
            LocalizationFactory.createLogger(SpanElementHandler.class);

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {
        // Returns a new, empty object on each call; the context is not read.
        return new SpanAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#createPAPIElement
     */
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {
        return new SpanElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#initializePAPIAttributes
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
            Attributes attrs,
            PAPIAttributes papiAttrs)
            throws SAXException {
        // Throws ClassCastException if papiAttrs is not a SpanAttributes.
        SpanAttributes spanAttrs =
                (SpanAttributes) papiAttrs;
        // One variable serves every lookup; each null check directly follows its read, so values
        // never leak between attributes.
        String value;

        // Looked up by local name under the empty namespace URI, so namespace-qualified attributes
        // are not matched; class is stored through setStyleClass.
        value = attrs.getValue("", "class");
        if (value != null) {
            spanAttrs.setStyleClass(value);
        }
        value = attrs.getValue("", "expr");
        if (value != null) {
            spanAttrs.setExpr(value);
        }
        value = attrs.getValue("", "id");
        if (value != null) {
            spanAttrs.setId(value);
        }
        value = attrs.getValue("", "onclick");
        if (value != null) {
            spanAttrs.setOnClick(value);
        }
        // ondblclick is the one event attribute whose setter, setOnDoubleClick, is not just the
        // camel-cased markup name.
        value = attrs.getValue("", "ondblclick");
        if (value != null) {
            spanAttrs.setOnDoubleClick(value);
        }
        value = attrs.getValue("", "onkeydown");
        if (value != null) {
            spanAttrs.setOnKeyDown(value);
        }
        value = attrs.getValue("", "onkeypress");
        if (value != null) {
            spanAttrs.setOnKeyPress(value);
        }
        value = attrs.getValue("", "onkeyup");
        if (value != null) {
            spanAttrs.setOnKeyUp(value);
        }
        value = attrs.getValue("", "onmousedown");
        if (value != null) {
            spanAttrs.setOnMouseDown(value);
        }
        value = attrs.getValue("", "onmousemove");
        if (value != null) {
            spanAttrs.setOnMouseMove(value);
        }
        value = attrs.getValue("", "onmouseout");
        if (value != null) {
            spanAttrs.setOnMouseOut(value);
        }
        value = attrs.getValue("", "onmouseover");
        if (value != null) {
            spanAttrs.setOnMouseOver(value);
        }
        value = attrs.getValue("", "onmouseup");
        if (value != null) {
            spanAttrs.setOnMouseUp(value);
        }
        // src is stored exactly as given. Unlike the segment handler, no navigation rule from the
        // context's URL mapping rules is applied here.
        value = attrs.getValue("", "src");
        if (value != null) {
            spanAttrs.setSrc(value);
        }
        value = attrs.getValue("", "title");
        if (value != null) {
            spanAttrs.setTitle(value);
        }

        // Runs after every setter, so it reports the final stored values, and only when debug
        // output is enabled, which avoids building the strings otherwise.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + spanAttrs.getStyleClass() +
                    ")");
            logger.debug("setExpr (" + spanAttrs.getExpr() + ")");
            logger.debug("setId (" + spanAttrs.getId() + ")");
            logger.debug("setOnClick (" + spanAttrs.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                    spanAttrs.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + spanAttrs.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + spanAttrs.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + spanAttrs.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                    spanAttrs.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                    spanAttrs.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + spanAttrs.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                    spanAttrs.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + spanAttrs.getOnMouseUp() + ")");
            logger.debug("setSrc (" + spanAttrs.getSrc() + ")");
            logger.debug("setTitle (" + spanAttrs.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.ElementHandler#hasMixedContentModel
     */
    public boolean hasMixedContentModel() {
        // Returns true, as the small handler does; the segment, select and SSI handlers return
        // false.
        return true;
    }
}
