package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.FormFragmentAttributes;
import com.ixlaria.mcs.papi.FormFragmentElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implements the &lt;mcs:formfragment&gt; tag.
 *
 */
public final class FormfragmentTag extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * Used to identify the source of this file
     */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";
    /**
     * Used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(FormfragmentTag.tagClass == null ?
                    (tagClass = loadClass("com.ixlaria.mcs.jsp.jsp1_2.FormfragmentTag")) :
                    FormfragmentTag.tagClass);
    /**
     * Element attributes
     */
    private FormFragmentAttributes attributes = new FormFragmentAttributes();
    /**
     * The element to use
     */
    private FormFragmentElement element = new FormFragmentElement();
    /**
     * text for the link that accompanies the device back button
     * block
     */
    private String backLinkText;
    /**
     * Cache of backLinkText that has been resolved
     */
    private String backLinkTextResolved;
    /**
     * An expression which when evaluated should map to an actual
     * value.
     */
    private String expr;
    /**
     * Cache of expr that has been resolved
     */
    private String exprResolved;
    /**
     * text for link that accompanies the form end
     */
    private String linkText;
    /**
     * Cache of linkText that has been resolved
     */
    private String linkTextResolved;
    /**
     * name attribute value
     */
    private String name;
    /**
     * Cache of name that has been resolved
     */
    private String nameResolved;

    /**
     * Method to set backLinkText.
     * text for the link that accompanies the device back button
     * block
     */
    public void setBackLinkText(String value) {
        backLinkText = value;
        // Clearing the cache ties it to the new raw value, so the next start tag resolves this
        // value afresh.
        backLinkTextResolved = null;
    }

    /**
     * Method to set expr.
     * An expression which when evaluated should map to an actual
     * value.
     */
    public void setExpr(String value) {
        expr = value;
        exprResolved = null;
    }

    /**
     * Method to set linkText.
     * text for link that accompanies the form end
     */
    public void setLinkText(String value) {
        linkText = value;
        linkTextResolved = null;
    }

    /**
     * Method to set name.
     * name attribute value
     */
    public void setName(String value) {
        name = value;
        nameResolved = null;
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerStartTag()
     */
    protected int doMarinerStartTag() throws JspTagException {
        // Each attribute is resolved from its raw value and cache, then evaluated. A null result
        // leaves the attributes object untouched, so it keeps what it held until resetAttributes
        // clears it.
        backLinkTextResolved = resolveCharacterReferences(backLinkText,
            backLinkTextResolved);
        if (backLinkTextResolved != null) {
            attributes.setBackLinkText(evaluateExpression(backLinkTextResolved
                ));
        }
        exprResolved = resolveCharacterReferences(expr,
            exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        linkTextResolved = resolveCharacterReferences(linkText,
            linkTextResolved);
        if (linkTextResolved != null) {
            attributes.setLinkText(evaluateExpression(linkTextResolved));
        }
        nameResolved = resolveCharacterReferences(name,
            nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        try {
            // PAPIException is rewrapped in the tag's own exception type so it leaves through the
            // declared JspTagException.
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        // The body is never evaluated, whatever elementStart does; its return value is not
        // consulted.
        return TagSupport.SKIP_BODY;

    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerEndTag()
     */
    protected int doMarinerEndTag() throws JspTagException {
        // process the element end information
        try {
            // Only 102 lets the page go on. Any other value, including one not otherwise expected,
            // makes the container skip the rest of the page.
            int result = element.elementEnd(context, attributes);
            // 102 asks for processing of the rest of the page
            if (result != CONTINUE_PROCESSING) {
                return TagSupport.SKIP_PAGE;
            } else {
                return TagSupport.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetInternalState()
     */
    protected void resetInternalState() {
        // Raw values and their caches are cleared first, then the element is reset, and the
        // superclass reset runs last.
        backLinkText = null;
        backLinkTextResolved = null;
        expr = null;
        exprResolved = null;
        linkText = null;
        linkTextResolved = null;
        name = null;
        nameResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetAttributes()
     */
    protected void resetAttributes() {
        // The attributes object is kept for the life of the tag, so it is cleared in place rather
        // than replaced.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#getContentWriter()
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#getDirectWriter()
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

    }

    /**
     * tagClass has no initializer on purpose. The logger initializer above runs first and stores
     * the loaded class here; an explicit "= null" would run after it and wipe that value.
     */
    static Class tagClass;

    /**
     * Looks a class up by name and rethrows a missing class as NoClassDefFoundError. Being an
     * Error, it fails class initialization without needing a checked handler.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
