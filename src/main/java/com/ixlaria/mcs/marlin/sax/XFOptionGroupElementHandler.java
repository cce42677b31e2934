/*
 * Builds the PAPI objects for an xf-option-group element from its SAX start tag. createPAPIElement
 * and createPAPIAttributes each return a new object, and initializePAPIAttributes copies the
 * caption, class, expr, id and prompt attributes, when present and without a namespace, onto the
 * attributes object as raw strings.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFOptionGroupAttributes;
import com.ixlaria.mcs.papi.XFOptionGroupElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the handling the xf-option-group element
 * SAX events.  Manages all the state required for
 * the XFOptionGroupElement.
 */
public class XFOptionGroupElementHandler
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
          new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFOptionGroupElementHandler");

    /**
     * Returns a new attributes object on every call without reading the context;
     * initializePAPIAttributes fills it afterwards.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new XFOptionGroupAttributes();
    }

    /**
     * Returns a new element on every call and ignores the context.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new XFOptionGroupElement();
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
        throws SAXException {

        // The cast needs the XFOptionGroupAttributes that createPAPIAttributes returns; any other
        // type throws ClassCastException before anything is copied.
        XFOptionGroupAttributes optionGroupAttributes =
            (XFOptionGroupAttributes)papiAttributes;

        // Set state if saxAttributes notNull
        String attribute = null;

        // caption
        attribute = saxAttributes.getValue("", "caption");
        if (attribute != null) {
            optionGroupAttributes.setCaption(attribute);
        }

        // class
        attribute = saxAttributes.getValue("", "class");
        // The XML attribute class is stored through setStyleClass. A missing class returns null
        // and is skipped, while class="" still sets an empty string.
        if (attribute != null) {
            optionGroupAttributes.setStyleClass(attribute);
        }

        // expr
        attribute = saxAttributes.getValue("", "expr");
        if (attribute != null) {
            optionGroupAttributes.setExpr(attribute);
        }

        // id
        attribute = saxAttributes.getValue("", "id");
        if (attribute != null) {
            optionGroupAttributes.setId(attribute);
        }

        // prompt
        attribute = saxAttributes.getValue("", "prompt");
        if (attribute != null) {
            optionGroupAttributes.setPrompt(attribute);
        }

        // The guard avoids the five concatenations when debug is off. The getters run after every
        // setter, so unset properties appear with whatever value the new object holds.
        if (logger.isDebugEnabled()) {
            logger.debug("setCaption (" + optionGroupAttributes.getCaption() + ")");
            logger.debug("setStyleClass (" + optionGroupAttributes.getStyleClass() + ")");
            logger.debug("setExpr (" + optionGroupAttributes.getExpr() + ")");
            logger.debug("setId (" + optionGroupAttributes.getId() + ")");
            logger.debug("setPrompt (" + optionGroupAttributes.getPrompt() + ")");
        }
    }

    /**
     * Always false for this element, whatever the context or attributes.
     */
    public boolean hasMixedContentModel() {
        return false;
    }

}
