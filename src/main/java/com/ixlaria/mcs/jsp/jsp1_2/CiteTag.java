package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.CiteAttributes;
import com.ixlaria.mcs.papi.CiteElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/** 
 * {@link CiteElement} tag implementation.
 */ 
public final class CiteTag extends MarinerBodyTagSupport
        implements PAPIConstants {
    
    private static String mark = "(c) Example Corp 2001. " +
    "All Rights Reserved.";

    /**
     * The LogDispatcher instance for this class. Use this to log messages.
     */
    private final static LogDispatcher logger = LocalizationFactory.
            createLogger(CiteTag.citeTagClass == null
                    ? (citeTagClass = classForName("com.ixlaria.mcs.jsp.jsp1_2.CiteTag"))
                    : CiteTag.citeTagClass);

    /**
     * The instance of {@link CiteAttributes} used to represent the values of 
     * the tag's attributes.
     */ 
    private CiteAttributes attributes = new CiteAttributes();

    /** 
     * The instance of {@link CiteElement} used to process this tag.
     */ 
    private CiteElement element = new CiteElement();
        
   
    /**
     * The raw value of the StyleClass attribute set by
     * <code>setStyleClass()</code>
     */
    private String styleClass;

    /**
     * The resolved value of the StyleClass attribute
     *
     * @see #styleClass
     * @see #setStyleClass
     * @see #resolveCharacterReferences
     */
    private String styleClassResolved;

    /**
     * The raw value of the Expr attribute set by <code>setExpr()</code>
     */
    private String expr;

    /**
     * The resolved value of the Expr attribute
     *
     * @see #expr
     * @see #setExpr
     * @see #resolveCharacterReferences
     */
    private String exprResolved;

    /**
     * The raw value of the Id attribute set by <code>setId()</code>
     */
    private String id;

    /**
     * The resolved value of the Id attribute
     *
     * @see #id
     * @see #setId
     * @see #resolveCharacterReferences
     */
    private String idResolved;

    /**
     * The raw value of the Onclick attribute set by <code>setOnclick()</code>
     */
    private String onclick;

    /**
     * The resolved value of the Onclick attribute
     *
     * @see #onclick
     * @see #setOnclick
     * @see #resolveCharacterReferences
     */
    private String onclickResolved;

    /**
     * The raw value of the Ondblclick attribute set by <code>setOndblclick()</code>
     */
    private String ondblclick;

    /**
     * The resolved value of the Ondblclick attribute
     *
     * @see #ondblclick
     * @see #setOndblclick
     * @see #resolveCharacterReferences
     */
    private String ondblclickResolved;

    /**
     * The raw value of the Onkeydown attribute set by <code>setOnkeydown()</code>
     */
    private String onkeydown;

    /**
     * The resolved value of the Onkeydown attribute
     *
     * @see #onkeydown
     * @see #setOnkeydown
     * @see #resolveCharacterReferences
     */
    private String onkeydownResolved;

    /**
     * The raw value of the Onkeypress attribute set by <code>setOnkeypress()</code>
     */
    private String onkeypress;

    /**
     * The resolved value of the Onkeypress attribute
     *
     * @see #onkeypress
     * @see #setOnkeypress
     * @see #resolveCharacterReferences
     */
    private String onkeypressResolved;

    /**
     * The raw value of the Onkeyup attribute set by <code>setOnkeyup()</code>
     */
    private String onkeyup;

    /**
     * The resolved value of the Onkeyup attribute
     *
     * @see #onkeyup
     * @see #setOnkeyup
     * @see #resolveCharacterReferences
     */
    private String onkeyupResolved;

    /**
     * The raw value of the Onmousedown attribute set by
     * <code>setOnmousedown()</code>
     */
    private String onmousedown;

    /**
     * The resolved value of the Onmousedown attribute
     *
     * @see #onmousedown
     * @see #setOnmousedown
     * @see #resolveCharacterReferences
     */
    private String onmousedownResolved;

    /**
     * The raw value of the Onmousemove attribute set by
     * <code>setOnmousemove()</code>
     */
    private String onmousemove;

    /**
     * The resolved value of the Onmousemove attribute
     *
     * @see #onmousemove
     * @see #setOnmousemove
     * @see #resolveCharacterReferences
     */
    private String onmousemoveResolved;

    /**
     * The raw value of the Onmouseout attribute set by
     * <code>setOnmouseout()</code>
     */
    private String onmouseout;

    /**
     * The resolved value of the Onmouseout attribute
     *
     * @see #onmouseout
     * @see #setOnmouseout
     * @see #resolveCharacterReferences
     */
    private String onmouseoutResolved;

    /**
     * The raw value of the Onmouseover attribute set by
     * <code>setOnmouseover()</code>
     */
    private String onmouseover;

    /**
     * The resolved value of the Onmouseover attribute
     *
     * @see #onmouseover
     * @see #setOnmouseover
     * @see #resolveCharacterReferences
     */
    private String onmouseoverResolved;

    /**
     * The raw value of the Onmouseup attribute set by
     * <code>setOnmouseup()</code>
     */
    private String onmouseup;

    /**
     * The resolved value of the Onmouseup attribute
     *
     * @see #onmouseup
     * @see #setOnmouseup
     * @see #resolveCharacterReferences
     */
    private String onmouseupResolved;

    /**
     * The raw value of the Title attribute set by <code>setTitle()</code>
     */
    private String title;

    /**
     * The resolved value of the Title attribute
     *
     * @see #title
     * @see #setTitle
     * @see #resolveCharacterReferences
     */
    private String titleResolved;

    /**
     * Cached class object of this class, used to create the logger.
     */
    static Class citeTagClass;

    //================================================================
    // EXPLICIT CONSTRUCTORS
    //================================================================

    /**
     * Create a new instance.
     */
    public CiteTag() {
        super(true);
    }

    //================================================================
    // SET PROPERTY METHODS
    //================================================================

    /**
     * Set the raw value of the StyleClass attribute.
     */
    public void setStyleClass(String styleClass) {
        // The resolved copy is cleared whenever the raw value changes. doMarinerStartTag then
        // passes resolveCharacterReferences a null previous result with the new raw value, instead
        // of text derived from the old one.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set the raw value of the Expr attribute.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set the raw value of the Id attribute.
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set the raw value of the Onclick attribute.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Set the raw value of the Ondblclick attribute.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Set the raw value of the Onkeydown attribute.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Set the raw value of the Onkeypress attribute.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Set the raw value of the Onkeyup attribute.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Set the raw value of the Onmousedown attribute.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Set the raw value of the Onmousemove attribute.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Set the raw value of the Onmouseout attribute.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Set the raw value of the Onmouseover attribute.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Set the raw value of the Onmouseup attribute.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Set the raw value of the Title attribute.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }


    //================================================================
    // JSP TAG METHODS
    //================================================================

    /**
     * {@link CiteElement} tag start tag handler.
     * <p>
     * This method will
     * <ul>
     * <li>resolve the attributes with the properties held in the bean
     * used in conjunction with this tag.
     * </ul>
     */
    protected int doMarinerStartTag() throws JspTagException {

        // Resolve entities in the StyleClass attribute and evaluate any
        // embedded expressions.
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // A null resolved value means StyleClass was not given, and the attributes object keeps
        // its earlier value. evaluateExpression runs on every start tag, even when the resolved
        // text is reused.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // Resolve entities in the Expr attribute and evaluate any
        // embedded expressions.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        // Resolve entities in the Id attribute and evaluate any
        // embedded expressions.
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        // Resolve entities in the Onclick attribute and evaluate any
        // embedded expressions.
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // The tag attribute Onclick is stored through setOnClick on the attributes object.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        // Resolve entities in the Ondblclick attribute and evaluate any
        // embedded expressions.
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // Ondblclick maps to setOnDoubleClick, a differently named property.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        // Resolve entities in the Onkeydown attribute and evaluate any
        // embedded expressions.
        onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        // Resolve entities in the Onkeypress attribute and evaluate any
        // embedded expressions.
        onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        // Resolve entities in the Onkeyup attribute and evaluate any
        // embedded expressions.
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        // Resolve entities in the Onmousedown attribute and evaluate any
        // embedded expressions.
        onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        // Resolve entities in the Onmousemove attribute and evaluate any
        // embedded expressions.
        onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        // Resolve entities in the Onmouseout attribute and evaluate any
        // embedded expressions.
        onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        // Resolve entities in the Onmouseover attribute and evaluate any
        // embedded expressions.
        onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        // Resolve entities in the Onmouseup attribute and evaluate any
        // embedded expressions.
        onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        // Resolve entities in the Title attribute and evaluate any
        // embedded expressions.
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // elementStart reads the attributes object, so it must come after every attribute block
        // above has set its value.
        try {
            int returnValue = element.elementStart(context, attributes);

            // 101: the element wants its body processed
            if (returnValue == PROCESS_ELEMENT_BODY) {
                // EVAL_BODY_BUFFERED makes the container collect the body into a BodyContent
                // buffer for this tag, rather than writing it straight to the page.
                return BodyTag.EVAL_BODY_BUFFERED;
            }
            else {
                // Any return value other than 101 skips the body entirely.
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            // The PAPIException is rethrown wrapped in MarinerJspTagException so that the method
            // throws only what its signature allows.
            throw new MarinerJspTagException(e);
        }
    }

   /**
     * {@link CiteElement} tag end tag handler.
     */
    protected int doMarinerEndTag() throws JspTagException {
        try {
            int returnValue = element.elementEnd(context, attributes);

            // Only 102 lets the rest of the page run. Every other value, including codes not
            // handled here, ends the page with SKIP_PAGE.
            switch (returnValue) {
                // 102: continue processing the rest of the page
                case CONTINUE_PROCESSING:
                    return Tag.EVAL_PAGE;
                default:
                    return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset this tag's internal state.
     * <p>
     * This method should only be called by the Mariner JSP framework or
     * a subclass of this class.
     */
    protected void resetInternalState() {
        // Each raw value is cleared together with its resolved copy, so that no resolved text is
        // handed back to resolveCharacterReferences on the next use of this instance.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        onclick = null;
        onclickResolved = null;
        ondblclick = null;
        ondblclickResolved = null;
        onkeydown = null;
        onkeydownResolved = null;
        onkeypress = null;
        onkeypressResolved = null;
        onkeyup = null;
        onkeyupResolved = null;
        onmousedown = null;
        onmousedownResolved = null;
        onmousemove = null;
        onmousemoveResolved = null;
        onmouseout = null;
        onmouseoutResolved = null;
        onmouseover = null;
        onmouseoverResolved = null;
        onmouseup = null;
        onmouseupResolved = null;
        title = null;
        titleResolved = null;

        // The element is reset after this tag's own fields, and the superclass state is reset
        // last.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the tag's attributes.
     */
    protected void resetAttributes() {
        // doMarinerStartTag skips attributes whose resolved value is null, and this attributes
        // object is kept between uses. This reset is what keeps a value set on one use from
        // carrying into a later use that omits the attribute.
        attributes.reset();

        super.resetAttributes();
    }

    //================================================================
    //  Implementation of element specific methods
    //================================================================

    

    protected Writer getContentWriter() throws JspTagException {
        try {
            // The writer methods reach the element through AbstractElement and use the attributes
            // object filled at the start tag. A PAPIException is wrapped as in the tag handlers.
            return ((AbstractElement) element).getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }        
    }

    protected Writer getDirectWriter() throws JspTagException {
        try {
            return ((AbstractElement) element).getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }


    
        /**
     * Returns the class for a given name.
     * @param className String containing the class name.
     * @return the class for the given name.
     */
    static Class classForName(final String className){
        // Class.forName throws the checked ClassNotFoundException, which the static logger
        // initializer cannot let escape. It is rethrown as NoClassDefFoundError with the same
        // message. The result is cached in citeTagClass, which has no initializer of its own. An
        // explicit initializer on that field would overwrite the cached class when its declaration
        // runs, after the logger's.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException thrown){
            throw new NoClassDefFoundError(thrown.getMessage());
        }
    }    
}
