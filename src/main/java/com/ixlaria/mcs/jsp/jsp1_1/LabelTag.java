/*
 * Bridges a JSP tag to the PAPI label element. The container calls the setters with raw attribute
 * strings. doMarinerStartTag resolves character references and evaluates the expression for each
 * one, copies the results into the shared LabelAttributes object, and hands that object with the
 * context to LabelElement.elementStart. The same attributes object goes to elementEnd and to both
 * writer getters, so values set at the start stay visible to the body and end stages. Each
 * raw/resolved field pair is cleared by its setter and by resetInternalState, and resetAttributes
 * empties the attributes object.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.LabelAttributes;
import com.ixlaria.mcs.papi.LabelElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * A JSP tag implementation for the PAPI label element.
 */
public final class LabelTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    private static String mark = "(c) Sample Corp 2001. All Rights Reserved.";

    private final static LogDispatcher logger = LocalizationFactory.
            createLogger(LabelTag.class);
    
    /** The element attributes. */
    private LabelAttributes attributes = new LabelAttributes();

    /** The element object. */
    private LabelElement element = new LabelElement();

    /* Tag Attributes. */
    private String styleClass,      styleClassResolved;
    /**
     * Each attribute is kept twice: the raw string from its setter, and the resolved form that
     * doMarinerStartTag stores back after passing both to resolveCharacterReferences. When the
     * resolved form comes back null, that attribute is skipped.
     */
    private String expr,            exprResolved;
    private String id,              idResolved;
    private String onclick,         onclickResolved;
    private String ondblclick,      ondblclickResolved;
    private String onkeydown,       onkeydownResolved;
    private String onkeypress,      onkeypressResolved;
    private String onkeyup,         onkeyupResolved;
    private String onmousedown,     onmousedownResolved;
    private String onmousemove,     onmousemoveResolved;
    private String onmouseout,      onmouseoutResolved;
    private String onmouseover,     onmouseoverResolved;
    private String onmouseup,       onmouseupResolved;
    private String pane,            paneResolved;
    private String title,           titleResolved;
    
    /** Creates a new instance of LabelTag */
    public LabelTag () {
        super(true);
    }
    
    /* -- Setter methods for the tag properties -- */

    public void setStyleClass (String v) {
        // Every setter drops the cached resolved form, so the resolved value of an earlier raw
        // string is not passed back into resolveCharacterReferences at the next start tag.
        styleClass = v;
        styleClassResolved = null;
    }
    
    public void setExpr (String v) {
        expr = v;
        exprResolved = null;
    }
    
    public void setId (String v) {
        id = v;
        idResolved = null;
    }
    
    public void setOnclick (String v) {
        onclick = v;
        onclickResolved = null;
    }
    
    public void setOndblclick (String v) {
        ondblclick = v;
        ondblclickResolved = null;
    }
    
    public void setOnkeydown (String v) {
        onkeydown = v;
        onkeydownResolved = null;
    }
    
    public void setOnkeypress (String v) {
        onkeypress = v;
        onkeypressResolved = null;
    }
    
    public void setOnkeyup (String v) {
        onkeyup = v;
        onkeyupResolved = null;
    }
    
    public void setOnmousedown (String v) {
        onmousedown = v;
        onmousedownResolved = null;
    }
    
    public void setOnmousemove (String v) {
        onmousemove = v;
        onmousemoveResolved = null;
    }
    
    public void setOnmouseout (String v) {
        onmouseout = v;
        onmouseoutResolved = null;
    }
    
    public void setOnmouseover (String v) {
        onmouseover = v;
        onmouseoverResolved = null;
    }
    
    public void setOnmouseup (String v) {
        onmouseup = v;
        onmouseupResolved = null;
    }
    
    public void setPane (String v) {
        pane = v;
        paneResolved = null;
    }
    
    public void setTitle (String v) {
        title = v;
        titleResolved = null;
    }
    
    /* -- Methods overridden from MarinerBodyTagSupport -- */

    protected int doMarinerStartTag () throws JspTagException {
        /* Resolve character references and set attributes for this tag. */
        
        styleClassResolved = resolveCharacterReferences(styleClass,
            styleClassResolved);
        // A value is written only when its resolved form is non-null, so an attribute not given
        // keeps whatever the attributes object already held until resetAttributes clears it.
        // Character references are resolved first and the expression is evaluated second, in that
        // order.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        
        exprResolved = resolveCharacterReferences(expr,
            exprResolved);
        // The casts to ExprAttributes, AttrsAttributes, BlockAttributes and CoreAttributes work
        // only because LabelAttributes is each of those types. Changing the attributes class would
        // turn them into a ClassCastException at run time.
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(evaluateExpression(
                exprResolved));
        }
        
        idResolved = resolveCharacterReferences(id,
            idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        
        onclickResolved = resolveCharacterReferences(onclick,
            onclickResolved);
        // The ten event handler attributes follow the same resolve, evaluate and set steps, each
        // mapped to its AttrsAttributes setter; for example, ondblclick feeds setOnDoubleClick.
        if (onclickResolved != null) {
            ((AttrsAttributes) attributes).setOnClick(evaluateExpression(
                onclickResolved));
        }
        
        ondblclickResolved = resolveCharacterReferences(ondblclick,
            ondblclickResolved);
        if (ondblclickResolved != null) {
            ((AttrsAttributes) attributes).setOnDoubleClick(evaluateExpression(
                ondblclickResolved));
        }
        
        onkeydownResolved = resolveCharacterReferences(onkeydown,
            onkeydownResolved);
        if (onkeydownResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyDown(evaluateExpression(
                onkeydownResolved));
        }
        
        onkeypressResolved = resolveCharacterReferences(onkeypress,
            onkeypressResolved);
        if (onkeypressResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyPress(evaluateExpression(
                onkeypressResolved));
        }
        
        onkeyupResolved = resolveCharacterReferences(onkeyup,
            onkeyupResolved);
        if (onkeyupResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyUp(evaluateExpression(
                onkeyupResolved));
        }
        
        onmousedownResolved = resolveCharacterReferences(onmousedown,
            onmousedownResolved);
        if (onmousedownResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseDown(evaluateExpression(
                onmousedownResolved));
        }
        
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
            onmousemoveResolved);
        if (onmousemoveResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseMove(evaluateExpression(
                onmousemoveResolved));
        }
        
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
            onmouseoutResolved);
        if (onmouseoutResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseOut(evaluateExpression(
                onmouseoutResolved));
        }
        
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
            onmouseoverResolved);
        if (onmouseoverResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseOver(evaluateExpression(
                onmouseoverResolved));
        }
        
        onmouseupResolved = resolveCharacterReferences(onmouseup,
            onmouseupResolved);
        if (onmouseupResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseUp(evaluateExpression(
                onmouseupResolved));
        }
        
        paneResolved = resolveCharacterReferences(pane,
            paneResolved);
        // pane is the only value set through the BlockAttributes view, which is also the view
        // resetAttributes uses to clear the object.
        if (paneResolved != null) {
            ((BlockAttributes) attributes).setPane(evaluateExpression(
                paneResolved));
        }
        
        titleResolved = resolveCharacterReferences(title,
            titleResolved);
        if (titleResolved != null) {
            ((CoreAttributes) attributes).setTitle(evaluateExpression(
                titleResolved));
        }
        
        // elementStart runs only after every attribute above is set, so the element sees the full
        // set. For example, a start result of 101 gives EVAL_BODY_TAG and the body is processed,
        // while any other value, such as 0, gives SKIP_BODY.
        int result;
        try {
            result = element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // The PAPIException is wrapped in MarinerJspTagException so the failure leaves through
            // the method's JspTagException clause instead of as a PAPI type.
            throw new MarinerJspTagException(e);
        }
        /* Map PAPI return values to JSP return values (101: process body). */
        return result != 101 ? SKIP_BODY : EVAL_BODY_TAG;
    }
    
    /**
     * Ends the element with the same context and attributes used at the start. An end result of
     * 102 returns EVAL_PAGE, while any other value, for example 0, returns SKIP_PAGE and the rest
     * of the JSP page is not evaluated.
     */
    protected int doMarinerEndTag () throws JspTagException {
        int result;
        try {
            result = element.elementEnd(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        /* Map PAPI return values to JSP return values (102: continue page). */
        return result != 102 ? SKIP_PAGE : EVAL_PAGE;
    }
    
    /**
     * Clears every raw and resolved field, so the next start tag sets no attributes unless the
     * setters run again. It then resets the element against the current context before the
     * superclass resets its own state.
     */
    protected void resetInternalState () {
        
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
        pane = null;
        paneResolved = null;
        title = null;
        titleResolved = null;
        element.elementReset(context);
        super.resetInternalState();
    }
    
    /**
     * Empties the shared attributes object through its BlockAttributes view before the superclass
     * resets its attributes.
     */
    protected void resetAttributes () {
        ((BlockAttributes) attributes).reset();
        super.resetAttributes();
    }
    
    /**
     * The writer is built from the current context and attributes, so it reflects whatever
     * doMarinerStartTag has set by then. A PAPIException is wrapped the same way as in the start
     * and end methods.
     */
    protected Writer getContentWriter () throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Same steps as getContentWriter, but asks the element for its direct writer.
     */
    protected Writer getDirectWriter () throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
