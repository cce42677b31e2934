/*
 * Backs a JSP tag whose string attributes are copied into a SampleAttributes object and handed to
 * a SampleElement that does the rendering work. The container calls the setters, then
 * doMarinerStartTag resolves each set value with resolveCharacterReferences, evaluates it with
 * evaluateExpression, stores it on the attributes object and starts the element. doMarinerEndTag
 * ends the element, and both methods translate the element's return codes into JSP tag constants
 * and rethrow any PAPIException as MarinerJspTagException. resetInternalState clears the raw
 * strings and the element, while resetAttributes empties the attributes object.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SampleAttributes;
import com.ixlaria.mcs.papi.SampleElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation for &lt;sample&gt;.
 */
public final class SampleTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    private static String mark =
        "(c) Example Vendor 2001. All Rights Reserved.";

    /**
     * The common logger.
     */
    private static LogDispatcher logger =
        new LogDispatcher(SampleTag.class.getName());

    /**
     * Filled during doMarinerStartTag and passed to every element call except the reset; it is
     * emptied only by resetAttributes, so values from an earlier use stay until that runs.
     */
    private SampleAttributes attributes = new SampleAttributes();
    /**
     * Receives the start, end, reset and writer calls, each given the inherited context field.
     */
    private SampleElement element = new SampleElement();

    /**
     * Each attribute has a raw field set by its setter and a Resolved field holding the last
     * output of resolveCharacterReferences; the Resolved value is the one evaluated and stored on
     * attributes.
     */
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
    private String title;
    private String titleResolved;


    public SampleTag() {
        super(true);
    }

    /**
     * Clearing the Resolved field stops the previous value's resolution from being passed back to
     * resolveCharacterReferences next to the new raw value; every setter in this class follows
     * this pattern.
     */
    public void setStyleClass(String v) {
        styleClass = v;
        styleClassResolved = null;
    }

    public void setExpr(String v) {
        expr = v;
        exprResolved = null;
    }

    public void setId(String v) {
        id = v;
        idResolved = null;
    }

    public void setOnclick(String v) {
        onclick = v;
        onclickResolved = null;
    }

    public void setOndblclick(String v) {
        ondblclick = v;
        ondblclickResolved = null;
    }

    public void setOnkeydown(String v) {
        onkeydown = v;
        onkeydownResolved = null;
    }

    public void setOnkeypress(String v) {
        onkeypress = v;
        onkeypressResolved = null;
    }

    public void setOnkeyup(String v) {
        onkeyup = v;
        onkeyupResolved = null;
    }

    public void setOnmousedown(String v) {
        onmousedown = v;
        onmousedownResolved = null;
    }

    public void setOnmousemove(String v) {
        onmousemove = v;
        onmousemoveResolved = null;
    }

    public void setOnmouseout(String v) {
        onmouseout = v;
        onmouseoutResolved = null;
    }

    public void setOnmouseover(String v) {
        onmouseover = v;
        onmouseoverResolved = null;
    }

    public void setOnmouseup(String v) {
        onmouseup = v;
        onmouseupResolved = null;
    }

    public void setTitle(String v) {
        title = v;
        titleResolved = null;
    }


    // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve the attribute value strings into the attributes object.

        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // A null result skips the setter, so the attributes object keeps whatever it held since
        // its last reset instead of being given null.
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


        // Start the element.
        try {
            // Every resolved value has been stored by this point, so the element is started with
            // the attributes already complete.
            int result = element.elementStart(context, attributes);
            // 101: the element wants its body processed.
            if (result == PROCESS_ELEMENT_BODY) {
                // EVAL_BODY_BUFFERED has the container evaluate the body into buffered body
                // content; any other element code, including an unexpected one, falls to SKIP_BODY
                // and the body is not evaluated.
                result = EVAL_BODY_BUFFERED;
            } else {
                result = SKIP_BODY;
            }

            return result;
        } catch (PAPIException exception) {
            // Wrapping keeps the method within its declared JspTagException while passing the
            // element's exception into the wrapper.
            throw new MarinerJspTagException(exception);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // elementEnd gets the same attributes object filled at start time, since nothing
            // between the two calls in this class resets it.
            int result = element.elementEnd(context, attributes);
            // 102: the element wants the rest of the page processed.
            if (result == CONTINUE_PROCESSING) {
                result = EVAL_PAGE;
            } else {
                // SKIP_PAGE stops the container from evaluating the rest of the JSP page; it is
                // returned for every element code other than CONTINUE_PROCESSING.
                result = SKIP_PAGE;
            }
            return result;
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {

        // Clearing both raw and Resolved fields means a later use starts with no attribute values,
        // unlike resetAttributes, which leaves these strings alone.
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

        // The element is reset before super.resetInternalState runs, while the inherited context
        // field is still as the superclass left it.
        element.elementReset(context);

        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {

        // Only the attributes object is emptied here; the raw and Resolved strings remain, so the
        // next doMarinerStartTag stores the same set values again.
        attributes.reset();

        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // The element supplies the writer for body content from the current context and
            // attributes; a PAPIException is wrapped as in the start and end methods.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {

        try {
            // Same delegation as getContentWriter, but returns the element's direct writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }
}
