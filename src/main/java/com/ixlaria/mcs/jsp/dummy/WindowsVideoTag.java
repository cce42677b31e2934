package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy Windows Video tag. It accepts the video attributes but produces
 * no output and skips its body.
 */
public final class WindowsVideoTag
  extends TagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(WindowsVideoTag.class);

  /**
   * Set the Alternative text for WindowsVideoTag
   * @param alttext The Alternative text for this element
   */
  public void setAltText(String alttext){}

  /**
   * Set the asset URL suffix
   * @param assetURLsuffix The asset URL suffix.
   */
  public void setAssetURLsuffix(String assetURLsuffix){}

  /**
   * Indicates whether this element should start
   * automatically.
   *
   * @param isauto indicates whether the object should start automatically.
   */
  public void setAutoStart(String isauto){}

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
   * Set the Height for WindowsVideoTag.
   * @param height The height to fit the video content into.
   */
  public void setHeight(String height){}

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
   * Sets ShowAudioControls value
   *
   * @param ShowAudioControls indicates whether the Audio controls are shown by this object
   */
  public void setShowAudioControls(String ShowAudioControls){}

  /**
   * Sets the ShowControls value
   *
   * @param ShowControls indicates whether this object should be shown.
   */
  public void setShowControls(String ShowControls){}

  /**
   * Sets the ShowDisplay value
   *
   * @param ShowDisplay indicates whether the information on this object is shown
   */
  public void setShowDisplay(String ShowDisplay){}

  /**
   * Set the Show Position Controls for WindowsVideoTag
   *
   * @param ShowPositionControls indicates whether the position controls are shown
   */
  public void setShowPositionControls(String ShowPositionControls){}

  /**
   * Sets the ShowTracker value
   *
   * @param ShowTracker indicates whether the Tracker of the Video is shown
   */
  public void setShowTracker(String ShowTracker){}

  /**
   * Set the tabindex for this tag.
   * @param tabindex Specifies the tab order of an element.
   */
  public void setTabindex(String tabindex){}

  /**
   * @param title The title of this element.
   */
  public void setTitle(String title){}

  /**
   * Indicates the URL where the Video file is located.
   * @param url The URL of the Video file.
   */
  public void setUrl(String url){}

  /**
   * Set the Width for WindowsVideoTag.
   * @param width The width to fit the video content into.
   */
  public void setWidth(String width){}

  /**
   * Called at the start of a video element.
   * @return SKIP_BODY
   */
  public int doStartTag() throws JspTagException {
    // Returning SKIP_BODY means the container never evaluates the content between the start and
    // end tags, so any nested text or tags there do not run or reach the output. Every setter
    // above has an empty body, so the url, width, height, asset URL suffix, alt text, autostart
    // setting and all the Show control flags are discarded. No video object or markup is ever
    // written. setId overrides TagSupport.setId, so the inherited id field is never set by this
    // tag. Width and height arrive as strings and are never parsed, so no value, however
    // malformed, can make this tag fail.
    return TagSupport.SKIP_BODY;
  }

  /**
   * Called at the end of the video element.
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE makes the container carry on with the page after the video element. SKIP_PAGE
    // would stop the rest of the page instead.
    return TagSupport.EVAL_PAGE;
  }

  /**
   * Create an initialized instance of this class.
   */
  public WindowsVideoTag()  {
    // do nothing
  }

}
