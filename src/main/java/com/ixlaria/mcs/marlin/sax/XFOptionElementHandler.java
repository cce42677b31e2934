/*
 * Builds the PAPI objects for an xf-option element from its SAX start tag. createPAPIElement and
 * createPAPIAttributes each return a new object, and initializePAPIAttributes copies ten
 * attributes with no namespace, from caption to value, onto the attributes object as raw strings.
 * Attributes missing from the tag leave their property untouched, and debug logging then echoes
 * all ten.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFOptionAttributes;
import com.ixlaria.mcs.papi.XFOptionElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the handling the xf-option element
 * SAX events.  Manages all the state required for
 * the XFOptionElement.
 */
public class XFOptionElementHandler
        extends AbstractElementHandler {

  /**
   * Copyright mark
   */
  private static String mark =
          "(c) Sample Corp 2001. All Rights Reserved.";

  /**
   * Logger for this class
   */
  private static LogDispatcher logger =
          new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFOptionElementHandler");

    /**
     * Returns a new attributes object on every call without reading the context;
     * initializePAPIAttributes fills it afterwards.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new XFOptionAttributes();
    }

    /**
     * Returns a new element on every call and ignores the context, so each option tag gets its own
     * element.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new XFOptionElement();
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
        throws SAXException {

        // The cast needs the XFOptionAttributes that createPAPIAttributes returns; any other
        // PAPIAttributes type throws ClassCastException before any value is copied.
        XFOptionAttributes optionAttributes =
            (XFOptionAttributes)papiAttributes;

        // Set state if saxAttributes notNull
        String attribute = null;

        // caption
        attribute = saxAttributes.getValue("", "caption");
        if (attribute != null) {
            optionAttributes.setCaption(attribute);
        }

        // captionClass
        attribute = saxAttributes.getValue("", "captionClass");
        // Lookups match the exact local name with no namespace, so captionClass must keep its
        // capital C; captionclass would return null and leave the property unset.
        if (attribute != null) {
            optionAttributes.setCaptionClass(attribute);
        }

        // captionPane
        attribute = saxAttributes.getValue("", "captionPane");
        if (attribute != null) {
            optionAttributes.setCaptionPane(attribute);
        }

        // class
        attribute = saxAttributes.getValue("", "class");
        // The XML attribute class is stored through setStyleClass.
        if (attribute != null) {
            optionAttributes.setStyleClass(attribute);
        }

        // entryPane
        attribute = saxAttributes.getValue("", "entryPane");
        if (attribute != null) {
            optionAttributes.setEntryPane(attribute);
        }

        // expr
        attribute = saxAttributes.getValue("", "expr");
        if (attribute != null) {
            optionAttributes.setExpr(attribute);
        }

        // id
        attribute = saxAttributes.getValue("", "id");
        if (attribute != null) {
            optionAttributes.setId(attribute);
        }

        // prompt
        attribute = saxAttributes.getValue("", "prompt");
        if (attribute != null) {
            optionAttributes.setPrompt(attribute);
        }

        // selected
        attribute = saxAttributes.getValue("", "selected");
        // selected is stored as the tag's text, for example "true" or even an empty string; this
        // method does not turn it into a boolean.
        if (attribute != null) {
            optionAttributes.setSelected(attribute);
        }

        // value
        attribute = saxAttributes.getValue("", "value");
        if (attribute != null) {
            optionAttributes.setValue(attribute);
        }

        // The guard skips the ten concatenations when debug is off. The getters run after all
        // setters, so the log shows final values, including properties not set from this tag.
        if (logger.isDebugEnabled()) {
            logger.debug("setCaption (" + optionAttributes.getCaption() + ")");
            logger.debug("setCaptionClass (" + optionAttributes.getCaptionClass() + ")");
            logger.debug("setCaptionPane (" + optionAttributes.getCaptionPane() + ")");
            logger.debug("setStyleClass (" + optionAttributes.getStyleClass() + ")");
            logger.debug("setEntryPane (" + optionAttributes.getEntryPane() + ")");
            logger.debug("setExpr (" + optionAttributes.getExpr() + ")");
            logger.debug("setId (" + optionAttributes.getId() + ")");
            logger.debug("setPrompt (" + optionAttributes.getPrompt() + ")");
            logger.debug("setSelected (" + optionAttributes.getSelected() + ")");
            logger.debug("setValue (" + optionAttributes.getValue() + ")");
        }
    }

    /**
     * Always false for this element, whatever the context or attributes.
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
