package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A dummy MenuItemGroupTag that ignores its attributes and writes its body
 * out unchanged.
 */
public final class MenuItemGroupTag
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
         LocalizationFactory.createLogger(MenuItemGroupTag.class);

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
    * Accepts the pane attribute; the value is ignored.
    *
    * @param pane  the attribute value.
    */
   public void setPane(String pane) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns EVAL_BODY_BUFFERED so
    * that the body is evaluated into a buffer.
    *
    * @return EVAL_BODY_BUFFERED.
    */
    public int doStartTag() throws JspTagException {
      // Buffering is required because the container sets bodyContent only for EVAL_BODY_BUFFERED.
      // Nested menu items are still evaluated into the buffer, even though this tag's own
      // attributes are ignored.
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
         // Without this copy the buffered body, including anything nested menu items write, is
         // discarded.
         bodyContent.writeOut(bodyContent.getEnclosingWriter());
      } catch (IOException e) {
         // The method cannot declare IOException, so a failed write is rethrown as a tag exception
         // carrying the cause.
         throw new MarinerJspTagException(e);
      }

      // One pass only. EVAL_BODY_AGAIN would evaluate and write the group's body a second time.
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
