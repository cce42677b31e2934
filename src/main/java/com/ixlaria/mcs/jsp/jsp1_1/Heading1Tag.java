package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.Heading1Attributes;
import com.ixlaria.mcs.papi.Heading1Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * A tag for the Mariner Client API.
 */
public final class Heading1Tag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The following is used to include source identification in the class
     * file.
     */
    private static String mark = "(c) Acme Widgets Co 2001. " +
            "All Rights Reserved.";

    /**
     * The logger that should be used for all logging in this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(Heading1Tag.class);

    /**
     * The attributes instance.
     */
    private Heading1Attributes attributes =
        new Heading1Attributes();

    /**
     * The element instance.
     */
    private Heading1Element element =
        new Heading1Element();

    /**
     * The attribute "styleClass".
     */
    private String styleClass;

    /**
     * The resolved attribute "styleClass".
     */
    private String styleClassResolved;

    /**
     * The attribute "expr".
     */
    private String expr;

    /**
     * The resolved attribute "expr".
     */
    private String exprResolved;

    /**
     * The attribute "id".
     */
    private String id;

    /**
     * The resolved attribute "id".
     */
    private String idResolved;

    /**
     * The attribute "onclick".
     */
    private String onclick;

    /**
     * The resolved attribute "onclick".
     */
    private String onclickResolved;

    /**
     * The attribute "ondblclick".
     */
    private String ondblclick;

    /**
     * The resolved attribute "ondblclick".
     */
    private String ondblclickResolved;

    /**
     * The attribute "onkeydown".
     */
    private String onkeydown;

    /**
     * The resolved attribute "onkeydown".
     */
    private String onkeydownResolved;

    /**
     * The attribute "onkeypress".
     */
    private String onkeypress;

    /**
     * The resolved attribute "onkeypress".
     */
    private String onkeypressResolved;

    /**
     * The attribute "onkeyup".
     */
    private String onkeyup;

    /**
     * The resolved attribute "onkeyup".
     */
    private String onkeyupResolved;

    /**
     * The attribute "onmousedown".
     */
    private String onmousedown;

    /**
     * The resolved attribute "onmousedown".
     */
    private String onmousedownResolved;

    /**
     * The attribute "onmousemove".
     */
    private String onmousemove;

    /**
     * The resolved attribute "onmousemove".
     */
    private String onmousemoveResolved;

    /**
     * The attribute "onmouseout".
     */
    private String onmouseout;

    /**
     * The resolved attribute "onmouseout".
     */
    private String onmouseoutResolved;

    /**
     * The attribute "onmouseover".
     */
    private String onmouseover;

    /**
     * The resolved attribute "onmouseover".
     */
    private String onmouseoverResolved;

    /**
     * The attribute "onmouseup".
     */
    private String onmouseup;

    /**
     * The resolved attribute "onmouseup".
     */
    private String onmouseupResolved;

    /**
     * The attribute "pane".
     */
    private String pane;

    /**
     * The resolved attribute "pane".
     */
    private String paneResolved;

    /**
     * The attribute "title".
     */
    private String title;

    /**
     * The resolved attribute "title".
     */
    private String titleResolved;

    /**
     * The constructor.
     *
     * Passes 'true' to super.
     *
     */
    public Heading1Tag() {
      // The flag is handed to MarinerBodyTagSupport unchanged; this class does nothing else at
      // construction.
      super(true);
    }

    /**
     * Set the value of the "styleClass" attribute.
     * @param styleClass The new value for the attribute
     */
    public void setStyleClass(String styleClass) {
        // Setting a raw value clears its cached resolved value, so the next start tag resolves it
        // afresh. Every setter below follows the same rule.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set the value of the "expr" attribute.
     * @param expr The new value for the attribute
     */
    public void setExpr(String expr) {
        // Clearing exprResolved forces expr to be resolved again on the next start tag.
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set the value of the "id" attribute.
     * @param id The new value for the attribute
     */
    public void setId(String id) {
        // The id is resolved and evaluated like every other attribute, with no special handling.
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set the value of the "onclick" attribute.
     * @param onclick The new value for the attribute
     */
    public void setOnclick(String onclick) {
        // The tag attribute is spelled onclick, while the value is copied into the attributes
        // object through setOnClick. Keep the two in step when renaming either one.
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Set the value of the "ondblclick" attribute.
     * @param ondblclick The new value for the attribute
     */
    public void setOndblclick(String ondblclick) {
        // The tag attribute ondblclick is copied into the attributes object through
        // setOnDoubleClick, whose name differs from the tag name.
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Set the value of the "onkeydown" attribute.
     * @param onkeydown The new value for the attribute
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Set the value of the "onkeypress" attribute.
     * @param onkeypress The new value for the attribute
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Set the value of the "onkeyup" attribute.
     * @param onkeyup The new value for the attribute
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Set the value of the "onmousedown" attribute.
     * @param onmousedown The new value for the attribute
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Set the value of the "onmousemove" attribute.
     * @param onmousemove The new value for the attribute
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Set the value of the "onmouseout" attribute.
     * @param onmouseout The new value for the attribute
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Set the value of the "onmouseover" attribute.
     * @param onmouseover The new value for the attribute
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Set the value of the "onmouseup" attribute.
     * @param onmouseup The new value for the attribute
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Set the value of the "pane" attribute.
     * @param pane The new value for the attribute
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Set the value of the "title" attribute.
     * @param title The new value for the attribute
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * Method executed at start-tag time.
     *
     * This method resolves the attributes and invokes the element.
     *
     * @throws JspTagException
     */
    protected int doMarinerStartTag() 
        throws JspTagException {
        // Resolve the "styleClass" attribute.
        this.styleClassResolved = 
          resolveCharacterReferences(styleClass, styleClassResolved);
        // For each attribute, the raw value is first resolved with resolveCharacterReferences and
        // the result cached. Only then is it passed to evaluateExpression. A null result skips the
        // setter, so the attributes object keeps its earlier value.
        if (styleClassResolved != null) {
          attributes.setStyleClass(
              evaluateExpression(styleClassResolved));
        }

        // Resolve the "expr" attribute.
        this.exprResolved = 
          resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
          attributes.setExpr(
              evaluateExpression(exprResolved));
        }

        // Resolve the "id" attribute.
        this.idResolved = 
          resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
          attributes.setId(
              evaluateExpression(idResolved));
        }

        // Resolve the "onclick" attribute.
        this.onclickResolved = 
          resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
          // The setters use a different spelling from the tag attributes, for example onclick
          // becomes setOnClick.
          attributes.setOnClick(
              evaluateExpression(onclickResolved));
        }

        // Resolve the "ondblclick" attribute.
        this.ondblclickResolved = 
          resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
          // Both the dbl abbreviation and the casing differ between the tag attribute and this
          // setter.
          attributes.setOnDoubleClick(
              evaluateExpression(ondblclickResolved));
        }

        // Resolve the "onkeydown" attribute.
        this.onkeydownResolved = 
          resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
          attributes.setOnKeyDown(
              evaluateExpression(onkeydownResolved));
        }

        // Resolve the "onkeypress" attribute.
        this.onkeypressResolved = 
          resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
          attributes.setOnKeyPress(
              evaluateExpression(onkeypressResolved));
        }

        // Resolve the "onkeyup" attribute.
        this.onkeyupResolved = 
          resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
          attributes.setOnKeyUp(
              evaluateExpression(onkeyupResolved));
        }

        // Resolve the "onmousedown" attribute.
        this.onmousedownResolved = 
          resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
          attributes.setOnMouseDown(
              evaluateExpression(onmousedownResolved));
        }

        // Resolve the "onmousemove" attribute.
        this.onmousemoveResolved = 
          resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
          attributes.setOnMouseMove(
              evaluateExpression(onmousemoveResolved));
        }

        // Resolve the "onmouseout" attribute.
        this.onmouseoutResolved = 
          resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
          attributes.setOnMouseOut(
              evaluateExpression(onmouseoutResolved));
        }

        // Resolve the "onmouseover" attribute.
        this.onmouseoverResolved = 
          resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
          attributes.setOnMouseOver(
              evaluateExpression(onmouseoverResolved));
        }

        // Resolve the "onmouseup" attribute.
        this.onmouseupResolved = 
          resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
          attributes.setOnMouseUp(
              evaluateExpression(onmouseupResolved));
        }

        // Resolve the "pane" attribute.
        this.paneResolved = 
          resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
          // pane is copied like the other attributes; nothing here checks it.
          attributes.setPane(
              evaluateExpression(paneResolved));
        }

        // Resolve the "title" attribute.
        this.titleResolved = 
          resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
          attributes.setTitle(
              evaluateExpression(titleResolved));
        }
        // Unlike the fragment tags, this tag can have its body evaluated, which is why it extends
        // MarinerBodyTagSupport. When elementStart returns status 101, the body is buffered. Every
        // other status skips the body. A PAPIException is wrapped so that only a JspTagException
        // escapes.
        try {
            int status = element.elementStart(context, attributes);
            // Status 101 asks for the body to be evaluated.
            if (status == 101) {
                return (EVAL_BODY_BUFFERED);
            } else {
              return (SKIP_BODY);
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Method executed at end-tag time.
     * @throws JspTagException
     */
    protected int doMarinerEndTag() 
        throws JspTagException {
        try {
          // elementEnd receives the same attributes instance that was populated at start-tag time.
          int status = element.elementEnd(context, attributes);
          // Any status other than 102 skips the rest of the page.
          if (status != 102) {
            return SKIP_PAGE;
          } else {
            return EVAL_PAGE;
          }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the value of all internal state associated with this tag.
     */
    protected void resetInternalState() {
        // All thirteen raw and resolved pairs are cleared together. A new attribute must be added
        // here as well, or its value would carry over into the next use of the tag.
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.id = null;
        this.idResolved = null;
        this.onclick = null;
        this.onclickResolved = null;
        this.ondblclick = null;
        this.ondblclickResolved = null;
        this.onkeydown = null;
        this.onkeydownResolved = null;
        this.onkeypress = null;
        this.onkeypressResolved = null;
        this.onkeyup = null;
        this.onkeyupResolved = null;
        this.onmousedown = null;
        this.onmousedownResolved = null;
        this.onmousemove = null;
        this.onmousemoveResolved = null;
        this.onmouseout = null;
        this.onmouseoutResolved = null;
        this.onmouseover = null;
        this.onmouseoverResolved = null;
        this.onmouseup = null;
        this.onmouseupResolved = null;
        this.pane = null;
        this.paneResolved = null;
        this.title = null;
        this.titleResolved = null;
        // The element instance is kept for the life of the tag, so it is reset here, before the
        // superclass resets its own state.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Reset all the attributes associated with this tag.
     */
    protected void resetAttributes() {
        // This clears only the values that doMarinerStartTag copied into the attributes object.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Get the content writer used by this part.
     * @return The required writer.
     */
    protected Writer getContentWriter() 
        throws JspTagException {
        try {
            // The writer is obtained from the element using the current attributes. A
            // PAPIException is wrapped as at start and end.
            return element.getContentWriter(
                context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Get the direct writer used by this part.
     * @return The required writer.
     */
    protected Writer getDirectWriter() 
        throws JspTagException {
        try {
            // The direct writer also comes from the element, and errors are wrapped in the same
            // way as for the content writer.
            return element.getDirectWriter(
                context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
