/*
 * Maps an emphasis element read by a SAX parser onto the PAPI emphasis element and attributes
 * classes. createPAPIElement and createPAPIAttributes each return a fresh object on every call.
 * initializePAPIAttributes then copies the XML attributes into the attributes object, which must
 * be the one built by createPAPIAttributes because it is cast without a check. Each XML attribute
 * is looked up by local name in no namespace and copied only when present, so absent ones leave
 * the object as it was built. Only the static logger is shared between calls.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the emphasis element.
 */
public class EmphasisElementHandler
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
            new LogDispatcher("com.ixlaria.mcs.marlin.sax.EmphasisElementHandler");


    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {

        // A new instance on each call, so every element gets its own attributes, and filling one
        // later cannot touch another element's values.
        return new com.ixlaria.mcs.papi.EmphasisAttributes();
    }


    // Javadoc inherited.
    public PAPIElement createPAPIElement(
            PAPIContentHandlerContext context) {

        return new com.ixlaria.mcs.papi.EmphasisElement();
    }


    // Javadoc inherited.
    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes atts, PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast throws ClassCastException if the caller passes attributes built by another
        // handler, so pass the object returned by createPAPIAttributes.
        com.ixlaria.mcs.papi.EmphasisAttributes attributes =
                (com.ixlaria.mcs.papi.EmphasisAttributes) papiAttributes;
        String value;

        // getValue with an empty namespace URI matches only unqualified attributes, and the XML
        // name class is stored as the style class. A present but empty value, as in class="", is
        // non-null and is still set.
        value = atts.getValue("", "class");
        if (value != null) attributes.setStyleClass(value);

        value = atts.getValue("", "expr");
        if (value != null) attributes.setExpr(value);

        value = atts.getValue("", "id");
        if (value != null) attributes.setId(value);

        value = atts.getValue("", "onclick");
        if (value != null) attributes.setOnClick(value);

        value = atts.getValue("", "ondblclick");
        // The short XML name ondblclick feeds the double-click setter, while the other event names
        // map one to one onto their setters.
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

        value = atts.getValue("", "title");
        if (value != null) attributes.setTitle(value);

        // The guard keeps the fourteen messages from being built when debug logging is off. The
        // getters report what the object holds after the copy, including fields this method never
        // set.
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
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }


    /**
     * The type of element content that this element will support.
     *
     * @return the type of element content that this element will support.
     */
    public boolean hasMixedContentModel() {
        // Answers true, declaring a mixed content model for emphasis, unlike the two fragment
        // handlers here, which answer false.
        return true;
    }
}
