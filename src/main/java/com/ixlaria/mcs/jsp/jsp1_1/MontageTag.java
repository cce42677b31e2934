package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MontageAttributes;
import com.ixlaria.mcs.papi.MontageElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * <p>MontageTag</p>
 *
 * <p>PAPI tag class.</p>
 */
public final class MontageTag
        extends AbstractPageTag
        implements PAPIConstants {

    /**
     * The copyright statement.
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this tag.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(MontageTag.class);

    /**
     * The JSP 1.1 compatible attribute collection object associated with this 
     * element.
     */
    private MontageAttributes attributes = new MontageAttributes();

    /**
     * The actual PAPI element object containing the implementation.
     */
    private MontageElement element = new MontageElement();


    // Fully-qualified JSP tag attribute: cacheScope
    private String cacheScope;
    /**
     * Resolved form of cacheScope. Each *Resolved field in this tag is cleared by its setter and
     * by resetInternalState, so it never outlives the raw value it came from.
     */
    private String cacheScopeResolved;

    // Fully-qualified JSP tag attribute: styleClass
    private String styleClass;
    private String styleClassResolved;

    // Fully-qualified JSP tag attribute: expr
    private String expr;
    private String exprResolved;

    // Fully-qualified JSP tag attribute: id
    private String id;
    private String idResolved;

    // Fully-qualified JSP tag attribute: layoutName
    private String layoutName;
    private String layoutNameResolved;

    // Fully-qualified JSP tag attribute: maxAge
    private String maxAge;
    private String maxAgeResolved;

    // Fully-qualified JSP tag attribute: onload
    private String onload;
    private String onloadResolved;

    // Fully-qualified JSP tag attribute: onunload
    private String onunload;
    private String onunloadResolved;

    // Fully-qualified JSP tag attribute: pageTitle
    private String pageTitle;
    private String pageTitleResolved;

    // Fully-qualified JSP tag attribute: ssGenType
    private String ssGenType;
    private String ssGenTypeResolved;

    // Fully-qualified JSP tag attribute: theme
    private String theme;
    private String themeResolved;

    // Fully-qualified JSP tag attribute: title
    private String title;
    private String titleResolved;

    //
    // Fully-qualified JSP tag attributes.
    //

    /**
     * Sets the cache scope for this element.
     *
     * @param cacheScope the cache scope.
     */
    public void setCacheScope(String cacheScope) {
        this.cacheScope = cacheScope;
        // Drop the copy resolved from the previous value so it is not reused with the new one.
        cacheScopeResolved = null;
    }

    /**
     * Sets the stylesheet class for this element.
     *
     * @param styleClass the stylesheet class.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    /**
     * Sets the XPath expression for this element.
     *
     * @param expr the XPath expression.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    /**
     * Sets the element identifier.
     *
     * @param id the element identifier.
     */
    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    /**
     * Sets the layout name for this element.
     *
     * @param layoutName the layout name.
     */
    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
        layoutNameResolved = null;
    }

    /**
     * Sets the maximum age for this element.
     *
     * @param maxAge the maximum age.
     */
    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
        maxAgeResolved = null;
    }

    /**
     * The onload event handler.
     *
     * @param onload the onload event handler.
     */
    public void setOnload(String onload) {
        this.onload = onload;
        onloadResolved = null;
    }

    /**
     * The onunload event handler.
     *
     * @param onunload the onunload event handler.
     */
    public void setOnunload(String onunload) {
        this.onunload = onunload;
        onunloadResolved = null;
    }

    /**
     * The page title for this element.
     *
     * @param pageTitle the page title for this element.
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        pageTitleResolved = null;
    }

    /**
     * The ss generation type for this element.
     *
     * @param ssGenType The ss generation type for this element.
     */
    public void setSsGenType(String ssGenType) {
        this.ssGenType = ssGenType;
        ssGenTypeResolved = null;
    }

    /**
     * Sets the theme for this element.
     *
     * @param theme the theme.
     */
    public void setTheme(String theme) {
        this.theme = theme;
        themeResolved = null;
    }

    /**
     * The title to display for this element.
     *
     * @param title the title to display for this element.
     */
    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    //
    // Required JSP tag methods.
    //

    /**
     * JSP container method; called when start tag is encountered.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // cacheScope.
        cacheScopeResolved = resolveCharacterReferences(cacheScope,
                                                        cacheScopeResolved);
        // Only a non-null result is copied. On null, attributes keeps its earlier value until
        // resetAttributes clears it.
        if (cacheScopeResolved != null) {
            // The resolved text is evaluated before it reaches the element.
            attributes.setCacheScope(evaluateExpression(cacheScopeResolved));
        }

        // Process CommonAttributes.
        // styleClass
        styleClassResolved = resolveCharacterReferences(styleClass,
                                                        styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // Process AExprAttributes.
        // expr
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        // id
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // layoutName.
        layoutNameResolved = resolveCharacterReferences(layoutName,
                                                        layoutNameResolved);
        if (layoutNameResolved != null) {
            attributes.setLayoutName(evaluateExpression(layoutNameResolved));
        }

        // maxAge.
        maxAgeResolved = resolveCharacterReferences(maxAge, maxAgeResolved);
        if (maxAgeResolved != null) {
            // maxAge is passed on as the evaluated string. This tag makes no numeric check on it.
            attributes.setMaxAge(evaluateExpression(maxAgeResolved));
        }

        // onload.
        onloadResolved = resolveCharacterReferences(onload, onloadResolved);
        if (onloadResolved != null) {
            attributes.setOnLoad(evaluateExpression(onloadResolved));
        }

        // onunload.
        onunloadResolved = resolveCharacterReferences(onunload, onunloadResolved);
        if (onunloadResolved != null) {
            attributes.setOnUnload(evaluateExpression(onunloadResolved));
        }

        // pageTitle.
        pageTitleResolved = resolveCharacterReferences(pageTitle,
                                                       pageTitleResolved);
        if (pageTitleResolved != null) {
            attributes.setPageTitle(evaluateExpression(pageTitleResolved));
        }

        // ssGenType.
        ssGenTypeResolved = resolveCharacterReferences(ssGenType,
                                                       ssGenTypeResolved);
        if (ssGenTypeResolved != null) {
            attributes.setSsGenType(evaluateExpression(ssGenTypeResolved));
        }

        // theme.
        themeResolved = resolveCharacterReferences(theme, themeResolved);
        if (themeResolved != null) {
            attributes.setTheme(evaluateExpression(themeResolved));
        }

        // title.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // All attributes, including layoutName and theme, are set before elementStart. The same
        // attributes object is reused by elementEnd and the writer getters.
        int elementStatus;
        try {
            elementStatus = element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // Wrapped so that only the declared JspTagException leaves the tag.
            throw new MarinerJspTagException(e);
        }
        // 101: the element asks for its body to be processed.
        if (elementStatus == PROCESS_ELEMENT_BODY) {
            // 2: evaluate the body into a buffer.
            return EVAL_BODY_BUFFERED;
        }

        // Any status other than 101 means the body is not evaluated.
        return SKIP_BODY;
    }

    /**
     * JSP container method; called when the end tag is encountered.
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        int elementStatus;
        try {
            // Ends the element with the context and attributes filled in at the start tag.
            elementStatus = element.elementEnd(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        // 102: the element asks for the rest of the page to be processed.
        if (elementStatus == CONTINUE_PROCESSING) {
            return EVAL_PAGE;
        }

        // Any status other than 102 stops evaluation of the rest of the JSP page.
        return SKIP_PAGE;
    }

    /**
     * Resets this tag, retaining values such as the PAPIState that are costly
     * to recreate.
     */
    protected void resetInternalState() {
        // Raw and resolved values are cleared in pairs, so a reused instance starts with no
        // attribute strings. The attributes object is cleared by resetAttributes.
        cacheScope = null;
        cacheScopeResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        layoutName = null;
        layoutNameResolved = null;
        maxAge = null;
        maxAgeResolved = null;
        onload = null;
        onloadResolved = null;
        onunload = null;
        onunloadResolved = null;
        pageTitle = null;
        pageTitleResolved = null;
        ssGenType = null;
        ssGenTypeResolved = null;
        theme = null;
        themeResolved = null;
        title = null;
        titleResolved = null;

        // The element is reset with the current context before the superclass reset runs.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Resets the attributes associated with this JSP element.
     */
    protected void resetAttributes() {
        // This clears the values copied in at the start tag. The strings themselves are cleared by
        // resetInternalState.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Gets the Writer where content should be written.
     *
     * @return the content writer.
     */
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // The writer is chosen by the element from the current context and attributes. A PAPI
            // failure surfaces as a JspTagException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Gets the Direct Writer where content should be written.
     *
     * @return the direct writer.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        
        try {
            // Same wrapping as getContentWriter.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
