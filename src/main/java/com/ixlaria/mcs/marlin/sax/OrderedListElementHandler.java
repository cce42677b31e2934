/*
 * Builds the attribute and element objects for an ordered list element and copies its recognised
 * XML attributes into the attributes object. createPAPIAttributes and createPAPIElement each
 * return a new object. initializePAPIAttributes casts its argument to OrderedListAttributes, so it
 * must receive the object that createPAPIAttributes made. Each of the seventeen attribute names is
 * looked up without a namespace and passed to its setter only when present. When debug logging is
 * on, every stored value is then read back through its getter and logged.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.OrderedListAttributes;
import com.ixlaria.mcs.papi.OrderedListElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OrderedListElementHandler extends AbstractElementHandler {

    private static String mark =
            "(c) Example Widgets Corp 2001. All Rights Reserved.";

    /**
     * Shared by every instance of this handler; in this class it is used only for the debug trace
     * of the copied attributes.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(OrderedListElementHandler.class);

    /**
     * Returns a new OrderedListAttributes on each call; initializePAPIAttributes depends on this
     * type, and any other type would make its cast throw ClassCastException.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new OrderedListAttributes();
    }

    /**
     * Each call yields a distinct OrderedListElement, so no element state is shared between two
     * lists.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new OrderedListElement();
    }

    /**
     * Precondition: papiAttributes must be an OrderedListAttributes; the SAX attributes are only
     * read, never changed.
     */
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes) throws SAXException {
        
                // A wrong attributes type fails here with ClassCastException, before any value is
                // copied.
                OrderedListAttributes attributes =
            (OrderedListAttributes)papiAttributes;

                // One variable is reused for every lookup; each assignment replaces the previous
                // value before it is tested.
                String value;
        // The empty namespace URI matches only attributes that have no namespace. A missing
        // attribute returns null, so its setter is skipped and the object keeps the value it
        // already held. For example, class="numbered" leads to setStyleClass("numbered").
        value = saxAttributes.getValue("", "class");
        if ( value != null ) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if ( value != null ) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "id");
        if ( value != null ) {
            attributes.setId(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if ( value != null ) {
            attributes.setOnClick(value);
        }

        // The XML name ondblclick maps to setOnDoubleClick, so the attribute names and setter
        // names do not always match.
        value = saxAttributes.getValue("", "ondblclick");
        if ( value != null ) {
            attributes.setOnDoubleClick(value);
        }

        value = saxAttributes.getValue("", "onkeydown");
        if ( value != null ) {
            attributes.setOnKeyDown(value);
        }

        value = saxAttributes.getValue("", "onkeypress");
        if ( value != null ) {
            attributes.setOnKeyPress(value);
        }

        value = saxAttributes.getValue("", "onkeyup");
        if ( value != null ) {
            attributes.setOnKeyUp(value);
        }

        value = saxAttributes.getValue("", "onmousedown");
        if ( value != null ) {
            attributes.setOnMouseDown(value);
        }

        value = saxAttributes.getValue("", "onmousemove");
        if ( value != null ) {
            attributes.setOnMouseMove(value);
        }

        value = saxAttributes.getValue("", "onmouseout");
        if ( value != null ) {
            attributes.setOnMouseOut(value);
        }

        value = saxAttributes.getValue("", "onmouseover");
        if ( value != null ) {
            attributes.setOnMouseOver(value);
        }

        value = saxAttributes.getValue("", "onmouseup");
        if ( value != null ) {
            attributes.setOnMouseUp(value);
        }

        value = saxAttributes.getValue("", "pane");
        if ( value != null ) {
            attributes.setPane(value);
        }

        // The start value is passed on as the raw string with no number parsing here, so
        // start="abc" reaches setStart unchanged.
        value = saxAttributes.getValue("", "start");
        if ( value != null ) {
            attributes.setStart(value);
        }

        value = saxAttributes.getValue("", "title");
        if ( value != null ) {
            attributes.setTitle(value);
        }

        // The type value is likewise passed through without any check against a set of allowed
        // values.
        value = saxAttributes.getValue("", "type");
        if ( value != null ) {
            attributes.setType(value);
        }

        // The guard avoids building seventeen concatenated strings when debug is off. Values are
        // read back only after all setters have run, so an absent attribute shows whatever default
        // the object holds. The labels name the setters, but each line prints the stored value.
        if (logger.isDebugEnabled()) {
                                    logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + attributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + attributes.getPane() + ")");
            logger.debug("setStart (" + attributes.getStart() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
            logger.debug("setType (" + attributes.getType() + ")");
        }
    }

    /**
     * Returns false, so ordered list content is reported as not mixed; the pane, paragraph and
     * otherwise handlers here return true.
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
