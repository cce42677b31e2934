/*
 * Adapts a JSP 1.2 tag with table row attributes onto a TableRowElement, which does the real work.
 * The container calls the setters, each of which stores the raw string and clears its resolved
 * copy. doMarinerStartTag then resolves character references and evaluates expressions for every
 * set attribute, fills the shared TableRowAttributes and calls elementStart. doMarinerEndTag
 * passes that same attributes object to elementEnd, and the writer methods ask the element for
 * writers built from it. resetInternalState and resetAttributes clear this state so the handler
 * instance can be used again.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableRowAttributes;
import com.ixlaria.mcs.papi.TableRowElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * JSP 1.2 corresponding class for TableRowTag.
 */
public final class TableRowTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Copyright mark embedded in the class.
     */
    private static String mark =
            "(c) Northwind Software Inc 2001. All Rights Reserved.";

    /**
     * Used for logging. Dependent on the tag class so must be re-engineered
     * per tag.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableRowTag.tableRowTagClass == null ?
                (TableRowTag.tableRowTagClass =
                    classForName("com.ixlaria.mcs.jsp.jsp1_2.TableRowTag")) :
                TableRowTag.tableRowTagClass);

    /**
     * Holds the tag attributes.
     */
    private TableRowAttributes attributes =
      new TableRowAttributes();

    /**
     * Holds the PAPI element.
     */
    private TableRowElement element =
      new TableRowElement();

    /**
     * Each of the eighteen attributes is held twice: the raw string from the page and the output
     * of resolveCharacterReferences. doMarinerStartTag passes that output back in on its next
     * call. Both stay null until the attribute's setter runs.
     */
    private String align;
    private String alignResolved;
    private String bgColor;
    private String bgColorResolved;
    private String styleClass;
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    private String onclick;
    private String onclickResolved;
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
    private String pane;
    private String paneResolved;
    private String title;
    private String titleResolved;
    private String valign;
    private String valignResolved;

    /**
     * Passes false to the MarinerBodyTagSupport constructor. All attribute fields start null and
     * are filled only through the setters.
     */
    public TableRowTag (){
        super(false);
    }

    /**
     * Setter for alignproperty.
     */
    public void setAlign(String align) {
        this.align = align;
        // Nulling the resolved copy means a value derived from an earlier align string is never
        // handed back to resolveCharacterReferences. Every setter below repeats this pair of steps
        // for its own attribute.
        this.alignResolved = null;
    }

    /**
     * Setter for bgcolorproperty.
     */
    public void setBgColor(String bgColor) {
        // bgColor is an attribute that TableRowTag has and TableHeaderTag lacks; it goes through
        // the same resolve-then-evaluate path and lands in attributes.setBgColor.
        this.bgColor = bgColor;
        this.bgColorResolved = null;
    }

    /**
     * Setter for styleClass property.
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Setter for exprproperty.
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Setter for id.
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Setter for onclick.
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Setter for ondblclick.
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Setter for onkeydown.
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Setter for onkeypress.
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Setter for onkeyup.
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Setter for onmousedown.
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Setter for onmousemove.
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Setter for onmouseout.
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Setter for onmouseover.
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Setter for onmouseup.
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Setter for paneproperty.
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Setter for titleproperty.
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * Setter for valign property.
     */
    public void setValign(String valign) {
        this.valign = valign;
        this.valignResolved = null;
    }

    /**
     * For each attribute in a fixed order it resolves character references, evaluates the result
     * as an expression and stores it on attributes. elementStart is called only after all eighteen
     * are stored, so the element sees the complete set in one call.
     */
    protected int doMarinerStartTag()
          throws JspTagException {
        // Resolve all the parameters.
        this.alignResolved = resolveCharacterReferences(align, alignResolved);
        // When the resolved value is null the setter on attributes is skipped, so attributes keeps
        // whatever it already held. That is why resetAttributes has to empty it between uses.
        if (alignResolved != null) {
            // The expression is evaluated on the string returned by resolveCharacterReferences,
            // not on the raw attribute, so the resolving step must come first.
            attributes.setAlign(evaluateExpression(alignResolved));
        }
        this.bgColorResolved = resolveCharacterReferences(bgColor, bgColorResolved);
        if (bgColorResolved != null) {
            attributes.setBgColor(evaluateExpression(bgColorResolved));
        }
        this.styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        this.exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        this.idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        this.onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        this.ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // The page attribute ondblclick is stored through setOnDoubleClick. The other event
            // attributes likewise map to camel-cased setters such as setOnClick and setOnKeyDown.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        this.onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        this.onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        this.onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        this.onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        this.onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        this.onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        this.onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        this.onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        this.paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        this.titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        this.valignResolved = resolveCharacterReferences(valign, valignResolved);
        if (valignResolved != null) {
            // valign is the last attribute handled and is stored through setVAlign, whose spelling
            // differs from the tag's setValign.
            attributes.setVAlign(evaluateExpression(valignResolved));
        }
        // Call the element's start tag handler.
        try {
            // This will always be an instance of
            // AbstractExprElement
            final AbstractExprElement workaround = this.element;
            // Translates the element's answer into a JSP body decision. For example,
            // PROCESS_ELEMENT_BODY yields EVAL_BODY_BUFFERED and the body is buffered; any other
            // value, CONTINUE_PROCESSING included, yields SKIP_BODY and the body is not evaluated.
            final int result = workaround.elementStart(context, attributes);
            // Buffer the body only when the element asks for it.
            return result == PROCESS_ELEMENT_BODY ? BodyTag.EVAL_BODY_BUFFERED : BodyTag.SKIP_BODY;
        } catch (PAPIException e) {
            // Wrapping the PAPIException in MarinerJspTagException lets it leave as the
            // JspTagException this method declares.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Gives elementEnd the same attributes object that the start tag filled, so the end handler
     * works with the values resolved there.
     */
    protected int doMarinerEndTag()
          throws JspTagException {
        // Call the element's end tag handler.
        try {
            // This will always be an instance of
            // AbstractExprElement
            final AbstractExprElement workaround = this.element;
            // Only CONTINUE_PROCESSING maps to EVAL_PAGE and lets the rest of the page run. Any
            // other result, for example PROCESS_ELEMENT_BODY, maps to SKIP_PAGE and stops page
            // evaluation after this tag.
            final int result = workaround.elementEnd(context, attributes);
            // Carry on with the page only when the element asks for it.
            return result == CONTINUE_PROCESSING ? BodyTag.EVAL_PAGE : BodyTag.SKIP_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Clears every raw and resolved attribute string. It then resets the element against the
     * current context, so nothing from this use reaches the next one, and only then runs the
     * superclass reset.
     */
    protected void resetInternalState() {
      align = null;
      alignResolved = null;
      bgColor = null;
      bgColorResolved = null;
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
      valign = null;
      valignResolved = null;
      // Reset the element.
      element.elementReset(context);
      // The superclass reset runs last, after this class's fields and the element have been
      // cleared.
      super.resetInternalState();
    }

    /**
     * Empties the shared attributes object. Without this, an attribute set on one use would
     * survive into a later use that leaves it unset, because doMarinerStartTag only writes
     * attributes whose resolved value is non-null.
     */
    protected void resetAttributes() {
        // Clear the attributes.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Returns the content writer the element builds from the current context and attributes,
     * turning PAPIException into the JspTagException the signature allows.
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // This will always be an instance of
            // AbstractElement
            final AbstractElement workaround = this.element;
            return workaround.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Works like getContentWriter but fetches the element's direct writer, with the same exception
     * conversion.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // This will always be an instance of
            // AbstractElement
            final AbstractElement workaround = this.element;
            return workaround.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Loads a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError. That lets the static logger initializer call it, since that
     * initializer cannot throw checked exceptions.
     */
    static Class classForName(String className) {
    try {
     return Class.forName (className);
    } catch (ClassNotFoundException e)  {
     throw new NoClassDefFoundError(e.getMessage());
    }
    }

    /**
     * Caches this class's Class object; the logger's static initializer assigns it. The field has
     * no initializer of its own, so class initialization does not overwrite the value when it
     * reaches this declaration.
     */
    static Class tableRowTagClass;
}
