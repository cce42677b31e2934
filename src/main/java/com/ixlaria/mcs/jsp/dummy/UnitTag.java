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
 * Dummy Unit tag. It takes no attributes and passes its body through unchanged.
 */
public final class UnitTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(UnitTag.class);

  /**
   * Default No-Op Constructor,
   */
  public UnitTag() {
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
    // Without this copy the buffered body would be discarded, since EVAL_BODY_BUFFERED keeps it
    // off the page.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      throw new MarinerJspTagException(e);
    }
    // One pass only, so the body is not evaluated again.
    return BodyTag.SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    return TagSupport.EVAL_PAGE;
  }
}
