package com.ixlaria.mcs.jsp.jsp1_1;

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

/**
 * A tag for the Mariner Client API.
 */
public final class FormfragmentTag extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * The following is used to include source identification in the class
     * file.
     */
    private static String mark = "(c) Acme Widgets Co 2001. " +
            "All Rights Reserved.";

    /**
     * The logger that should be used for all logging in this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(FormfragmentTag.class);

    /**
     * The attributes instance.
     */
    private FormFragmentAttributes attributes =
        new FormFragmentAttributes();

    /**
     * The element instance.
     */
    private FormFragmentElement element =
        new FormFragmentElement();

    /**
     * The attribute "backLinkText".
     */
    private String backLinkText;

    /**
     * The resolved attribute "backLinkText".
     */
    private String backLinkTextResolved;

    /**
     * The attribute "expr".
     */
    private String expr;

    /**
     * The resolved attribute "expr".
     */
    private String exprResolved;

    /**
     * The attribute "linkText".
     */
    private String linkText;

    /**
     * The resolved attribute "linkText".
     */
    private String linkTextResolved;

    /**
     * The attribute "name".
     */
    private String name;

    /**
     * The resolved attribute "name".
     */
    private String nameResolved;

    /**
     * Set the value of the "backLinkText" attribute.
     * @param backLinkText The new value for the attribute
     */
    public void setBackLinkText(String backLinkText) {
        // Storing a new raw value also drops its cached resolved form, so the next start tag
        // resolves from this value and never passes the old resolved text back to
        // resolveCharacterReferences.
        this.backLinkText = backLinkText;
        this.backLinkTextResolved = null;
    }

    /**
     * Set the value of the "expr" attribute.
     * @param expr The new value for the attribute
     */
    public void setExpr(String expr) {
        // Clearing exprResolved forces expr to be resolved again on the next start tag.
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set the value of the "linkText" attribute.
     * @param linkText The new value for the attribute
     */
    public void setLinkText(String linkText) {
        this.linkText = linkText;
        this.linkTextResolved = null;
    }

    /**
     * Set the value of the "name" attribute.
     * @param name The new value for the attribute
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    /**
     * Method executed at start-tag time.
     *
     * This method resolves the attributes and invokes the element.
     *
     * @throws JspTagException
     */
    protected int doMarinerStartTag() 
        throws JspTagException {
        // Resolve the "backLinkText" attribute.
        this.backLinkTextResolved = 
          resolveCharacterReferences(backLinkText, backLinkTextResolved);
        // When the resolved value is null, the shared attributes object is not touched and keeps
        // whatever it held before. resetAttributes() is where attributes.reset() is called.
        if (backLinkTextResolved != null) {
          attributes.setBackLinkText(
              evaluateExpression(backLinkTextResolved));
        }

        // Resolve the "expr" attribute.
        this.exprResolved = 
          resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
          attributes.setExpr(
              evaluateExpression(exprResolved));
        }

        // Resolve the "linkText" attribute.
        this.linkTextResolved = 
          resolveCharacterReferences(linkText, linkTextResolved);
        if (linkTextResolved != null) {
          attributes.setLinkText(
              evaluateExpression(linkTextResolved));
        }

        // Resolve the "name" attribute.
        this.nameResolved = 
          resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
          attributes.setName(
              evaluateExpression(nameResolved));
        }
        // All attributes are copied before elementStart because the element receives this same
        // attributes instance. The body is always skipped here, whatever the element does. A
        // PAPIException is wrapped so that callers only see a JspTagException.
        try {
            element.elementStart(context, attributes);
            return (SKIP_BODY);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Method executed at end-tag time.
     * @throws JspTagException
     */
    protected int doMarinerEndTag() 
        throws JspTagException {
        try {
          // elementEnd receives the attributes filled at start-tag time, and this class changes
          // them nowhere in between.
          int status = element.elementEnd(context, attributes);
          // Any status other than 102 skips the rest of the page.
          if (status != 102) {
            return SKIP_PAGE;
          } else {
            return EVAL_PAGE;
          }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the value of all internal state associated with this tag.
     */
    protected void resetInternalState() {
        // Raw and resolved values are both cleared, so a reused tag starts with no cached
        // resolution.
        this.backLinkText = null;
        this.backLinkTextResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.linkText = null;
        this.linkTextResolved = null;
        this.name = null;
        this.nameResolved = null;
        // The element object lives as long as the tag, so it is reset here before the superclass
        // resets its own state.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Reset all the attributes associated with this tag.
     */
    protected void resetAttributes() {
        // This clears only what doMarinerStartTag copied into the attributes object; the raw
        // fields keep their values until resetInternalState.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Get the content writer used by this part.
     * @return The required writer.
     */
    protected Writer getContentWriter() 
        throws JspTagException {
        try {
            // The writer comes from the element and is tied to the current attributes. A
            // PAPIException is wrapped in the same way as at start and end.
            return element.getContentWriter(
                context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Get the direct writer used by this part.
     * @return The required writer.
     */
    protected Writer getDirectWriter() 
        throws JspTagException {
        try {
            return element.getDirectWriter(
                context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
