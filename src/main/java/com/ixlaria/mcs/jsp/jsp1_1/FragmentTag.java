package com.ixlaria.mcs.jsp.jsp1_1;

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

/**
 * A tag for the Mariner Client API.
 */
public final class FragmentTag extends MarinerTagSupport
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
            LocalizationFactory.createLogger(FragmentTag.class);

    /**
     * The attributes instance.
     */
    private FragmentAttributes attributes =
        new FragmentAttributes();

    /**
     * The element instance.
     */
    private FragmentElement element =
        new FragmentElement();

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
        // Dropping the cached resolved value makes the next start tag resolve this new raw value.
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
        // A null resolved value leaves the attributes object unchanged, so it keeps any earlier
        // value until resetAttributes() calls attributes.reset().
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
        // Attributes must be fully populated before elementStart, which reads this same instance.
        // The JSP body is never evaluated for this tag. A PAPIException is wrapped so that only a
        // JspTagException escapes.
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
          // The same attributes instance filled at start-tag time is passed to elementEnd.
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
        // Raw and resolved values are cleared together; a cleared raw field with a leftover
        // resolved one would be passed back to resolveCharacterReferences.
        this.backLinkText = null;
        this.backLinkTextResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.linkText = null;
        this.linkTextResolved = null;
        this.name = null;
        this.nameResolved = null;
        // The element instance is reused with the tag, so its state is reset here, before the
        // superclass reset.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Reset all the attributes associated with this tag.
     */
    protected void resetAttributes() {
        // Only the values copied into the attributes object are cleared here; the raw fields are
        // left to resetInternalState.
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
            // The writer depends on the element and the current attributes. A PAPIException is
            // wrapped as at start and end.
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
