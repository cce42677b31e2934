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
 * Dummy Underline tag. Every attribute setter has an empty body, so the values are accepted and
 * dropped. setId overrides the TagSupport version, so the inherited id field is never set by this
 * tag.
 */
public final class UnderlineTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(UnderlineTag.class);

  /**
   * Default No-Op Constructor,
   */
  public UnderlineTag() {
  }

  /**
   * @param styleClass The class name of the style to use.
   */
  public void setStyleClass(String styleClass) {
  }

  /**
   * @param expr The expr attribute value as a string to evaluate
   * as an expression to derive an actual attribute for the tag.
   */
  public void setExpr(String expr) {
  }

  /**
   * @param id The ID of this element
   */
  public void setId(String id) {
  }

  /**
   * @param script Defines a script to be run when a mouse click occurs
   */
  public void setOnclick(String script) {
  }

  /**
   * @param script Defines a script to be run when a mouse double-click occurs
   */
  public void setOndblclick(String script) {
  }

  /**
   * @param script Defines a script to be run when a key is pressed down
   */
  public void setOnkeydown(String script) {
  }

  /**
   * @param script Defines a script to be run when a key is pressed and released
   */
  public void setOnkeypress(String script) {
  }

  /**
   * @param script Defines a script to be run when a key is released
   */
  public void setOnkeyup(String script) {
  }

  /**
   * @param script Defines a script to be run when the mouse button is pressed down
   */
  public void setOnmousedown(String script) {
  }

  /**
   * @param script Defines a script to be run when the mouse pointer moves
   * over the element
   */
  public void setOnmousemove(String script) {
  }

  /**
   * @param script Defines a script to be run when the mouse pointer moves
   * away from the element
   */
  public void setOnmouseout(String script) {
  }

  /**
   * @param script Defines a script to be run when the mouse pointer moves
   * over the element
   */
  public void setOnmouseover(String script) {
  }

  /**
   * @param script Defines a script to be run when the mouse button is released
   */
  public void setOnmouseup(String script) {
  }

  /**
   * @param title The title of this element.
   */
  public void setTitle(String title) {
  }

  /**
   * @return EVAL_BODY_BUFFERED
   */
  public int doStartTag() throws JspTagException {
    // Buffered evaluation sends the body to a BodyContent instead of the page. The text only
    // appears because doAfterBody copies it out.
    return BodyTag.EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   */
  public int doAfterBody() throws JspTagException {
    // The body reaches the enclosing writer unchanged, with no underline markup around it. When
    // tags are nested, that writer is the parent tag's buffer.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      // This method declares only JspTagException, so the IOException is wrapped before leaving
      // it.
      throw new MarinerJspTagException(e);
    }
    // SKIP_BODY stops after one pass. A second pass would write the body out again.
    return BodyTag.SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    return TagSupport.EVAL_PAGE;
  }
}
