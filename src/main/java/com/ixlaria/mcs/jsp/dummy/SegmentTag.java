package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Accepts its attributes but writes nothing and drops any body, so pages using the tag still run.
 */
public final class SegmentTag
    extends TagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(SegmentTag.class);

  /**
   * Setters exist only so the container can set each attribute; every value is discarded.
   */
  public void setStyleClass(String styleClass) {

    // The attribute is not used to generate any output.
  }

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public void setId(String id)
  {

    // The attribute is not used to generate any output.
  }

  public void setLongDesc(String longDesc) {

    // The attribute is not used to generate any output.
  }

  public void setName(String name) {

    // The attribute is not used to generate any output.
  }

  public void setSrc(String src) {

    // The attribute is not used to generate any output.
  }

  public void setTitle(String title) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        // SKIP_BODY keeps any content between the tags from being evaluated.
        return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    // EVAL_PAGE continues with the rest of the page.
    return EVAL_PAGE;
  }
}
