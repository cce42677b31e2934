/*
 * Maps a first-level heading element onto the PAPI heading 1 element and attributes classes.
 * createPAPIElement and createPAPIAttributes return new objects on each call, and
 * initializePAPIAttributes copies up to fifteen XML attributes into the attributes object from
 * createPAPIAttributes. Apart from pane, these are the attributes read for emphasis. Each is set
 * only when present, so unset fields keep whatever the new object started with. The static logger
 * is the only state shared across calls.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the heading 1 element.
 */
public class Heading1ElementHandler
        extends AbstractElementHandler {
    /**
     * Used to identify this source code.
     */
    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * The LogDispatcher for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.Heading1ElementHandler");


    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {

        // One new attributes object per element, so values copied for one heading never reach
        // another.
        return new com.ixlaria.mcs.papi.Heading1Attributes();
    }


    // Javadoc inherited.
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.Heading1Element();
    }


    // Javadoc inherited.
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes atts, PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast assumes the object came from createPAPIAttributes above; any other type raises
        // ClassCastException.
        com.ixlaria.mcs.papi.Heading1Attributes attributes =
                (com.ixlaria.mcs.papi.Heading1Attributes) papiAttributes;
        String value;

        // The lookup uses an empty namespace URI and the local name, and the XML class attribute
        // is stored as the style class. A value that is present but empty is still set.
        value = atts.getValue("", "class");
        if (value != null) attributes.setStyleClass(value);

        value = atts.getValue("", "expr");
        if (value != null) attributes.setExpr(value);

        value = atts.getValue("", "id");
        if (value != null) attributes.setId(value);

        value = atts.getValue("", "onclick");
        if (value != null) attributes.setOnClick(value);

        // ondblclick is the one event name whose setter spells it out as double click.
        value = atts.getValue("", "ondblclick");
        if (value != null) attributes.setOnDoubleClick(value);

        value = atts.getValue("", "onkeydown");
        if (value != null) attributes.setOnKeyDown(value);

        value = atts.getValue("", "onkeypress");
        if (value != null) attributes.setOnKeyPress(value);

        value = atts.getValue("", "onkeyup");
        if (value != null) attributes.setOnKeyUp(value);

        value = atts.getValue("", "onmousedown");
        if (value != null) attributes.setOnMouseDown(value);

        value = atts.getValue("", "onmousemove");
        if (value != null) attributes.setOnMouseMove(value);

        value = atts.getValue("", "onmouseout");
        if (value != null) attributes.setOnMouseOut(value);

        value = atts.getValue("", "onmouseover");
        if (value != null) attributes.setOnMouseOver(value);

        value = atts.getValue("", "onmouseup");
        if (value != null) attributes.setOnMouseUp(value);

        // pane is read for headings but not for emphasis, so a pane given on an emphasis element
        // is ignored by that handler.
        value = atts.getValue("", "pane");
        if (value != null) attributes.setPane(value);

        value = atts.getValue("", "title");
        if (value != null) attributes.setTitle(value);

        // The fifteen debug messages are built only when debug is on, and each reports its field
        // after the copy.
        if (logger.isDebugEnabled()) {

            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + attributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + 
                         attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + 
                         attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + 
                         attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + 
                         attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + attributes.getPane() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }


    /**
     * The type of element content that this element will support.
     *
     * @return the type of element content that this element will support.
     */
    public boolean hasMixedContentModel() {
        // Answers true, declaring a mixed content model for the heading, as the emphasis handler
        // does.
        return true;
    }
}
