package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.Heading5Attributes;
import com.ixlaria.mcs.papi.Heading5Element;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps the SAX attributes of a Heading5 element onto Heading5Attributes and creates the matching
 * Heading5Element.
 */
public class Heading5ElementHandler
        extends AbstractElementHandler {
    /**
     * A mark to uniquely identify this file.
     */
    private static String mark = "(c) Acme Widgets Co 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.Heading5ElementHandler");


    /**
     *
     * @param context the context used for constructing the element.
     * @return a new Heading5Attributes instance.
     * @see PAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {

        // Returns a fresh instance on every call, and the context is not used.
        return new Heading5Attributes();

    }

    /**
     *
     * @param context The current PAPI content handler context.
     * @see PAPIElement
     * @return a new Heading5Element instance.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {

        // Builds a fresh element per call, independent of the context.
        return new Heading5Element();

    }

    /**
     *
     * @param context  The PAPIContentHandlerContext used. Used to access data for this call.
     * @param attributes  The SAX attributes that have been set on the PAPI Element.
     * @param papiAttributes A Heading5Attributes instance.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes attributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast assumes papiAttributes came from this handler's createPAPIAttributes. Any other
        // PAPIAttributes type throws ClassCastException before any attribute is read.
        Heading5Attributes heading5Attributes =
                (Heading5Attributes) papiAttributes;

        // Reused for each attribute lookup in turn. Each assignment overwrites the previous value
        // before it is tested.
        String value = null;

        // Attribute value: class
        value = attributes.getValue("", "class");
        // Each lookup uses the empty namespace URI, so only unprefixed attributes match. An absent
        // attribute gives null and leaves the current value on heading5Attributes unchanged. An
        // empty string is still passed to the setter.
        if (value != null) {
            heading5Attributes.setStyleClass(value);
        }
        // Attribute value: expr
        value = attributes.getValue("", "expr");
        if (value != null) {
            heading5Attributes.setExpr(value);
        }
        // Attribute value: id
        value = attributes.getValue("", "id");
        if (value != null) {
            heading5Attributes.setId(value);
        }
        // Attribute value: onclick
        value = attributes.getValue("", "onclick");
        if (value != null) {
            heading5Attributes.setOnClick(value);
        }
        // Attribute value: ondblclick
        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            heading5Attributes.setOnDoubleClick(value);
        }
        // Attribute value: onkeydown
        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            heading5Attributes.setOnKeyDown(value);
        }
        // Attribute value: onkeypress
        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            heading5Attributes.setOnKeyPress(value);
        }
        // Attribute value: onkeyup
        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            heading5Attributes.setOnKeyUp(value);
        }
        // Attribute value: onmousedown
        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            heading5Attributes.setOnMouseDown(value);
        }
        // Attribute value: onmousemove
        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            heading5Attributes.setOnMouseMove(value);
        }
        // Attribute value: onmouseout
        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            heading5Attributes.setOnMouseOut(value);
        }
        // Attribute value: onmouseover
        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            heading5Attributes.setOnMouseOver(value);
        }
        // Attribute value: onmouseup
        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            heading5Attributes.setOnMouseUp(value);
        }
        // Attribute value: pane
        value = attributes.getValue("", "pane");
        if (value != null) {
            heading5Attributes.setPane(value);
        }
        // Attribute value: title
        value = attributes.getValue("", "title");
        if (value != null) {
            heading5Attributes.setTitle(value);
        }
        // Guarded so the fifteen getter calls and string concatenations run only when debug output
        // is on. Values are read back after all setters, so an attribute absent from the markup
        // shows whatever value the object already held.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                    heading5Attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + heading5Attributes.getExpr() + ")");
            logger.debug("setId (" + heading5Attributes.getId() + ")");
            logger.debug("setOnClick (" + heading5Attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + heading5Attributes.
                    getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + heading5Attributes.
                    getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + heading5Attributes.
                    getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + heading5Attributes.
                    getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + heading5Attributes.
                    getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + heading5Attributes.
                    getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + heading5Attributes.
                    getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + heading5Attributes.
                    getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + heading5Attributes.
                    getOnMouseUp() + ")");
            logger.debug("setPane (" + heading5Attributes.getPane() + ")");
            logger.debug("setTitle (" + heading5Attributes.
                    getTitle() + ")");
        }
    }


    /**
     * Returning true declares a mixed content model, meaning text may be interleaved with child
     * elements.
     */
    public boolean hasMixedContentModel() {
        return true;
    }

}
