package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SampleAttributes;
import com.ixlaria.mcs.papi.SampleElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Sample element tag: demonstrate types of attribute
 */
public final class SampleTag
  extends MarinerBodyTagSupport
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
    new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.SampleTag");


  /**
   * element tag attributes
   */
  private SampleAttributes attributes = new SampleAttributes();

  /**
   * element tag implementation
   */
  private SampleElement element = new SampleElement();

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
   * Standard metadata tag attribute - onclick
   * Attribute tag values
   */
  private String onclick;

  /**
   * Standard metadata tag attribute - onclick
   * Resolved attribute tag variables
   */
  private String onclickResolved;

  /**
   * Standard metadata tag attribute - ondblclick
   * Attribute tag values
   */
  private String ondblclick;

  /**
   * Standard metadata tag attribute - ondblclick
   * Resolved attribute tag variables
   */
  private String ondblclickResolved;

  /**
   * Standard metadata tag attribute - onkeydown
   * Attribute tag values
   */
  private String onkeydown;

  /**
   * Standard metadata tag attribute - onkeydown
   * Resolved attribute tag variables
   */
  private String onkeydownResolved;

  /**
   * Standard metadata tag attribute - onkeypress
   * Attribute tag values
   */
  private String onkeypress;

  /**
   * Standard metadata tag attribute - onkeypress
   * Resolved attribute tag variables
   */
  private String onkeypressResolved;

  /**
   * Standard metadata tag attribute - onkeyup
   * Attribute tag values
   */
  private String onkeyup;

  /**
   * Standard metadata tag attribute - onkeyup
   * Resolved attribute tag variables
   */
  private String onkeyupResolved;

  /**
   * Standard metadata tag attribute - onmousedown
   * Attribute tag values
   */
  private String onmousedown;

  /**
   * Standard metadata tag attribute - onmousedown
   * Resolved attribute tag variables
   */
  private String onmousedownResolved;

  /**
   * Standard metadata tag attribute - onmousemove
   * Attribute tag values
   */
  private String onmousemove;

  /**
   * Standard metadata tag attribute - onmousemove
   * Resolved attribute tag variables
   */
  private String onmousemoveResolved;

  /**
   * Standard metadata tag attribute - onmouseout
   * Attribute tag values
   */
  private String onmouseout;

  /**
   * Standard metadata tag attribute - onmouseout
   * Resolved attribute tag variables
   */
  private String onmouseoutResolved;

  /**
   * Standard metadata tag attribute - onmouseover
   * Attribute tag values
   */
  private String onmouseover;

  /**
   * Standard metadata tag attribute - onmouseover
   * Resolved attribute tag variables
   */
  private String onmouseoverResolved;

  /**
   * Standard metadata tag attribute - onmouseup
   * Attribute tag values
   */
  private String onmouseup;

  /**
   * Standard metadata tag attribute - onmouseup
   * Resolved attribute tag variables
   */
  private String onmouseupResolved;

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
  public SampleTag() {

    // Ensure the parsed element content is not trimmed
    super(true);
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
    // Clearing the resolved copy makes the next doMarinerStartTag resolve character references
    // from this new raw value instead of reusing a copy made from an earlier one. Every setter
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
   * Attribute setter method for onclick
   * @param onclick the attribute value to assign
   */
  public void setOnclick(String onclick) {
    this.onclick = onclick;
    onclickResolved = null;
  }

  /**
   * Attribute setter method for ondblclick
   * @param ondblclick the attribute value to assign
   */
  public void setOndblclick(String ondblclick) {
    this.ondblclick = ondblclick;
    ondblclickResolved = null;
  }

  /**
   * Attribute setter method for onkeydown
   * @param onkeydown the attribute value to assign
   */
  public void setOnkeydown(String onkeydown) {
    this.onkeydown = onkeydown;
    onkeydownResolved = null;
  }

  /**
   * Attribute setter method for onkeypress
   * @param onkeypress the attribute value to assign
   */
  public void setOnkeypress(String onkeypress) {
    this.onkeypress = onkeypress;
    onkeypressResolved = null;
  }

  /**
   * Attribute setter method for onkeyup
   * @param onkeyup the attribute value to assign
   */
  public void setOnkeyup(String onkeyup) {
    this.onkeyup = onkeyup;
    onkeyupResolved = null;
  }

  /**
   * Attribute setter method for onmousedown
   * @param onmousedown the attribute value to assign
   */
  public void setOnmousedown(String onmousedown) {
    this.onmousedown = onmousedown;
    onmousedownResolved = null;
  }

  /**
   * Attribute setter method for onmousemove
   * @param onmousemove the attribute value to assign
   */
  public void setOnmousemove(String onmousemove) {
    this.onmousemove = onmousemove;
    onmousemoveResolved = null;
  }

  /**
   * Attribute setter method for onmouseout
   * @param onmouseout the attribute value to assign
   */
  public void setOnmouseout(String onmouseout) {
    this.onmouseout = onmouseout;
    onmouseoutResolved = null;
  }

  /**
   * Attribute setter method for onmouseover
   * @param onmouseover the attribute value to assign
   */
  public void setOnmouseover(String onmouseover) {
    this.onmouseover = onmouseover;
    onmouseoverResolved = null;
  }

  /**
   * Attribute setter method for onmouseup
   * @param onmouseup the attribute value to assign
   */
  public void setOnmouseup(String onmouseup) {
    this.onmouseup = onmouseup;
    onmouseupResolved = null;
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
   * Methods overridden from MarinerBodyTagSupport
   */

  /**
   * Start the tag processing.
   * @return EVAL_BODY_TAG (2) or SKIP_BODY (specifies whether body
   * is to be processed).
   * @throws JspTagException if an error occurs.
   */
  protected int doMarinerStartTag() throws JspTagException {

    // Each attribute goes through two steps. Character references are resolved first, then the
    // result is passed to evaluateExpression, so an expression is only evaluated after its
    // references are expanded. The previous resolved copy is passed in with the raw value, and the
    // returned value replaces it.
    styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
    // A null resolved value leaves this attribute unset on attributes, so whatever it already
    // holds stays until resetAttributes clears it. The same holds for every attribute below.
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

    onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
    if (onclickResolved != null) {
      attributes.setOnClick(evaluateExpression(onclickResolved));
    }

    ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
    if (ondblclickResolved != null) {
      attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
    }

    onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
    if (onkeydownResolved != null) {
      attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
    }

    onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
    if (onkeypressResolved != null) {
      attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
    }

    onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
    if (onkeyupResolved != null) {
      attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
    }

    onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
    if (onmousedownResolved != null) {
      attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
    }

    onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
    if (onmousemoveResolved != null) {
      attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
    }

    onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
    if (onmouseoutResolved != null) {
      attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
    }

    onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
    if (onmouseoverResolved != null) {
      attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
    }

    onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
    if (onmouseupResolved != null) {
      attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
    }

    titleResolved = resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) {
      attributes.setTitle(evaluateExpression(titleResolved));
    }

    // Every attribute is copied onto attributes before elementStart is called with that object. A
    // new attribute needs its resolve-and-set step above this block. Any result other than 101
    // skips the body.
    try {
      // Start the element
      int result = element.elementStart(context, attributes);

      // Return tag result code, based on PAPI element result code
      // (101: element asks for its body to be processed)
      return result == 101 ?
        // Evaluate body
        2 :
        // Skip body
        SKIP_BODY;
    } catch (PAPIException e) {
      // A PAPIException from the element leaves this method as a MarinerJspTagException wrapping
      // it, not as a PAPIException.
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

    // The end result only decides whether the rest of the page runs: 102 gives EVAL_PAGE, and any
    // other value gives SKIP_PAGE.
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
      // End-tag failures from the element are wrapped the same way as start-tag failures.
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
    // Each resolved copy is cleared with its raw value. A resolved copy left behind would be
    // handed back to resolveCharacterReferences on the next use of this tag instance.
    styleClassResolved = null;
    expr = null;
    exprResolved = null;
    id = null;
    idResolved = null;
    onclick = null;
    onclickResolved = null;
    ondblclick = null;
    ondblclickResolved = null;
    onkeydown = null;
    onkeydownResolved = null;
    onkeypress = null;
    onkeypressResolved = null;
    onkeyup = null;
    onkeyupResolved = null;
    onmousedown = null;
    onmousedownResolved = null;
    onmousemove = null;
    onmousemoveResolved = null;
    onmouseout = null;
    onmouseoutResolved = null;
    onmouseover = null;
    onmouseoverResolved = null;
    onmouseup = null;
    onmouseupResolved = null;
    title = null;
    titleResolved = null;

    // Reset element state
    element.elementReset(context);

    // This class's fields and the element's state are cleared before the superclass resets its own
    // state.
    super.resetInternalState();
  }

  /**
   * Reset the element attributes.
   */
  protected void resetAttributes() {
    // doMarinerStartTag only ever sets attribute values and never clears them, so this reset is
    // what removes values left from the last use. It runs before the superclass reset.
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
      // The element chooses the writer for nested content. It gets the same context and attributes
      // that were passed to elementStart.
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      // Writer failures are wrapped like the start and end failures.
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
      // As with getContentWriter, the element chooses the writer, using the current context and
      // attributes.
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

}
