package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SubstituteFormatAttributes;
import com.ixlaria.mcs.papi.SubstituteFormatElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This tag is used to override the format generated for a substitute location
 * in a layout.
 */
public final class SubstituteformatTag
    extends MarinerTagSupport
    implements PAPIConstants {

    private static String mark =
        "(c) Example Widgets Co 2001. All Rights Reserved.";


    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger = LocalizationFactory
        .createLogger(SubstituteformatTag.class);

    /**
     * The attributes passed to the element
     */
    private SubstituteFormatAttributes attributes = new SubstituteFormatAttributes();

    /**
     * The AbstractElement delegate for this class
     */
    private SubstituteFormatElement element = new SubstituteFormatElement();

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String expr;

    /**
     * Storage for 'expr' with character references resolved
     */
    private String exprResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String name;

    /**
     * Storage for 'name' with character references resolved
     */
    private String nameResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String newFormatName;

    /**
     * Storage for 'newformatname' with character references resolved
     */
    private String newFormatNameResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String newFormatType;

    /**
     * Storage for 'newformattype' with character references resolved
     */
    private String newFormatTypeResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String newLayoutName;

    /**
     * Storage for 'newlayoutname' with character references resolved
     */
    private String newLayoutNameResolved;

    /**
     * Storage for attribute which may represent a dynamic expression
     */
    private String type;

    /**
     * Storage for 'type' with character references resolved
     */
    private String typeResolved;

    /**
     * Sets 'expr' attribute
     */
    public void setExpr(String expr) {
        // As with the other setters, the cached resolved value is cleared, so the next start tag
        // cannot reuse a value resolved from an earlier raw value.
        this.expr = expr;
        // Invalidate 'resolved' attribute variables
        this.exprResolved = null;
    }

    /**
     * Sets 'name' attribute
     */
    public void setName(String name) {
        this.name = name;
        // Invalidate 'resolved' attribute variables
        this.nameResolved = null;
    }

    /**
     * Sets 'newformatname' attribute
     */
    public void setNewFormatName(String newFormatName) {
        this.newFormatName = newFormatName;
        // Invalidate 'resolved' attribute variables
        this.newFormatNameResolved = null;
    }

    /**
     * Sets 'newformattype' attribute
     */
    public void setNewFormatType(String newFormatType) {
        this.newFormatType = newFormatType;
        // Invalidate 'resolved' attribute variables
        this.newFormatTypeResolved = null;
    }

    /**
     * Sets 'newlayoutname' attribute
     */
    public void setNewLayoutName(String newLayoutName) {
        this.newLayoutName = newLayoutName;
        // Invalidate 'resolved' attribute variables
        this.newLayoutNameResolved = null;
    }

    /**
     * Sets 'type' attribute
     */
    public void setType(String type) {
        this.type = type;
        // Invalidate 'resolved' attribute variables
        this.typeResolved = null;
    }

    /* javadoc copied from superclass */
    protected int doMarinerStartTag()
        throws JspTagException {

        // Initialize 'expr' attribute
        exprResolved = resolveCharacterReferences(expr, 
                                                        exprResolved);
        // Null results are skipped, so a value already in the reused attributes object stays until
        // resetAttributes clears it. Every attribute below follows this rule.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        // Initialize 'name' attribute
        nameResolved = resolveCharacterReferences(name, 
                                                        nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        // Initialize 'newformatname' attribute
        newFormatNameResolved = resolveCharacterReferences(newFormatName, 
                                                        newFormatNameResolved);
        if (newFormatNameResolved != null) {
            attributes.setNewFormatName(
                evaluateExpression(newFormatNameResolved));
        }
        // Initialize 'newformattype' attribute
        newFormatTypeResolved = resolveCharacterReferences(newFormatType, 
                                                        newFormatTypeResolved);
        if (newFormatTypeResolved != null) {
            attributes.setNewFormatType(
                evaluateExpression(newFormatTypeResolved));
        }
        // Initialize 'newlayoutname' attribute
        newLayoutNameResolved = resolveCharacterReferences(newLayoutName, 
                                                        newLayoutNameResolved);
        if (newLayoutNameResolved != null) {
            attributes.setNewLayoutName(
                evaluateExpression(newLayoutNameResolved));
        }
        // Initialize 'type' attribute
        typeResolved = resolveCharacterReferences(type, 
                                                        typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }

        // The result of elementStart is ignored and the body is always skipped, whatever the
        // element returns. This tag extends MarinerTagSupport, not a body tag class.
        try {
            ((AbstractExprElement) element).elementStart(context, attributes);
            return SKIP_BODY;
        } catch (PAPIException e) {
            // PAPIException is not declared here, so it is wrapped and rethrown.
            throw new MarinerJspTagException(e);
        }
    }

    /* javadoc copied from superclass */
    protected int doMarinerEndTag()
        throws JspTagException {

        try {
            // Any code other than 102, including an unexpected one, stops the rest of the page.
            int result =
                ((AbstractExprElement) element).elementEnd(context, attributes);
            // 102 asks for the rest of the page to be processed
            return (result != 102) ?
                SKIP_PAGE : EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Raw values and resolved caches are cleared in pairs, then the delegate element is reset, and
     * the base class state is reset last.
     */
    protected void resetInternalState() {
        // Reset 'expr' attribute
        this.expr = null;
        this.exprResolved = null;
        // Reset 'name' attribute
        this.name = null;
        this.nameResolved = null;
        // Reset 'newformatname' attribute
        this.newFormatName = null;
        this.newFormatNameResolved = null;
        // Reset 'newformattype' attribute
        this.newFormatType = null;
        this.newFormatTypeResolved = null;
        // Reset 'newlayoutname' attribute
        this.newLayoutName = null;
        this.newLayoutNameResolved = null;
        // Reset 'type' attribute
        this.type = null;
        this.typeResolved = null;

        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * The attributes object is shared across uses, so it must be cleared here. Otherwise values
     * would leak into a later use that leaves an attribute unset.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /* javadoc copied from superclass */
    protected Writer getContentWriter()
        throws JspTagException {

        // The writer is taken from the delegate element with the current context and attributes.
        try {
            return ((AbstractElement) element).getContentWriter(context, 
                                                                attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /* javadoc copied from superclass */
    protected Writer getDirectWriter()
        throws JspTagException {

        try {
            return ((AbstractElement) element).getDirectWriter(context, 
                                                               attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
