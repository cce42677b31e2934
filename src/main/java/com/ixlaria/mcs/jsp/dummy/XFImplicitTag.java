/*
 * Accepts the xfimplicit element's attributes, including name, value and clientVariableName,
 * stores none of them, and writes nothing to the page; the body is skipped and page processing
 * continues after the element.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @mariner.tag element="xfimplicit"
 * @omit
 */
public final class XFImplicitTag extends TagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFImplicitTag.class);

    /**
     * @mariner.tag attribute="id"
     */
    public void setId(String id) {}

    /**
     * @mariner.tag attribute="name"
     */
    public void setName(String name) {}

    /**
     * @mariner.tag attribute="value"
     */
    public void setValue(String value) {}

    /**
     * @mariner.tag attribute="clientVariableName"
     */
    public void setClientVariableName(String clientVariableName) {}

    /**
     * @mariner.tag attribute="styleClass"
     */
    public void setStyleClass(String styleClass) {}

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @inheritDoc
     */
    public int doStartTag() throws JspTagException {
        // Nothing nested inside the element is evaluated or written, because the container skips
        // the body on SKIP_BODY.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // The page continues normally after the element.
        return EVAL_PAGE;
    }

}
