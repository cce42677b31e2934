/*
 * Builds the lineBreak element objects for AbstractElementHandler from SAX attributes, reading
 * only four no-namespace attributes: class, expr, id and title. The factories return new, empty
 * objects, and initializePAPIAttributes copies any present values onto the attributes object, then
 * logs them at debug level.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.LineBreakAttributes;
import com.ixlaria.mcs.papi.LineBreakElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sax element handler for the lineBreak element.
 */
public class LineBreakElementHandler
        extends  AbstractElementHandler {

  /**
   * A static initializer the generates a text string showing the 
     * copyright mark when read by a program.
   */    
  private static String mark = "(c) Sample Holdings Inc 2001. " +
      "All Rights Reserved.";

  /**
   * The logger for this handler.
   */
  private static final LogDispatcher logger =
          LocalizationFactory.createLogger(LineBreakElementHandler.class);

  /**
   * @see AbstractElementHandler#createPAPIAttributes
   */
  public PAPIAttributes createPAPIAttributes(
    PAPIContentHandlerContext context) {

    return new LineBreakAttributes();
  }

  /**
   * @see AbstractElementHandler#createPAPIElement
   */
  public PAPIElement createPAPIElement(
    PAPIContentHandlerContext context) {

    return new LineBreakElement();
  }

  /**
   * @see AbstractElementHandler#initializePAPIAttributes
   */
  public void initializePAPIAttributes(
    PAPIContentHandlerContext context,
    Attributes saxAttributes, PAPIAttributes papiAttributes)
    throws SAXException {

    // The cast needs a LineBreakAttributes, as createPAPIAttributes returns; another
    // PAPIAttributes type throws ClassCastException.
    LineBreakAttributes attributes =
      (LineBreakAttributes) papiAttributes;

    String value;

    // Only attributes without a namespace match the empty URI; a missing one gives null and its
    // setter is skipped, so with just id="br1" only setId runs.
    value = saxAttributes.getValue(
      "",
      "class");
    if (value != null) {
      attributes.setStyleClass(value);
    }

    value = saxAttributes.getValue(
      "",
      "expr");
    if (value != null) {
      attributes.setExpr(value);
    }

    value = saxAttributes.getValue(
      "",
      "id");
    if (value != null) {
      attributes.setId(value);
    }

    value = saxAttributes.getValue(
      "",
      "title");
    if (value != null) {
      attributes.setTitle(value);
    }

    // Logged values come from the getters, so unset fields show whatever the object holds.
    if (logger.isDebugEnabled()) {
      logger.debug("setStyleClass (" +
        attributes.getStyleClass() + ")");
      logger.debug("setExpr (" +
        attributes.getExpr() + ")");
      logger.debug("setId (" +
        attributes.getId() + ")");

      logger.debug("setTitle (" +
        attributes.getTitle() + ")");
    }
  }

  /**
   * Returns whether this element allows mixed content.
   */
  public boolean hasMixedContentModel() {
    // False, unlike the italic, keyboard and label handlers in this package, which return true.
    return false;
  }
}
