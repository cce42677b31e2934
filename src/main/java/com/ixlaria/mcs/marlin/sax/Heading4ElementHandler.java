package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.Heading4Attributes;
import com.ixlaria.mcs.papi.Heading4Element;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps the SAX attributes of a Heading4 element onto Heading4Attributes and creates the matching
 * Heading4Element.
 */
public class Heading4ElementHandler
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
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.Heading4ElementHandler");


    /**
     *
     * @param context the context used for constructing the element.
     * @return a new Heading4Attributes instance.
     * @see PAPIAttributes
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext
            context) {

        // Returns a fresh instance on every call, and the context is not used.
        return new Heading4Attributes();

    }

    /**
     *
     * @param context The current PAPI content handler context.
     * @see PAPIElement
     * @return a new Heading4Element instance.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {

        // Builds a fresh element per call, independent of the context.
        return new Heading4Element();

    }

    /**
     *
     * @param context  The PAPIContentHandlerContext used. Used to access data for this call.
     * @param attributes  The SAX attributes that have been set on the PAPI Element.
     * @param papiAttributes A Heading4Attributes instance.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes attributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast assumes papiAttributes came from this handler's createPAPIAttributes. Any other
        // PAPIAttributes type throws ClassCastException before any attribute is read.
        Heading4Attributes heading4Attributes =
                (Heading4Attributes) papiAttributes;

        // Reused for each attribute lookup in turn. Each assignment overwrites the previous value
        // before it is tested.
        String value = null;

        // Attribute value: class
        value = attributes.getValue("", "class");
        // Each lookup uses the empty namespace URI, so only unprefixed attributes match. An absent
        // attribute gives null and leaves the current value on heading4Attributes unchanged. An
        // empty string is still passed to the setter.
        if (value != null) {
            heading4Attributes.setStyleClass(value);
        }
        // Attribute value: expr
        value = attributes.getValue("", "expr");
        if (value != null) {
            heading4Attributes.setExpr(value);
        }
        // Attribute value: id
        value = attributes.getValue("", "id");
        if (value != null) {
            heading4Attributes.setId(value);
        }
        // Attribute value: onclick
        value = attributes.getValue("", "onclick");
        if (value != null) {
            heading4Attributes.setOnClick(value);
        }
        // Attribute value: ondblclick
        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            heading4Attributes.setOnDoubleClick(value);
        }
        // Attribute value: onkeydown
        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            heading4Attributes.setOnKeyDown(value);
        }
        // Attribute value: onkeypress
        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            heading4Attributes.setOnKeyPress(value);
        }
        // Attribute value: onkeyup
        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            heading4Attributes.setOnKeyUp(value);
        }
        // Attribute value: onmousedown
        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            heading4Attributes.setOnMouseDown(value);
        }
        // Attribute value: onmousemove
        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            heading4Attributes.setOnMouseMove(value);
        }
        // Attribute value: onmouseout
        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            heading4Attributes.setOnMouseOut(value);
        }
        // Attribute value: onmouseover
        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            heading4Attributes.setOnMouseOver(value);
        }
        // Attribute value: onmouseup
        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            heading4Attributes.setOnMouseUp(value);
        }
        // Attribute value: pane
        value = attributes.getValue("", "pane");
        if (value != null) {
            heading4Attributes.setPane(value);
        }
        // Attribute value: title
        value = attributes.getValue("", "title");
        if (value != null) {
            heading4Attributes.setTitle(value);
        }
        // Guarded so the fifteen getter calls and string concatenations run only when debug output
        // is on. Values are read back after all setters, so an attribute absent from the markup
        // shows whatever value the object already held.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                    heading4Attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + heading4Attributes.getExpr() + ")");
            logger.debug("setId (" + heading4Attributes.getId() + ")");
            logger.debug("setOnClick (" + heading4Attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + heading4Attributes.
                    getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + heading4Attributes.
                    getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + heading4Attributes.
                    getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + heading4Attributes.
                    getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + heading4Attributes.
                    getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + heading4Attributes.
                    getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + heading4Attributes.
                    getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + heading4Attributes.
                    getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + heading4Attributes.
                    getOnMouseUp() + ")");
            logger.debug("setPane (" + heading4Attributes.getPane() + ")");
            logger.debug("setTitle (" + heading4Attributes.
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
