package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A dummy ListItemTag that ignores its attributes and writes its body out
 * unchanged.
 */
public final class ListItemTag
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
         LocalizationFactory.createLogger(ListItemTag.class);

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
    * Accepts the onclick attribute; the value is ignored.
    *
    * @param onclick  the attribute value.
    */
   public void setOnclick(String onclick) {
      // do nothing
   }

   /**
    * Accepts the ondblclick attribute; the value is ignored.
    *
    * @param ondblclick  the attribute value.
    */
   public void setOndblclick(String ondblclick) {
      // do nothing
   }

   /**
    * Accepts the onkeydown attribute; the value is ignored.
    *
    * @param onkeydown  the attribute value.
    */
   public void setOnkeydown(String onkeydown) {
      // do nothing
   }

   /**
    * Accepts the onkeypress attribute; the value is ignored.
    *
    * @param onkeypress  the attribute value.
    */
   public void setOnkeypress(String onkeypress) {
      // do nothing
   }

   /**
    * Accepts the onkeyup attribute; the value is ignored.
    *
    * @param onkeyup  the attribute value.
    */
   public void setOnkeyup(String onkeyup) {
      // do nothing
   }

   /**
    * Accepts the onmousedown attribute; the value is ignored.
    *
    * @param onmousedown  the attribute value.
    */
   public void setOnmousedown(String onmousedown) {
      // do nothing
   }

   /**
    * Accepts the onmousemove attribute; the value is ignored.
    *
    * @param onmousemove  the attribute value.
    */
   public void setOnmousemove(String onmousemove) {
      // do nothing
   }

   /**
    * Accepts the onmouseout attribute; the value is ignored.
    *
    * @param onmouseout  the attribute value.
    */
   public void setOnmouseout(String onmouseout) {
      // do nothing
   }

   /**
    * Accepts the onmouseover attribute; the value is ignored.
    *
    * @param onmouseover  the attribute value.
    */
   public void setOnmouseover(String onmouseover) {
      // do nothing
   }

   /**
    * Accepts the onmouseup attribute; the value is ignored.
    *
    * @param onmouseup  the attribute value.
    */
   public void setOnmouseup(String onmouseup) {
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
    * Accepts the title attribute; the value is ignored.
    *
    * @param title  the attribute value.
    */
   public void setTitle(String title) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns EVAL_BODY_BUFFERED so
    * that the body is evaluated into a buffer.
    *
    * @return EVAL_BODY_BUFFERED.
    */
    public int doStartTag() throws JspTagException {
      // Every attribute setter has already been called by the time this runs, but none of them
      // store a value, so nothing changes what the body produces. Buffering is required because
      // the container sets bodyContent only for EVAL_BODY_BUFFERED. With EVAL_BODY_INCLUDE,
      // doAfterBody would find no buffer to write out.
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
         // The body was evaluated into a buffer, so this copy to the enclosing writer is the only
         // way it reaches the page. Removing it drops the list item's content silently.
         bodyContent.writeOut(bodyContent.getEnclosingWriter());
      } catch (IOException e) {
         // The method cannot declare IOException, so a failed write is rethrown as a tag exception
         // carrying the original cause.
         throw new MarinerJspTagException(e);
      }

      // The body is handled in a single pass. EVAL_BODY_AGAIN would re-evaluate it and append a
      // second copy.
      return SKIP_BODY;
   }

   /**
    * Called when the end tag is encountered. Returns EVAL_PAGE to continue
    * processing the rest of the page.
    *
    * @return EVAL_PAGE
    */
    public int doEndTag() throws JspTagException {
      // The instance holds no state, so it can be reused without cleanup. SKIP_PAGE would stop the
      // page here.
      return EVAL_PAGE;
    }
};
