package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SegmentAttributes;
import com.ixlaria.mcs.papi.SegmentElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The segment element exists solely as grouping mechanism for one or more items that can be defined by the user.
 */
public final class SegmentTag
  extends MarinerTagSupport
  implements PAPIConstants {

  /**
   * Copyright info.
   */
  private static String mark
    = "(c) Example Corp 2001. All Rights Reserved.";

  /**
   * Our logger.
   */
  private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.SegmentTag");


  /**
   * element tag attributes
   */
  private SegmentAttributes attributes = new SegmentAttributes();

  /**
   * element tag implementation
   */
  private SegmentElement element = new SegmentElement();

  /**
   * Standard metadata tag attribute - styleClass
   * Attribute tag values
   */
  private String styleClass;

  /**
   * Standard metadata tag attribute - styleClass
   * Resolved attribute tag variables
   */
  private String styleClassResolved;

  /**
   * Standard metadata tag attribute - expr
   * Attribute tag values
   */
  private String expr;

  /**
   * Standard metadata tag attribute - expr
   * Resolved attribute tag variables
   */
  private String exprResolved;

  /**
   * Standard metadata tag attribute - id
   * Attribute tag values
   */
  private String id;

  /**
   * Standard metadata tag attribute - id
   * Resolved attribute tag variables
   */
  private String idResolved;

  /**
   * Standard metadata tag attribute - longDesc
   * Attribute tag values
   */
  private String longDesc;

  /**
   * Standard metadata tag attribute - longDesc
   * Resolved attribute tag variables
   */
  private String longDescResolved;

  /**
   * Standard metadata tag attribute - name
   * Attribute tag values
   */
  private String name;

  /**
   * Standard metadata tag attribute - name
   * Resolved attribute tag variables
   */
  private String nameResolved;

  /**
   * Standard metadata tag attribute - src
   * Attribute tag values
   */
  private String src;

  /**
   * Standard metadata tag attribute - src
   * Resolved attribute tag variables
   */
  private String srcResolved;

  /**
   * Standard metadata tag attribute - title
   * Attribute tag values
   */
  private String title;

  /**
   * Standard metadata tag attribute - title
   * Resolved attribute tag variables
   */
  private String titleResolved;

  /**
   * Constructor
   */
  public SegmentTag() {
  }

  /**
   * Custom attribute tag setters
   */

  /**
   * Attribute setter method for styleClass
   * @param styleClass the attribute value to assign
   */
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    // Clearing the resolved copy makes the next start tag resolve this new raw value. Every setter
    // below follows the same rule.
    styleClassResolved = null;
  }

  /**
   * Attribute setter method for expr
   * @param expr the attribute value to assign
   */
  public void setExpr(String expr) {
    this.expr = expr;
    exprResolved = null;
  }

  /**
   * Attribute setter method for id
   * @param id the attribute value to assign
   */
  public void setId(String id) {
    this.id = id;
    idResolved = null;
  }

  /**
   * Attribute setter method for longDesc
   * @param longDesc the attribute value to assign
   */
  public void setLongDesc(String longDesc) {
    this.longDesc = longDesc;
    longDescResolved = null;
  }

  /**
   * Attribute setter method for name
   * @param name the attribute value to assign
   */
  public void setName(String name) {
    this.name = name;
    nameResolved = null;
  }

  /**
   * Attribute setter method for src
   * @param src the attribute value to assign
   */
  public void setSrc(String src) {
    this.src = src;
    srcResolved = null;
  }

  /**
   * Attribute setter method for title
   * @param title the attribute value to assign
   */
  public void setTitle(String title) {
    this.title = title;
    titleResolved = null;
  }

  /**
   * Methods overridden from MarinerTagSupport
   */

  /**
   * Start the tag processing.
   * @return SKIP_BODY.
   * @throws JspTagException if an error occurs.
   */
  protected int doMarinerStartTag() throws JspTagException {

    // Each attribute has its character references resolved first and is then passed through
    // evaluateExpression. A null resolved value leaves that attribute unset on attributes.
    styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
    if (styleClassResolved != null) {
      attributes.setStyleClass(evaluateExpression(styleClassResolved));
    }

    exprResolved = resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) {
      attributes.setExpr(evaluateExpression(exprResolved));
    }

    idResolved = resolveCharacterReferences(id, idResolved);
    if (idResolved != null) {
      attributes.setId(evaluateExpression(idResolved));
    }

    longDescResolved = resolveCharacterReferences(longDesc, longDescResolved);
    if (longDescResolved != null) {
      attributes.setLongDesc(evaluateExpression(longDescResolved));
    }

    nameResolved = resolveCharacterReferences(name, nameResolved);
    if (nameResolved != null) {
      attributes.setName(evaluateExpression(nameResolved));
    }

    srcResolved = resolveCharacterReferences(src, srcResolved);
    if (srcResolved != null) {
      attributes.setSrc(evaluateExpression(srcResolved));
    }

    titleResolved = resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) {
      attributes.setTitle(evaluateExpression(titleResolved));
    }

    // This tag extends MarinerTagSupport rather than the body-tag support, so it never asks for
    // its body. SKIP_BODY is returned whatever elementStart reports, and that result is not read.
    try {
      // Start the element
      element.elementStart(context, attributes);
      return SKIP_BODY;
    } catch (PAPIException e) {
      // A PAPIException from elementStart is rethrown wrapped in MarinerJspTagException, so no
      // SKIP_BODY is returned on failure.
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * End the tag processing.
   * @return EVAL_PAGE or SKIP_PAGE (specifies whether rest of page is to be
   * processed).
   * @throws JspTagException if an error occurs.
   */
  protected int doMarinerEndTag() throws JspTagException {

    // Unlike the start result, the end result is used: 102 continues the page, and any other value
    // skips the rest of it.
    try {
      // Stop the element
      int result = element.elementEnd(context, attributes);
      // Return tag result code, based on PAPI element result code
      // (102: element asks for the rest of the page to be processed)
      return result == 102 ?
        // Include remainder of page
        EVAL_PAGE :
        // Skip remainder of page
        SKIP_PAGE;
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Reset the tag and element state.
   */
  protected void resetInternalState() {

    //
    // Reset all instance variables
    //

    styleClass = null;
    // Raw and resolved values are cleared in pairs so a reused instance keeps no attribute from
    // its last use.
    styleClassResolved = null;
    expr = null;
    exprResolved = null;
    id = null;
    idResolved = null;
    longDesc = null;
    longDescResolved = null;
    name = null;
    nameResolved = null;
    src = null;
    srcResolved = null;
    title = null;
    titleResolved = null;

    // The element is reset after the fields and before the superclass state.
    element.elementReset(context);

    super.resetInternalState();
  }

  /**
   * Reset the element attributes.
   */
  protected void resetAttributes() {
    // This clears the attribute values that doMarinerStartTag set, before the superclass resets
    // its own attributes.
    attributes.reset();
    super.resetAttributes();
  }

  /**
   * Get a writer from the element implementation that can be used
   * to process nested content.
   * @return a content writer.
   * @throws JspTagException if an error occurs.
   */
  protected Writer getContentWriter() throws JspTagException {
    try {
      // A content writer is still obtained from the element even though the start tag always
      // returns SKIP_BODY.
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Get a writer from the element implementation that can be used
   * to process nested content.
   * @return a direct writer.
   * @throws JspTagException if an error occurs.
   */
  protected Writer getDirectWriter() throws JspTagException {
    try {
      // The element supplies the direct writer, given the current context and attributes.
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

}
