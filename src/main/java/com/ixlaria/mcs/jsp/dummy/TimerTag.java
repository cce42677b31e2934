package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Dummy Timer tag. It accepts the timer attributes but produces no
 * output and skips its body.
 */
public final class TimerTag
  extends TagSupport {

  /**
   * SKIP_BODY means the container never evaluates the content between the start and end tags, so a
   * timer produces no output. The duration, expr, style class and id handed to the setters are
   * discarded.
   */
  private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

  private static final LogDispatcher logger =
      LocalizationFactory.createLogger(TimerTag.class);

  /**
   * Set the style class for this tag.
   * @param styleClass The class name of the style to use.
   */
  public void setStyleClass(String styleClass){}

  /**
   * Set the duration for this timer.
   * @param duration The duration of the timer.
   */
  public void setDuration(String duration){}

  /**
   * Set the expr for this tag.
   * @param expr The expr attribute value as a string to evaluate
   * as an expression.
   */
  public void setExpr(String expr){}

  /**
   * Set the id for this tag.
   * @param id The ID of this element
   */
  public void setId(String id){}

  /**
   * Called at the start of a timer element.
   * @return SKIP_BODY
   */
  public int doStartTag() throws JspTagException {
    // SKIP_BODY means the container never evaluates the content between the start and end tags, so
    // a timer produces no output. The duration, expr, style class and id handed to the setters are
    // discarded.
    return TagSupport.SKIP_BODY;
  }

  /**
   * Called at the end of the timer element.
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    // EVAL_PAGE lets the container carry on with the rest of the page after the timer.
    return TagSupport.EVAL_PAGE;
  }

  /**
   * Create an initialized instance of this class.
   */
  public TimerTag()  {
    // do nothing
  }

}
