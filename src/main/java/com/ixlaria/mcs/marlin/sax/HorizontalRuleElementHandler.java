/*
 * Turns the SAX attributes of a horizontal-rule start tag into a HorizontalRuleAttributes object
 * and supplies a matching HorizontalRuleElement. createPAPIAttributes and createPAPIElement return
 * a new empty object on each call. initializePAPIAttributes then copies each recognised attribute
 * across by name and, when debug logging is on, logs every resulting value. The attributes passed
 * to initializePAPIAttributes must be the HorizontalRuleAttributes that createPAPIAttributes
 * built, because the method casts to that type.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.HorizontalRuleAttributes;
import com.ixlaria.mcs.papi.HorizontalRuleElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the parsing and creation of the &lt;horizontal-rule&gt;
 * Marlin element.
 */
public class HorizontalRuleElementHandler extends AbstractElementHandler {

    /** Static object used for describing the object */
    private static String mark = "(c) Example Corp 2001. " +
                                 "All Rights Reserved.";

    /**
     * Holds the class instance for logging purposes
     */
    private static final LogDispatcher logger =
         LocalizationFactory.createLogger(HorizontalRuleElementHandler.class);

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context){

        // A new instance is made on every call, so attribute values from one horizontal-rule tag
        // never carry over to the next.
        HorizontalRuleAttributes attributes = new HorizontalRuleAttributes();

        return attributes;
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context){

        // A fresh element is made each time, and none of the parsed attribute values are stored on
        // it; they go on the separate attributes object instead.
        HorizontalRuleElement element = new HorizontalRuleElement();

        return element;
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes attrs,
                                         PAPIAttributes papiAttributes)
            throws SAXException{

        // The cast throws ClassCastException if the caller passes attributes built for another
        // element type, so callers must pass the object made by createPAPIAttributes.
        HorizontalRuleAttributes attributes =
                      (HorizontalRuleAttributes) papiAttributes;

        // attrValue is reused for every attribute below, and each block reassigns it before
        // testing it, so no value leaks from one attribute into the next.
        String attrValue = null;
        // The empty namespace URI matches only attributes that have no namespace. getValue returns
        // null when the attribute is missing from the tag.
        attrValue = attrs.getValue("", "class");
        // A setter runs only for attributes present in the tag, so missing ones keep whatever
        // value the attributes object started with. An empty string counts as present and is still
        // set.
        if (attrValue != null) {
            attributes.setStyleClass (attrValue);
        }
        attrValue = attrs.getValue("", "expr");
        if (attrValue != null) {
            attributes.setExpr (attrValue);
        }
        attrValue = attrs.getValue("", "id");
        if (attrValue != null) {
            attributes.setId (attrValue);
        }
        attrValue = attrs.getValue("", "onclick");
        if (attrValue != null) {
            attributes.setOnClick (attrValue);
        }
        attrValue = attrs.getValue("", "ondblclick");
        if (attrValue != null) {
            attributes.setOnDoubleClick (attrValue);
        }
        attrValue = attrs.getValue("", "onkeydown");
        if (attrValue != null) {
            attributes.setOnKeyDown (attrValue);
        }
        attrValue = attrs.getValue("", "onkeypress");
        if (attrValue != null) {
            attributes.setOnKeyPress (attrValue);
        }
        attrValue = attrs.getValue("", "onkeyup");
        if (attrValue != null) {
            attributes.setOnKeyUp (attrValue);
        }
        attrValue = attrs.getValue("", "onmousedown");
        if (attrValue != null) {
            attributes.setOnMouseDown (attrValue);
        }
        attrValue = attrs.getValue("", "onmousemove");
        if (attrValue != null) {
            attributes.setOnMouseMove (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseout");
        if (attrValue != null) {
            attributes.setOnMouseOut (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseover");
        if (attrValue != null) {
            attributes.setOnMouseOver (attrValue);
        }
        attrValue = attrs.getValue("", "onmouseup");
        if (attrValue != null) {
            attributes.setOnMouseUp (attrValue);
        }
        // pane and title follow the same present-then-set rule as the event-handler attributes
        // above. Each block reads its own value afresh, so reordering the blocks changes nothing.
        attrValue = attrs.getValue("", "pane");
        if (attrValue != null) {
            attributes.setPane (attrValue);
        }
        attrValue = attrs.getValue("", "title");
        if (attrValue != null) {
            attributes.setTitle (attrValue);
        }

        // The guard avoids building fifteen debug strings when debug logging is off. Each line
        // reads the stored value back through its getter, so an attribute that was never set logs
        // the getter's default, printed as null when that default is null.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                              attributes.getStyleClass()+")");
            logger.debug("setExpr (" +
                              attributes.getExpr()+")");
            logger.debug("setId (" +
                              attributes.getId()+")");
            logger.debug("setOnClick (" +
                              attributes.getOnClick()+")");
            logger.debug("setOnDoubleClick (" +
                              attributes.getOnDoubleClick()+")");
            logger.debug("setOnKeyDown (" +
                              attributes.getOnKeyDown()+")");
            logger.debug("setOnKeyPress (" +
                              attributes.getOnKeyPress()+")");
            logger.debug("setOnKeyUp (" +
                              attributes.getOnKeyUp()+")");
            logger.debug("setOnMouseDown (" +
                              attributes.getOnMouseDown()+")");
            logger.debug("setOnMouseMove (" +
                              attributes.getOnMouseMove()+")");
            logger.debug("setOnMouseOut (" +
                              attributes.getOnMouseOut()+")");
            logger.debug("setOnMouseOver (" +
                              attributes.getOnMouseOver()+")");
            logger.debug("setOnMouseUp (" +
                              attributes.getOnMouseUp()+")");
            logger.debug("setPane (" +
                              attributes.getPane()+")");
            logger.debug("setTitle (" +
                              attributes.getTitle()+")");
        }
    }

    // Javadoc inherited from the superclass
    public boolean hasMixedContentModel() {
        // Always returns false for horizontal-rule, whatever the context or attributes.
        return false;
    }


}
