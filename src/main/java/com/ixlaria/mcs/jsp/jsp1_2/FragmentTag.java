package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.FragmentAttributes;
import com.ixlaria.mcs.papi.FragmentElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implements the &lt;mcs:fragment&gt; tag.
 *
 */
public final class FragmentTag extends MarinerTagSupport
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
            LocalizationFactory.createLogger(FragmentTag.tagClass == null ?
                    (tagClass = loadClass("com.ixlaria.mcs.jsp.jsp1_2.FragmentTag")) :
                    FragmentTag.tagClass);
    /**
     * Element attributes
     */
    private FragmentAttributes attributes = new FragmentAttributes();
    /**
     * The element to use
     */
    private FragmentElement element = new FragmentElement();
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
     * text for link that opens or closes the pane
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
        // Nulling the cache alongside the raw value keeps the two in step, so a stale resolved
        // value is never paired with a new raw one.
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
     * text for link that opens or closes the pane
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
        // Resolution runs in a fixed order, and a null resolved value skips the setter. The
        // attributes object then keeps its prior content until resetAttributes runs.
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
            // PAPIException is wrapped in the tag exception so callers only deal with
            // JspTagException.
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        // This tag never evaluates its body; the result of elementStart is not consulted.
        return TagSupport.SKIP_BODY;

    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerEndTag()
     */
    protected int doMarinerEndTag() throws JspTagException {
        // process the element end information
        try {
            // Any result other than 102 ends page processing, including values the element is not
            // expected to return.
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
        // Subclass state is cleared before elementReset and before the superclass reset.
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
        // Attributes are reused rather than recreated, so they are cleared in place here.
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
     * Left without an initializer so that the value stored by the logger initializer, which runs
     * earlier in textual order, is not overwritten with null.
     */
    static Class tagClass;

    /**
     * A missing class becomes NoClassDefFoundError, an Error, so static initialization fails
     * outright instead of leaving the logger half built.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
