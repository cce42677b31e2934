/*
 * Produces BlockQuoteAttributes and BlockQuoteElement objects and copies a block quote tag's SAX
 * attributes into the attributes object. It handles the same core attributes as the big handler
 * plus cite and pane. Like the audio handler, it applies no URL mapping, so cite is stored as
 * written. Each method works only on its arguments and the static logger.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.BlockQuoteAttributes;
import com.ixlaria.mcs.papi.BlockQuoteElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BlockQuoteElementHandler extends AbstractElementHandler {

    private static String mark =
            "(c) Acme Widgets Ltd 2001. " +
            "All Rights Reserved.";
    
    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.BlockQuoteElementHandler");

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Returns a fresh object each time; the context is ignored.
        return new BlockQuoteAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Each call yields a separate BlockQuoteElement.
        return new BlockQuoteElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes _papiAttributes)
            throws SAXException {

        // The cast requires the object built by createPAPIAttributes; any other subtype throws
        // ClassCastException before any attribute is copied.
        BlockQuoteAttributes papiAttributes = (BlockQuoteAttributes) _papiAttributes;
        String value;

        // Unlike the anchor's href, the cite URL is not run through the context's navigation rule;
        // it is copied unchanged when present.
        value = saxAttributes.getValue("", "cite");
        if (value != null ) {
            papiAttributes.setCite(value);
        }

        // Each lookup uses an empty namespace URI. An absent attribute gives null and its setter
        // is skipped, leaving the default, while an empty value is still set.
        value = saxAttributes.getValue("", "class");
        if (value != null ) {
            papiAttributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null ) {
            papiAttributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "id");
        if (value != null ) {
            papiAttributes.setId(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if (value != null ) {
            papiAttributes.setOnClick(value);
        }

        value= saxAttributes.getValue("", "ondblclick");
        if (value != null ) {
            papiAttributes.setOnDoubleClick(value);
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

        // Pane is kept as the raw string from the tag, just as in the anchor and audio handlers.
        value = saxAttributes.getValue("", "pane");
        if (value != null ) {
            papiAttributes.setPane(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null ) {
            papiAttributes.setTitle(value);
        }

        // Runs after every setter and reads values back through getters, so it shows final stored
        // state, defaults included. No strings are built when debug logging is off.
        if ( logger.isDebugEnabled() ) {

            logger.debug( "setCite (" + papiAttributes.getCite() + ")" );
            logger.debug( "setStyleClass (" + papiAttributes.getStyleClass() + ")" );
            logger.debug( "setExpr (" + papiAttributes.getExpr() + ")" );
            logger.debug( "setId (" + papiAttributes.getId() + ")" );
            logger.debug( "setOnClick (" + papiAttributes.getOnClick() + ")" );
            logger.debug( "setOnDoubleClick (" + papiAttributes.getOnDoubleClick() + ")" );
            logger.debug( "setOnKeyDown (" + papiAttributes.getOnKeyDown() + ")" );
            logger.debug( "setOnKeyPress (" + papiAttributes.getOnKeyPress() + ")" );
            logger.debug( "setOnKeyUp (" + papiAttributes.getOnKeyUp() + ")" );
            logger.debug( "setOnMouseDown (" + papiAttributes.getOnMouseDown() + ")" );
            logger.debug( "setOnMouseMove (" + papiAttributes.getOnMouseMove() + ")" );
            logger.debug( "setOnMouseOut (" + papiAttributes.getOnMouseOut() + ")" );
            logger.debug( "setOnMouseOver (" + papiAttributes.getOnMouseOver() + ")" );
            logger.debug( "setOnMouseUp (" + papiAttributes.getOnMouseUp() + ")" );
            logger.debug( "setPane (" + papiAttributes.getPane() + ")" );
            logger.debug( "setTitle (" + papiAttributes.getTitle() + ")" );

        }
    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // Answers true, like the anchor and big handlers.
        return true;
    }
}
