/*
 * Maps a label tag from SAX parsing onto the attribute and element objects AbstractElementHandler
 * works with. The two factories return a new, empty object per call, and initializePAPIAttributes
 * copies fifteen no-namespace attributes onto the attributes object, the same set as the italic
 * and keyboard handlers plus pane. After copying, all fifteen stored values are logged at debug
 * level. The handler keeps no per-tag state beyond its static logger.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.LabelAttributes;
import com.ixlaria.mcs.papi.LabelElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sax element handler for the label element.
 */
public class LabelElementHandler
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
          LocalizationFactory.createLogger(LabelElementHandler.class);

  /**
   * @see AbstractElementHandler#createPAPIAttributes
   */
  public PAPIAttributes createPAPIAttributes(
    PAPIContentHandlerContext context) {

    // New per call, so a label's attributes never inherit values from an earlier label.
    return new LabelAttributes();
  }

  /**
   * @see AbstractElementHandler#createPAPIElement
   */
  public PAPIElement createPAPIElement(
    PAPIContentHandlerContext context) {

    return new LabelElement();
  }

  /**
   * @see AbstractElementHandler#initializePAPIAttributes
   */
  public void initializePAPIAttributes(
    PAPIContentHandlerContext context,
    Attributes saxAttributes, PAPIAttributes papiAttributes)
    throws SAXException {

    // Needs a LabelAttributes, such as createPAPIAttributes produces; any other PAPIAttributes
    // type throws ClassCastException at this cast, before any setter runs.
    LabelAttributes attributes =
      (LabelAttributes) papiAttributes;

    String value;

    // With the empty namespace URI only attributes that have no namespace are found; class goes to
    // setStyleClass.
    value = saxAttributes.getValue(
      "",
      "class");
    // null means the attribute is absent, so the setter is skipped and any value the object
    // already has stays; an empty attribute still reaches the setter as "".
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
    if (value != null) {
      // ondblclick is stored via setOnDoubleClick.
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

    // Unlike the italic and keyboard handlers, this one also reads pane; for pane="main" the call
    // is setPane("main"), and without the attribute setPane is never called.
    value = saxAttributes.getValue(
      "",
      "pane");
    if (value != null) {
      attributes.setPane(value);
    }

    value = saxAttributes.getValue(
      "",
      "title");
    if (value != null) {
      attributes.setTitle(value);
    }

    // The check skips fifteen string concatenations when debug output is off.
    if (logger.isDebugEnabled()) {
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

      // Values are read back from the object, so an unset pane logs whatever the object holds,
      // printing null as the text null.
      logger.debug("setPane (" +
        attributes.getPane() + ")");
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
