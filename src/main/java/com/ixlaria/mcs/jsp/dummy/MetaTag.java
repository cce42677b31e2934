package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A dummy MetaTag that ignores its attributes and skips its body.
 */
public final class MetaTag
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
         LocalizationFactory.createLogger(MetaTag.class);

   /**
    * Accepts the content attribute; the value is ignored.
    *
    * @param content  the attribute value.
    */
   public void setContent(String content) {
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
    * Accepts the httpEquiv attribute; the value is ignored.
    *
    * @param httpEquiv  the attribute value.
    */
   public void setHttpEquiv(String httpEquiv) {
      // do nothing
   }

   /**
    * Accepts the lang attribute; the value is ignored.
    *
    * @param lang  the attribute value.
    */
   public void setLang(String lang) {
      // do nothing
   }

   /**
    * Accepts the name attribute; the value is ignored.
    *
    * @param name  the attribute value.
    */
   public void setName(String name) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns SKIP_BODY so not to evaluate the body.
    *
    * @return SKIP_BODY.
    */
    public int doStartTag() throws JspTagException {
      // The name, content, httpEquiv and lang setters have already run by now, but store nothing,
      // so no meta element is emitted. The body is never evaluated, so nested content and
      // scriptlets produce nothing and run no code.
      return SKIP_BODY;
    }


   /**
   * Called when the end tag is encountered. Returns EVAL_PAGE to continue processing the rest of the page.
   *
   * @return EVAL_PAGE
   */
    public int doEndTag() throws JspTagException {
      // No state is kept, so a reused instance needs no reset. SKIP_PAGE would end the page at
      // this tag.
      return EVAL_PAGE;
    }
};
