package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.PaneAttributes;
import com.ixlaria.mcs.papi.PaneElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The pane JSP tag.
 */
public final class PaneTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /*
     * mark.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(PaneTag.class);

    /**
     * The <code>PAPIAttributes</code> implementation of the pane element.
     */
    private PaneAttributes attributes = new PaneAttributes();

    /**
     * The <code>PAPIElement</code> implementation of the pane element.
     */
    private PaneElement element = new PaneElement();

    /**
     * The flag passed to MarinerBodyTagSupport matches the one OtherwiseTag and ParagraphTag pass.
     */
    public PaneTag() {
        super(true);
    }

    /**
     * The JSP attribute for this tag.
     */
    private String styleClass;

    /**
     * This remembers the resolved value of the <code>styleClass</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>styleClass</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String styleClassResolved;

    /**
     * Sets the value of the <code>styleClass</code> JSP attribute for
     * this tag.
     *
     * @param styleClass  The JSP attribute value for this tag.
     */
    public void setStyleClass(String styleClass) {

        // Storing the new raw value is not enough on its own. doMarinerStartTag keeps a non-null
        // resolved value, so the cached one is cleared below and the new styleClass takes effect.
        this.styleClass = styleClass;

        // Resolve the value again before its next use.
        styleClassResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String expr;

    /**
     * This remembers the resolved value of the <code>expr</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>expr</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String exprResolved;

    /**
     * Sets the value of the <code>expr</code> JSP attribute for
     * this tag.
     *
     * @param expr  The JSP attribute value for this tag.
     */
    public void setExpr(String expr) {

        // The resolved cache is cleared here so that the next start tag resolves this expr.
        // Otherwise it would reuse the result from an earlier value.
        this.expr = expr;

        // Resolve the value again before its next use.
        exprResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String id;

    /**
     * This remembers the resolved value of the <code>id</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>id</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String idResolved;

    /**
     * Sets the value of the <code>id</code> JSP attribute for
     * this tag.
     *
     * @param id  The JSP attribute value for this tag.
     */
    public void setId(String id) {

        // A later setId only takes effect because idResolved is reset here. Without the reset, the
        // previously resolved id would still reach the element attributes.
        this.id = id;

        // Resolve the value again before its next use.
        idResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String name;

    /**
     * This remembers the resolved value of the <code>name</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>name</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String nameResolved;

    /**
     * Sets the value of the <code>name</code> JSP attribute for
     * this tag.
     *
     * @param name  The JSP attribute value for this tag.
     */
    public void setName(String name) {

        // The name value is resolved lazily at start tag. Clearing nameResolved is what ties that
        // resolution to this new value.
        this.name = name;

        // Resolve the value again before its next use.
        nameResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onclick;

    /**
     * This remembers the resolved value of the <code>onclick</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onclick</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onclickResolved;

    /**
     * Sets the value of the <code>onclick</code> JSP attribute for
     * this tag.
     *
     * @param onclick  The JSP attribute value for this tag.
     */
    public void setOnclick(String onclick) {

        // At start tag this value reaches the element attributes through setOnClick, after
        // resolution and evaluateExpression. Clearing the cache keeps it from being stale.
        this.onclick = onclick;

        // Resolve the value again before its next use.
        onclickResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String ondblclick;

    /**
     * This remembers the resolved value of the <code>ondblclick</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>ondblclick</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String ondblclickResolved;

    /**
     * Sets the value of the <code>ondblclick</code> JSP attribute for
     * this tag.
     *
     * @param ondblclick  The JSP attribute value for this tag.
     */
    public void setOndblclick(String ondblclick) {

        // This attribute reaches the element through setOnDoubleClick; the JSP name and the
        // attributes setter name differ. The cache is cleared so the new value is resolved.
        this.ondblclick = ondblclick;

        // Resolve the value again before its next use.
        ondblclickResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onkeydown;

    /**
     * This remembers the resolved value of the <code>onkeydown</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onkeydown</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onkeydownResolved;

    /**
     * Sets the value of the <code>onkeydown</code> JSP attribute for
     * this tag.
     *
     * @param onkeydown  The JSP attribute value for this tag.
     */
    public void setOnkeydown(String onkeydown) {

        // Same rule as the other setters: onkeydownResolved must become null, or the start tag
        // keeps the earlier resolved handler.
        this.onkeydown = onkeydown;

        // Resolve the value again before its next use.
        onkeydownResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onkeypress;

    /**
     * This remembers the resolved value of the <code>onkeypress</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onkeypress</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onkeypressResolved;

    /**
     * Sets the value of the <code>onkeypress</code> JSP attribute for
     * this tag.
     *
     * @param onkeypress  The JSP attribute value for this tag.
     */
    public void setOnkeypress(String onkeypress) {

        // Without clearing onkeypressResolved, a second call to this setter would have no effect
        // on what the element receives.
        this.onkeypress = onkeypress;

        // Resolve the value again before its next use.
        onkeypressResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onkeyup;

    /**
     * This remembers the resolved value of the <code>onkeyup</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onkeyup</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onkeyupResolved;

    /**
     * Sets the value of the <code>onkeyup</code> JSP attribute for
     * this tag.
     *
     * @param onkeyup  The JSP attribute value for this tag.
     */
    public void setOnkeyup(String onkeyup) {

        // The onkeyup value goes to setOnKeyUp at start tag. The resolved copy is dropped so it is
        // rebuilt from this value.
        this.onkeyup = onkeyup;

        // Resolve the value again before its next use.
        onkeyupResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onmousedown;

    /**
     * This remembers the resolved value of the <code>onmousedown</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onmousedown</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onmousedownResolved;

    /**
     * Sets the value of the <code>onmousedown</code> JSP attribute for
     * this tag.
     *
     * @param onmousedown  The JSP attribute value for this tag.
     */
    public void setOnmousedown(String onmousedown) {

        // The resolved copy is dropped so that the next start tag resolves this onmousedown value,
        // not an older one.
        this.onmousedown = onmousedown;

        // Resolve the value again before its next use.
        onmousedownResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onmousemove;

    /**
     * This remembers the resolved value of the <code>onmousemove</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onmousemove</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onmousemoveResolved;

    /**
     * Sets the value of the <code>onmousemove</code> JSP attribute for
     * this tag.
     *
     * @param onmousemove  The JSP attribute value for this tag.
     */
    public void setOnmousemove(String onmousemove) {

        // Clearing onmousemoveResolved forces the start tag to resolve the new value before
        // passing it on.
        this.onmousemove = onmousemove;

        // Resolve the value again before its next use.
        onmousemoveResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onmouseout;

    /**
     * This remembers the resolved value of the <code>onmouseout</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onmouseout</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onmouseoutResolved;

    /**
     * Sets the value of the <code>onmouseout</code> JSP attribute for
     * this tag.
     *
     * @param onmouseout  The JSP attribute value for this tag.
     */
    public void setOnmouseout(String onmouseout) {

        // The cached resolution of onmouseout is discarded so this value replaces it at the next
        // start tag.
        this.onmouseout = onmouseout;

        // Resolve the value again before its next use.
        onmouseoutResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onmouseover;

    /**
     * This remembers the resolved value of the <code>onmouseover</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onmouseover</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onmouseoverResolved;

    /**
     * Sets the value of the <code>onmouseover</code> JSP attribute for
     * this tag.
     *
     * @param onmouseover  The JSP attribute value for this tag.
     */
    public void setOnmouseover(String onmouseover) {

        // onmouseoverResolved is reset so that the start tag resolves this value instead of
        // keeping the earlier result.
        this.onmouseover = onmouseover;

        // Resolve the value again before its next use.
        onmouseoverResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String onmouseup;

    /**
     * This remembers the resolved value of the <code>onmouseup</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>onmouseup</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String onmouseupResolved;

    /**
     * Sets the value of the <code>onmouseup</code> JSP attribute for
     * this tag.
     *
     * @param onmouseup  The JSP attribute value for this tag.
     */
    public void setOnmouseup(String onmouseup) {

        // The start tag only resolves onmouseup when onmouseupResolved is null, so it is cleared
        // here.
        this.onmouseup = onmouseup;

        // Resolve the value again before its next use.
        onmouseupResolved = null;
    }

    /**
     * The JSP attribute for this tag.
     */
    private String title;

    /**
     * This remembers the resolved value of the <code>title</code>
     * JSP attribute for this tag.
     * <p>
     * A value of <code>null</code> indicates that either the
     * <code>title</code> attribute has not resolved to a value yet or it
     * has not been set or was set to <code>null</code>.
     * </p>
    */
    private String titleResolved;

    /**
     * Sets the value of the <code>title</code> JSP attribute for
     * this tag.
     *
     * @param title  The JSP attribute value for this tag.
     */
    public void setTitle(String title) {

        // Clearing titleResolved makes the next start tag resolve this title; a stale non-null
        // value would otherwise win.
        this.title = title;

        // Resolve the value again before its next use.
        titleResolved = null;
    }

    // javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {

        // Assign the jsp attribute values to the element attributes.
        // Only resolving if the dynamic attribute field has not already
        // been resolved.
        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        // Each attribute goes through the same steps. References are resolved only when the
        // Resolved field is still null, and the result is kept there. Then, if non-null, it passes
        // through evaluateExpression into the element attributes. A null result skips the setter,
        // so the attributes object keeps whatever it already holds. Only resolution is cached:
        // evaluateExpression runs again on every start tag.
        if(styleClassResolved != null) {
                attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        exprResolved =
            resolveCharacterReferences(expr, exprResolved);
        // expr is handled like any other attribute. It is resolved, evaluated and stored before
        // elementStart reads it.
        if(exprResolved != null) {
                attributes.setExpr(evaluateExpression(exprResolved));
        }
        idResolved =
            resolveCharacterReferences(id, idResolved);
        if(idResolved != null) {
                attributes.setId(evaluateExpression(idResolved));
        }
        nameResolved =
            resolveCharacterReferences(name, nameResolved);
        if(nameResolved != null) {
                // name is set on the element attributes only when it resolved to a non-null value.
                attributes.setName(evaluateExpression(nameResolved));
        }
        onclickResolved =
            resolveCharacterReferences(onclick, onclickResolved);
        if(onclickResolved != null) {
                // The JSP attribute onclick maps to setOnClick; the capitalisation differs between
                // the two.
                attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved =
            resolveCharacterReferences(ondblclick, ondblclickResolved);
        if(ondblclickResolved != null) {
                // The JSP attribute ondblclick maps to setOnDoubleClick, not a setter named after
                // the JSP attribute.
                attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved =
            resolveCharacterReferences(onkeydown, onkeydownResolved);
        if(onkeydownResolved != null) {
                attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved =
            resolveCharacterReferences(onkeypress, onkeypressResolved);
        if(onkeypressResolved != null) {
                attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved =
            resolveCharacterReferences(onkeyup, onkeyupResolved);
        if(onkeyupResolved != null) {
                attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved =
            resolveCharacterReferences(onmousedown, onmousedownResolved);
        if(onmousedownResolved != null) {
                attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved =
            resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if(onmousemoveResolved != null) {
                attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved =
            resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if(onmouseoutResolved != null) {
                attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved =
            resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if(onmouseoverResolved != null) {
                attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved =
            resolveCharacterReferences(onmouseup, onmouseupResolved);
        if(onmouseupResolved != null) {
                // Handlers such as onmouseup are evaluated before they reach the attributes, just
                // as plain values like title are.
                attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        titleResolved =
            resolveCharacterReferences(title, titleResolved);
        if(titleResolved != null) {
                // title is the last attribute assigned. Every assignment has to stay above the try
                // block, because elementStart reads the attributes object there.
                attributes.setTitle(evaluateExpression(titleResolved));
        }

        // elementStart sees the attributes exactly as filled in above. Only a result of 101
        // evaluates the body, buffered; any other value skips it.
        try {

            // Call the element to set it going.
            int elementResult = element.elementStart(context, attributes);

            // Evaluate the results of the element (101 asks for the body).
            if (elementResult != PROCESS_ELEMENT_BODY) {
                // We don't want to do any content for the element.
                return SKIP_BODY;
            } else {
                // We do.
                return EVAL_BODY_BUFFERED;
            }
        }
        catch (PAPIException e) {
            // The PAPIException is wrapped so that it leaves as the declared JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {
        // elementEnd receives the same attributes object given to elementStart. Only 102 continues
        // the page; any other result stops it with SKIP_PAGE.
        try {

            // Call the element and let it finish.
            int elementResult = element.elementEnd(context, attributes);

            // Evaluate the result of the element (102 means carry on).
            if (elementResult != CONTINUE_PROCESSING) {
                // Skip the rest of the page.
                return SKIP_PAGE;
            } else {
                // Carry on with the rest of the page.
                return EVAL_PAGE;
            }
        }
        catch (PAPIException e) {
            // As at start tag, element failures are rethrown as a JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {

        // Reset the jsp attributes.
        styleClass = null;

        // Forget the resolved value.
        styleClassResolved = null;

        // Reset the jsp attributes.
        expr = null;

        // Forget the resolved value.
        exprResolved = null;

        // Reset the jsp attributes.
        id = null;

        // Forget the resolved value.
        idResolved = null;

        // Reset the jsp attributes.
        name = null;

        // Forget the resolved value.
        nameResolved = null;

        // Reset the jsp attributes.
        onclick = null;

        // Forget the resolved value.
        onclickResolved = null;

        // Reset the jsp attributes.
        ondblclick = null;

        // Forget the resolved value.
        ondblclickResolved = null;

        // Reset the jsp attributes.
        onkeydown = null;

        // Forget the resolved value.
        onkeydownResolved = null;

        // Reset the jsp attributes.
        onkeypress = null;

        // Forget the resolved value.
        onkeypressResolved = null;

        // Reset the jsp attributes.
        onkeyup = null;

        // Forget the resolved value.
        onkeyupResolved = null;

        // Reset the jsp attributes.
        onmousedown = null;

        // Forget the resolved value.
        onmousedownResolved = null;

        // Reset the jsp attributes.
        onmousemove = null;

        // Forget the resolved value.
        onmousemoveResolved = null;

        // Reset the jsp attributes.
        onmouseout = null;

        // Forget the resolved value.
        onmouseoutResolved = null;

        // Reset the jsp attributes.
        onmouseover = null;

        // Forget the resolved value.
        onmouseoverResolved = null;

        // Reset the jsp attributes.
        onmouseup = null;

        // Forget the resolved value.
        onmouseupResolved = null;

        // Reset the jsp attributes.
        title = null;

        // Forget the resolved value.
        titleResolved = null;

        // Let the element reset itself.
        element.elementReset(context);

        // Do the inherited behaviour.
        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {

        // Reset the attributes.
        attributes.reset();

        // Do the inherited behaviour.
        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        // The element supplies the content writer, built from the current context and the
        // attributes set at start tag.
        try {

            // Ask the element for a content writer.
            return element.getContentWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        // The direct writer also comes from the element, and its failures are wrapped the same
        // way.
        try {

            // Ask the element for a direct writer.
            return element.getDirectWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
