package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DissectingPaneAttributes;
import com.ixlaria.mcs.papi.DissectingPaneElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/** 
 * Custom JSP tag for the dissectingpane element.
 */
public final class DissectingpaneTag
        extends MarinerTagSupport
        implements PAPIConstants {
    /**
     * Sets the backLinkText attribute.
     * @param backLinkText The backLinkText property. 
     */
    public void setBackLinkText(String backLinkText) {
        // The resolved copy is cleared with the raw value because the start tag passes it back
        // into resolveCharacterReferences. A stale resolved value could otherwise outlive a new
        // raw one.
        this.backLinkText = backLinkText;
        this.backLinkTextResolved = null;
    }

    /**
     * Sets the expr attribute.
     * @param expr The expr property. 
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Sets the linkText attribute.
     * @param linkText The linkText property. 
     */
    public void setLinkText(String linkText) {
        this.linkText = linkText;
        this.linkTextResolved = null;
    }

    /**
     * Sets the name attribute.
     * @param name The name property. 
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    protected int doMarinerStartTag() throws JspTagException {
        // Resolve character references and convert all attributes
        backLinkTextResolved = resolveCharacterReferences(backLinkText,
                                                          backLinkTextResolved);
        // A null means the attribute was not supplied. The setter is then skipped, so the
        // attributes object keeps the state left by its last reset.
        if (backLinkTextResolved != null) {
            attributes.setBackLinkText(evaluateExpression(backLinkTextResolved));
        }
    
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
    
        linkTextResolved = resolveCharacterReferences(linkText, linkTextResolved);
        if (linkTextResolved != null) {
            attributes.setLinkText(evaluateExpression(linkTextResolved));
        }
    
        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
    
        try {
            // All four attributes must be copied before elementStart, which receives the populated
            // attributes object.
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    
        // The body is never evaluated here, whatever elementStart did. Its return value is
        // deliberately not inspected.
        int result = SKIP_BODY;
        return result;
    }

    protected int doMarinerEndTag() throws JspTagException {
        int result;
        try {
            result = element.elementEnd(context, attributes);
            // Continue with the page only if elementEnd returned 102.
            if (result != 102) {
                // Every result other than 102, including unknown codes, stops the rest of the
                // page.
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
        backLinkText = null;
        backLinkTextResolved = null;
        expr = null;
        exprResolved = null;
        linkText = null;
        linkTextResolved = null;
        name = null;
        nameResolved = null;
    
        // The element is reset only after every raw and resolved field is cleared, and the
        // superclass reset runs last.
        element.elementReset(context);
    
        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Reset all the attributes.
        attributes.reset();
        // The attributes object is reused for the tag's lifetime, so it is reset in place rather
        // than replaced.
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
    private DissectingPaneAttributes attributes;

    /**
     * The element used by this tag.
     */
    private DissectingPaneElement element;

    /**
     * The backLinkText attribute.
     */
    private String backLinkText;

    /**
     * The resolved value of the backLinkText attribute, or null if it has
     * not been resolved yet.
     */
    private String backLinkTextResolved;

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
     * The linkText attribute.
     */
    private String linkText;

    /**
     * The resolved value of the linkText attribute, or null if it has not
     * been resolved yet.
     */
    private String linkTextResolved;

    /**
     * The name attribute.
     */
    private String name;

    /**
     * The resolved value of the name attribute, or null if it has not been
     * resolved yet.
     */
    private String nameResolved;

    /**
     * Marker string.
     */
    private static String mark = "(c) Acme Software Co 2001. " +
            "All Rights Reserved.";

    /**
     * The Class object comes from the static cache declared further down rather than from a class
     * literal. Static fields initialise in textual order, so the cache is still null at this point
     * and classForName runs exactly once to fill it. The string must name this class exactly, or
     * class loading fails.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger((DissectingpaneTag.dissectingPaneTagClass == null ? (dissectingPaneTagClass = classForName("com.ixlaria.mcs.jsp.jsp1_1.DissectingpaneTag")) : DissectingpaneTag.dissectingPaneTagClass));

    public DissectingpaneTag() {
        // Create a new instance of this element and attributes.
        super();
        // One element and one attributes object exist per tag instance. The reset methods clear
        // them, and nothing else ever reassigns them.
        attributes = new DissectingPaneAttributes();
        element = new DissectingPaneElement();
    }

    /**
     * Cache of the Class object for DissectingpaneTag.
     */
    static Class dissectingPaneTagClass;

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
            // A missing class is rethrown as an Error. Thrown from a static initialiser, it
            // propagates unwrapped and leaves this tag class unusable, instead of surfacing as a
            // checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
