package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A dummy MMFlashTag that ignores its attributes and skips its body.
 */
public final class MMFlashTag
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
         LocalizationFactory.createLogger(MMFlashTag.class);

   /**
    * Accepts the altImg attribute; the value is ignored.
    *
    * @param altImg  the attribute value.
    */
   public void setAltImg(String altImg) {
      // do nothing
   }

   /**
    * Accepts the altText attribute; the value is ignored.
    *
    * @param altText  the attribute value.
    */
   public void setAltText(String altText) {
      // do nothing
   }

   /**
    * Accepts the assetURLsuffix attribute; the value is ignored.
    *
    * @param assetURLsuffix  the attribute value.
    */
   public void setAssetURLsuffix(String assetURLsuffix) {
      // do nothing
   }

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
    * Accepts the loop attribute; the value is ignored.
    *
    * @param loop  the attribute value.
    */
   public void setLoop(String loop) {
      // do nothing
   }

   /**
    * Accepts the menu attribute; the value is ignored.
    *
    * @param menu  the attribute value.
    */
   public void setMenu(String menu) {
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
    * Accepts the play attribute; the value is ignored.
    *
    * @param play  the attribute value.
    */
   public void setPlay(String play) {
      // do nothing
   }

   /**
    * Accepts the swLiveConnect attribute; the value is ignored.
    *
    * @param swLiveConnect  the attribute value.
    */
   public void setSwLiveConnect(String swLiveConnect) {
      // do nothing
   }

   /**
    * Accepts the tabindex attribute; the value is ignored.
    *
    * @param tabindex  the attribute value.
    */
   public void setTabindex(String tabindex) {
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
    * Accepts the url attribute; the value is ignored.
    *
    * @param url  the attribute value.
    */
   public void setUrl(String url) {
      // do nothing
   }

   /**
    * Called when the starting tag is encountered. Returns SKIP_BODY so not to evaluate the body.
    *
    * @return SKIP_BODY.
    */
    public int doStartTag() throws JspTagException {
      // All attribute setters, including url, altImg, loop, play and the event handlers, have run
      // by this point. They keep no value, so no attribute reaches the output. The body is never
      // evaluated, so any fallback content written inside the tag is dropped along with nested
      // tags and scriptlets. Because this extends TagSupport, no body buffer is created. Switching
      // to EVAL_BODY_INCLUDE would write the body straight to the page instead.
      return SKIP_BODY;
    }


   /**
   * Called when the end tag is encountered. Returns EVAL_PAGE to continue processing the rest of the page.
   *
   * @return EVAL_PAGE
   */
    public int doEndTag() throws JspTagException {
      // No field is set by any method, so an instance the container pools and reuses carries
      // nothing over between uses. Returning SKIP_PAGE would stop evaluation of everything after
      // this tag.
      return EVAL_PAGE;
    }
};
