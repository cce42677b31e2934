package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy Web Server Directives tag. The expr setter discards its value, so the body is always
 * passed through and never suppressed.
 */
public final class WebServerDirectivesTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(WebServerDirectivesTag.class);

  /**
   * @param expr The expr attribute value as a string to evaluate
   * as an expression to derive an actual attribute for the tag.
   */
  public void setExpr(String expr) {
  }

  /**
   * @return EVAL_BODY_BUFFERED
   */
  public int doStartTag() throws JspTagException {
    return BodyTag.EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   */
  public int doAfterBody() throws JspTagException {
    // Copying the buffered body out is the only thing that puts the body on the page.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      throw new MarinerJspTagException(e);
    }
    // Single pass, so the body is written once.
    return BodyTag.SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    return TagSupport.EVAL_PAGE;
  }
}
