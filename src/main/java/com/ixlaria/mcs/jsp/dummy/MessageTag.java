package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A dummy MessageTag that ignores its attributes and writes its body out
 * unchanged.
 */
public final class MessageTag
    extends BodyTagSupport {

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
         LocalizationFactory.createLogger(MessageTag.class);

   /**
    * Accepts the expr attribute; the value is ignored.
    *
    * @param expr  the attribute value.
    */
   public void setExpr(String expr) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns EVAL_BODY_BUFFERED so
    * that the body is evaluated into a buffer.
    *
    * @return EVAL_BODY_BUFFERED.
    */
    public int doStartTag() throws JspTagException {
      // The container sets bodyContent only for EVAL_BODY_BUFFERED. With EVAL_BODY_INCLUDE it
      // would stay unset and the writeOut call in doAfterBody would fail.
      return EVAL_BODY_BUFFERED;
    }

   /**
    * Called after body has been evaluated. Writes the buffered body to the
    * enclosing writer.
    *
    * @return SKIP_BODY.
    * @exception javax.servlet.jsp.JspTagException If writing the body fails.
    */
    public int doAfterBody() throws JspTagException {
      try {
         // Without this copy the buffered message text is discarded and never reaches the page.
         bodyContent.writeOut(bodyContent.getEnclosingWriter());
      } catch (IOException e) {
         // The method cannot declare IOException, so a failed write is rethrown as a tag exception
         // carrying the cause.
         throw new MarinerJspTagException(e);
      }

      // One pass only. EVAL_BODY_AGAIN would evaluate the message again and write it twice.
      return SKIP_BODY;
   }

   /**
    * Called when the end tag is encountered. Returns EVAL_PAGE to continue
    * processing the rest of the page.
    *
    * @return EVAL_PAGE
    */
    public int doEndTag() throws JspTagException {
      // No state is held, so reuse needs no reset. SKIP_PAGE would stop the page here.
      return EVAL_PAGE;
    }
};
