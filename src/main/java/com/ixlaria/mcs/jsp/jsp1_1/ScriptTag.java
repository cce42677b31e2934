package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.ScriptAttributes;
import com.ixlaria.mcs.papi.ScriptElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Specifies the inclusion of a program script in an Web page.
 */
public final class ScriptTag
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
    new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.ScriptTag");


  /**
   * element tag attributes
   */
  private ScriptAttributes attributes = new ScriptAttributes();

  /**
   * element tag implementation
   */
  private ScriptElement element = new ScriptElement();

  /**
   * Standard metadata tag attribute - charSet
   * Attribute tag values
   */
  private String charSet;

  /**
   * Standard metadata tag attribute - charSet
   * Resolved attribute tag variables
   */
  private String charSetResolved;

  /**
   * Standard metadata tag attribute - defer
   * Attribute tag values
   */
  private String defer;

  /**
   * Standard metadata tag attribute - defer
   * Resolved attribute tag variables
   */
  private String deferResolved;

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
   * Standard metadata tag attribute - language
   * Attribute tag values
   */
  private String language;

  /**
   * Standard metadata tag attribute - language
   * Resolved attribute tag variables
   */
  private String languageResolved;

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
   * Standard metadata tag attribute - type
   * Attribute tag values
   */
  private String type;

  /**
   * Standard metadata tag attribute - type
   * Resolved attribute tag variables
   */
  private String typeResolved;

  /**
   * Constructor
   */
  public ScriptTag() {

    // Ensure the parsed element content is not trimmed
    super(true);
  }

  /**
   * Custom attribute tag setters
   */

  /**
   * Attribute setter method for charSet
   * @param charSet the attribute value to assign
   */
  public void setCharSet(String charSet) {
    this.charSet = charSet;
    // Clearing the resolved copy forces the new raw value to be resolved on the next start tag.
    // Every setter below follows the same rule.
    charSetResolved = null;
  }

  /**
   * Attribute setter method for defer
   * @param defer the attribute value to assign
   */
  public void setDefer(String defer) {
    this.defer = defer;
    deferResolved = null;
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
   * Attribute setter method for language
   * @param language the attribute value to assign
   */
  public void setLanguage(String language) {
    this.language = language;
    languageResolved = null;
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
   * Attribute setter method for styleClass
   * @param styleClass the attribute value to assign
   */
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    styleClassResolved = null;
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
   * Attribute setter method for type
   * @param type the attribute value to assign
   */
  public void setType(String type) {
    this.type = type;
    typeResolved = null;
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

    // Character references are resolved before evaluateExpression runs, for every attribute in
    // this method. The old resolved copy is passed in and the returned value replaces it.
    charSetResolved = resolveCharacterReferences(charSet, charSetResolved);
    // A null resolved value leaves the attribute untouched on attributes; only resetAttributes
    // clears a value set on an earlier use.
    if (charSetResolved != null) {
      attributes.setCharSet(evaluateExpression(charSetResolved));
    }

    // defer is passed on as a string like every other attribute; this method does no conversion to
    // a flag.
    deferResolved = resolveCharacterReferences(defer, deferResolved);
    if (deferResolved != null) {
      attributes.setDefer(evaluateExpression(deferResolved));
    }

    exprResolved = resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) {
      attributes.setExpr(evaluateExpression(exprResolved));
    }

    idResolved = resolveCharacterReferences(id, idResolved);
    if (idResolved != null) {
      attributes.setId(evaluateExpression(idResolved));
    }

    languageResolved = resolveCharacterReferences(language, languageResolved);
    if (languageResolved != null) {
      attributes.setLanguage(evaluateExpression(languageResolved));
    }

    srcResolved = resolveCharacterReferences(src, srcResolved);
    if (srcResolved != null) {
      attributes.setSrc(evaluateExpression(srcResolved));
    }

    styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
    if (styleClassResolved != null) {
      attributes.setStyleClass(evaluateExpression(styleClassResolved));
    }

    titleResolved = resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) {
      attributes.setTitle(evaluateExpression(titleResolved));
    }

    typeResolved = resolveCharacterReferences(type, typeResolved);
    if (typeResolved != null) {
      attributes.setType(evaluateExpression(typeResolved));
    }

    // All nine attributes are set before elementStart sees the attributes object. Any result other
    // than 101 skips the body, and with it any inline script content.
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
      // A PAPIException from elementStart is rethrown wrapped in MarinerJspTagException.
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

    // Only a result of 102 lets the rest of the page run; any other value ends the page.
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

    charSet = null;
    // Raw values and resolved copies are cleared in pairs so a reused tag instance starts with no
    // attribute from its last use.
    charSetResolved = null;
    defer = null;
    deferResolved = null;
    expr = null;
    exprResolved = null;
    id = null;
    idResolved = null;
    language = null;
    languageResolved = null;
    src = null;
    srcResolved = null;
    styleClass = null;
    styleClassResolved = null;
    title = null;
    titleResolved = null;
    type = null;
    typeResolved = null;

    // The element is reset after the tag fields and before the superclass, the same order as the
    // other tags.
    element.elementReset(context);

    super.resetInternalState();
  }

  /**
   * Reset the element attributes.
   */
  protected void resetAttributes() {
    // attributes is cleared here, not in resetInternalState, before the superclass resets its own
    // attributes.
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
      // The element supplies the writer for nested script content, using the same context and
      // attributes it started with.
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
