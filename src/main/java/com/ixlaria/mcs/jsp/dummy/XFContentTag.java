/*
 * Passes the xfcontent element's body through to the page unchanged and discards its expr and pane
 * attributes: the body is buffered, then copied once to the enclosing writer in doAfterBody.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * @mariner.tag element="xfcontent"
 * @omit
 */
public final class XFContentTag extends BodyTagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFContentTag.class);

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @mariner.tag attribute="pane"
     */
    public void setPane(String pane) {}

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
			// Copies the buffered body to the writer that was current before the container pushed
			// the buffer; without this copy the body output would be lost.
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		} catch (IOException e) {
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
