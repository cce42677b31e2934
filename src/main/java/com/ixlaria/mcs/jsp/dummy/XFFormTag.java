/*
 * Accepts the xfform element's attributes, such as action, method and onsubmit, without storing
 * any of them, and passes the element's body through to the page unchanged. doStartTag asks the
 * container to buffer the body, doAfterBody copies that buffer once to the enclosing writer, and
 * doEndTag lets the page continue. No form markup of its own is written; only what the body
 * produced appears.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @mariner.tag element="xfform"
 * @omit
 */
public final class XFFormTag extends BodyTagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFFormTag.class);

    /**
     * @mariner.tag attribute="id"
     */
    public void setId(String id) {}

    /**
     * @mariner.tag attribute="action"
     */
    public void setAction(String action) {}

    /**
     * @mariner.tag attribute="method"
     */
    public void setMethod(String method) {}

    /**
     * @mariner.tag attribute="styleClass"
     */
    public void setStyleClass(String cssClass) {}

    /**
     * @mariner.tag attribute="help"
     */
    public void setHelp(String help) {}

    /**
     * @mariner.tag attribute="onreset"
     */
    public void setOnreset(String onreset) {}

    /**
     * @mariner.tag attribute="onsubmit"
     */
    public void setOnsubmit(String onsubmit) {}

    /**
     * @mariner.tag attribute="prompt"
     */
    public void setPrompt(String prompt) {}

    /**
     * @mariner.tag attribute="name"
     */
    public void setName(String name) {}

    /**
     * @mariner.tag attribute="segment"
     */
    public void setSegment(String segment) {}

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @inheritDoc
     */
    public int doStartTag() throws JspTagException {
        // EVAL_BODY_BUFFERED makes the container collect the body's output in a BodyContent rather
        // than write it straight to the page, so doAfterBody decides where it goes.
        return EVAL_BODY_BUFFERED;
    }
    
    /**
     * @inheritDoc
     */
    public int doAfterBody() throws JspTagException {
		try {
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException e) {
			// A write failure is wrapped, with the IOException passed to the constructor, so it
			// propagates out of doAfterBody instead of being swallowed.
			throw new MarinerJspTagException(e);
		}
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }

}
