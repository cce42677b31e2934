/*
 * Accepts the full attribute set of the xfmultipleselect element, from caption and name through
 * the event handlers, initial and expr, but every setter discards its value, so none of them
 * changes the output. What does reach the page is the element's body: doStartTag has the container
 * buffer it, doAfterBody copies the buffer once into the enclosing writer and stops, and doEndTag
 * lets the page continue. Any nested content is therefore evaluated and written in place, with
 * nothing added around it.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @mariner.tag element="xfmultipleselect"
 * @omit
 */
public final class XFMultipleSelectTag extends BodyTagSupport {

    /**
     * Created once per class through LocalizationFactory and shared by all instances; being
     * static, it is untouched when the container reuses a pooled handler.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFMultipleSelectTag.class);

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
        // Buffering routes the body through a BodyContent that doAfterBody must flush; if that
        // copy were removed, the body output would vanish.
        return EVAL_BODY_BUFFERED;
    }
    
    /**
     * @inheritDoc
     */
    public int doAfterBody() throws JspTagException {
		try {
			// getEnclosingWriter returns the writer that was active before the container pushed
			// this buffer: the page output, or the BodyContent of an enclosing buffering tag when
			// nested. writeOut copies the buffered text there.
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException e) {
			// An IOException from the copy is wrapped, with the original exception passed to the
			// constructor, so the failure leaves the tag rather than being swallowed.
			throw new MarinerJspTagException(e);
		}
        // SKIP_BODY ends body processing after one pass; EVAL_BODY_AGAIN here would evaluate the
        // body again into the same buffer and repeat the copy.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // EVAL_PAGE lets the rest of the page be processed after this element.
        return EVAL_PAGE;
    }

}
