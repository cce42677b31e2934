package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RegionAttributes;
import com.ixlaria.mcs.papi.RegionElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag represents the region element.
 */
public final class RegionTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2001. All Rights Reserved.";

    /**
     * The logger (currently unused).
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.jsp.jsp1_1.RegionTag");

    /**
     * The RegionAttributes to which all attributes are set. This element is
     * created by the tag and acts as the state it is passed to the
     * element object which in turn uses it to write the output markup.
     */
    private RegionAttributes attributes;

    /**
     * The element which this tag (that is, RegionTag) represents. This
     * element is associated with a number of attributes objects held in the
     * instance variables of this tag and is used to write the output markup
     * based on these attributes.
     */
    private RegionElement element;

    /**
     * The unresolved value for the expr attribute.
     */
    private String expr;

    /**
     * The resolved value for the expr attribute.
     */
    private String exprResolved;

    /**
     * The unresolved value for the name attribute.
     */
    private String name;

    /**
     * The resolved value for the name attribute.
     */
    private String nameResolved;

    /**
     * Initialize the instance.
     */
    public RegionTag() {
        super(true);

        // Initialise the instance variables.
        this.attributes = new RegionAttributes();
        // Created only here and reused for every later use of this instance. They are cleared
        // through resetAttributes and resetInternalState.
        this.element    = new RegionElement();
    }


    /**
     * The method implementing the expr attribute setter.
     */
    public void setExpr(String expr) {

        // Nulling the cached resolved value makes the next start tag resolve from this new raw
        // value.
        this.expr = expr;

        // Invalidate the resolved value.
        this.exprResolved = null;
    }

    /**
     * The method implementing the name attribute setter.
     */
    public void setName(String name) {

        this.name = name;

        // Invalidate the resolved value.
        this.nameResolved = null;
    }

    // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // resolve references
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        // Only non-null resolved values reach attributes. An unset expr or name leaves the earlier
        // value in attributes until resetAttributes clears it.
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(
                    evaluateExpression(exprResolved));
        }
        
        // resolve references
        nameResolved = resolveCharacterReferences(name,
                nameResolved);
        if (nameResolved != null) {
            attributes.setName(
                    evaluateExpression(nameResolved));
        }
        

        int result;

        try {
            // Call the element corresponding to this tag.
            result = ((AbstractExprElement)element).elementStart(context,
                                                      attributes);
            // Here the value returned by elementStart decides body handling. Only 101 evaluates
            // the body; any other value skips it.
            if (result == 101) {
                result = BodyTag.EVAL_BODY_TAG;
            } else {
                result = Tag.SKIP_BODY;
            }
        } catch (PAPIException pe) {

            // The PAPIException is wrapped so it leaves through the declared JspTagException.
            throw new MarinerJspTagException(pe);
        }

        return result;
    }

    // javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {

        int endResult;

        // Invoke the element's end method.
        try {
            endResult = ((AbstractExprElement)element).elementEnd(context, attributes);
            // Say what to do next.
            if (endResult == 102) {
                // Only an elementEnd result of 102 continues the page; every other value returns
                // SKIP_PAGE.
                return Tag.EVAL_PAGE;
            }
            return Tag.SKIP_PAGE;
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

    }

    // javadoc inherited
    protected void resetInternalState() {

        // Clear any internal state.
        this.expr = null;
        // The resolved caches are cleared with the raw values, so no value resolved during an
        // earlier use survives.
        this.exprResolved = null;
        this.name = null;
        this.nameResolved = null;

        // Reset the element.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the all the attributes objects associated with this tag. This
     * method is called from the tag's release method.
     */
    protected void resetAttributes() {

        // Reset the state in the attributes.
        attributes.reset();

        // Needed because the start tag writes only non-null values, so without it unset attributes
        // would keep their earlier state.
        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter()
            throws JspTagException {
        Writer writer;

        try {
            writer = ((AbstractElement)element).
                    getContentWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

    // javadoc inherited
    protected Writer getDirectWriter()
            throws JspTagException {
        Writer writer;

        try {
            writer = ((AbstractElement)element).
                    getDirectWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

}
