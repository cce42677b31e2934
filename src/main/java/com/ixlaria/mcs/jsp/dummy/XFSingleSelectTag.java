/*
 * Accepts every attribute of the xfsingleselect element, including name, caption, the event
 * handlers, initial and expr, but each setter stores nothing, so none of them shapes the output.
 * Only the element's body reaches the page: doStartTag asks the container to buffer it,
 * doAfterBody writes the buffer once into the enclosing writer and ends the body loop, and
 * doEndTag lets the page continue. Whatever the body produces therefore appears in place, with no
 * select markup written around it.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @mariner.tag element="xfsingleselect"
 * @omit
 */
public final class XFSingleSelectTag extends BodyTagSupport {

    /**
     * Obtained once through LocalizationFactory when the class loads and shared across instances;
     * as a static field it holds nothing specific to one request or one pooled handler.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFSingleSelectTag.class);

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
        // EVAL_BODY_BUFFERED sends the body's output into a BodyContent instead of the page, so
        // nothing from the body appears unless doAfterBody copies it out.
        return EVAL_BODY_BUFFERED;
    }
    
    /**
     * @inheritDoc
     */
    public int doAfterBody() throws JspTagException {
		try {
			// The enclosing writer is the output that was current when the container pushed this
			// buffer, either the page writer or an outer tag's BodyContent; writeOut appends the
			// whole buffered body there in one call.
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException e) {
			// The IOException is handed to the exception's constructor, so a failed write surfaces
			// from doAfterBody instead of silently losing the body.
			throw new MarinerJspTagException(e);
		}
        // Returning SKIP_BODY stops after a single evaluation; EVAL_BODY_AGAIN would rerun the
        // body into the same buffer and copy it again, duplicating the output.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets the container carry on with the page after the element.
        return EVAL_PAGE;
    }

}
