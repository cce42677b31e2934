package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A dummy MenuItemTag that ignores its attributes and skips its body.
 */
public final class MenuItemTag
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
         LocalizationFactory.createLogger(MenuItemTag.class);

   /**
    * Accepts the accessKey attribute; the value is ignored.
    *
    * @param accessKey  the attribute value.
    */
   public void setAccessKey(String accessKey) {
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
    * Accepts the href attribute; the value is ignored.
    *
    * @param href  the attribute value.
    */
   public void setHref(String href) {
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
    * Accepts the image attribute; the value is ignored.
    *
    * @param image  the attribute value.
    */
   public void setImage(String image) {
      // do nothing
   }

   /**
    * Accepts the offColor attribute; the value is ignored.
    *
    * @param offColor  the attribute value.
    */
   public void setOffColor(String offColor) {
      // do nothing
   }

   /**
    * Accepts the offImage attribute; the value is ignored.
    *
    * @param offImage  the attribute value.
    */
   public void setOffImage(String offImage) {
      // do nothing
   }

   /**
    * Accepts the onColor attribute; the value is ignored.
    *
    * @param onColor  the attribute value.
    */
   public void setOnColor(String onColor) {
      // do nothing
   }

   /**
    * Accepts the onImage attribute; the value is ignored.
    *
    * @param onImage  the attribute value.
    */
   public void setOnImage(String onImage) {
      // do nothing
   }

   /**
    * Accepts the onblur attribute; the value is ignored.
    *
    * @param onblur  the attribute value.
    */
   public void setOnblur(String onblur) {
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
    * Accepts the onfocus attribute; the value is ignored.
    *
    * @param onfocus  the attribute value.
    */
   public void setOnfocus(String onfocus) {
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
    * Accepts the prompt attribute; the value is ignored.
    *
    * @param prompt  the attribute value.
    */
   public void setPrompt(String prompt) {
      // do nothing
   }

   /**
    * Accepts the rolloverImage attribute; the value is ignored.
    *
    * @param rolloverImage  the attribute value.
    */
   public void setRolloverImage(String rolloverImage) {
      // do nothing
   }

   /**
    * Accepts the segment attribute; the value is ignored.
    *
    * @param segment  the attribute value.
    */
   public void setSegment(String segment) {
      // do nothing
   }

   /**
    * Accepts the shortcut attribute; the value is ignored.
    *
    * @param shortcut  the attribute value.
    */
   public void setShortcut(String shortcut) {
      // do nothing
   }

   /**
    * Accepts the target attribute; the value is ignored.
    *
    * @param target  the attribute value.
    */
   public void setTarget(String target) {
      // do nothing
   }

   /**
    * Accepts the text attribute; the value is ignored.
    *
    * @param text  the attribute value.
    */
   public void setText(String text) {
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
      // The container has already passed every attribute on the page to its setter, including
      // href, text, image, rolloverImage, onColor and offColor, shortcut and the event handlers.
      // Each setter discards its value, so the item renders nothing from its attributes. The body
      // is never evaluated, so any text or nested tags inside the item are dropped without
      // running. Because this extends TagSupport, no body buffer exists. Returning
      // EVAL_BODY_INCLUDE would write the body straight to the page instead. An enclosing MenuTag
      // or MenuItemGroupTag therefore receives no output from this tag.
      return SKIP_BODY;
    }


   /**
   * Called when the end tag is encountered. Returns EVAL_PAGE to continue processing the rest of the page.
   *
   * @return EVAL_PAGE
   */
    public int doEndTag() throws JspTagException {
      // The instance holds no state, so a container that pools tag handlers can hand it to the
      // next item unchanged. Returning SKIP_PAGE would abandon the rest of the page, including any
      // later menu items.
      return EVAL_PAGE;
    }
};
