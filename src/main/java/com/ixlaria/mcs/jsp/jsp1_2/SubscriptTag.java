package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SubscriptAttributes;
import com.ixlaria.mcs.papi.SubscriptElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The SubscriptTag is a representation of the subscript  
 * element.
 */
public final class SubscriptTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(SubscriptTag.class);

    /**
     * The attributes passed to the PAPI element.
     */
    private SubscriptAttributes attributes;

    /**
     * Reference instance of AbstractElement we are using.
     */
    private SubscriptElement element;

    /**
     * Used to store attribute
     */
    private String styleClass;

    /**
     * Used to store the resolved value of the attribute
     */
    private String styleClassResolved;

    /**
     * Used to store attribute
     */
    private String expr;

    /**
     * Used to store the resolved value of the attribute
     */
    private String exprResolved;

    /**
     * Used to store attribute
     */
    private String id;

    /**
     * Used to store the resolved value of the attribute
     */
    private String idResolved;

    /**
     * Used to store attribute
     */
    private String onclick;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onclickResolved;

    /**
     * Used to store attribute
     */
    private String ondblclick;

    /**
     * Used to store the resolved value of the attribute
     */
    private String ondblclickResolved;

    /**
     * Used to store attribute
     */
    private String onkeydown;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onkeydownResolved;

    /**
     * Used to store attribute
     */
    private String onkeypress;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onkeypressResolved;

    /**
     * Used to store attribute
     */
    private String onkeyup;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onkeyupResolved;

    /**
     * Used to store attribute
     */
    private String onmousedown;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onmousedownResolved;

    /**
     * Used to store attribute
     */
    private String onmousemove;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onmousemoveResolved;

    /**
     * Used to store attribute
     */
    private String onmouseout;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onmouseoutResolved;

    /**
     * Used to store attribute
     */
    private String onmouseover;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onmouseoverResolved;

    /**
     * Used to store attribute
     */
    private String onmouseup;

    /**
     * Used to store the resolved value of the attribute
     */
    private String onmouseupResolved;

    /**
     * Used to store attribute
     */
    private String title;

    /**
     * Used to store the resolved value of the attribute
     */
    private String titleResolved;

    /**
     * Initializes the tag.
     */
    public SubscriptTag() {
        super(true);
        // The attributes and element objects are created here and nowhere else. Later uses of the
        // same tag instance reuse them, which is why resetAttributes and resetInternalState reset
        // them instead of replacing them.
        attributes = new SubscriptAttributes();
        element = new SubscriptElement();
    }

    /**
     * CSS class to be applied. CDATA #IMPLIED
     * @param styleClass The new value of the style class property.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Clearing the resolved copy stops a value resolved from the previous raw attribute from
        // being passed to resolveCharacterReferences along with the new one. Every setter below
        // follows the same rule.
        this.styleClassResolved = null;
    }

    /**
     * MCS Expression to be used. CDATA #IMPLIED
     * @param expr The new value of the expr property.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Unique identification of the element within the deck.
CDATA
     * #IMPLIED
     * @param id The new value of the id property.
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * The onClick attribute NMTOKEN #IMPLIED
     * @param onclick The new value of the onclick property.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * The onDoubleClick attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param ondblclick The new value of the ondblclick property.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * The onKeyDown attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onkeydown The new value of the onkeydown property.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * The onKeyPress attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onkeypress The new value of the onkeypress property.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * The onKeyUp attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onkeyup The new value of the onkeyup property.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * The onMouseDown attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onmousedown The new value of the onmousedown property.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * The onMouseMove attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onmousemove The new value of the onmousemove property.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * The onMouseOut attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onmouseout The new value of the onmouseout property.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * The onMouseOver attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onmouseover The new value of the onmouseover property.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * The onMouseUp attribute, designates a condition to be monitored
NMTOKEN #IMPLIED
     * @param onmouseup The new value of the onmouseup property.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Title of the element A CDATA #IMPLIED
     * @param title The new value of the title property.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    // Javadoc inherited from super class.
    protected int doMarinerStartTag()
            throws JspTagException {
        // The initial 0 is never returned. It is replaced by the mapped elementStart result, or an
        // exception is thrown instead.
        int result = SKIP_BODY;

        // Each attribute goes through the same two steps. Character references are resolved first,
        // then evaluateExpression runs on the resolved text. The resolved text stays in its field
        // across start tags, but the expression is evaluated again on every start tag.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // A null resolved value skips the setter, so an unset attribute keeps whatever the
        // attributes object already holds. resetAttributes is what clears it between uses.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);
        if (onclickResolved != null) {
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

        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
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

        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // elementStart has to come after all the attribute setters, because it is given the filled
        // attributes object.
        try {
            // Only a result of exactly 101 maps to 2. Any other value maps to 0.
            result = element.elementStart(
                    context,
                    attributes);

            // Convert the result from the elementStart call into a
            // Mariner result.
            result = result == PROCESS_ELEMENT_BODY
                    ? EVAL_BODY_BUFFERED
                    : SKIP_BODY;
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return result;
    }

    // Javadoc inherited from super class.
    protected int doMarinerEndTag()
            throws JspTagException {
        // The initial 6 is never returned. The mapped elementEnd result or an exception replaces
        // it.
        int result = EVAL_PAGE;

        try {
            // Only a result of exactly 102 maps to 6. Any other value, including an unexpected
            // one, maps to 5.
            result = element.elementEnd(
                    context,
                    attributes);

            // Convert the return value from the elementEnd method into
            // a Mariner return value.
            result = result == CONTINUE_PROCESSING
                    ? EVAL_PAGE
                    : SKIP_PAGE;
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return result;
    }

    // Javadoc inherited from super class.
    protected void resetInternalState() {
        // Release resources.
        styleClass = null;// release instance of styleClass
        styleClassResolved = null;// release instance of resolved styleClass
        expr = null;// release instance of expr
        exprResolved = null;// release instance of resolved expr
        id = null;// release instance of id
        idResolved = null;// release instance of resolved id
        onclick = null;// release instance of onclick
        onclickResolved = null;// release instance of resolved onclick
        ondblclick = null;// release instance of ondblclick
        ondblclickResolved = null;// release instance of resolved ondblclick
        onkeydown = null;// release instance of onkeydown
        onkeydownResolved = null;// release instance of resolved onkeydown
        onkeypress = null;// release instance of onkeypress
        onkeypressResolved = null;// release instance of resolved onkeypress
        onkeyup = null;// release instance of onkeyup
        onkeyupResolved = null;// release instance of resolved onkeyup
        onmousedown = null;// release instance of onmousedown
        onmousedownResolved = null;// release instance of resolved onmousedown
        onmousemove = null;// release instance of onmousemove
        onmousemoveResolved = null;// release instance of resolved onmousemove
        onmouseout = null;// release instance of onmouseout
        onmouseoutResolved = null;// release instance of resolved onmouseout
        onmouseover = null;// release instance of onmouseover
        onmouseoverResolved = null;// release instance of resolved onmouseover
        onmouseup = null;// release instance of onmouseup
        onmouseupResolved = null;// release instance of resolved onmouseup
        title = null;// release instance of title
        titleResolved = null;// release instance of resolved title

        // The element is reset after this tag's own fields are cleared and before the superclass
        // reset. It is therefore given context as it stands before super.resetInternalState runs.
        element.elementReset(context);

        super.resetInternalState();
    }

    // Javadoc inherited from super class.
    protected void resetAttributes() {
        // This reset is needed because doMarinerStartTag sets only the attributes whose resolved
        // value is non-null. Without it, a value from an earlier use of the tag would carry into a
        // later use that omits that attribute.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited from super class.
    protected Writer getContentWriter() throws JspTagException {
        // The null is never returned. Either the element supplies the writer or the PAPIException
        // is rethrown.
        Writer contentWriter = null;

        try {
            contentWriter = element.getContentWriter(
                    context, attributes);
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return contentWriter;
    }

    // Javadoc inherited from super class.
    protected Writer getDirectWriter() throws JspTagException {
        // As in getContentWriter, the null initial value is never returned.
        Writer directWriter = null;

        try {
            directWriter = element.getDirectWriter(
                    context, attributes);
        } catch (PAPIException e) {
            // Now throw a Mariner Jsp Tag Exception, so that the system will
            // handle it.
            throw new MarinerJspTagException(e);
        }

        return directWriter;
    }

}
