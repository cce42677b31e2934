package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:formfragment
 * tag.
 */
public final class FormfragmentTag extends TagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(FormfragmentTag.class);

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param backLinkText The backlinktext of the tag
   */
  public void setBackLinkText(String backLinkText) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param expr The Expr value of the tag
   */
  public void setExpr(String expr) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param linkText The Linktext tag
   */
  public void setLinkText(String linkText) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param name The name of the tag
   */
  public void setName(String name) {
  }

  /**
   * Set up the start of the tag evaluation
   *
   * @return Whether this tag should be evaluated or not (in this always no)
   * @exception JspTagException
   */
  public int doStartTag() throws JspTagException {
    // The body is never evaluated, so any form content between the start and end tags is dropped
    // and nothing is written. The setters ignore their values, so no attribute changes this.
    return SKIP_BODY;
  }

  /**
   * This is called after any required repetitions of the tag's body
   * actually occur.
   *
   * @return EVAL_PAGE
   * @exception JspTagException
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE lets processing continue with the rest of the page; SKIP_PAGE would end the page
    // at this tag.
    return EVAL_PAGE;
  }

}
