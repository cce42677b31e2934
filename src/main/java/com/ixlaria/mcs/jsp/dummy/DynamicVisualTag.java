package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * This is the dummy implementation of the standard Mariner mcs:dynamicvisual
 * tag.
 */
public final class DynamicVisualTag extends TagSupport {

  /**
   * Used to identify mark
   */
  private static String mark = "(c) Acme Widgets Corp 2001. "
      + "All Rights Reserved.";

  /**
   * The logger to use for logging
   */
  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(DynamicVisualTag.class);

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param altImg The Alternative image to use
   */
  public void setAltImg(String altImg) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param altText The alternative text to use
   */
  public void setAltText(String altText) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param assetURLsuffix The suffix to use on the end of the Asset URL
   */
  public void setAssetURLsuffix(String assetURLsuffix) {
  }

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
   * @param name The name of the dynamic visual to use
   */
  public void setName(String name) {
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
   * @param tabindex The tabindex to use
   */
  public void setTabindex(String tabindex) {
  }

  /**
   * This is the dummy version of the method used to pass in the tag.
   * @param title The title tag value
   */
  public void setTitle(String title) {
  }

  /**
   * Set up the start of the tag evaluation
   *
   * @return Whether this tag should be evaluated or not (in this always no)
   * @exception JspTagException
   */
  public int doStartTag() throws JspTagException {
    // This class extends TagSupport rather than BodyTagSupport, so there is no buffered body to
    // copy out. SKIP_BODY means any content between the start and end tags is dropped entirely and
    // the tag writes nothing to the page. Every setter discards its value, so name, altImg,
    // altText, assetURLsuffix, tabindex and the event attributes have no effect. The same holds
    // when they are empty or left out.
    return SKIP_BODY;
  }

  /**
   * This is called after any required repetitions of the tag's body
   * actually occur.
   *
   * @return EVAL_PAGE
   * @exception JspTagException
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE lets the page continue after this tag, so the output is the same as if the tag
    // were not present. SKIP_PAGE would stop all further page processing at this point.
    return EVAL_PAGE;
  }

}
