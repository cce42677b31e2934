/*
 * Accepts the xfoption element's attributes, such as value, selected and caption, and stores none
 * of them, so an option declared with this tag contributes nothing to the output. The body is
 * skipped at the start tag and the page continues after the end tag. When the element sits inside
 * another tag's buffered body, it therefore adds no text to that buffer.
 */
package com.ixlaria.mcs.jsp.dummy;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @mariner.tag element="xfoption"
 * @omit
 */
public final class XFOptionTag extends TagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(XFOptionTag.class);

    /**
     * @mariner.tag attribute="value"
     */
    public void setValue(String value) {}

    /**
     * @mariner.tag attribute="selected"
     */
    public void setSelected(String selected) {}

    /**
     * @mariner.tag attribute="id"
     */
    public void setId(String id) {}

    /**
     * @mariner.tag attribute="caption"
     */
    public void setCaption(String caption) {}

    /**
     * @mariner.tag attribute="captionClass"
     */
    public void setCaptionClass(String captionClass) {}

    /**
     * @mariner.tag attribute="captionPane"
     */
    public void setCaptionPane(String captionPane) {}

    /**
     * @mariner.tag attribute="entryPane"
     */
    public void setEntryPane(String entryPane) {}

    /**
     * @mariner.tag attribute="styleClass"
     */
    public void setStyleClass(String styleClass) {}

    /**
     * @mariner.tag attribute="expr"
     */
    public void setExpr(String expr) {}

    /**
     * @mariner.tag attribute="prompt"
     */
    public void setPrompt(String prompt) {}

    /**
     * @inheritDoc
     */
    public int doStartTag() throws JspTagException {
        // Because the body is skipped, even literal text between the tags is dropped.
        return SKIP_BODY;
    }
    
    /**
     * @inheritDoc
     */
    public int doEndTag() throws JspTagException {
        // With EVAL_PAGE, processing continues with the next page content.
        return EVAL_PAGE;
    }

}
