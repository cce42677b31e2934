package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DivideHintAttributes;
import com.ixlaria.mcs.papi.DivideHintElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

//
//
// Class divideHintTag
//
//

/**
 The &lt;divideHint&gt; tag
 */
public final class DivideHintTag

  extends MarinerTagSupport
  implements PAPIConstants {

  /**
   Copyright mark embedded in the class.
   */
  private static String mark = "(c) Acme Software Inc 2001. " +
                               "All Rights Reserved.";

  /**
   Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(DivideHintTag.class);

  // --================---==================================================--
  // -- Public interface members of tag.
  // --================---==================================================--

  // Javadoc copied from interface.
  public
  void setExpr(String expr) {
    this.expr = expr;
    // Clearing the resolved copy makes the next start tag resolve this new raw value, rather than
    // reusing the result for the old one.
    this.exprResolved = null;
  }

  // --================---==================================================--
  // -- Protected (and other non-public/private) interface members of tag.
  // --================---==================================================--

  // Javadoc copied from parent.
  protected
  int doMarinerStartTag() throws JspTagException {

    /* Resolve populated attributes. */
    exprResolved =
      this.resolveCharacterReferences(expr, exprResolved);
    // A null means the page did not supply expr. The PAPI value is then left as resetAttributes
    // last cleared it.
    if (exprResolved != null) {
      attributes.setExpr(
        evaluateExpression(exprResolved));
    }

    /* Do the element start logic. */
    try {

      // The return code of elementStart is ignored. This tag never evaluates a body, so SKIP_BODY
      // follows whenever the start succeeds.
      element.elementStart(context, attributes);
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
    return SKIP_BODY;
  }


  // Javadoc copied from parent.
  protected
  int doMarinerEndTag() throws JspTagException {
    try {
      // Any code other than 102 returns SKIP_PAGE, so the rest of the page is not evaluated.
      int result =
        element.elementEnd(context, attributes);
      // 102 is the PAPI code for continuing with the page.
      if (result != CONTINUE_PROCESSING) {
        return SKIP_PAGE;
      }
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
    return EVAL_PAGE;
  }


  // Javadoc copied from parent.
  protected
  void resetInternalState() {

    // Release non-primitive references.
    expr = null;
    exprResolved = null;
    // The element is reset against this tag's context before the superclass does its own
    // resetting.
    element.elementReset(context);

    /* Finally, let superclass/implementation do its own resetting. */
    super.resetInternalState();
  }


  /**
   Called by our base class to reset the attributes.
   */
  protected
  void resetAttributes() {
    // This attributes object is created once per tag instance and is only set when expr is
    // supplied. It must be cleared here so an earlier value does not carry over.
    attributes.reset();

    /* Finally, let superclass/implementation do its resetting. */
    super.resetAttributes();
  }

  // Javadoc copied from interface.
  protected
  Writer getContentWriter() throws JspTagException {
    try {
      return element.getContentWriter(context, attributes);
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }


  // Javadoc copied from interface.
  protected
  Writer getDirectWriter() throws JspTagException {
    try {
      return element.getDirectWriter(context, attributes);
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // --================---==================================================--
  // -- Private state members of tag.
  // --================---==================================================--

  /**
   Declare our PAPI attributes.
   */
  private DivideHintAttributes attributes =
    new DivideHintAttributes();

  /**
   Declare our PAPI element.
   */
  private DivideHintElement element =
    new DivideHintElement();

  /**
   Attribute value before resolution and processing.
   */
  private String expr;

  /**
   Resolved attribute value.
   */
  private String exprResolved;
}
