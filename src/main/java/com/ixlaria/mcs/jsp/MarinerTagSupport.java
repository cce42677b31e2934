package com.ixlaria.mcs.jsp;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.expression.ExpressionHelper;
import com.ixlaria.mcs.protocols.ResolveCharacterReferencesHelper;
import com.ixlaria.xml.expression.ExpressionException;

import java.io.Writer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The base of the page tags. A tag works on the request context of the page
 * it is in, which the page's canvas keeps as the request attribute named
 * after the MarinerRequestContext class. Before the tag starts, the text
 * that the enclosing page tag's body holds so far is written, so that it
 * comes before what this tag writes. After the end tag the tag's attributes
 * and state are reset, since the container may reuse the tag.
 * <p>
 * An attribute value written as <code>{expression}</code> is an expression,
 * evaluated when the tag starts.
 */
public abstract class MarinerTagSupport extends TagSupport {

    /**
     * The request context of the page, from the start tag to the end tag.
     */
    protected MarinerRequestContext context;

    public int doStartTag() throws JspException {
        context = (MarinerRequestContext) pageContext.getRequest()
                .getAttribute(MarinerRequestContext.class.getName());
        if (context == null) {
            throw new JspTagException("The page has no request context: "
                    + "a page tag must be inside a canvas");
        }
        MarinerBodyTagSupport enclosing = (MarinerBodyTagSupport)
                findAncestorWithClass(this, MarinerBodyTagSupport.class);
        if (enclosing != null) {
            enclosing.processBodyContent();
        }
        return doMarinerStartTag();
    }

    public int doEndTag() throws JspException {
        try {
            return doMarinerEndTag();
        } finally {
            resetAttributes();
            resetInternalState();
        }
    }

    public void release() {
        resetAttributes();
        resetInternalState();
        super.release();
    }

    /**
     * Starts the tag's element.
     *
     * @return a result of {@link javax.servlet.jsp.tagext.Tag#doStartTag}.
     */
    protected abstract int doMarinerStartTag() throws JspTagException;

    /**
     * Ends the tag's element.
     *
     * @return a result of {@link javax.servlet.jsp.tagext.Tag#doEndTag}.
     */
    protected abstract int doMarinerEndTag() throws JspTagException;

    /**
     * Forgets the state of the tag's last use.
     */
    protected void resetInternalState() {
        context = null;
    }

    /**
     * Clears the element attributes the tag set.
     */
    protected void resetAttributes() {
    }

    /**
     * The writer of the tag's body text; a tag with no body has none.
     */
    protected Writer getContentWriter() throws JspTagException {
        return null;
    }

    /**
     * The writer of body text that is written as given; a tag with no body
     * has none.
     */
    protected Writer getDirectWriter() throws JspTagException {
        return null;
    }

    /**
     * The value of an attribute with its character references resolved.
     *
     * @param value    the attribute value as given, or null.
     * @param resolved the value resolved before, or null.
     * @return resolved when not null, else value resolved, else null.
     */
    protected String resolveCharacterReferences(String value, String resolved)
            throws JspTagException {
        if (resolved != null || value == null) {
            return resolved;
        }
        return ResolveCharacterReferencesHelper.resolve(value);
    }

    /**
     * The value of an attribute: the string value of the expression when it
     * is written as <code>{expression}</code>, else the value itself.
     */
    protected String evaluateExpression(String value) throws JspTagException {
        if (value.length() > 1 && value.startsWith("{") && value.endsWith("}")) {
            try {
                return ExpressionHelper.evaluateStringExpression(
                        ExpressionHelper.createExpression(
                                value.substring(1, value.length() - 1), context),
                        context);
            } catch (ExpressionException e) {
                throw new MarinerJspTagException(e);
            }
        }
        return value;
    }
}
