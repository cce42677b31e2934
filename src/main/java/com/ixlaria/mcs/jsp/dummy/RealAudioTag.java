package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Accepts every attribute the tag declares but writes nothing and drops any body, so pages that
 * use the tag still translate and run.
 */
public final class RealAudioTag
    extends TagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(RealAudioTag.class);

  /**
   * The container sets each attribute through a matching setter, so every attribute a page may use
   * needs one here even though the value is discarded. Since nothing is stored, a reused instance
   * carries no state between uses.
   */
  public void setAltText(String altText) {

    // The attribute is not used to generate any output.
  }

  public void setAssetURLsuffix(String assetURLsuffix) {

    // The attribute is not used to generate any output.
  }

  public void setAutoStart(String autoStart) {

    // The attribute is not used to generate any output.
  }

  public void setStyleClass(String styleClass) {

    // The attribute is not used to generate any output.
  }

  public void setControls(String controls) {

    // The attribute is not used to generate any output.
  }

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public void setHeight(String height) {

    // The attribute is not used to generate any output.
  }

  public void setId(String id) {

    // The attribute is not used to generate any output.
  }

  public void setLoop(String loop) {

    // The attribute is not used to generate any output.
  }

  public void setName(String name) {

    // The attribute is not used to generate any output.
  }

  public void setNumLoop(String numLoop) {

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

  public void setPane(String pane) {

    // The attribute is not used to generate any output.
  }

  public void setShuffle(String shuffle) {

    // The attribute is not used to generate any output.
  }

  public void setStartJVM(String startJVM) {

    // The attribute is not used to generate any output.
  }

  public void setTabindex(String tabindex) {

    // The attribute is not used to generate any output.
  }

  public void setTitle(String title) {

    // The attribute is not used to generate any output.
  }

  public void setUrl(String url) {

    // The attribute is not used to generate any output.
  }

  public void setWidth(String width) {

    // The attribute is not used to generate any output.
  }

  /**
   * SKIP_BODY means content between the start and end tags is never evaluated or written.
   */
  public int doStartTag()
      throws JspTagException {

        return SKIP_BODY;
  }

  /**
   * EVAL_PAGE lets the rest of the page be processed after this tag.
   */
  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
