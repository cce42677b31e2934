package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFOptionGroupAttributes;
import com.ixlaria.mcs.papi.XFOptionGroupElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * A tag to generate a form option group element.
 */
public final class XFOptionGroupTag
    extends MarinerBodyTagSupport
    implements PAPIConstants {

    /**
     * The copyright mark.
     */
    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * our logger
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.XFOptionGroupTag");

    /**
     * attributes
     */
    private XFOptionGroupAttributes attributes =
        new XFOptionGroupAttributes();

    /**
     * element
     */
    private XFOptionGroupElement element =
        new XFOptionGroupElement();

    /**
     * caption
     */
    private String caption;
    /**
     * Character reference resolved caption
     */
    private String captionResolved;
    /**
     * class
     */
    private String styleClass;
    /**
     * Character reference resolved class
     */
    private String styleClassResolved;
    /**
     * expr
     */
    private String expr;
    /**
     * Character reference resolved expr
     */
    private String exprResolved;
    /**
     * id
     */
    private String id;
    /**
     * Character reference resolved id
     */
    private String idResolved;
    /**
     * prompt
     */
    private String prompt;
    /**
     * Character reference resolved prompt
     */
    private String promptResolved;

    /**
     * Initialise a new instance of this class
     */
    public XFOptionGroupTag() {
        super(false);
    }

    /**
     * Set the caption for this XFOptionGroup.
     * @param caption the caption value
     */
    public void setCaption(String caption) {
        this.caption = caption;
        // Clearing the resolved copy makes the next start tag resolve from the new raw value
        // instead of passing in an older result. The other setters keep the same pair of
        // assignments.
        this.captionResolved = null;
    }

    /**
     * Set the class for this XFOptionGroup.
     * @param styleClass the class value
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set the expr for this XFOptionGroup.
     * @param expr the expr value
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set the id for this XFOptionGroup.
     * @param id the id value
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set the prompt for this XFOptionGroup.
     * @param prompt the prompt value
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
        this.promptResolved = null;
    }


    // javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {
        // pass the attributes through
        captionResolved =
            resolveCharacterReferences(caption, captionResolved);
        // The resolved value is stored back before this test. Only non-null values reach
        // attributes, and expressions are evaluated on the resolved text, so character references
        // are replaced first.
        if (captionResolved != null) {
            attributes.setCaption(evaluateExpression(captionResolved));
        }
        styleClassResolved =
            resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        exprResolved =
            resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        idResolved =
            resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        promptResolved =
            resolveCharacterReferences(prompt, promptResolved);
        if (promptResolved != null) {
            attributes.setPrompt(evaluateExpression(promptResolved));
        }

        try {
            // elementStart runs after all five attribute blocks, because it receives attributes. A
            // PAPIException is wrapped so it leaves as a tag exception.
            int result = element.elementStart(context, attributes);
            // 101: the element asks for its body to be processed
            if (result == PROCESS_ELEMENT_BODY) {
                return BodyTag.EVAL_BODY_BUFFERED;
            } else {
                // Any result other than 101 skips the body.
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        try {
            int result = element.elementEnd(context, attributes);
            // 102: the element asks for the rest of the page to be processed
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            } else {
                // Any result other than 102 skips the rest of the page.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {
        // Reset the raw and resolved attributes
        caption = null;
        // Raw and resolved values are both nulled so a reused instance carries neither into its
        // next use.
        captionResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        prompt = null;
        promptResolved = null;

        element.elementReset(context);

        super.resetInternalState();
    }

     //javadoc inherited
    protected void resetAttributes() {
        // The start tag never clears an attribute it has no value for, so this reset keeps earlier
        // values from carrying over.
        attributes.reset();

        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        try {
            // A PAPIException is wrapped here the same way as in the start and end tags.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }

    // javadoc inherited
    protected java.io.Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
}
