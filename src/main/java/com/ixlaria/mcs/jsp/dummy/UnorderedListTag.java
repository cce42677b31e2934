package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Dummy Unordered List tag. It accepts the list attributes and writes
 * its body content out unchanged.
 */

public final class UnorderedListTag
  extends BodyTagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(UnorderedListTag.class);

  /**
   * Set the style class for this tag.
   * @param styleClass The class name of the style to use.
   */
  public void setStyleClass(String styleClass){}

  /**
   * Set the expr for this tag.
   * @param expr The expr attribute value as a string to evaluate
   * as an expression to derive an actual attribute for the tag.
   */
  public void setExpr(String expr){}



  /**
   * Set the id for this tag.
   * @param id The ID of this element
   */
  public void setId(String id){}



  /**
   * Set the onclick for this tag.
   * @param script Defines a script to be run when a mouse click occurs
   */
  public void setOnclick(String script){}



  /**
   * Set the ondblclick for this tag.
   * @param script Defines a script to be run when a mouse double-click occurs
   */
  public void setOndblclick(String script){}



  /**
   * Set the onkeydown for this tag.
   * @param script Defines a script to be run when a key is pressed down
   */
  public void setOnkeydown(String script){}



  /**
   * Set the onkeypress for this tag.
   * @param script Defines a script to be run when a key is pressed and released
   */
  public void setOnkeypress(String script){}



  /**
   * Set the onkeyup for this tag.
   * @param script Defines a script to be run when a key is released
   */
  public void setOnkeyup(String script){}



  /**
   * Set the onmousedown for this tag.
   * @param script Defines a script to be run when the mouse button is pressed down
   */
  public void setOnmousedown(String script){}



  /**
   * Set the onmousemove for this tag.
   * @param script Defines a script to be run when the mouse pointer moves over the element
   */
  public void setOnmousemove(String script){}



  /**
   * Set the onmouseout for this tag.
   * @param script Defines a script to be run when the mouse pointer moves away from the element
   */
  public void setOnmouseout(String script){}



  /**
   * Set the onmouseover for this tag.
   * @param script Defines a script to be run when the mouse pointer moves over the element
   */
  public void setOnmouseover(String script){}



  /**
   * Set the onmouseup for this tag.
   * @param script Defines a script to be run when the mouse button is released
   */
  public void setOnmouseup(String script){}



  /**
   * Set the pane for this tag.
   * @param pane The name of the pane to target.
   */
  public void setPane(String pane){}



  /**
   * Set the title for this tag.
   * @param title The title for this tag
   */
  public void setTitle(String title){}



  /**
   * Set the type for this tag.
   * @param type The style of the list marker
   */
  public void setType(String type){}



  /**
   * The default constructor.
   */
  public UnorderedListTag()  {
    // Tag handlers need a public no-argument constructor because the container creates them
    // reflectively.
    super();
  }

  /**
   * @return EVAL_BODY_BUFFERED
   * @throws javax.servlet.jsp.JspTagException
   */
  public int doStartTag() throws JspTagException {
    // The body is buffered rather than written straight through. Pane, type, title and the event
    // scripts are all dropped, so the body appears with no list markup around it.
    return EVAL_BODY_BUFFERED;
  }

  /**
   * @return SKIP_BODY
   */
  public int doAfterBody() throws JspTagException {
    // Copies the buffered body to the writer that encloses this tag. When tags are nested that
    // writer is the parent tag's BodyContent, so the text moves one level up rather than straight
    // to the page.
    try  {
      // Get the body content, i.e. the text between the start and end tags
      BodyContent bc = getBodyContent();

      // Write it to the out writer
      bc.writeOut(bc.getEnclosingWriter());
    } catch(IOException e) {
      // IOException from writeOut is wrapped because this method declares only JspTagException.
      throw new MarinerJspTagException(e);
    }
    // SKIP_BODY stops further body passes, since the content has already been written once.
    return SKIP_BODY;
  }

  /**
   * @return EVAL_PAGE
   * @throws javax.servlet.jsp.JspTagException
   */
  public int doEndTag() throws JspTagException {
    // The rest of the page after the list is always evaluated.
    return EVAL_PAGE;
  }
}
