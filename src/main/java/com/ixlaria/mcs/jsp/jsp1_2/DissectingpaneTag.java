package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DissectingPaneAttributes;
import com.ixlaria.mcs.papi.DissectingPaneElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

//
//
// Class dissectingpaneTag
//
//

/**
 The &lt;dissectingpane&gt; tag
 */
public final class DissectingpaneTag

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
    LocalizationFactory.createLogger(DissectingpaneTag.class);

  // --================---==================================================--
  // -- Public interface members of tag.
  // --================---==================================================--

  // Javadoc copied from interface.
  public
  void setBackLinkText(String backLinkText) {
    this.backLinkText = backLinkText;
    // Clearing the cached resolved value makes the next start tag resolve the new raw text, rather
    // than hand the result for the old text back to resolveCharacterReferences. The other setters
    // follow the same rule.
    this.backLinkTextResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setExpr(String expr) {
    this.expr = expr;
    this.exprResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setLinkText(String linkText) {
    this.linkText = linkText;
    this.linkTextResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setName(String name) {
    this.name = name;
    this.nameResolved = null;
  }

  // --================---==================================================--
  // -- Protected (and other non-public/private) interface members of tag.
  // --================---==================================================--

  // Javadoc copied from parent.
  protected
  int doMarinerStartTag() throws JspTagException {

    /* Resolve populated attributes. */
    backLinkTextResolved =
      this.resolveCharacterReferences(backLinkText, backLinkTextResolved);
    // A null here means the page did not supply the attribute. The PAPI value is then left as
    // resetAttributes last cleared it.
    if (backLinkTextResolved != null) {
      attributes.setBackLinkText(
        evaluateExpression(backLinkTextResolved));
    }
    exprResolved =
      this.resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) {
      attributes.setExpr(
        evaluateExpression(exprResolved));
    }
    linkTextResolved =
      this.resolveCharacterReferences(linkText, linkTextResolved);
    if (linkTextResolved != null) {
      attributes.setLinkText(
        evaluateExpression(linkTextResolved));
    }
    nameResolved =
      this.resolveCharacterReferences(name, nameResolved);
    if (nameResolved != null) {
      attributes.setName(
        evaluateExpression(nameResolved));
    }

    /* Do the element start logic. */
    try {

      // The return code of elementStart is ignored. This tag never evaluates a body, so SKIP_BODY
      // follows whenever the start succeeds.
      element.elementStart(context, attributes);
    }
    catch (PAPIException e) {
      // PAPIException is wrapped so it can leave through the JspTagException signature of the tag
      // lifecycle.
      throw new MarinerJspTagException(e);
    }
    return SKIP_BODY;
  }


  // Javadoc copied from parent.
  protected
  int doMarinerEndTag() throws JspTagException {
    try {
      // Any code other than 102 returns SKIP_PAGE, so the rest of the JSP page is not evaluated.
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
    backLinkText = null;
    backLinkTextResolved = null;
    expr = null;
    exprResolved = null;
    linkText = null;
    linkTextResolved = null;
    name = null;
    nameResolved = null;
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
    // This attributes object is created once per tag instance, and the start tag only sets
    // attributes that were supplied. Values from an earlier use of the tag must therefore be
    // cleared here, or they would carry over.
    attributes.reset();

    /* Finally, let superclass/implementation do its resetting. */
    super.resetAttributes();
  }

  // Javadoc copied from interface.
  protected
  Writer getContentWriter() throws JspTagException {
    try {
      // Both writers are built from the same attributes object that the start and end logic use.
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
  private DissectingPaneAttributes attributes = new DissectingPaneAttributes();

  /**
   Declare our PAPI element.
   */
  private DissectingPaneElement element = new DissectingPaneElement();

  /**
   Attribute value before resolution and processing.
   */
  private String backLinkText;

  /**
   Resolved attribute value.
   */
  private String backLinkTextResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String expr;

  /**
   Resolved attribute value.
   */
  private String exprResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String linkText;

  /**
   Resolved attribute value.
   */
  private String linkTextResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String name;

  /**
   Resolved attribute value.
   */
  private String nameResolved;
}
