/*
 * Passes a tag's body to the page unchanged and ignores its expr and name attributes. doStartTag
 * asks the container to buffer the body, doAfterBody copies that buffer to the enclosing writer,
 * and doEndTag lets the rest of the page run.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public final class RegionTag
    extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(RegionTag.class);

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public void setName(String name) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        return EVAL_BODY_BUFFERED;
  }

  public int doAfterBody()
      throws JspTagException {

    try {
      // Without this copy the buffered body would never reach the page output.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
    }
    catch(IOException e) {
      throw new MarinerJspTagException(e);
    }

    // Returning SKIP_BODY ends the body after a single pass.
    return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
