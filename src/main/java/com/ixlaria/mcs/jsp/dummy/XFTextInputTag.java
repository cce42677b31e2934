/*
 * Accepts every attribute of the xftextinput element and writes nothing to the page. For each
 * attribute in the element the JSP container calls the matching setter, and every setter stores
 * nothing, so type, validate, maxLength, initial, expr and the event handlers all leave the output
 * unchanged. doStartTag tells the container to skip the body, and doEndTag lets processing go on
 * after the element, so the page renders as though the element were absent. The class declares no
 * instance fields, so a pooled handler keeps nothing between uses.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @mariner.tag element="xftextinput"
 * @omit
 */
public final class XFTextInputTag extends TagSupport {

    /**
     * Created once through LocalizationFactory when the class loads and shared by every instance;
     * as a static field it is unaffected by the container reusing or releasing a handler.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFTextInputTag.class);

    /**
     * @mariner.tag attribute="type"
     */
    public void setType(String type) {}

    /**
     * @mariner.tag attribute="validate"
     */
    public void setValidate(String validate) {}

    /**
     * @mariner.tag attribute="inputMode"
     */
    public void setInputMode(String inputMode) {}

    /**
     * @mariner.tag attribute="maxLength"
     */
    public void setMaxLength(String maxLength) {}

    /**
     * @mariner.tag attribute="active"
     */
    public void setActive(String active) {}

    /**
     * @mariner.tag attribute="caption"
     */
    public void setCaption(String caption) {}

    /**
     * @mariner.tag attribute="name"
     */
    public void setName(String name) {}

    /**
     * @mariner.tag attribute="help"
     */
    public void setHelp(String help) {}

    /**
     * @mariner.tag attribute="id"
     */
    public void setId(String id) {}

    /**
     * @mariner.tag attribute="captionPane"
     */
    public void setCaptionPane(String captionPane) {}

    /**
     * @mariner.tag attribute="entryPane"
     */
    public void setEntryPane(String entryPane) {}

    /**
     * @mariner.tag attribute="accessKey"
     */
    public void setAccessKey(String accessKey) {}

    /**
     * @mariner.tag attribute="shortcut"
     */
    public void setShortcut(String shortcut) {}

    /**
     * @mariner.tag attribute="tabindex"
     */
    public void setTabindex(String tabindex) {}

    /**
     * @mariner.tag attribute="prompt"
     */
    public void setPrompt(String prompt) {}

    /**
     * @mariner.tag attribute="title"
     */
    public void setTitle(String title) {}

    /**
     * @mariner.tag attribute="styleClass"
     */
    public void setStyleClass(String styleClass) {}

    /**
     * @mariner.tag attribute="onclick"
     */
    public void setOnclick(String onclick) {}

    /**
     * @mariner.tag attribute="ondblclick"
     */
    public void setOndblclick(String ondblclick) {}

    /**
     * @mariner.tag attribute="onkeydown"
     */
    public void setOnkeydown(String onkeydown) {}

    /**
     * @mariner.tag attribute="onkeyup"
     */
    public void setOnkeyup(String onkeyup) {}

    /**
     * @mariner.tag attribute="onkeypress"
     */
    public void setOnkeypress(String onkeypress) {}

    /**
     * @mariner.tag attribute="onmousedown"
     */
    public void setOnmousedown(String onmousedown) {}

    /**
     * @mariner.tag attribute="onmouseup"
     */
    public void setOnmouseup(String onmouseup) {}

    /**
     * @mariner.tag attribute="onmousemove"
     */
    public void setOnmousemove(String onmousemove) {}

    /**
     * @mariner.tag attribute="onmouseout"
     */
    public void setOnmouseout(String onmouseout) {}

    /**
     * @mariner.tag attribute="onmouseover"
     */
    public void setOnmouseover(String onmouseover) {}

    /**
     * @mariner.tag attribute="onfocus"
     */
    public void setOnfocus(String onfocus) {}

    /**
     * @mariner.tag attribute="onblur"
     */
    public void setOnblur(String onblur) {}

    /**
     * @mariner.tag attribute="onchange"
     */
    public void setOnchange(String onchange) {}

    /**
     * @mariner.tag attribute="onselect"
     */
    public void setOnselect(String onselect) {}

    /**
     * @mariner.tag attribute="errmsg"
     */
    public void setErrmsg(String errmsg) {}

    /**
     * @mariner.tag attribute="initial"
     */
    public void setInitial(String initial) {}

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @inheritDoc
     */
    public int doStartTag() throws JspTagException {
        // SKIP_BODY tells the container not to evaluate anything between the start and end tags,
        // so body text is not written and nested tag handlers inside an xftextinput element are
        // never called.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets the page continue after the element; returning SKIP_PAGE would end the
        // page's output at this point.
        return EVAL_PAGE;
    }

}
