package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DivAttributes;
import com.ixlaria.mcs.papi.DivElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/** 
 * Custom JSP tag for the div element.
 */
public final class DivTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    public DivTag() {
        super(true);
        // Create a new instance of this element and attributes.
        attributes = new DivAttributes();
        // The element and attributes are built once per instance and never reassigned. The reset
        // methods clear them between uses.
        element = new DivElement();
    }

    /**
     * Sets the style class of the div.
     * @param styleClass The styleClass property. 
     */
    public void setStyleClass(String styleClass) {
        // Each setter clears the matching resolved copy because the start tag feeds that copy back
        // into resolveCharacterReferences. Leaving it set could let an earlier resolved value mask
        // the new raw one.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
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
     * Sets the ID of the div.
     * @param id The id property. 
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Sets the keepTogether attribute.
     * @param keepTogether The keepTogether property. 
     */
    public void setKeepTogether(String keepTogether) {
        this.keepTogether = keepTogether;
        this.keepTogetherResolved = null;
    }

    /**
     * Sets the onclick attribute.
     * @param onclick The onclick property. 
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Sets the ondblclick attribute.
     * @param ondblclick The ondblclick property. 
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Sets the onkeydown attribute.
     * @param onkeydown The onkeydown property. 
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Sets the onkeypress attribute.
     * @param onkeypress The onkeypress property. 
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Sets the onkeyup attribute.
     * @param onkeyup The onkeyup property. 
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Sets the onmousedown attribute.
     * @param onmousedown The onmousedown property. 
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Sets the onmousemove attribute.
     * @param onmousemove The onmousemove property. 
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Sets the onmouseout attribute.
     * @param onmouseout The onmouseout property. 
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Sets the onmouseover attribute.
     * @param onmouseover The onmouseover property. 
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Sets the onmouseup attribute.
     * @param onmouseup The onmouseup property. 
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Sets the ID of the pane this element belongs to.
     * @param pane The pane property. 
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Sets the title attribute.
     * @param title The title property. 
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    protected int doMarinerStartTag() throws JspTagException {
        // Resolve character references and convert all attributes
        styleClassResolved = resolveCharacterReferences(styleClass,
                                                        styleClassResolved);
        // Attributes that were never supplied stay null and are skipped. The attributes object
        // then keeps whatever its last reset left for that property.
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
    
        // keepTogether is passed through as a string after evaluation. No conversion happens in
        // this tag.
        keepTogetherResolved = resolveCharacterReferences(keepTogether,
                                                          keepTogetherResolved);
        if (keepTogetherResolved != null) {
            attributes.setKeepTogether(evaluateExpression(keepTogetherResolved));
        }
    
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // The lower-case tag attribute names map to differently cased setters: onclick to
            // setOnClick, ondblclick to setOnDoubleClick, and so on for the key and mouse
            // handlers.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
    
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                                                        ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
    
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                                                       onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
    
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                                                        onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
    
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
    
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                                                         onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
    
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                                                         onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
    
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                                                        onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
    
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                                                         onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
    
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                                                       onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
    
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
    
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
    
        int result;
        try {
            // The element's own code is translated into the JSP constants here. Returning it
            // unchanged would hand the container a value it does not define.
            result = element.elementStart(context, attributes);
            // Buffer the body only if elementStart returned 101.
            if (result != 101) {
                // Any other value, including an unrecognised one, skips the body.
                result = SKIP_BODY;
            } else {
                // The body is buffered rather than written straight through.
                result = EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    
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
        styleClass = null;
        // Raw and resolved values are cleared in pairs, so a later use of this instance starts
        // with no attribute and no cached resolution.
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        keepTogether = null;
        keepTogetherResolved = null;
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
    
        // The element is reset after the fields are cleared and before the superclass reset.
        element.elementReset(context);
    
        super.resetInternalState();
    }

    protected void resetAttributes() {
        // Reset all the attributes.
        attributes.reset();
        // The attributes object is created once in the constructor and reused, so it is cleared in
        // place here.
        super.resetAttributes();
    }

    protected Writer getContentWriter() throws JspTagException {
        try {
            // PAPIException is wrapped so the failure fits the JspTagException contract of this
            // method.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter() throws JspTagException {
        try {
            // As with the content writer, element failures surface as MarinerJspTagException.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * The attributes object used by this tag.
     */
    private DivAttributes attributes;

    /**
     * The element used by this tag.
     */
    private DivElement element;

    /**
     * The styleClass attribute.
     */
    private String styleClass;

    /**
     * The resolved value of the styleClass attribute, or null if it has not
     * been resolved yet.
     */
    private String styleClassResolved;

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
     * The id attribute.
     */
    private String id;

    /**
     * The resolved value of the id attribute, or null if it has not been
     * resolved yet.
     */
    private String idResolved;

    /**
     * The keepTogether attribute.
     */
    private String keepTogether;

    /**
     * The resolved value of the keepTogether attribute, or null if it has
     * not been resolved yet.
     */
    private String keepTogetherResolved;

    /**
     * The onclick attribute.
     */
    private String onclick;

    /**
     * The resolved value of the onclick attribute, or null if it has not
     * been resolved yet.
     */
    private String onclickResolved;

    /**
     * The ondblclick attribute.
     */
    private String ondblclick;

    /**
     * The resolved value of the ondblclick attribute, or null if it has not
     * been resolved yet.
     */
    private String ondblclickResolved;

    /**
     * The onkeydown attribute.
     */
    private String onkeydown;

    /**
     * The resolved value of the onkeydown attribute, or null if it has not
     * been resolved yet.
     */
    private String onkeydownResolved;

    /**
     * The onkeypress attribute.
     */
    private String onkeypress;

    /**
     * The resolved value of the onkeypress attribute, or null if it has not
     * been resolved yet.
     */
    private String onkeypressResolved;

    /**
     * The onkeyup attribute.
     */
    private String onkeyup;

    /**
     * The resolved value of the onkeyup attribute, or null if it has not
     * been resolved yet.
     */
    private String onkeyupResolved;

    /**
     * The onmousedown attribute.
     */
    private String onmousedown;

    /**
     * The resolved value of the onmousedown attribute, or null if it has
     * not been resolved yet.
     */
    private String onmousedownResolved;

    /**
     * The onmousemove attribute.
     */
    private String onmousemove;

    /**
     * The resolved value of the onmousemove attribute, or null if it has
     * not been resolved yet.
     */
    private String onmousemoveResolved;

    /**
     * The onmouseout attribute.
     */
    private String onmouseout;

    /**
     * The resolved value of the onmouseout attribute, or null if it has not
     * been resolved yet.
     */
    private String onmouseoutResolved;

    /**
     * The onmouseover attribute.
     */
    private String onmouseover;

    /**
     * The resolved value of the onmouseover attribute, or null if it has
     * not been resolved yet.
     */
    private String onmouseoverResolved;

    /**
     * The onmouseup attribute.
     */
    private String onmouseup;

    /**
     * The resolved value of the onmouseup attribute, or null if it has not
     * been resolved yet.
     */
    private String onmouseupResolved;

    /**
     * The pane attribute.
     */
    private String pane;

    /**
     * The resolved value of the pane attribute, or null if it has not been
     * resolved yet.
     */
    private String paneResolved;

    /**
     * The title attribute.
     */
    private String title;

    /**
     * The resolved value of the title attribute, or null if it has not been
     * resolved yet.
     */
    private String titleResolved;

    /**
     * Marker string.
     */
    private static String mark = "(c) Acme Software Co 2001. " +
            "All Rights Reserved.";

    /**
     * The Class object comes from the static cache declared below rather than from a class
     * literal. Static fields initialise in textual order, so the cache is still null here and
     * classForName runs once to fill it. The string must match this class's own name exactly.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger((DivTag.divTagClass == null ? (divTagClass = classForName("com.ixlaria.mcs.jsp.jsp1_1.DivTag")) : DivTag.divTagClass));

    /**
     * Cache of the Class object for DivTag.
     */
    static Class divTagClass;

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
            // A missing class becomes an Error. Thrown during static initialisation, it propagates
            // unwrapped and leaves DivTag unusable, rather than being handled as a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
