/*
 * Handles the keyboard tag during SAX parsing by supplying the three hooks AbstractElementHandler
 * calls: two factories that each return a new, empty object, and initializePAPIAttributes, which
 * fills the attributes object from the tag. It copies fourteen no-namespace attributes, from class
 * and expr through the mouse and key event names to title, each onto the setter of matching
 * meaning. Only a static logger is shared; nothing per tag is stored in the handler.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.KeyboardAttributes;
import com.ixlaria.mcs.papi.KeyboardElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sax element handler for the keyboard element.
 */
public class KeyboardElementHandler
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
          LocalizationFactory.createLogger(KeyboardElementHandler.class);

  /**
   * @see AbstractElementHandler#createPAPIAttributes
   */
  public PAPIAttributes createPAPIAttributes(
    PAPIContentHandlerContext context) {

    // Each call makes a separate object, so no attribute value is shared between two keyboard
    // tags.
    return new KeyboardAttributes();
  }

  /**
   * @see AbstractElementHandler#createPAPIElement
   */
  public PAPIElement createPAPIElement(
    PAPIContentHandlerContext context) {

    return new KeyboardElement();
  }

  /**
   * @see AbstractElementHandler#initializePAPIAttributes
   */
  public void initializePAPIAttributes(
    PAPIContentHandlerContext context,
    Attributes saxAttributes, PAPIAttributes papiAttributes)
    throws SAXException {

    // The object passed in must be a KeyboardAttributes, as made by createPAPIAttributes; another
    // PAPIAttributes type fails the cast with ClassCastException and no value is copied.
    KeyboardAttributes attributes =
      (KeyboardAttributes) papiAttributes;

    String value;

    // Lookups use the empty namespace URI, so only attributes without a namespace match; class is
    // saved through setStyleClass.
    value = saxAttributes.getValue(
      "",
      "class");
    // An absent attribute yields null and its setter is not called, leaving the object's existing
    // value in place, while an empty attribute is still passed on as "". Example: with only
    // id="k1" present, setId("k1") runs and the other thirteen setters do not.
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
      "onclick");
    if (value != null) {
      attributes.setOnClick(value);
    }

    value = saxAttributes.getValue(
      "",
      "ondblclick");
    // ondblclick in the markup is saved through setOnDoubleClick.
    if (value != null) {
      attributes.setOnDoubleClick(value);
    }

    value = saxAttributes.getValue(
      "",
      "onkeydown");
    if (value != null) {
      attributes.setOnKeyDown(value);
    }

    value = saxAttributes.getValue(
      "",
      "onkeypress");
    if (value != null) {
      attributes.setOnKeyPress(value);
    }

    value = saxAttributes.getValue(
      "",
      "onkeyup");
    if (value != null) {
      attributes.setOnKeyUp(value);
    }

    value = saxAttributes.getValue(
      "",
      "onmousedown");
    if (value != null) {
      attributes.setOnMouseDown(value);
    }

    value = saxAttributes.getValue(
      "",
      "onmousemove");
    if (value != null) {
      attributes.setOnMouseMove(value);
    }

    value = saxAttributes.getValue(
      "",
      "onmouseout");
    if (value != null) {
      attributes.setOnMouseOut(value);
    }

    value = saxAttributes.getValue(
      "",
      "onmouseover");
    if (value != null) {
      attributes.setOnMouseOver(value);
    }

    value = saxAttributes.getValue(
      "",
      "onmouseup");
    if (value != null) {
      attributes.setOnMouseUp(value);
    }

    value = saxAttributes.getValue(
      "",
      "title");
    if (value != null) {
      attributes.setTitle(value);
    }

    // Checking the level first avoids building fourteen messages when debug logging is off.
    if (logger.isDebugEnabled()) {
      // Messages use the getters, not the raw SAX values, so attributes never set still appear
      // with whatever the object holds; null shows as the text null.
      logger.debug("setStyleClass (" +
        attributes.getStyleClass() + ")");
      logger.debug("setExpr (" +
        attributes.getExpr() + ")");
      logger.debug("setId (" +
        attributes.getId() + ")");

      logger.debug("setOnClick (" +
        attributes.getOnClick() + ")");
      logger.debug("setOnDoubleClick (" +
        attributes.getOnDoubleClick() + ")");
      logger.debug("setOnKeyDown (" +
        attributes.getOnKeyDown() + ")");
      logger.debug("setOnKeyPress (" +
        attributes.getOnKeyPress() + ")");
      logger.debug("setOnKeyUp (" +
        attributes.getOnKeyUp() + ")");
      logger.debug("setOnMouseDown (" +
        attributes.getOnMouseDown() + ")");
      logger.debug("setOnMouseMove (" +
        attributes.getOnMouseMove() + ")");
      logger.debug("setOnMouseOut (" +
        attributes.getOnMouseOut() + ")");
      logger.debug("setOnMouseOver (" +
        attributes.getOnMouseOver() + ")");
      logger.debug("setOnMouseUp (" +
        attributes.getOnMouseUp() + ")");

      logger.debug("setTitle (" +
        attributes.getTitle() + ")");
    }
  }

  /**
   * Returns whether this element allows mixed content.
   */
  public boolean hasMixedContentModel() {
    return true;
  }
}
