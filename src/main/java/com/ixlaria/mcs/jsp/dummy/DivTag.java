package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:div
 * tag.
 */
public final class DivTag extends BodyTagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(DivTag.class);

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param styleClass The style class of the tag
   */
  public void setStyleClass(String styleClass) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param expr The Expr value of the tag
   */
  public void setExpr(String expr) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param id The tag ID
   */
  public void setId(String id) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param keepTogether The keep together flag
   */
  public void setKeepTogether(String keepTogether) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onclick The Onclick tag value
   */
  public void setOnclick(String onclick) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param ondblclick The OnDblclick tag value 
   */
  public void setOndblclick(String ondblclick) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onkeydown The Onkeydown tag value
   */
  public void setOnkeydown(String onkeydown) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onkeypress The Onkeypress tag value
   */
  public void setOnkeypress(String onkeypress) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onkeyup The Onkeyup tag value
   */
  public void setOnkeyup(String onkeyup) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onmousedown The Onmousedown tag value
   */
  public void setOnmousedown(String onmousedown) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onmousemove The Onmousemove tag value
   */
  public void setOnmousemove(String onmousemove) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onmouseout The Onmouseout tag value
   */
  public void setOnmouseout(String onmouseout) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onmouseover The Onmouseover tag value
   */
  public void setOnmouseover(String onmouseover) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param onmouseup The Onmouseup tag value
   */
  public void setOnmouseup(String onmouseup) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param pane The Pane tag value
   */
  public void setPane(String pane) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param title The title tag value
   */
  public void setTitle(String title) {
  }

  /**
   * Determines what should happen on the start of the tag
   *
   * @return Whether this tag should be evaluated or not (in this always yes,
   * into a buffer)
   * @exception JspTagException
   */
  public int doStartTag() throws JspTagException {
    // The container evaluates the body into a BodyContent buffer, so none of it reaches the page
    // unless doAfterBody copies it out. All setters, including setKeepTogether, discard their
    // values, so no attribute changes what is written.
    return EVAL_BODY_BUFFERED;
  }

  /**
   * Determines if the tag should be evaluated again.
   * This is called after the evaluation of the body content.
   *
   * @return EVAL_BODY_BUFFERED to reevaluate the contents of the body,
   * SKIP_BODY to not reevaluate the contents
   * @exception JspTagException
   */
  public int doAfterBody() throws JspTagException {
    try {
      // Passes the buffered body unchanged to the enclosing writer, which may be an outer tag's
      // buffer when tags are nested. The div content is therefore written as if the tag were
      // absent.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
      // SKIP_BODY ends evaluation after one pass. EVAL_BODY_AGAIN would evaluate the body again
      // and copy it out twice.
      return SKIP_BODY;
    } catch (IOException e) {
      // writeOut can throw IOException, which this signature does not declare, so it is passed on
      // inside a MarinerJspTagException.
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * This is called after any required repetitions of the tag's body
   * actually occur.
   *
   * @return EVAL_PAGE
   * @exception JspTagException
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE keeps the rest of the page running; SKIP_PAGE would stop it after this tag.
    return EVAL_PAGE;
  }

}
