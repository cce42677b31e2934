/*
 * Builds the PAPI objects for an xf-implicit element from its SAX start tag. createPAPIElement and
 * createPAPIAttributes each return a new object, and initializePAPIAttributes copies six
 * attributes that have no namespace (class, clientVariableName, expr, id, name, value) onto the
 * attributes object. Only attributes present on the tag are copied, so the others keep whatever
 * the new object started with.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.XFImplicitAttributes;
import com.ixlaria.mcs.papi.XFImplicitElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for the handling the xf-implicit element
 * SAX events.  Manages all the state required for
 * the XFImplicitElement.
 */
public class XFImplicitElementHandler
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
          new LogDispatcher("com.ixlaria.mcs.marlin.sax.XFImplicitElementHandler");

    /**
     * Returns a new attributes object on every call without reading the context;
     * initializePAPIAttributes fills it afterwards.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new XFImplicitAttributes();
    }

    /**
     * Returns a new element on every call and ignores the context, so no element state is shared
     * between tags.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new XFImplicitElement();
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
        throws SAXException {

        // The cast needs the XFImplicitAttributes that createPAPIAttributes returns; any other
        // PAPIAttributes type throws ClassCastException here, before any value is copied.
        XFImplicitAttributes implicitAttributes =
            (XFImplicitAttributes)papiAttributes;

        // Set state if saxAttributes notNull
        String attribute = null;

        // class
        attribute = saxAttributes.getValue("", "class");
        // getValue with an empty namespace URI matches only attributes with no namespace and
        // returns null when the tag lacks one, which leaves the property unset. An attribute
        // written as class="" is not null, so it is passed on as an empty string.
        if (attribute != null) {
            implicitAttributes.setStyleClass(attribute);
        }

        // clientVariableName
        attribute = saxAttributes.getValue("", "clientVariableName");
        if (attribute != null) {
            implicitAttributes.setClientVariableName(attribute);
        }

        // expr
        attribute = saxAttributes.getValue("", "expr");
        if (attribute != null) {
            implicitAttributes.setExpr(attribute);
        }

        // id
        attribute = saxAttributes.getValue("", "id");
        if (attribute != null) {
            implicitAttributes.setId(attribute);
        }

        // name
        attribute = saxAttributes.getValue("", "name");
        if (attribute != null) {
            implicitAttributes.setName(attribute);
        }

        // value
        attribute = saxAttributes.getValue("", "value");
        if (attribute != null) {
            implicitAttributes.setValue(attribute);
        }

        // The guard avoids building the six strings when debug is off. The getters are read after
        // every setter has run, so each line shows the final state, including properties this tag
        // did not set.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + implicitAttributes.getStyleClass() + ")");
            logger.debug("setClientVariableName (" + implicitAttributes.getClientVariableName() + ")");
            logger.debug("setExpr (" + implicitAttributes.getExpr() + ")");
            logger.debug("setId (" + implicitAttributes.getId() + ")");
            logger.debug("setName (" + implicitAttributes.getName() + ")");
            logger.debug("setValue (" + implicitAttributes.getValue() + ")");
        }
    }

    /**
     * Always false for this element, whatever the context or attributes.
     */
    public boolean hasMixedContentModel() {
        return false;
    }
}
