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
 * Dummy Validated Anchor tag. It accepts the link attributes, including href, target, segment,
 * shortcut and the focus, key and mouse scripts. Every setter discards its value, so no link is
 * produced and only the body text is written. setId overrides the TagSupport version, so the
 * inherited id field is never set by this tag.
 */
public final class ValidatedAnchorTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(ValidatedAnchorTag.class);

  /**
   * Default No-Op Constructor,
   */
  public ValidatedAnchorTag() {
  }

  /**
   * @param key The character to be used as a keyboard navigation
   * shortcut for this link.
   */
  public void setAccessKey(String key) {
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
   * @param url The URL of the link target.
   */
  public void setHref(String url) {
  }

  /**
   * @param id The ID of this element
   */
  public void setId(String id) {
  }

  /**
   * @param name The name for this element.
   */
  public void setName(String name) {
  }

  /**
   * @param script Defines a script to be run when an element loses focus
   */
  public void setOnblur(String script) {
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
   * @param script Defines a script to be run when an element gets focus
   */
  public void setOnfocus(String script) {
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
   * @param pane The name of the pane to target.
   */
  public void setPane(String pane) {
  }

  /**
   * @param segment The name of the segment containing
   * the target location for this link.
   */
  public void setSegment(String segment) {
  }

  /**
   * @param shortcut The keyboard shortcut for this link.
   */
  public void setShortcut(String shortcut) {
  }

  /**
   * @param tabindex Specifies the tab order of an element.
   */
  public void setTabindex(String tabindex) {
  }

  /**
   * @param target The target frame for links with defined href
   */
  public void setTarget(String target) {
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
    // The body is buffered into a BodyContent. Without the copy in doAfterBody it would never
    // reach the page.
    return BodyTag.EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   */
  public int doAfterBody() throws JspTagException {
    // The text goes to the enclosing writer as it is, with no anchor markup around it.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      // The IOException is wrapped because only JspTagException may leave this method.
      throw new MarinerJspTagException(e);
    }
    // Returning SKIP_BODY stops after one pass. Another pass would append the body again and write
    // it twice.
    return BodyTag.SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    // The page continues after the anchor.
    return TagSupport.EVAL_PAGE;
  }
}
