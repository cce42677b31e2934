package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.WhenAttributes;
import com.ixlaria.mcs.papi.WhenElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP Tag for the When PAPI element.
 */
public final class WhenTag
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
            createLogger(WhenTag.class);

    /**
     * The PAPI attributes.
     */
    private WhenAttributes attributes = new WhenAttributes();

    /**
     * The PAPI element.
     */
    private WhenElement element = new WhenElement();

    /**
     * The PAPI expr attribute.
     */
    private String expr;

    /**
     * The PAPI expr attribute with its character references resolved.
     */
    private String exprResolved;

    public WhenTag() {
        super(true);
    }

    public void setExpr(String expr) {
        this.expr = expr;
        // The resolved copy is cleared so that resolveCharacterReferences never pairs a new expr
        // with the copy from an earlier one.
        this.exprResolved = null;
    }

    // Javadoc inherited.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve character references.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // When expr is absent, attributes keeps its previous expr until resetAttributes calls
        // attributes.reset().
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        try {
            // The expr value must be set before elementStart reads attributes. Any result other
            // than 101 skips the body.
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
            // elementEnd receives the same attributes instance that elementStart used.
            int result = element.elementEnd(context, attributes);
            // 102 is the PAPI code for continuing with the page.
            if (result == 102) {
                return BodyTag.EVAL_PAGE;
            } else {
                // Every result other than 102 stops the rest of the page.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        // expr and its resolved copy are cleared together, before the element reset and the
        // superclass reset.
        this.expr = null;
        this.exprResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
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
