/*
 * Copies the attributes of a list item start tag onto a ListItemAttributes object.
 * initializePAPIAttributes casts its inits argument to ListItemAttributes, so it must receive the
 * kind of object that createPAPIAttributes returns; any other type fails with a
 * ClassCastException. Each recognised attribute is looked up by name and copied only when present.
 * Apart from the static logger, the handler keeps no state between calls, so one instance can
 * serve many tags.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ListItemAttributes;
import com.ixlaria.mcs.papi.ListItemElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for list item element start events.
 */
public class ListItemElementHandler
        extends AbstractElementHandler {

    /**
     * Used to generate the MCS mark.
     */
    private static String mark =
            "(c) Acme Corp 2001. All Rights Reserved.";

    /**
     * Used for logging purposes.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(ListItemElementHandler.class);

    // Javadoc inherited from super class.
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // A new, empty object is returned on each call. initializePAPIAttributes then fills it,
        // and its cast depends on receiving this type.
        return new ListItemAttributes();
    }

     // Javadoc inherited from super class.
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // A new element is returned on each call, so no element state is shared between tags.
        return new ListItemElement();
    }

    // Javadoc inherited from super class.
    public void initializePAPIAttributes(
        PAPIContentHandlerContext context,
        Attributes attributes,
        PAPIAttributes inits) throws SAXException {

        // Cast PAPIAttributes to the type appropriate to this element
        ListItemAttributes papiAttrs = (ListItemAttributes)inits;
        // One variable is reused for every lookup. Each lookup overwrites it before the null test,
        // so no value carries over from one attribute to the next.
        String value;

        // Lookups use the empty namespace URI, so only attributes in no namespace match. A missing
        // attribute gives null, and its setter is then never called, so the object keeps whatever
        // it held before. An empty string is not null and is still copied.
        value = attributes.getValue("", "class");
        if (value != null) {
            // The XML attribute class is stored as styleClass. Likewise, ondblclick below is
            // stored through setOnDoubleClick; the other names match their setters.
            papiAttrs.setStyleClass(value);
        }

        value = attributes.getValue("", "expr");
        if (value != null) {
            papiAttrs.setExpr(value);
        }

        value = attributes.getValue("", "id");
        if (value != null) {
            papiAttrs.setId(value);
        }

        value = attributes.getValue("", "onclick");
        if (value != null) {
            papiAttrs.setOnClick(value);
        }

        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            papiAttrs.setOnDoubleClick(value);
        }

        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            papiAttrs.setOnKeyDown(value);
        }

        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            papiAttrs.setOnKeyPress(value);
        }

        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            papiAttrs.setOnKeyUp(value);
        }

        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            papiAttrs.setOnMouseDown(value);
        }

        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            papiAttrs.setOnMouseMove(value);
        }

        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            papiAttrs.setOnMouseOut(value);
        }

        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            papiAttrs.setOnMouseOver(value);
        }

        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            papiAttrs.setOnMouseUp(value);
        }

        value = attributes.getValue("", "pane");
        if (value != null) {
            papiAttrs.setPane(value);
        }

        value = attributes.getValue("", "title");
        if (value != null) {
            papiAttrs.setTitle(value);
        }

        // The guard avoids building the debug strings when debug logging is off. The values are
        // read back from the object after all the setters have run. An attribute absent from the
        // tag therefore shows whatever the getter returns for a property that was never set.
        if(logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + papiAttrs.getStyleClass() + ")");
            logger.debug("setExpr (" + papiAttrs.getExpr() + ")");
            logger.debug("setId (" + papiAttrs.getId() + ")");
            logger.debug("setOnClick (" + papiAttrs.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                papiAttrs.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + papiAttrs.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + papiAttrs.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + papiAttrs.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                papiAttrs.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                papiAttrs.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + papiAttrs.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                papiAttrs.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + papiAttrs.getOnMouseUp() + ")");
            logger.debug("setPane (" + papiAttrs.getPane() + ")");
            logger.debug("setTitle (" + papiAttrs.getTitle() + ")");
        }
    }

    // Javadoc inherited from super class.
    public boolean hasMixedContentModel() {
        // List items report true here, while the logo and mmflash handlers return false.
        return true;
    }

}
