/*
 * Reads the attributes of a TableHeader start tag into a TableHeaderAttributes object and supplies
 * the matching TableHeaderElement, by implementing the element-handler hooks inherited from
 * AbstractElementHandler. createPAPIAttributes and createPAPIElement each hand back a new, empty
 * object. initializePAPIAttributes needs a TableHeaderAttributes, such as the one
 * createPAPIAttributes returns, and copies each recognised SAX attribute into it. The handler
 * holds no per-tag state; the only shared field in use is the static logger.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TableHeaderAttributes;
import com.ixlaria.mcs.papi.TableHeaderElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The TableHeaderElementHandler parses the PAPI element TableHeader.
 */
public class TableHeaderElementHandler
  extends AbstractElementHandler {

  /**
   * Copyright mark.
   */
  private static String mark =
"(c) Acme Corp 2001. All Rights Reserved.";

  // Javadoc inherited
  public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
    // A new instance is made on every call, so values set for one tag cannot leak into the next
    // tag's attributes.
    return new TableHeaderAttributes();
  }

  // Javadoc inherited
  public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
    // The element is created empty; nothing in this method links it to the attributes object,
    // which is filled separately by initializePAPIAttributes.
    return new TableHeaderElement();
  }

  // Javadoc inherited
  public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                       Attributes attributes,
                                       PAPIAttributes papiAttributes)
    throws SAXException {

    // The downcast throws ClassCastException if the caller passes attributes built for a different
    // element type.
    TableHeaderAttributes tableHeaderAttributes =
      (TableHeaderAttributes) papiAttributes;
    String attrValue;

    // Each lookup uses the empty namespace URI plus the local name, so under SAX only attributes
    // without a namespace match. getValue returns null when the attribute is absent, and the
    // setter is then skipped so the object keeps its own default. Values are passed on as raw
    // strings, with no trimming or checking here.
    attrValue = attributes.getValue("", "align");
    if (null != attrValue) {
      tableHeaderAttributes.setAlign(attrValue);
    }
    // The XML name class is stored through setStyleClass and ondblclick through setOnDoubleClick,
    // so a new attribute needs both its exact XML name and the right setter.
    attrValue = attributes.getValue("", "class");
    if (null != attrValue) {
      tableHeaderAttributes.setStyleClass(attrValue);
    }
    attrValue = attributes.getValue("", "expr");
    if (null != attrValue) {
      tableHeaderAttributes.setExpr(attrValue);
    }
    attrValue = attributes.getValue("", "id");
    if (null != attrValue) {
      tableHeaderAttributes.setId(attrValue);
    }
    // The event attributes from onclick to onmouseup are copied as opaque strings; the handler
    // never runs or parses them.
    attrValue = attributes.getValue("", "onclick");
    if (null != attrValue) {
      tableHeaderAttributes.setOnClick(attrValue);
    }
    attrValue = attributes.getValue("", "ondblclick");
    if (null != attrValue) {
      tableHeaderAttributes.setOnDoubleClick(attrValue);
    }
    attrValue = attributes.getValue("", "onkeydown");
    if (null != attrValue) {
      tableHeaderAttributes.setOnKeyDown(attrValue);
    }
    attrValue = attributes.getValue("", "onkeypress");
    if (null != attrValue) {
      tableHeaderAttributes.setOnKeyPress(attrValue);
    }
    attrValue = attributes.getValue("", "onkeyup");
    if (null != attrValue) {
      tableHeaderAttributes.setOnKeyUp(attrValue);
    }
    attrValue = attributes.getValue("", "onmousedown");
    if (null != attrValue) {
      tableHeaderAttributes.setOnMouseDown(attrValue);
    }
    attrValue = attributes.getValue("", "onmousemove");
    if (null != attrValue) {
      tableHeaderAttributes.setOnMouseMove(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseout");
    if (null != attrValue) {
      tableHeaderAttributes.setOnMouseOut(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseover");
    if (null != attrValue) {
      tableHeaderAttributes.setOnMouseOver(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseup");
    if (null != attrValue) {
      tableHeaderAttributes.setOnMouseUp(attrValue);
    }
    // For example, a tag with title="Price" and no pane calls setTitle("Price") and leaves setPane
    // uncalled.
    attrValue = attributes.getValue("", "pane");
    if (null != attrValue) {
      tableHeaderAttributes.setPane(attrValue);
    }
    attrValue = attributes.getValue("", "title");
    if (null != attrValue) {
      tableHeaderAttributes.setTitle(attrValue);
    }

    // Debug the optional values of the attributes.
    if  (logger.isDebugEnabled()) {
      // The isDebugEnabled guard means the sixteen log strings are only built when debug output is
      // on. The labels name setters, but the values come from the getters, so an attribute that
      // was absent logs whatever the getter returns by default.
      logger.debug("setAlign ("
        + tableHeaderAttributes.getAlign() + ")");
      logger.debug("setStyleClass ("
        + tableHeaderAttributes.getStyleClass() + ")");
      logger.debug("setExpr ("
        + tableHeaderAttributes.getExpr() + ")");
      logger.debug("setId ("
        + tableHeaderAttributes.getId() + ")");
      logger.debug("setOnClick ("
        + tableHeaderAttributes.getOnClick() + ")");
      logger.debug("setOnDoubleClick ("
        + tableHeaderAttributes.getOnDoubleClick() + ")");
      logger.debug("setOnKeyDown ("
        + tableHeaderAttributes.getOnKeyDown() + ")");
      logger.debug("setOnKeyPress ("
        + tableHeaderAttributes.getOnKeyPress() + ")");
      logger.debug("setOnKeyUp ("
        + tableHeaderAttributes.getOnKeyUp() + ")");
      logger.debug("setOnMouseDown ("
        + tableHeaderAttributes.getOnMouseDown() + ")");
      logger.debug("setOnMouseMove ("
        + tableHeaderAttributes.getOnMouseMove() + ")");
      logger.debug("setOnMouseOut ("
        + tableHeaderAttributes.getOnMouseOut() + ")");
      logger.debug("setOnMouseOver ("
        + tableHeaderAttributes.getOnMouseOver() + ")");
      logger.debug("setOnMouseUp ("
        + tableHeaderAttributes.getOnMouseUp() + ")");
      logger.debug("setPane ("
        + tableHeaderAttributes.getPane() + ")");
      logger.debug("setTitle ("
        + tableHeaderAttributes.getTitle() + ")");
    }

  }

  // Javadoc inherited
  public boolean hasMixedContentModel() {
    // Returning false reports that TableHeader is not handled as mixed text and child elements,
    // unlike the Underline handler, which returns true.
    return false;
  }

  // Logger for this class.
  private final static LogDispatcher logger =
    LocalizationFactory.createLogger(TableHeaderElementHandler.class);}
