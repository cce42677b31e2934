package com.ixlaria.mcs.jsp.jsp1_2;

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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Implements the &lt;mcs:heading1&gt; tag.
 * 
 */
public final class Heading1Tag extends MarinerBodyTagSupport
    implements PAPIConstants {

    /**
     * Used to identify the source of this file
     */
    private static String mark =
        "(c) Example Corp 2001. " + "All Rights Reserved.";

    /**
     * Used for logging
     */
    private static final LogDispatcher logger = LocalizationFactory
        .createLogger(Heading1Tag.tagClass == null 
                ? 
                (tagClass = loadClass("com.ixlaria.mcs.jsp.jsp1_2.Heading1Tag"))
                : 
                Heading1Tag.tagClass
                    );

    /**
     * Element attributes
     */
    private Heading1Attributes attributes = new Heading1Attributes();

    /**
     * The element to use
     */
    private Heading1Element element = new Heading1Element();

    /**
     * styleClass attribute value
     */
    private String styleClass;

    /**
     * Cache of styleClass that has been resolved
     */
    private String styleClassResolved;
    /**
     * An expression which when evaluated should map to an actual
     * value.
     */
    private String expr;

    /**
     * Cache of expr that has been resolved
     */
    private String exprResolved;
    /**
     * Element id.
     */
    private String id;

    /**
     * Cache of id that has been resolved
     */
    private String idResolved;
    /**
     * execute this script when element is clicked
     */
    private String onclick;

    /**
     * Cache of onclick that has been resolved
     */
    private String onclickResolved;
    /**
     * execute this script when element is double clicked
     */
    private String ondblclick;

    /**
     * Cache of ondblclick that has been resolved
     */
    private String ondblclickResolved;
    /**
     * execute this script when key is depressed
     */
    private String onkeydown;

    /**
     * Cache of onkeydown that has been resolved
     */
    private String onkeydownResolved;
    /**
     * execute this script when key is pressed
     */
    private String onkeypress;

    /**
     * Cache of onkeypress that has been resolved
     */
    private String onkeypressResolved;
    /**
     * execute this script when key is released
     */
    private String onkeyup;

    /**
     * Cache of onkeyup that has been resolved
     */
    private String onkeyupResolved;
    /**
     * execute this script when mouse button depresssed
     */
    private String onmousedown;

    /**
     * Cache of onmousedown that has been resolved
     */
    private String onmousedownResolved;
    /**
     * execute this script when mouse pointer moved
     */
    private String onmousemove;

    /**
     * Cache of onmousemove that has been resolved
     */
    private String onmousemoveResolved;
    /**
     * execute this script when mouse pointer moved off element
     */
    private String onmouseout;

    /**
     * Cache of onmouseout that has been resolved
     */
    private String onmouseoutResolved;
    /**
     * execute this script when mouse pointer moved onto element
     */
    private String onmouseover;

    /**
     * Cache of onmouseover that has been resolved
     */
    private String onmouseoverResolved;
    /**
     * execute this script when mouse button released
     */
    private String onmouseup;

    /**
     * Cache of onmouseup that has been resolved
     */
    private String onmouseupResolved;
    /**
     * device-dependent pane name
     */
    private String pane;

    /**
     * Cache of pane that has been resolved
     */
    private String paneResolved;
    /**
     * supplies advisory information for the element
     */
    private String title;

    /**
     * Cache of title that has been resolved
     */
    private String titleResolved;

    /**
     * Constructor
     */
    public Heading1Tag() {
        super(true);
    }

    /**
     * Method to set styleClass
     */
    public void setStyleClass(String value) {
        styleClass = value;
        // Nulling the cache keeps it tied to the new raw value, so the next start tag resolves
        // this value again instead of reusing an old result.
        styleClassResolved = null;
    }

    /**
     * Method to set expr.
     * An expression which when evaluated should map to an actual
     * value.
     */
    public void setExpr(String value) {
        // As with every setter here, the raw value and its cache change together.
        expr = value;
        exprResolved = null;
    }

    /**
     * Method to set id.
     * Element id.
     */
    public void setId(String value) {
        id = value;
        idResolved = null;
    }

    /**
     * Method to set onclick.
     * execute this script when element is clicked
     */
    public void setOnclick(String value) {
        onclick = value;
        onclickResolved = null;
    }

    /**
     * Method to set ondblclick.
     * execute this script when element is double clicked
     */
    public void setOndblclick(String value) {
        ondblclick = value;
        ondblclickResolved = null;
    }

    /**
     * Method to set onkeydown.
     * execute this script when key is depressed
     */
    public void setOnkeydown(String value) {
        onkeydown = value;
        onkeydownResolved = null;
    }

    /**
     * Method to set onkeypress.
     * execute this script when key is pressed
     */
    public void setOnkeypress(String value) {
        onkeypress = value;
        onkeypressResolved = null;
    }

    /**
     * Method to set onkeyup.
     * execute this script when key is released
     */
    public void setOnkeyup(String value) {
        onkeyup = value;
        onkeyupResolved = null;
    }

    /**
     * Method to set onmousedown.
     * execute this script when mouse button depresssed
     */
    public void setOnmousedown(String value) {
        onmousedown = value;
        onmousedownResolved = null;
    }

    /**
     * Method to set onmousemove.
     * execute this script when mouse pointer moved
     */
    public void setOnmousemove(String value) {
        onmousemove = value;
        onmousemoveResolved = null;
    }

    /**
     * Method to set onmouseout.
     * execute this script when mouse pointer moved off element
     */
    public void setOnmouseout(String value) {
        onmouseout = value;
        onmouseoutResolved = null;
    }

    /**
     * Method to set onmouseover.
     * execute this script when mouse pointer moved onto element
     */
    public void setOnmouseover(String value) {
        onmouseover = value;
        onmouseoverResolved = null;
    }

    /**
     * Method to set onmouseup.
     * execute this script when mouse button released
     */
    public void setOnmouseup(String value) {
        onmouseup = value;
        onmouseupResolved = null;
    }

    /**
     * Method to set pane.
     * device-dependent pane name
     */
    public void setPane(String value) {
        pane = value;
        paneResolved = null;
    }

    /**
     * Method to set title.
     * supplies advisory information for the element
     */
    public void setTitle(String value) {
        title = value;
        titleResolved = null;
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerStartTag()
     */
    protected int doMarinerStartTag() throws JspTagException {
        // Holds the elementStart result, which decides body handling below.
        int result;
        // Each attribute is resolved, then evaluated, in declaration order. A null resolved value
        // leaves the matching field of the attributes object as it was, since only resetAttributes
        // clears it.
        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                evaluateExpression(styleClassResolved));
        }
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        // The event attributes map one to one onto setters with different capitalization, for
        // example onclick to setOnClick and onkeydown to setOnKeyDown.
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        // The tag attribute ondblclick feeds setOnDoubleClick; the tag names and the attribute
        // setter names differ, so keep them paired when adding events.
        ondblclickResolved =
            resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(
                evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved =
            resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(
                evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved =
            resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(
                evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved =
            resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved =
            resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved =
            resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved =
            resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(
                evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved =
            resolveCharacterReferences(onmouseup, onmouseupResolved);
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
        try {
            // The start result is captured rather than ignored because it controls whether the
            // body is evaluated.
            result = element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // PAPIException is rewrapped so only the declared JspTagException leaves the method.
            throw new MarinerJspTagException(e);
        }

        // 101 asks for the element body to be processed
        if (result == PROCESS_ELEMENT_BODY) {
            return BodyTag.EVAL_BODY_BUFFERED;
        } else {
            return TagSupport.SKIP_BODY;
        }
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#doMarinerEndTag()
     */
    protected int doMarinerEndTag() throws JspTagException {
        // process the element end information
        try {
            // Only 102 continues the page. Every other result, expected or not, makes the
            // container skip whatever follows this tag.
            int result = element.elementEnd(context, attributes);
            // 102 asks for processing of the rest of the page
            if (result != CONTINUE_PROCESSING) {
                return TagSupport.SKIP_PAGE;
            } else {
                return TagSupport.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetInternalState()
     */
    protected void resetInternalState() {
        // Every raw value and cache is cleared so none leaks into the next use of this instance.
        // The element is reset after that, and the superclass reset runs last.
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
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#resetAttributes()
     */
    protected void resetAttributes() {
        // The attributes object lives as long as the tag, so it is cleared in place rather than
        // replaced.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#getContentWriter()
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // PAPI failures while obtaining the writer are rewrapped as tag exceptions.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * (non-Javadoc).
     * @see com.ixlaria.mcs.jsp.MarinerTagSupport#getDirectWriter()
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Same wrapping as the content writer, for the direct writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Must stay without an initializer. The logger initializer above assigns it first, and an
     * explicit "= null" here would then run and clear it.
     */
    static Class tagClass;

    /**
     * A class missing at runtime surfaces as NoClassDefFoundError, an Error, so static
     * initialization of this tag fails at once instead of leaving the logger unset.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
