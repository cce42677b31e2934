package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SelectAttributes;
import com.ixlaria.mcs.papi.SelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * The SelectTag tag encapsulates "select" elements.
 *
 * <p>The tag should be used nested inside the SelectsTag and FormTag tags
 * thus:</p>
 *
 * <p><pre>
 * &lt;mcs:form action="somewhere"&gt;
 *   &lt;mcs:selects name="mySelects"&gt;
 *     &lt;mcs:select expr="myselect"/&gt;
 *     &lt;mcs:select expr="myselect2"&gt;
 *        &lt;mcs:option expr="someOption"/&gt;
 *        ... other options ...
 *     &lt;/mcs:select&gt;
 *   &lt;/mcs:selects&gt;
 * &lt;/mcs:form&gt;
 * </pre></p>
 *
 * <p>This tag has "pass through" attributes. See the Mariner JSP datasheet
 * for a description of these attributes, and how to use them for further
 * customisation of the tag output.</p>
 *
 *
 * @ixlaria-api-include-in InternalPublicAPI
 * @ixlaria-api-include-in InternalDeveloperAPI
 *
 */
public final class SelectTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The copyright string embedded in the binary distribution.
     */
    private static String mark = "(c) Example Software Ltd 2001. " +
                                 "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(SelectTag.class);

    /**
     * The AbstractAttributes object maintained by this tag.
     */
    private SelectAttributes attributes = new SelectAttributes();

    /**
     * The SelectElement object maintained by the tag.
     */
    private SelectElement element = new SelectElement();

    /**
     * The original (i.e. tokenised) value of the expr attribute.
     */
    private String expr;

    /**
     * The resolved representation of expr.
     */
    private String exprResolved;

    /**
     * The original (i.e. tokenised) value of the precept attribute.
     */
    private String precept;

    /**
     * The resolved representation of precept.
     */
    private String preceptResolved;

// --------------------- Javadoc comment inherited ---------------------

    /**
     * Create an instance of this tag and configure the tag base class for
     * support. Note that we pass <code>false</code> to the superclass
     * constructor.
     *
     */
    public SelectTag() {
        // Unlike SmallTag and SpanTag, this tag passes false to the base class.
        super(false);
    }

    // Javadoc comment inherited from AttributeOwner
    public void setExpr(String expr) {
        this.expr = expr;
        // Dropping the resolved copy makes the next doMarinerStartTag resolve the new expr instead
        // of reusing a result derived from an earlier value.
        this.exprResolved = null;
    }

    // Javadoc comment inherited from AttributeOwner
    public void setPrecept(String precept) {
        this.precept = precept;
        this.preceptResolved = null;
    }

    // Javadoc comment inherited from BaseTag
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve any ampersand special characters in the attributes.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // When expr is null, nothing is set on attributes, so an expr left from a previous use
        // would remain unless resetAttributes has cleared it.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        // Precept follows the same steps: resolve references, evaluate, and set it only when
        // present.
        preceptResolved = resolveCharacterReferences(precept, preceptResolved);
        if (preceptResolved != null) {
            attributes.setPrecept(evaluateExpression(preceptResolved));
        }

        // Both attributes must be set before elementStart, because the element reads them from the
        // same attributes object.
        try {
            int result = element.elementStart(context, attributes);
            // Only a result of 101 lets the container evaluate the body; any other value skips it.
            if (result == 101) {
                return BodyTag.EVAL_BODY_TAG;
            } else {
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            // A PAPI failure is rethrown wrapped, so the container sees a tag exception holding
            // the original.
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from BaseTag
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            int result = element.elementEnd(context, attributes);
            // Only 102 lets the rest of the page run; any other result stops page processing after
            // this tag.
            if (result == 102) {
                return Tag.EVAL_PAGE;
            } else {
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from BaseTag
    protected void resetInternalState() {
        // Reset internal state held by this tag object.
        expr = null;
        exprResolved = null;
        precept = null;
        preceptResolved = null;
        // The element is reset with the current context before the base class resets its own
        // state.
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc comment inherited from BaseTag
    protected void resetAttributes() {
        // Reset this tag's AttributeHandler.
        attributes.reset();
        // This reset is needed because doMarinerStartTag only sets attributes that are non-null.
        // Without it, values from an earlier use would carry over.
        super.resetAttributes();
    }

    // Javadoc comment inherited from MarinerBodyTagSupport
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer is built from the same attributes that were passed to elementStart.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc comment inherited from MarinerBodyTagSupport
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
