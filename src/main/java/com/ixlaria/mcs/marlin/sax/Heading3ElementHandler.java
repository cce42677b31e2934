package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.Heading3Attributes;
import com.ixlaria.mcs.papi.Heading3Element;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps the SAX attributes of a Heading3 element onto Heading3Attributes and creates the matching
 * Heading3Element.
 */
public class Heading3ElementHandler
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
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.Heading3ElementHandler");


    /**
     *
     * @param context the context used for constructing the element.
     * @return a new Heading3Attributes instance.
     * @see PAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {

        // Returns a fresh instance on every call, and the context is not used.
        return new Heading3Attributes();

    }

    /**
     *
     * @param context The current PAPI content handler context.
     * @see PAPIElement
     * @return a new Heading3Element instance.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {

        // Builds a fresh element per call, independent of the context.
        return new Heading3Element();

    }

    /**
     *
     * @param context  The PAPIContentHandlerContext used. Used to access data for this call.
     * @param attributes  The SAX attributes that have been set on the PAPI Element.
     * @param papiAttributes A Heading3Attributes instance.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes attributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast assumes papiAttributes came from this handler's createPAPIAttributes. Any other
        // PAPIAttributes type throws ClassCastException before any attribute is read.
        Heading3Attributes heading3Attributes =
                (Heading3Attributes) papiAttributes;

        // Reused for each attribute lookup in turn. Each assignment overwrites the previous value
        // before it is tested.
        String value = null;

        // Attribute value: class
        value = attributes.getValue("", "class");
        // Each lookup uses the empty namespace URI, so only unprefixed attributes match. An absent
        // attribute gives null and leaves the current value on heading3Attributes unchanged. An
        // empty string is still passed to the setter.
        if (value != null) {
            heading3Attributes.setStyleClass(value);
        }
        // Attribute value: expr
        value = attributes.getValue("", "expr");
        if (value != null) {
            heading3Attributes.setExpr(value);
        }
        // Attribute value: id
        value = attributes.getValue("", "id");
        if (value != null) {
            heading3Attributes.setId(value);
        }
        // Attribute value: onclick
        value = attributes.getValue("", "onclick");
        if (value != null) {
            heading3Attributes.setOnClick(value);
        }
        // Attribute value: ondblclick
        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            heading3Attributes.setOnDoubleClick(value);
        }
        // Attribute value: onkeydown
        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            heading3Attributes.setOnKeyDown(value);
        }
        // Attribute value: onkeypress
        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            heading3Attributes.setOnKeyPress(value);
        }
        // Attribute value: onkeyup
        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            heading3Attributes.setOnKeyUp(value);
        }
        // Attribute value: onmousedown
        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            heading3Attributes.setOnMouseDown(value);
        }
        // Attribute value: onmousemove
        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            heading3Attributes.setOnMouseMove(value);
        }
        // Attribute value: onmouseout
        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            heading3Attributes.setOnMouseOut(value);
        }
        // Attribute value: onmouseover
        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            heading3Attributes.setOnMouseOver(value);
        }
        // Attribute value: onmouseup
        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            heading3Attributes.setOnMouseUp(value);
        }
        // Attribute value: pane
        value = attributes.getValue("", "pane");
        if (value != null) {
            heading3Attributes.setPane(value);
        }
        // Attribute value: title
        value = attributes.getValue("", "title");
        if (value != null) {
            heading3Attributes.setTitle(value);
        }
        // Guarded so the fifteen getter calls and string concatenations run only when debug output
        // is on. Values are read back after all setters, so an attribute absent from the markup
        // shows whatever value the object already held.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                    heading3Attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + heading3Attributes.getExpr() + ")");
            logger.debug("setId (" + heading3Attributes.getId() + ")");
            logger.debug("setOnClick (" + heading3Attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + heading3Attributes.
                    getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + heading3Attributes.
                    getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + heading3Attributes.
                    getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + heading3Attributes.
                    getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + heading3Attributes.
                    getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + heading3Attributes.
                    getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + heading3Attributes.
                    getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + heading3Attributes.
                    getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + heading3Attributes.
                    getOnMouseUp() + ")");
            logger.debug("setPane (" + heading3Attributes.getPane() + ")");
            logger.debug("setTitle (" + heading3Attributes.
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
