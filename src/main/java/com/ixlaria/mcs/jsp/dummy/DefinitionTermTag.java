package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:definitionTerm
 * tag.
 */
public final class DefinitionTermTag extends BodyTagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(DefinitionTermTag.class);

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
    // The body goes into a BodyContent buffer, not straight to the page, and appears only because
    // doAfterBody copies it out. Every setter ignores its argument, so the attributes never alter
    // the output.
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
      // Copies the buffered body, unchanged, to the enclosing writer. Under a nested tag that
      // writer is the outer tag's buffer, so the term text ends up wherever the outer tag sends
      // it.
      bodyContent.writeOut(bodyContent.getEnclosingWriter());
      // SKIP_BODY stops after one evaluation. With EVAL_BODY_AGAIN the body would be evaluated and
      // written out a second time.
      return SKIP_BODY;
    } catch (IOException e) {
      // The IOException from writeOut is not allowed by the signature, so it is passed on inside a
      // MarinerJspTagException.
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
    // EVAL_PAGE continues with the rest of the page; SKIP_PAGE would stop processing after this
    // tag.
    return EVAL_PAGE;
  }

}
