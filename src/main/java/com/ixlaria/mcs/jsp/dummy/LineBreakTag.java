package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A dummy LineBreakTag that ignores its attributes and skips its body.
 */
public final class LineBreakTag
    extends TagSupport {

   /**
    * Copyright notice.
    */
   private static String mark =
      "(c) Example Corp 2001. " +
      "All Rights Reserved.";

   /**
    * Created once when the class is initialised and shared by every instance of this tag.
    */
   private static final LogDispatcher logger =
         LocalizationFactory.createLogger(LineBreakTag.class);

   /**
    * Accepts the styleClass attribute; the value is ignored.
    *
    * @param styleClass  the attribute value.
    */
   public void setStyleClass(String styleClass) {
      // do nothing
   }

   /**
    * Accepts the expr attribute; the value is ignored.
    *
    * @param expr  the attribute value.
    */
   public void setExpr(String expr) {
      // do nothing
   }

   /**
    * Accepts the id attribute; the value is ignored.
    *
    * @param id  the attribute value.
    */
   public void setId(String id) {
      // do nothing
   }

   /**
    * Accepts the title attribute; the value is ignored.
    *
    * @param title  the attribute value.
    */
   public void setTitle(String title) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns SKIP_BODY so not to evaluate the body.
    *
    * @return SKIP_BODY.
    */
    public int doStartTag() throws JspTagException {
      // The body is never evaluated, so nested tags and scriptlets inside it produce no output and
      // no side effects. The setters have already run by now, but they store nothing.
      return SKIP_BODY;
    }


   /**
   * Called when the end tag is encountered. Returns EVAL_PAGE to continue processing the rest of the page.
   *
   * @return EVAL_PAGE
   */
    public int doEndTag() throws JspTagException {
      // No field is set, so a reused instance needs no reset. SKIP_PAGE here would cut off the
      // rest of the page.
      return EVAL_PAGE;
    }
};
