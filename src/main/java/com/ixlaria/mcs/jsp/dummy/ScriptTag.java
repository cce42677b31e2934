package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Ignores every attribute and writes its body through unchanged.
 */
public final class ScriptTag
    extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(ScriptTag.class);

  /**
   * The container calls one setter per attribute, so each must exist even though the value is
   * dropped and nothing is stored.
   */
  public void setCharSet(String charSet) {

    // The attribute is not used to generate any output.
  }

  public void setDefer(String defer) {

    // The attribute is not used to generate any output.
  }

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public void setId(String id) {

    // The attribute is not used to generate any output.
  }

  public void setLanguage(String language) {

    // The attribute is not used to generate any output.
  }

  public void setSrc(String src) {

    // The attribute is not used to generate any output.
  }

  public void setStyleClass(String styleClass) {

    // The attribute is not used to generate any output.
  }

  public void setTitle(String title) {

    // The attribute is not used to generate any output.
  }

  public void setType(String type) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        // Buffers the body so doAfterBody can copy it to the page.
        return EVAL_BODY_BUFFERED;
  }

  public int doAfterBody()
      throws JspTagException {

    try {
      // Without this copy the buffered body would be discarded.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
    }
    catch(IOException e) {
      // IOException is not allowed out of doAfterBody, so it is wrapped.
      throw new MarinerJspTagException(e);
    }

    // SKIP_BODY stops after one pass, so the body appears once.
    return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
