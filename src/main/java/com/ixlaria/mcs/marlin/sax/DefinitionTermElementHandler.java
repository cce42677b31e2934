/*
 * Maps a definition-term markup element onto the PAPI layer. The two factory methods hand out a
 * fresh DefinitionTermElement and DefinitionTermAttributes for each occurrence.
 * initializePAPIAttributes then copies fifteen recognised SAX attributes into that attributes
 * object, and any attribute absent from the markup leaves its property untouched. The handler
 * reports a mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DefinitionTermAttributes;
import com.ixlaria.mcs.papi.DefinitionTermElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * DefinitionTerm SAX event handler.
 *
 */
public class DefinitionTermElementHandler
        extends AbstractElementHandler {

    /**
     * The copyright statement.
     */
    private static String mark =
            "(c) Sample Software Inc 2001. All Rights Reserved.";

    /**
     * A logger we can use to output log information to.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.DefinitionTermElementHandler");

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes
            createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A new object on every call, so no attribute values carry over from one element to the
        // next; initializePAPIAttributes depends on receiving this exact type.
        return new DefinitionTermAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIElement
     */
    public PAPIElement
            createPAPIElement(
            PAPIContentHandlerContext context) {

        // Likewise a fresh element each time; nothing is cached or shared.
        return new DefinitionTermElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#initializePAPIAttributes
     */
    public void
            initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast holds only if papiAttributes came from createPAPIAttributes above; any other
        // PAPIAttributes subtype throws ClassCastException before any attribute is read.
        DefinitionTermAttributes attributes =
                (DefinitionTermAttributes)papiAttributes;

        // One variable is reused for every lookup, and each block assigns it before testing, so
        // one attribute's result never affects the next.
        String value;
        // getValue with an empty namespace URI matches only unqualified attributes by exact,
        // case-sensitive local name. It returns null when the attribute is absent, so the setter
        // is skipped; class="" is present and stores an empty string. The markup name class
        // becomes the style class.
        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if (value != null) {
            attributes.setOnClick(value);
        }

        // The markup spells this ondblclick, but the property is OnDoubleClick.
        value = saxAttributes.getValue("", "ondblclick");
        if (value != null) {
            attributes.setOnDoubleClick(value);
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

        value = saxAttributes.getValue("", "pane");
        if (value != null) {
            attributes.setPane(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        // The guard means the concatenation runs only with debug on. Values are read back through
        // the getters, so the log shows the final state, including properties no attribute set;
        // class="term" alone logs setStyleClass (term) plus whatever the other getters return.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug(
                    "setOnDoubleClick (" + attributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug(
                    "setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + attributes.getPane() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#hasMixedContentModel()
     */
    public boolean hasMixedContentModel() {
        // True here; the dissectingpane and divideHint handlers return false. In XML terms, mixed
        // content lets character data sit between child elements.
        return true;
    }
}
