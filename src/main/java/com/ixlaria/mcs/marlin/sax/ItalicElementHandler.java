/*
 * Turns the attributes of an italic tag, as reported by a SAX parser, into the objects used by
 * AbstractElementHandler. createPAPIAttributes and createPAPIElement each return a new, empty
 * object, and initializePAPIAttributes then fills the attributes object by copying fourteen
 * no-namespace attribute names onto matching setters. The handler holds no per-tag fields, only a
 * static logger, so one instance can serve every italic tag in turn.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ItalicAttributes;
import com.ixlaria.mcs.papi.ItalicElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Sax element handler for the italic element.
 */
public class ItalicElementHandler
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
          LocalizationFactory.createLogger(ItalicElementHandler.class);

  /**
   * @see AbstractElementHandler#createPAPIAttributes
   */
  public PAPIAttributes createPAPIAttributes(
    PAPIContentHandlerContext context) {

    // A new object on each call keeps values set for one tag from leaking into the next.
    return new ItalicAttributes();
  }

  /**
   * @see AbstractElementHandler#createPAPIElement
   */
  public PAPIElement createPAPIElement(
    PAPIContentHandlerContext context) {

    return new ItalicElement();
  }

  /**
   * @see AbstractElementHandler#initializePAPIAttributes
   */
  public void initializePAPIAttributes(
    PAPIContentHandlerContext context,
    Attributes saxAttributes, PAPIAttributes papiAttributes)
    throws SAXException {

    // The cast requires an ItalicAttributes, such as the one createPAPIAttributes returns; any
    // other PAPIAttributes type throws ClassCastException here, before anything is copied.
    ItalicAttributes attributes =
      (ItalicAttributes) papiAttributes;

    String value;

    // The empty namespace URI matches only attributes that have no namespace; the markup name
    // class is stored through setStyleClass.
    value = saxAttributes.getValue(
      "",
      "class");
    // SAX returns null for an absent attribute, so the setter is skipped and the object keeps its
    // prior value; an attribute present but empty still reaches the setter as "". For a tag with
    // class="hi" and onclick="go()", only setStyleClass and setOnClick run and the other twelve
    // setters are skipped.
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

    // The markup name ondblclick is stored through setOnDoubleClick.
    value = saxAttributes.getValue(
      "",
      "ondblclick");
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

    // The guard keeps the fourteen string concatenations below from running when debug output is
    // off.
    if (logger.isDebugEnabled()) {
      // Values are read back through the getters, so each line shows what the object now holds,
      // including fields no attribute set; a null result prints as the text null.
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
