package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DivideHintAttributes;
import com.ixlaria.mcs.papi.DivideHintElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/** 
 * Custom JSP tag for the divide_hint element.
 */
public final class DivideHintTag
        extends MarinerTagSupport
        implements PAPIConstants {
    /**
     * Sets the expr attribute.
     * @param expr The expr property. 
     */
    public void setExpr(String expr) {
        // Clearing the resolved copy stops the start tag from passing a value resolved from an
        // earlier expr back into resolveCharacterReferences.
        this.expr = expr;
        this.exprResolved = null;
    }

    protected int doMarinerStartTag() throws JspTagException {
        // Resolve character references and convert all attributes
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        // If expr was never set, the attributes object keeps its reset state.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
    
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    
        // The body is always skipped. The result of elementStart is not examined.
        int result = SKIP_BODY;
        return result;
    }

    protected int doMarinerEndTag() throws JspTagException {
        int result;
        try {
            result = element.elementEnd(context, attributes);
            // Continue with the page only if elementEnd returned 102.
            if (result != 102) {
                // Any result other than 102, unknown codes included, stops the rest of the page.
                result = SKIP_PAGE;
            } else {
                result = EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        return result;
    }

    protected void resetInternalState() {
        // Reset all the internal state variables.
        expr = null;
        exprResolved = null;
    
        // The element reset follows the field reset, and the superclass reset comes last.
        element.elementReset(context);
    
        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Reset all the attributes.
        attributes.reset();
        super.resetAttributes();
    }

    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * The attributes object used by this tag.
     */
    private DivideHintAttributes attributes;

    /**
     * The element used by this tag.
     */
    private DivideHintElement element;

    /**
     * The expr attribute.
     */
    private String expr;

    /**
     * The resolved value of the expr attribute, or null if it has not been
     * resolved yet.
     */
    private String exprResolved;

    /**
     * Marker string.
     */
    private static String mark = "(c) Acme Software Co 2001. " +
            "All Rights Reserved.";

    /**
     * The Class object is taken from the static cache declared below. That cache is still null
     * during this initialiser because statics initialise in textual order, so classForName runs
     * once and stores it. The string must equal this class's name.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger((DivideHintTag.divideHintTagClass == null ? (divideHintTagClass = classForName("com.ixlaria.mcs.jsp.jsp1_1.DivideHintTag")) : DivideHintTag.divideHintTagClass));

    public DivideHintTag() {
        // Create a new instance of this element and attributes.
        super();
        // Created once per instance, reused, and cleared by the reset methods rather than
        // replaced.
        attributes = new DivideHintAttributes();
        element = new DivideHintElement();
    }

    /**
     * Cache of the Class object for DivideHintTag.
     */
    static Class divideHintTagClass;

    /**
     * Helper method to get the Class object for a class, throwing a
     * NoClassDefFoundError if it is not found.
     * @param name The name of the class whose Class object is required.
     * @return The requested Class object.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Converting to an Error lets a lookup failure during static initialisation propagate
            // unwrapped, leaving the class unusable.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
