package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:fragment
 * tag.
 */
public final class FragmentTag extends TagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(FragmentTag.class);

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
    // The body is skipped, so everything inside the fragment is dropped from the output and this
    // tag writes nothing. The setters ignore their values, so no attribute can change that.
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
    // EVAL_PAGE continues with the rest of the page; SKIP_PAGE would stop processing after this
    // tag.
    return EVAL_PAGE;
  }

}
