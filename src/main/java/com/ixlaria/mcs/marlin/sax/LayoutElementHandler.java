package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.LayoutAttributes;
import com.ixlaria.mcs.papi.LayoutElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sax element handler for the Layout element.
 */
public class LayoutElementHandler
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
          LocalizationFactory.createLogger(LayoutElementHandler.class);

  /**
   * @see AbstractElementHandler#createPAPIAttributes
   */
  public PAPIAttributes createPAPIAttributes(
    PAPIContentHandlerContext context) {

    return new LayoutAttributes();
  }

  /**
   * @see AbstractElementHandler#createPAPIElement
   */
  public PAPIElement createPAPIElement(
    PAPIContentHandlerContext context) {

    return new LayoutElement();
  }

  /**
   * @see AbstractElementHandler#initializePAPIAttributes
   */
  public void initializePAPIAttributes(
    PAPIContentHandlerContext context,
    Attributes saxAttributes, PAPIAttributes papiAttributes)
    throws SAXException {

    // The cast throws ClassCastException unless papiAttributes is the LayoutAttributes built by
    // createPAPIAttributes.
    LayoutAttributes attributes =
      (LayoutAttributes) papiAttributes;

    String value;

    // Expr is the only attribute read. Any other attribute on the element is not copied and has no
    // effect here.
    value = saxAttributes.getValue(
      "",
      "expr");
    if (value != null) {
      attributes.setExpr(value);
    }

    if (logger.isDebugEnabled()) {
      logger.debug("setExpr (" +
        attributes.getExpr() + ")");
    }
  }

  /**
   * Returns whether this element allows mixed content.
   */
  public boolean hasMixedContentModel() {
    // False means the layout element does not take mixed text and child elements.
    return false;
  }
}
