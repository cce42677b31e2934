/*
 * Maps a JSP definition-list tag onto a PAPI DefinitionListElement. Each setter stores a raw
 * attribute string and clears its cached resolved form. At the start tag, doMarinerStartTag
 * resolves character references in each set value, evaluates it as an expression and copies it
 * into one shared DefinitionListAttributes object, then asks the element whether to process the
 * body. doMarinerEndTag passes the same attributes to the element to decide whether the page
 * continues. The reset methods clear the raw values, the cache, the element and the attributes, so
 * one instance can be reused. PAPI failures from start, end and the writer lookups are rethrown as
 * MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DefinitionListAttributes;
import com.ixlaria.mcs.papi.DefinitionListElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * One attributes object and one element are created per instance and never replaced; reuse depends
 * on resetAttributes and resetInternalState clearing them between uses.
 */
public final class DefinitionListTag extends MarinerBodyTagSupport
        implements PAPIConstants {
    /**
     * The copyright statement.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(DefinitionListTag.definitionListTagClass == null
                    ? (DefinitionListTag.definitionListTagClass = classForName(
                    "com.ixlaria.mcs.jsp.jsp1_1.DefinitionListTag"))
                    : DefinitionListTag.definitionListTagClass);
    /**
     * Holds the attributes for this element.
     */
    private DefinitionListAttributes attributes =
            new DefinitionListAttributes();

    /**
     * Holds the PAPI element that this tag represents.
     */
    private DefinitionListElement element = new DefinitionListElement();

    // Raw attribute values and their character-reference-resolved forms.
    private String styleClass;
    /**
     * Each Resolved field caches the raw value after character-reference resolution; null means it
     * has not been worked out yet, which every setter and resetInternalState force.
     */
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

    /**
     * Initialise.
     */
    public DefinitionListTag() {
        // Passes false to the base class, whereas DefinitionTermTag passes true; keep this flag
        // distinct if the two tags are ever given a shared base.
        super(false);
    }

    // Javadoc inherited.
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Dropping the cached form makes the next start tag resolve the new raw value rather than
        // reuse one worked out from an earlier value on this reused instance.
        this.styleClassResolved = null;
    }

    // Javadoc inherited.
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    // Javadoc inherited.
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    // Javadoc inherited.
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    // Javadoc inherited.
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    // Javadoc inherited.
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    // Javadoc inherited.
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    // Javadoc inherited.
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    // Javadoc inherited.
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    // Javadoc inherited.
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    // Javadoc inherited.
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    // Javadoc inherited.
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    // Javadoc inherited.
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    // Javadoc inherited.
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    // Javadoc inherited.
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    // Javadoc inherited.
    protected int doMarinerStartTag() throws JspTagException {

        // The previous resolved value is passed in along with the raw one and the result is stored
        // back, so a later start tag on the same instance can draw on it without a new setter
        // call.
        this.styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // Only a non-null resolved value is evaluated and copied; otherwise the attributes field
        // keeps what it held, which resetAttributes clears between uses.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(this.styleClassResolved));
        }

        // The same resolve, test and evaluate pattern repeats for each of the fifteen attributes;
        // a new attribute needs a raw field, a Resolved field, a setter, a block here and two
        // lines in resetInternalState.
        this.exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(this.exprResolved));
        }

        this.idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(this.idResolved));
        }

        this.onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(this.onclickResolved));
        }

        this.ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            // The tag attribute ondblclick feeds setOnDoubleClick, and onclick feeds setOnClick;
            // the PAPI setter names do not match the JSP names one for one.
            attributes.setOnDoubleClick(evaluateExpression(this.ondblclickResolved));
        }

        this.onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(this.onkeydownResolved));
        }

        this.onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(this.onkeypressResolved));
        }

        this.onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(this.onkeyupResolved));
        }

        this.onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(this.onmousedownResolved));
        }

        this.onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(this.onmousemoveResolved));
        }

        this.onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(this.onmouseoutResolved));
        }

        this.onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(this.onmouseoverResolved));
        }

        this.onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(this.onmouseupResolved));
        }

        this.paneResolved = resolveCharacterReferences(pane,
                paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(this.paneResolved));
        }

        this.titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(this.titleResolved));
        }


        int result;
        try {
            // Called only after every attribute has been copied, since the element receives the
            // filled attributes object and must see all values at start.
            result = element.elementStart(context, attributes);
        }
        catch (PAPIException e) {
            // Wrapping lets the checked PAPI exception leave through the JspTagException the
            // method declares.
            throw new MarinerJspTagException(e);
        }

        // 101 is the PAPI result code asking for the body to be processed.
        if (result == 101) {
            return BodyTag.EVAL_BODY_BUFFERED;
        } else {
            // Any code other than 101 skips the body, so getContentWriter is not needed for this
            // occurrence.
            return BodyTag.SKIP_BODY;
        }
    }

    // Javadoc inherited.
    protected int doMarinerEndTag() throws JspTagException {
        int result;
        try {
            // Reads the same attributes object filled during doMarinerStartTag; resetting it
            // between start and end would hand the element empty values.
            result = element.elementEnd(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

        // 102 is the PAPI result code for continuing with the page.
        if (result == 102) {
            return Tag.EVAL_PAGE;
        } else {
            // Any code other than 102 tells the container to stop evaluating the rest of the page.
            return Tag.SKIP_PAGE;
        }
    }

    // Javadoc inherited.
    protected void resetInternalState() {
        this.styleClass=null;
        this.styleClassResolved=null;
        this.expr=null;
        this.exprResolved=null;
        this.id=null;
        this.idResolved=null;
        this.onclick=null;
        this.onclickResolved=null;
        this.ondblclick=null;
        this.ondblclickResolved=null;
        this.onkeydown=null;
        this.onkeydownResolved=null;
        this.onkeypress=null;
        this.onkeypressResolved=null;
        this.onkeyup=null;
        this.onkeyupResolved=null;
        this.onmousedown=null;
        this.onmousedownResolved=null;
        this.onmousemove=null;
        this.onmousemoveResolved=null;
        this.onmouseout=null;
        this.onmouseoutResolved=null;
        this.onmouseover=null;
        this.onmouseoverResolved=null;
        this.onmouseup=null;
        this.onmouseupResolved=null;
        this.pane=null;
        this.paneResolved=null;
        this.title=null;
        this.titleResolved=null;
        // The element is reset after the tag's own fields are cleared and before the base class
        // runs its own reset.
        element.elementReset(context);
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // Clears the evaluated values so a reused instance does not carry attributes from its
        // previous occurrence into the next elementStart.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The element supplies the writer for body content using the current attributes; a
            // PAPI failure is wrapped like in start and end.
            return element.getContentWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Same delegation as getContentWriter, but for the element's direct writer.
            return element.getDirectWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }


    // Loads the named class, turning a missing class into an error.
    static Class classForName(String className) {
        try {
            // Used from the static logger initializer, which cannot throw a checked exception, so
            // ClassNotFoundException is turned into NoClassDefFoundError.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cached version of class.
     */
    static Class definitionListTagClass;
}
