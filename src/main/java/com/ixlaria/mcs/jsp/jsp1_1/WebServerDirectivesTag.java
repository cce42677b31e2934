/*
 * Connects a PAPI web-server-directives element to the JSP tag lifecycle. At the start tag the
 * expr attribute has its character references resolved and is evaluated into a shared attributes
 * object, then the element's start code decides whether the body runs. At the end tag the
 * element's end code decides whether the rest of the page runs. The same element and attributes
 * instances serve the start, end and writer calls, and the two reset methods clear them for reuse.
 * Each PAPIException is rethrown wrapped in a MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.WebServerDirectivesAttributes;
import com.ixlaria.mcs.papi.WebServerDirectivesElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP Tag for the WebServerDirectives PAPI element.
 */
public final class WebServerDirectivesTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The "mark" is a copyright statement.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(WebServerDirectivesTag.class);

    /**
     * The PAPI attributes.
     */
    private WebServerDirectivesAttributes attributes =
            new WebServerDirectivesAttributes();

    /**
     * The PAPI element.
     */
    private WebServerDirectivesElement element =
            new WebServerDirectivesElement();

    /**
     * The PAPI expr attribute.
     */
    private String expr;

    /**
     * The PAPI expr attribute with its character references resolved.
     */
    private String exprResolved;

    public WebServerDirectivesTag() {
        super(false);
    }

    public void setExpr(String expr) {
        this.expr = expr;
        // The cached resolved copy is cleared so the next start tag does not pass a value resolved
        // from an older expr to resolveCharacterReferences.
        this.exprResolved = null;
    }

    // Javadoc inherited.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve character references.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // When no resolved value exists, the attributes object is not touched, so it keeps
        // whatever it held before, which is nothing after resetAttributes.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        try {
            // Any result other than 101 skips the body, so an unexpected code never evaluates it.
            int result = element.elementStart(context, attributes);
            // 101 is the PAPI code for processing the element's body.
            if (result == 101) {
                return BodyTag.EVAL_BODY_TAG;
            } else {
                return BodyTag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // The same attributes set at the start tag are passed here, so the start tag must run
            // first for the element to see the evaluated expr.
            int result = element.elementEnd(context, attributes);
            // 102 is the PAPI code for continuing with the page.
            if (result == 102) {
                return BodyTag.EVAL_PAGE;
            } else {
                // Any result other than 102 stops processing of the rest of the page.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        this.expr = null;
        this.exprResolved = null;
        // The tag's own fields are cleared before the element is reset and the superclass reset
        // runs last.
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // This clears values set by an earlier start tag so they cannot carry into the next use of
        // this tag instance.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer comes from the element using the same context and attributes as the start
            // tag.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
