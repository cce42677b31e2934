package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Ignores every attribute and passes its body through to the page unchanged.
 */
public final class SpanTag
    extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(SpanTag.class);

  /**
   * The container sets each attribute through its setter, so one must exist for every attribute a
   * page may use, even though the value is dropped. Nothing is stored, so reused instances carry
   * no state.
   */
  public void setStyleClass(String styleClass) {

    // The attribute is not used to generate any output.
  }
  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }
  public void setId(String id) {

    // The attribute is not used to generate any output.
  }
  public void setOnclick(String onclick) {

    // The attribute is not used to generate any output.
  }
  public void setOndblclick(String ondblclick) {

    // The attribute is not used to generate any output.
  }
  public void setOnkeydown(String onkeydown) {

    // The attribute is not used to generate any output.
  }
  public void setOnkeypress(String onkeypress) {

    // The attribute is not used to generate any output.
  }
  public void setOnkeyup(String onkeyup) {

    // The attribute is not used to generate any output.
  }
  public void setOnmousedown(String onmousedown) {

    // The attribute is not used to generate any output.
  }
  public void setOnmousemove(String onmousemove) {

    // The attribute is not used to generate any output.
  }
  public void setOnmouseout(String onmouseout) {

    // The attribute is not used to generate any output.
  }
  public void setOnmouseover(String onmouseover) {

    // The attribute is not used to generate any output.
  }
  public void setOnmouseup(String onmouseup) {

    // The attribute is not used to generate any output.
  }
  public void setSrc(String src) {

    // The attribute is not used to generate any output.
  }
  public void setTitle(String title) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        // Buffering makes the evaluated body available in bodyContent for doAfterBody.
        return EVAL_BODY_BUFFERED;
  }

  public int doAfterBody()
      throws JspTagException {

    try {
      // Copies the buffered body to the enclosing writer; without this the body is lost.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
    }
    catch(IOException e) {
      // doAfterBody may not throw IOException, so the failure is rethrown wrapped.
      throw new MarinerJspTagException(e);
    }

    // SKIP_BODY ends after one pass, so the body is written only once.
    return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
