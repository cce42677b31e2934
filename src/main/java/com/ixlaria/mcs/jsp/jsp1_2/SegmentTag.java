/*
 * Drives a SegmentElement from a JSP tag: setters record raw attribute strings, doMarinerStartTag
 * resolves and evaluates each non-null one into a SegmentAttributes object and starts the element,
 * and doMarinerEndTag ends it and maps its code to EVAL_PAGE or SKIP_PAGE. The start tag discards
 * elementStart's result and always returns SKIP_BODY, so the tag body is never evaluated.
 * resetInternalState clears the raw strings and the element, and resetAttributes empties the
 * attributes object.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.SegmentAttributes;
import com.ixlaria.mcs.papi.SegmentElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation for &lt;segment&gt;.
 */
public final class SegmentTag
        extends MarinerTagSupport
        implements PAPIConstants {
    private static String mark =
        "(c) Example Vendor 2001. All Rights Reserved.";

    /**
     * The common logger.
     */
    private static LogDispatcher logger =
        new LogDispatcher(SegmentTag.class.getName());

    /**
     * Filled at start time and shared by the end and writer calls; emptied only by
     * resetAttributes.
     */
    private SegmentAttributes attributes = new SegmentAttributes();
    private SegmentElement element = new SegmentElement();

    /**
     * The Resolved fields hold the last result of resolveCharacterReferences and are passed back
     * to it with the raw value on each start tag.
     */
    private String styleClass;
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    private String longDesc;
    private String longDescResolved;
    private String name;
    private String nameResolved;
    private String src;
    private String srcResolved;
    private String title;
    private String titleResolved;


    /**
     * Nulling the Resolved field keeps the old value's resolution from being reused for the new
     * raw value.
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

    public void setLongDesc(String v) {
        longDesc = v;
        longDescResolved = null;
    }

    public void setName(String v) {
        name = v;
        nameResolved = null;
    }

    public void setSrc(String v) {
        src = v;
        srcResolved = null;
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
        // A null resolved value leaves that attribute unset on the attributes object instead of
        // storing null.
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

        longDescResolved = resolveCharacterReferences(longDesc,
                longDescResolved);
        if (longDescResolved != null) {
            attributes.setLongDesc(evaluateExpression(longDescResolved));
        }

        nameResolved = resolveCharacterReferences(name,
                nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        srcResolved = resolveCharacterReferences(src,
                srcResolved);
        if (srcResolved != null) {
            attributes.setSrc(evaluateExpression(srcResolved));
        }

        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Start the element.
        try {
            // The return value is ignored, so no element code can cause the body to be evaluated.
            element.elementStart(context, attributes);

            // SKIP_BODY is fixed here, which is consistent with this tag extending
            // MarinerTagSupport rather than a body tag class.
            return SKIP_BODY;
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // elementEnd sees the attributes exactly as stored at start time.
            int result = element.elementEnd(context, attributes);
            // 102: the element wants the rest of the page processed.
            if (result == CONTINUE_PROCESSING) {
                result = EVAL_PAGE;
            } else {
                // Any code other than CONTINUE_PROCESSING makes the container skip the rest of the
                // page.
                result = SKIP_PAGE;
            }
            return result;
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {

        // Both raw and Resolved strings go, so a reused instance has no attribute values until
        // setters run again.
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        longDesc = null;
        longDescResolved = null;
        name = null;
        nameResolved = null;
        src = null;
        srcResolved = null;
        title = null;
        titleResolved = null;

        // Resets the element with the context as it stands before super.resetInternalState runs.
        element.elementReset(context);

        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {

        // Only the attributes object is emptied; the raw strings remain and are stored again on
        // the next start tag.
        attributes.reset();

        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // Writer creation is delegated to the element; its PAPIException is wrapped as
            // MarinerJspTagException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {

        try {
            // As getContentWriter, but returns the element's direct writer.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }
}
