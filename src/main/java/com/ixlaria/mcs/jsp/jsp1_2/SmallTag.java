package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SmallAttributes;
import com.ixlaria.mcs.papi.SmallElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/** 
 * This is the JSP tag for the Small element. 
 *
 */
public final class SmallTag
        extends MarinerBodyTagSupport implements PAPIConstants {
    /** 
     * The mark.
     */
    private static String mark = "(c) Sample Software Co 2001. All Rights Reserved.";
    /**
     * The logger.
     */
    private static final LogDispatcher logger = 
            LocalizationFactory.createLogger(
                    com.ixlaria.mcs.jsp.jsp1_2.SmallTag.class);
    
    /**
     * The attributes.
     */
    private SmallAttributes attributes = new SmallAttributes();

    /**
     * The private impl class.
     */
    private SmallElement element = new SmallElement();
    
    /**
     * Each attribute has a raw field, as set on the tag, and a resolved field. The resolved field
     * caches the form after character references are resolved and is null until the next start tag
     * fills it.
     */
    private String styleClass;
    private String styleClassResolved;
    
    private String expr;
    private String exprResolved;
    
    private String id;
    private String idResolved;
    
    private String onclick;
    private String onclickResolved;
    
    /**
     * Stored under the tag name ondblclick but passed on as OnDoubleClick at start tag.
     */
    private String ondblclick;
    private String ondblclickResolved;
    
    private String onkeydown;
    private String onkeydownResolved;
    
    private String onkeypress;
    private String onkeypressResolved;
    
    private String onkeyup;
    private String onkeyupResolved;
    
    private String onmousedown;
    private String onmousedownResolved;
    
    private String onmousemove;
    private String onmousemoveResolved;
    
    private String onmouseout;
    private String onmouseoutResolved;
    
    private String onmouseover;
    private String onmouseoverResolved;
    
    private String onmouseup;
    private String onmouseupResolved;
    
    private String title;
    private String titleResolved;
    
    /** Create a new SmallTag. */
    public SmallTag() {
        // SmallTag passes true here, where SelectTag passes false.
        super(true);
    }
    /**
     * Set the styleClass value.
     * @param styleClass The new styleClass value.
     */
    public void setStyleClass(String styleClass) {
        // Reset the resolved variant.
        this.styleClass = styleClass;
        // The cached form is handed back to resolveCharacterReferences at start tag. Clearing it
        // keeps the resolution of an old value from standing in for the new one. Every setter
        // below clears its resolved field for the same reason.
        this.styleClassResolved = null;
    }
    /**
     * Set the expr value.
     * @param expr The new expr value.
     */
    public void setExpr(String expr) {
        // Reset the resolved variant.
        this.expr = expr;
        this.exprResolved = null;
    }
    /**
     * Set the id value.
     * @param id The new id value.
     */
    public void setId(String id) {
        // Reset the resolved variant.
        this.id = id;
        this.idResolved = null;
    }
    /**
     * Set the onclick value.
     * @param onclick The new onclick value.
     */
    public void setOnclick(String onclick) {
        // Reset the resolved variant.
        this.onclick = onclick;
        this.onclickResolved = null;
    }
    /**
     * Set the ondblclick value.
     * @param ondblclick The new ondblclick value.
     */
    public void setOndblclick(String ondblclick) {
        // Reset the resolved variant.
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }
    /**
     * Set the onkeydown value.
     * @param onkeydown The new onkeydown value.
     */
    public void setOnkeydown(String onkeydown) {
        // Reset the resolved variant.
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }
    /**
     * Set the onkeypress value.
     * @param onkeypress The new onkeypress value.
     */
    public void setOnkeypress(String onkeypress) {
        // Reset the resolved variant.
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }
    /**
     * Set the onkeyup value.
     * @param onkeyup The new onkeyup value.
     */
    public void setOnkeyup(String onkeyup) {
        // Reset the resolved variant.
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }
    /**
     * Set the onmousedown value.
     * @param onmousedown The new onmousedown value.
     */
    public void setOnmousedown(String onmousedown) {
        // Reset the resolved variant.
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }
    /**
     * Set the onmousemove value.
     * @param onmousemove The new onmousemove value.
     */
    public void setOnmousemove(String onmousemove) {
        // Reset the resolved variant.
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }
    /**
     * Set the onmouseout value.
     * @param onmouseout The new onmouseout value.
     */
    public void setOnmouseout(String onmouseout) {
        // Reset the resolved variant.
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }
    /**
     * Set the onmouseover value.
     * @param onmouseover The new onmouseover value.
     */
    public void setOnmouseover(String onmouseover) {
        // Reset the resolved variant.
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }
    /**
     * Set the onmouseup value.
     * @param onmouseup The new onmouseup value.
     */
    public void setOnmouseup(String onmouseup) {
        // Reset the resolved variant.
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }
    /**
     * Set the title value.
     * @param title The new title value.
     */
    public void setTitle(String title) {
        // Reset the resolved variant.
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doStartTag
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve character references and evaluate any expressions
        // in the arguments where necessary.
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // A null resolved value skips the setter, so the attribute keeps what it held since
        // attributes.reset(). A null value never clears a setting made by an earlier use of this
        // instance.
        if (styleClassResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        } 
        // Each attribute is resolved, checked and set on its own, so one null attribute does not
        // affect the rest.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        } 
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setId(
                    evaluateExpression(idResolved));
        } 
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnClick(
                    evaluateExpression(onclickResolved));
        } 
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        // ondblclick feeds setOnDoubleClick. This is the one attribute whose setter name differs
        // by more than letter case.
        if (ondblclickResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        } 
        onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        } 
        onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        } 
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        } 
        onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        } 
        onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        } 
        onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        } 
        onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        } 
        onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        } 
        titleResolved = resolveCharacterReferences(title, titleResolved);
        // Title is set last. Nothing here depends on the order, since each setter touches only its
        // own attribute.
        if (titleResolved != null) {
            // Set the value, interpreting any expressions if necessary.
            attributes.setTitle(
                    evaluateExpression(titleResolved));
        } 


        // Every attribute is set before elementStart reads them. Any result other than 101, not
        // only an error, skips the body.
        try {
            // Invoke the private implementation class.
            int result = element.elementStart(context, attributes);
            
            // 101 asks for the element body to be processed.
            return (result == PROCESS_ELEMENT_BODY)?
                    EVAL_BODY_BUFFERED:
                    SKIP_BODY;
        } catch (PAPIException e) {

            // Wrap it in an appropriate exception.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * @see javax.servlet.jsp.tagext.Tag#doEndTag
     */
    protected int doMarinerEndTag() throws JspTagException {
        
        // Only 102 lets the page continue. Every other result ends it.
        try {
            
            // Invoke the private implementation class.
            int result = element.elementEnd(context, attributes);

            // 102 asks for the rest of the page to be processed.
            return (result == CONTINUE_PROCESSING)?
                    EVAL_PAGE:
                    SKIP_PAGE;
        } catch (PAPIException e) {

            // Wrap it in an appropriate exception.
            throw new MarinerJspTagException(e);
        }
    }

    // Ensure that various things are reset from previous tag use.
    protected void resetInternalState() {

        // Reset all our local values.
        styleClass = null;
        // Raw and resolved fields are cleared in pairs, so a reused instance carries no attribute
        // text from its previous use. The SmallAttributes object is cleared separately, in
        // resetAttributes.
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
        // By this point every field is null. The next start tag will set no attribute unless its
        // setter has been called again.
        titleResolved = null;
        
        // Clear the cached values in the local element impl.
        element.elementReset(context);
        
        // Let the superclass do its reset.
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        
        // Reset all the MCS attributes.
        attributes.reset();
        
        // Let the super class do its reset.
        super.resetAttributes();
    }
    
    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // PAPIException is not declared by this method, so it is rethrown wrapped, as in the
            // start and end tags.
            return ((AbstractElement) element).getContentWriter(context, 
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // Same wrapping as getContentWriter, here for the direct writer.
            return ((AbstractElement) element).getDirectWriter(context, 
                    attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
} // end of SmallTag
