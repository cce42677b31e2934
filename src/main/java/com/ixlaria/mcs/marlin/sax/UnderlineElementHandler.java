/*
 * Builds the attributes object and element for an Underline tag through the AbstractElementHandler
 * hooks. initializePAPIAttributes casts the attributes object it is given to UnderlineAttributes
 * and copies in each of the fourteen recognised attributes the tag actually has. Unlike the table
 * and timer handlers, this one reports a mixed content model. Apart from the static logger, the
 * class keeps no state between tags.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.UnderlineAttributes;
import com.ixlaria.mcs.papi.UnderlineElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The UnderlineElementHandler parses the PAPI element Underline.
 */
public class UnderlineElementHandler
  extends AbstractElementHandler {

  /**
   * Copyright mark.
   */
  private static String mark =
"(c) Acme Corp 2001. All Rights Reserved.";

  // Javadoc inherited
  public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
    // A fresh UnderlineAttributes on every call keeps one tag's values from reaching another.
    return new UnderlineAttributes();
  }

  // Javadoc inherited
  public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
    // Returned empty; it is not linked to the attributes object here.
    return new UnderlineElement();
  }

  // Javadoc inherited
  public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                       Attributes attributes,
                                       PAPIAttributes papiAttributes)
    throws SAXException {

    // A ClassCastException results if attributes for another element type are passed in.
    UnderlineAttributes underlineAttributes =
      (UnderlineAttributes) papiAttributes;
    String attrValue;

    // Lookups use the empty namespace URI with the local name, so only attributes without a
    // namespace are found. A missing attribute returns null and its setter is skipped, leaving the
    // object's default. The XML name class is stored through setStyleClass.
    attrValue = attributes.getValue("", "class");
    if (null != attrValue) {
      underlineAttributes.setStyleClass(attrValue);
    }
    attrValue = attributes.getValue("", "expr");
    if (null != attrValue) {
      underlineAttributes.setExpr(attrValue);
    }
    attrValue = attributes.getValue("", "id");
    if (null != attrValue) {
      underlineAttributes.setId(attrValue);
    }
    // Event attributes are copied verbatim as strings; ondblclick maps to setOnDoubleClick.
    // Underline takes no pane attribute, unlike the table handlers.
    attrValue = attributes.getValue("", "onclick");
    if (null != attrValue) {
      underlineAttributes.setOnClick(attrValue);
    }
    attrValue = attributes.getValue("", "ondblclick");
    if (null != attrValue) {
      underlineAttributes.setOnDoubleClick(attrValue);
    }
    attrValue = attributes.getValue("", "onkeydown");
    if (null != attrValue) {
      underlineAttributes.setOnKeyDown(attrValue);
    }
    attrValue = attributes.getValue("", "onkeypress");
    if (null != attrValue) {
      underlineAttributes.setOnKeyPress(attrValue);
    }
    attrValue = attributes.getValue("", "onkeyup");
    if (null != attrValue) {
      underlineAttributes.setOnKeyUp(attrValue);
    }
    attrValue = attributes.getValue("", "onmousedown");
    if (null != attrValue) {
      underlineAttributes.setOnMouseDown(attrValue);
    }
    attrValue = attributes.getValue("", "onmousemove");
    if (null != attrValue) {
      underlineAttributes.setOnMouseMove(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseout");
    if (null != attrValue) {
      underlineAttributes.setOnMouseOut(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseover");
    if (null != attrValue) {
      underlineAttributes.setOnMouseOver(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseup");
    if (null != attrValue) {
      underlineAttributes.setOnMouseUp(attrValue);
    }
    // For example, title="Note" results in setTitle("Note"), while an untitled tag leaves title
    // untouched.
    attrValue = attributes.getValue("", "title");
    if (null != attrValue) {
      underlineAttributes.setTitle(attrValue);
    }

    // Debug the optional values of the attributes.
    if  (logger.isDebugEnabled()) {
      // Guarded so the fourteen log lines are only built at debug level; the values come from the
      // getters after copying, so absent attributes show their defaults.
      logger.debug("setStyleClass ("
        + underlineAttributes.getStyleClass() + ")");
      logger.debug("setExpr ("
        + underlineAttributes.getExpr() + ")");
      logger.debug("setId ("
        + underlineAttributes.getId() + ")");
      logger.debug("setOnClick ("
        + underlineAttributes.getOnClick() + ")");
      logger.debug("setOnDoubleClick ("
        + underlineAttributes.getOnDoubleClick() + ")");
      logger.debug("setOnKeyDown ("
        + underlineAttributes.getOnKeyDown() + ")");
      logger.debug("setOnKeyPress ("
        + underlineAttributes.getOnKeyPress() + ")");
      logger.debug("setOnKeyUp ("
        + underlineAttributes.getOnKeyUp() + ")");
      logger.debug("setOnMouseDown ("
        + underlineAttributes.getOnMouseDown() + ")");
      logger.debug("setOnMouseMove ("
        + underlineAttributes.getOnMouseMove() + ")");
      logger.debug("setOnMouseOut ("
        + underlineAttributes.getOnMouseOut() + ")");
      logger.debug("setOnMouseOver ("
        + underlineAttributes.getOnMouseOver() + ")");
      logger.debug("setOnMouseUp ("
        + underlineAttributes.getOnMouseUp() + ")");
      logger.debug("setTitle ("
        + underlineAttributes.getTitle() + ")");
    }

  }

  // Javadoc inherited
  public boolean hasMixedContentModel() {
    // true marks Underline as having a mixed content model, so text and child elements may appear
    // together inside it, unlike the other handlers here, which return false.
    return true;
  }

  // Logger for this class.
  private final static LogDispatcher logger =
    LocalizationFactory.createLogger(UnderlineElementHandler.class);}
