package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MenuItemGroupAttributes;
import com.ixlaria.mcs.papi.MenuItemGroupElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP tag handler for the PAPI {@link MenuItemGroupElement}.
 */
public final class MenuItemGroupTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(MenuItemGroupTag.class);

    /**
     * Variable used to hold this tag's attributes across method calls.
     */
    private MenuItemGroupAttributes attributes = new MenuItemGroupAttributes();

    /**
     * Variable used to hold this tag's PAPI element.
     */
    private MenuItemGroupElement element = new MenuItemGroupElement();

    /**
     * The attribute value as set on the tag.
     */
    private String styleClass;

    /**
     * The resolved attributes of {@link #styleClass}.
     */
    private String styleClassResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String expr;

    /**
     * The resolved attributes of {@link #expr}.
     */
    private String exprResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String id;

    /**
     * The resolved attributes of {@link #id}.
     */
    private String idResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String pane;

    /**
     * The resolved attributes of {@link #pane}.
     */
    private String paneResolved;

    public MenuItemGroupTag() {
        super(false);
    }

    // setters used at runtime to initialise this tag's attributes

    /**
     * Set a value for this MarinerTag
     *
     * @param styleClass A transient String attribute value: val
     */
    public void setStyleClass(String styleClass) {
        // Clearing the resolved copy means the next start tag works from this new raw value and
        // not from a value derived from an earlier one. The other setters follow the same rule.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param expr A transient String attribute value: val
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param id A transient String attribute value: val
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param pane A transient String attribute value: val
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Called by the JSP runtime framework when the start tag is encountered.
     *
     * @return Returns one of {@link javax.servlet.jsp.tagext.Tag#SKIP_BODY}
     *         or {@link javax.servlet.jsp.tagext.BodyTag#EVAL_BODY_TAG}
     * @throws JspTagException if there is an error processing the start tag
     *                         data
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // first resolve all the attributes
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // As with every attribute here, the raw value is resolved and then evaluated. A null value
        // leaves the PAPI attribute as the reused attributes object last held it.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        // Unlike a tag that always skips its body, this one evaluates the body only when
        // elementStart returns 101. EVAL_BODY_TAG is the JSP 1.1 BodyTag constant that has the
        // container buffer the body for this handler.
        try {
            int result = element.elementStart(context, attributes);
            // only the PAPI result code 101 has the body evaluated
            return result != 101
                    ? SKIP_BODY
                    : EVAL_BODY_TAG;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Called by the JSP runtime framework when the end tag is encountered.
     *
     * @return Returns one of {@link javax.servlet.jsp.tagext.Tag#SKIP_PAGE}
     *         or {@link javax.servlet.jsp.tagext.Tag#EVAL_PAGE}
     * @throws JspTagException if there is an error processing the end tag
     *                         data
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // elementEnd receives the attributes filled in at the start tag, so they must not be reset
        // between the start and end calls. 102 gives EVAL_PAGE and any other value gives
        // SKIP_PAGE.
        try {
            int result = element.elementEnd(context, attributes);
            // only the PAPI result code 102 lets the rest of the page run
            return result != 102
                    ? SKIP_PAGE
                    : EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    //  javadoc inherited
    protected void resetInternalState() {
        // Raw and resolved values are cleared as pairs, so a reused handler carries neither into
        // its next use.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        pane = null;
        paneResolved = null;
        // The same element instance is kept for every use of this handler, so it is reset here
        // with the current context rather than recreated.
        element.elementReset(context);
        super.resetInternalState();
    }

    //  javadoc inherited
    protected void resetAttributes() {
        // The attributes object is cleared here because the start tag skips null attributes.
        // Otherwise values from a previous use would remain for any attribute left unset.
        attributes.reset();
        super.resetAttributes();
    }

    //  javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    //  javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
