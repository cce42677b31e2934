package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFContentAttributes;
import com.ixlaria.mcs.papi.XFContentElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * XFContent JSP bindings.
 */
public final class XFContentTag
  extends MarinerBodyTagSupport
  implements PAPIConstants {

  /**
   * Copyright mark for this class.
   */
  private static String mark =
    "(c) Example Corp 2001. All Rights Reserved.";

  /**
   * Create a LogDispatcher for use by this class.
   */
  private static LogDispatcher logger = new LogDispatcher(
      "com.ixlaria.mcs.jsp.jsp1_2.XFContentTag");

  /**
   * A reference to the PAPI XFContentAttributes object.
   */
  private XFContentAttributes attributes =
    new XFContentAttributes();

  /**
   * A reference to the PAPI XFContentElement object.
   */
  private XFContentElement element =
    new XFContentElement();

  /**
   * Each attribute is kept as a raw value from its setter plus a resolved copy. The setters clear
   * the copy, so it is never one made from an earlier raw value.
   */
  private String expr;
  private String exprResolved;
  private String pane;
  private String paneResolved;
  
  /**
   * Creates the tag, passing true to the super class.
   */
  public XFContentTag() {
    super(true);
  }

  public void setExpr(String expr) {
    this.expr = expr;
    this.exprResolved = null;
  }

  public void setPane(String pane) {
    this.pane = pane;
    this.paneResolved = null;
  }

  // Javadoc inherited from super class.
  protected int doMarinerStartTag()
    throws JspTagException {
    // Character references are resolved before the expression is evaluated. An attribute that was
    // not given leaves the attributes object as its reset left it.
    exprResolved = resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) ((ExprAttributes) attributes).
                                setExpr(evaluateExpression(exprResolved));

    paneResolved = resolveCharacterReferences(pane, paneResolved);
    if (paneResolved != null) attributes.setPane(evaluateExpression(paneResolved));

    try {
      int state = element.elementStart(context, attributes);
      // 101 is the PAPI result for processing the element body.
      if (state == PROCESS_ELEMENT_BODY) {
        // The body is buffered for this tag only on result 101. Any other PAPI result skips the
        // body entirely.
        return EVAL_BODY_BUFFERED;
      } else {
        return SKIP_BODY;
      }
    } catch (PAPIException e) {
      // The PAPIException is wrapped to fit the JspTagException this method declares.
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected int doMarinerEndTag()
    throws JspTagException {
    try {
      int state = element.elementEnd(context, attributes);
      // 102 is the PAPI result for continuing with the rest of the page.
      if (state == CONTINUE_PROCESSING) {
        return EVAL_PAGE;
      } else {
        // Any result other than 102 stops the rest of the page.
        return SKIP_PAGE;
      }
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected void resetInternalState() {
    // Both pairs are cleared so that a reused instance starts its next use with no attributes set.
    // The element and attributes objects are reset rather than replaced.
    expr = null;
    exprResolved = null;
    pane = null;
    paneResolved = null;

    element.elementReset(context);
    super.resetInternalState();
  }

  // Javadoc inherited from super class.
  protected void resetAttributes() {
    // Tell the attributes object to reset itself and call down to the super
    // class to reset the inherited attributes.
    attributes.reset();
    super.resetAttributes();
  }

  // Javadoc inherited from super class.
  protected Writer getContentWriter()
    throws JspTagException {
    try {
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected Writer getDirectWriter()
    throws JspTagException {
    try {
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
}
