package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Accepts its attributes but writes nothing and drops any body.
 */
public final class SsiConfigTag
    extends TagSupport {

  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(SsiConfigTag.class);

  /**
   * Kept so the container can set the attribute; the value is discarded.
   */
  public void setErrmsg(String errmsg) {

    // The attribute is not used to generate any output.
  }

  public void setExpr(String expr) {

    // The attribute is not used to generate any output.
  }

  public int doStartTag()
      throws JspTagException {

        // SKIP_BODY leaves any body unevaluated.
        return SKIP_BODY;
  }

  public int doEndTag()
      throws JspTagException {

    return EVAL_PAGE;
  }
}
