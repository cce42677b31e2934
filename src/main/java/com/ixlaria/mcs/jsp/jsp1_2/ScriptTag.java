/*
 * Feeds the attributes of a script tag into a ScriptAttributes object and drives a ScriptElement
 * with it. Setters record raw strings; doMarinerStartTag resolves, evaluates and stores each
 * non-null one, then starts the element and maps its code to EVAL_BODY_BUFFERED or SKIP_BODY.
 * doMarinerEndTag ends the element and maps its code to EVAL_PAGE or SKIP_PAGE, with element
 * failures rethrown as MarinerJspTagException. The two reset methods split the cleanup: raw
 * strings plus element in one, the attributes object in the other.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.ScriptAttributes;
import com.ixlaria.mcs.papi.ScriptElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation for &lt;script&gt;.
 */
public final class ScriptTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    private static String mark =
        "(c) Example Vendor 2001. All Rights Reserved.";

    /**
     * The common logger.
     */
    private static LogDispatcher logger =
        new LogDispatcher(ScriptTag.class.getName());

    /**
     * Shared by every element call after start; its contents survive until resetAttributes calls
     * reset on it.
     */
    private ScriptAttributes attributes = new ScriptAttributes();
    private ScriptElement element = new ScriptElement();

    /**
     * Raw value and Resolved value travel in pairs; the Resolved one is handed back to
     * resolveCharacterReferences on the next start tag.
     */
    private String charSet;
    private String charSetResolved;
    private String defer;
    private String deferResolved;
    private String expr;
    private String exprResolved;
    private String id;
    private String idResolved;
    private String language;
    private String languageResolved;
    private String src;
    private String srcResolved;
    private String styleClass;
    private String styleClassResolved;
    private String title;
    private String titleResolved;
    private String type;
    private String typeResolved;


    public ScriptTag() {
        super(true);
    }

    /**
     * Nulling the Resolved partner forces the next start tag to resolve from this new raw value
     * rather than reuse the old result.
     */
    public void setCharSet(String v) {
        charSet = v;
        charSetResolved = null;
    }

    public void setDefer(String deferred) {
        defer = deferred;
        deferResolved = null;
    }

    public void setExpr(String v) {
        expr = v;
        exprResolved = null;
    }

    public void setId(String v) {
        id = v;
        idResolved = null;
    }

    public void setLanguage(String language) {
        this.language = language;
        this.languageResolved = null;
    }

    public void setSrc(String src) {
        this.src = src;
        this.srcResolved = null;
    }

    public void setStyleClass(String v) {
        styleClass = v;
        styleClassResolved = null;
    }

    public void setTitle(String v) {
        title = v;
        titleResolved = null;
    }


    public void setType(String type) {
        this.type = type;
        this.typeResolved = null;
    }

    // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // Resolve the attribute value strings into the attributes object.

        charSetResolved = resolveCharacterReferences(charSet,
                charSetResolved);
        if (charSetResolved != null) {
            attributes.setCharSet(evaluateExpression(charSetResolved));
        }

        deferResolved = resolveCharacterReferences(defer,
                deferResolved);
        if (deferResolved != null) {
            // defer is kept as a string through resolution and evaluation like every other
            // attribute; it is not parsed into a flag here.
            attributes.setDefer(evaluateExpression(deferResolved));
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

        languageResolved = resolveCharacterReferences(language,
                languageResolved);
        if (languageResolved != null) {
            attributes.setLanguage(evaluateExpression(languageResolved));
        }

        srcResolved = resolveCharacterReferences(src,
                srcResolved);
        if (srcResolved != null) {
            attributes.setSrc(evaluateExpression(srcResolved));
        }

        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        typeResolved = resolveCharacterReferences(type,
                typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }


        // Start the element.
        try {
            // The element starts only after all resolved values, from charSet through type, are on
            // the attributes object.
            int result = element.elementStart(context, attributes);
            // 101: the element wants its body processed.
            if (result == PROCESS_ELEMENT_BODY) {
                // Only PROCESS_ELEMENT_BODY leads to a buffered body; every other code gives
                // SKIP_BODY.
                result = EVAL_BODY_BUFFERED;
            } else {
                result = SKIP_BODY;
            }

            return result;
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // Uses the attributes object filled at start time, unchanged in between by this class.
            int result = element.elementEnd(context, attributes);
            // 102: the element wants the rest of the page processed.
            if (result == CONTINUE_PROCESSING) {
                result = EVAL_PAGE;
            } else {
                // Any code other than CONTINUE_PROCESSING stops evaluation of the rest of the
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

        // Raw and Resolved strings are cleared together so no value carries into a later use of
        // this instance.
        charSet = null;
        charSetResolved = null;
        defer = null;
        deferResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        language = null;
        languageResolved = null;
        src = null;
        srcResolved = null;
        styleClass = null;
        styleClassResolved = null;
        title = null;
        titleResolved = null;
        type = null;
        typeResolved = null;

        // The element is reset with the current context before the superclass does its own reset.
        element.elementReset(context);

        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {

        // The raw strings are kept, so a later start tag puts the same values on the emptied
        // attributes object.
        attributes.reset();

        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {

        try {
            // Delegates writer creation to the element and rethrows its PAPIException as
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
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException exception) {
            throw new MarinerJspTagException(exception);
        }
    }
}
