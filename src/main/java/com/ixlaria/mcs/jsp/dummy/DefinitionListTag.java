package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:definitionlist
 * tag.
 */
public final class DefinitionListTag extends BodyTagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(DefinitionListTag.class);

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
    // The body is buffered into a BodyContent rather than written to the page, so nothing of it
    // reaches the output unless doAfterBody copies it out. All setters discard their values, so
    // attributes have no effect on the result.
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
      // Writes the buffered body unchanged to the enclosing writer, which for a nested tag may be
      // the outer tag's buffer. The list body therefore passes through as if the tag were not
      // there.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
      // SKIP_BODY ends body evaluation after a single pass. EVAL_BODY_AGAIN would re-evaluate the
      // body and copy it out once more.
      return SKIP_BODY;
    } catch (IOException e) {
      // writeOut can throw IOException, which the declared signature does not allow, so it is
      // passed on inside a MarinerJspTagException.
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
    // EVAL_PAGE lets page processing continue after this tag; SKIP_PAGE would end the page here.
    return EVAL_PAGE;
  }

}
