package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Dummy When tag. It accepts an expression and writes its body content
 * out unchanged.
 */
public final class WhenTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(WhenTag.class);

  /**
   * @param expr The expression to evaluate.
   */
  public void setExpr(String expr) {
  }

  /**
   * @return EVAL_BODY_BUFFERED
   */
  public int doStartTag() throws JspTagException {
    // setExpr discards the expression, so it is never evaluated. The body is always buffered and
    // shown, whatever the condition.
    return BodyTag.EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   */
  public int doAfterBody() throws JspTagException {
    // The buffered body only reaches the enclosing writer through this copy.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      // Wrapped because only JspTagException is declared.
      throw new MarinerJspTagException(e);
    }

    // The body is evaluated once only.
    return SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    return EVAL_PAGE;
  }
}
