/*
 * Passes the xfoptiongroup element's body through to the page and discards its caption, id,
 * styleClass, prompt and expr attributes, so no group caption or wrapper is written.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @mariner.tag element="xfoptiongroup"
 * @omit
 */
public final class XFOptionGroupTag extends BodyTagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFOptionGroupTag.class);

    /**
     * @mariner.tag attribute="caption"
     */
    public void setCaption(String caption) {}

    /**
     * @mariner.tag attribute="id"
     */
    public void setId(String id) {}

    /**
     * @mariner.tag attribute="styleClass"
     */
    public void setStyleClass(String styleClass) {}

    /**
     * @mariner.tag attribute="prompt"
     */
    public void setPrompt(String prompt) {}

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @inheritDoc
     */
    public int doStartTag() throws JspTagException {
        return EVAL_BODY_BUFFERED;
    }
    
    /**
     * @inheritDoc
     */
    public int doAfterBody() throws JspTagException {
		try {
			// doStartTag buffered the body, and it reaches the page only through this copy to the
			// enclosing writer.
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException e) {
			// Wrapping the IOException lets a write failure propagate from doAfterBody.
			throw new MarinerJspTagException(e);
		}
        // One pass only: the body is evaluated once and copied once.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // The rest of the page is processed as normal.
        return EVAL_PAGE;
    }

}
