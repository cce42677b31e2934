package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy XForms action tag. It accepts the action attributes but produces
 * no output and skips its body.
 */

public final class XFActionTag
  extends TagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(XFActionTag.class);

  /**
   * Set the accessKey for this tag.
   * @param key The character to be used as a keyboard navigation
   * shortcut for this link.
   */
  public void setAccessKey(String key){}



  /**
   * Set whether this action should be active or not.
   * @param active Controls whether this action is active.
   */
  public void setActive(String active){}



  /**
   * Set the caption for this tag.
   * @param caption The caption to be used for this text, which forms part of an
   * action.
   */
  public void setCaption(String caption){}



  /**
   * Set the captionPane for this tag.
   * @param captionPane The name of the adjacent pane to display captions to.
   */
  public void setCaptionPane(String captionPane){}



  /**
   * Set the style class for this tag.
   * @param styleClass The class name of the style to use.
   */
  public void setStyleClass(String styleClass){}



  /**
   * Set the entryPane for this tag.
   * @param entryPane The combination of pane name and segment specifying where entry
   * fields should translate to.
   */
  public void setEntryPane(String entryPane){}



  /**
   * Set the expr for this tag.
   * @param expr The expr attribute value as a string to evaluate
   * as an expression to derive an actual attribute for the tag.
   */
  public void setExpr(String expr){}



  /**
   * Set the help for this tag.
   * @param help The help text to be used for this text, which forms part of an
   * action.
   */
  public void setHelp(String help){}



  /**
   * Set the id for this tag.
   * @param id The ID of this element
   */
  public void setId(String id){}



  /**
   * Set the name for this tag.
   * @param name The name of this element.
   */
  public void setName(String name){}



  /**
   * Set the onblur for this tag.
   * @param script Defines a script to be run when an element loses focus
   */
  public void setOnblur(String script){}



  /**
   * Set the onchange for this tag.
   * @param script Defines a script to be run when an element is changed
   */
  public void setOnchange(String script){}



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
   * Set the onfocus for this tag.
   * @param script Defines a script to be run when an element gets focus
   */
  public void setOnfocus(String script){}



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
   * Set the onselect for this tag.
   * @param script Defines a script to be run when an item is selected.
   */
  public void setOnselect(String script){}



  /**
   * Set the prompt for this tag.
   * @param prompt The prompt text to be used for this text, which forms part of an
   * action.
   */
  public void setPrompt(String prompt){}



  /**
   * Set the shortcut for this tag.
   * @param shortcut The keyboard shortcut for this link.
   */
  public void setShortcut(String shortcut){}



  /**
   * Set the tabindex for this tag.
   * @param tabindex Specifies the tab order of an element.
   */
  public void setTabindex(String tabindex){}



  /**
   * Set the title for this tag.
   * @param title The title of this element.
   */
  public void setTitle(String title){}



  /**
   * Set the type for this tag.
   * @param type The XForms type of the action.
   */
  public void setType(String type){}



  /**
   * Set the value for this tag.
   * @param value The value to be used as the action of this link.
   */
  public void setValue(String value){}



  /**
   * Default No-Op Constructor,
   */
  public XFActionTag() {
  }

  /**
   * Implementing the interface.
   */
  public int doStartTag() throws JspTagException {
    // Returning SKIP_BODY means the container never evaluates the content between the start and
    // end tags, so nested text or tags inside the action do not run or reach the output. Every
    // setter above has an empty body, so caption, captionPane, entryPane, help, prompt, value,
    // type, active, shortcut, access key and all the event scripts are discarded. Nothing is
    // written for the action. setId overrides TagSupport.setId, so the inherited id field is never
    // set by this tag. The active value is never read, so an action behaves the same whether it is
    // marked active or not. Values are never parsed, so no string, however malformed, can make
    // this tag fail.
    return TagSupport.SKIP_BODY;
  }

  /**
   * Implementing the interface. Does nothing since the SKIP_BODY is requested
   * from the doStartTag.
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE lets processing continue with the rest of the page. This holds whatever attributes
    // were given, since none are kept.
    return TagSupport.EVAL_PAGE;
  }

}
