/*
 * Maps the attributes of a TableRow start tag onto a TableRowAttributes object and supplies a
 * fresh TableRowElement, by implementing the hooks of AbstractElementHandler. The two create
 * methods build new empty objects on each call. initializePAPIAttributes takes the attributes
 * object, which must be a TableRowAttributes, and fills in whichever of the eighteen recognised
 * attributes the tag carries. Only the static logger is shared between calls.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TableRowAttributes;
import com.ixlaria.mcs.papi.TableRowElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The TableRowElementHandler parses the PAPI element TableRow.
 */
public class TableRowElementHandler
  extends AbstractElementHandler {

  /**
   * Copyright mark.
   */
  private static String mark =
"(c) Acme Corp 2001. All Rights Reserved.";

  // Javadoc inherited
  public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
    // Each call returns its own object, so separate rows never share attribute state.
    return new TableRowAttributes();
  }

  // Javadoc inherited
  public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
    // Returned empty; the row's attributes are handled separately by initializePAPIAttributes.
    return new TableRowElement();
  }

  // Javadoc inherited
  public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                       Attributes attributes,
                                       PAPIAttributes papiAttributes)
    throws SAXException {

    // If the object passed in is not a TableRowAttributes, this cast fails with ClassCastException
    // before any attribute is read.
    TableRowAttributes tableRowAttributes =
      (TableRowAttributes) papiAttributes;
    String attrValue;

    // Lookups pass the empty string as namespace URI, so only attributes without a namespace are
    // found. A null result means the attribute is absent, and the setter is then not called.
    // Present values, even empty strings, are stored unchanged.
    attrValue = attributes.getValue("", "align");
    if (null != attrValue) {
      tableRowAttributes.setAlign(attrValue);
    }
    // bgcolor is stored through setBgColor; unlike TableHeader, a row also accepts bgcolor and
    // valign.
    attrValue = attributes.getValue("", "bgcolor");
    if (null != attrValue) {
      tableRowAttributes.setBgColor(attrValue);
    }
    // The XML attribute class feeds setStyleClass, and further down ondblclick feeds
    // setOnDoubleClick, so the XML name and the setter name do not always match.
    attrValue = attributes.getValue("", "class");
    if (null != attrValue) {
      tableRowAttributes.setStyleClass(attrValue);
    }
    attrValue = attributes.getValue("", "expr");
    if (null != attrValue) {
      tableRowAttributes.setExpr(attrValue);
    }
    attrValue = attributes.getValue("", "id");
    if (null != attrValue) {
      tableRowAttributes.setId(attrValue);
    }
    // The client-side event attributes are kept as plain strings in the same null-checked pattern.
    attrValue = attributes.getValue("", "onclick");
    if (null != attrValue) {
      tableRowAttributes.setOnClick(attrValue);
    }
    attrValue = attributes.getValue("", "ondblclick");
    if (null != attrValue) {
      tableRowAttributes.setOnDoubleClick(attrValue);
    }
    attrValue = attributes.getValue("", "onkeydown");
    if (null != attrValue) {
      tableRowAttributes.setOnKeyDown(attrValue);
    }
    attrValue = attributes.getValue("", "onkeypress");
    if (null != attrValue) {
      tableRowAttributes.setOnKeyPress(attrValue);
    }
    attrValue = attributes.getValue("", "onkeyup");
    if (null != attrValue) {
      tableRowAttributes.setOnKeyUp(attrValue);
    }
    attrValue = attributes.getValue("", "onmousedown");
    if (null != attrValue) {
      tableRowAttributes.setOnMouseDown(attrValue);
    }
    attrValue = attributes.getValue("", "onmousemove");
    if (null != attrValue) {
      tableRowAttributes.setOnMouseMove(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseout");
    if (null != attrValue) {
      tableRowAttributes.setOnMouseOut(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseover");
    if (null != attrValue) {
      tableRowAttributes.setOnMouseOver(attrValue);
    }
    attrValue = attributes.getValue("", "onmouseup");
    if (null != attrValue) {
      tableRowAttributes.setOnMouseUp(attrValue);
    }
    attrValue = attributes.getValue("", "pane");
    if (null != attrValue) {
      tableRowAttributes.setPane(attrValue);
    }
    attrValue = attributes.getValue("", "title");
    if (null != attrValue) {
      tableRowAttributes.setTitle(attrValue);
    }
    // valign feeds setVAlign; for example valign="top" is stored as the string "top", not
    // converted to any other form.
    attrValue = attributes.getValue("", "valign");
    if (null != attrValue) {
      tableRowAttributes.setVAlign(attrValue);
    }

    // Debug the optional values of the attributes.
    if  (logger.isDebugEnabled()) {
      // Built only when debug is enabled, which avoids eighteen concatenations per row otherwise.
      // Each value is read back through its getter after the copying above, so the log shows the
      // final state, including defaults for attributes the tag did not have.
      logger.debug("setAlign ("
        + tableRowAttributes.getAlign() + ")");
      logger.debug("setBgColor ("
        + tableRowAttributes.getBgColor() + ")");
      logger.debug("setStyleClass ("
        + tableRowAttributes.getStyleClass() + ")");
      logger.debug("setExpr ("
        + tableRowAttributes.getExpr() + ")");
      logger.debug("setId ("
        + tableRowAttributes.getId() + ")");
      logger.debug("setOnClick ("
        + tableRowAttributes.getOnClick() + ")");
      logger.debug("setOnDoubleClick ("
        + tableRowAttributes.getOnDoubleClick() + ")");
      logger.debug("setOnKeyDown ("
        + tableRowAttributes.getOnKeyDown() + ")");
      logger.debug("setOnKeyPress ("
        + tableRowAttributes.getOnKeyPress() + ")");
      logger.debug("setOnKeyUp ("
        + tableRowAttributes.getOnKeyUp() + ")");
      logger.debug("setOnMouseDown ("
        + tableRowAttributes.getOnMouseDown() + ")");
      logger.debug("setOnMouseMove ("
        + tableRowAttributes.getOnMouseMove() + ")");
      logger.debug("setOnMouseOut ("
        + tableRowAttributes.getOnMouseOut() + ")");
      logger.debug("setOnMouseOver ("
        + tableRowAttributes.getOnMouseOver() + ")");
      logger.debug("setOnMouseUp ("
        + tableRowAttributes.getOnMouseUp() + ")");
      logger.debug("setPane ("
        + tableRowAttributes.getPane() + ")");
      logger.debug("setTitle ("
        + tableRowAttributes.getTitle() + ")");
      logger.debug("setVAlign ("
        + tableRowAttributes.getVAlign() + ")");
    }

  }

  // Javadoc inherited
  public boolean hasMixedContentModel() {
    // false marks TableRow as not having a mixed content model.
    return false;
  }

  // Logger for this class.
  private final static LogDispatcher logger =
    LocalizationFactory.createLogger(TableRowElementHandler.class);}
