/*
 * Copies a tag's body to the page unchanged, ignoring its expr and precept attributes. doStartTag
 * makes the container buffer the body, doAfterBody writes that buffer to the enclosing writer, and
 * doEndTag continues with the rest of the page.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public final class SelectTag
    extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(SelectTag.class);

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public void setPrecept(String precept) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        return EVAL_BODY_BUFFERED;
  }

  public int doAfterBody()
      throws JspTagException {

    try {
      // The body is held only in bodyContent until here, so without this line it would be lost
      // from the output.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
    }
    catch(IOException e) {
      throw new MarinerJspTagException(e);
    }

    // SKIP_BODY keeps the body from being evaluated a second time.
    return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
