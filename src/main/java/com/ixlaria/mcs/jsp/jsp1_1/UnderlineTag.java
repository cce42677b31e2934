package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.UnderlineAttributes;
import com.ixlaria.mcs.papi.UnderlineElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;

/**
 * JSP equivalent of UnderlineElement
 */
public final class UnderlineTag 
        extends MarinerBodyTagSupport 
        implements PAPIConstants {

    
    private static String mark = "(c) Example Corp 2001. " + 
    "All Rights Reserved.";
    /**
     * Used for logging 
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(UnderlineTag.class);



    /**
     * The underlying PAPI element. Implementor's note: there should be a 1-1 
     * mapping between this tag and the element it uses. I.e. it should only 
     * be used in one place and no other tag should maintain a pointer to it.
     */
    private UnderlineElement element;

    /**
     * Underlying PAPI attributes holder
     */
    private UnderlineAttributes attributes;



    /**
     * Null constructor
     */
    public UnderlineTag() {
        super(true);
        // The tag creates one attributes holder and one element for its whole life and reuses them
        // on every use. resetAttributes and resetInternalState clear them in place rather than
        // replacing them. So no other object may keep a reference to either between uses.
        attributes = new UnderlineAttributes();
        element = new UnderlineElement();
    }

 
    /**
    * The styleClass attribute denotes the style class to use with this tag.
    */
    private String styleClass;
    /**
    * The styleClass attribute denotes the style class to use with this tag.
     * This holds the value of styleClass once it has had any character
     * references resolved.
    */
    private String styleClassResolved;
    /**
    * The styleClass attribute denotes the style class to use with this tag.
     * @param styleClass The style class to set.
    */
    public void setStyleClass(String styleClass) {
        // Each setter also clears the matching resolved field. That way a value resolved from an
        // earlier raw styleClass is never passed back to resolveCharacterReferences alongside the
        // new one in doMarinerStartTag.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
    * The expr attribute contains the PAPI expression which lets you insert 
     * variable data into your JSP.
    */
    private String expr;
    /**
    * The expr attribute contains the PAPI expression which lets you insert 
     * variable data into your JSP.
     * This holds the value of expr once it has had any character
     * references resolved.
    */
    private String exprResolved;
    /**
    * The expr attribute contains the PAPI expression which lets you insert 
     * variable data into your JSP.
     * @param expr The expression of the body tag.
    */
    public void setExpr(String expr) {
        // A new expression drops exprResolved so that the next start tag resolves this text again.
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
    * The id attribute allocates a unique identifier for the body tag.
    */
    private String id;
    /**
    * The id attribute allocates a unique identifier for the body tag.
     * This holds the value of id once it has had any character
     * references resolved.
    */
    private String idResolved;
    /**
    * The id attribute allocates a unique identifier for the body tag.
     * @param id The identifier of the tag.
    */
    public void setId(String id) {
        // A new id makes idResolved stale, so it is cleared together with the raw value.
        this.id = id;
        this.idResolved = null;
    }

    /**
    * The onclick attribute contains code to be executed when the element is 
     * clicked.
    */
    private String onclick;
    /**
    * The onclick attribute contains code to be executed when the element is 
     * clicked.
     * This holds the value of onclick once it has had any character
     * references resolved.
    */
    private String onclickResolved;
    /**
    * The onclick attribute contains code to be executed when the element is 
     * clicked.
     * @param onclick Script to execute.
    */
    public void setOnclick(String onclick) {
        // The onclick value ends up in the attributes through setOnClick. Its resolved copy is
        // dropped here for the same reason as in the other setters.
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
    * The ondblclick attribute contains code to be executed when the element  
     * is double-clicked
    */
    private String ondblclick;
    /**
    * The ondblclick attribute contains code to be executed when the element  
     * is double-clicked
     * This holds the value of ondblclick once it has had any character
     * references resolved.
    */
    private String ondblclickResolved;
    /**
    * The ondblclick attribute contains code to be executed when the element  
     * is double-clicked
     * @param ondblclick Script to be executed when the mouse is clicked twice
    */
    public void setOndblclick(String ondblclick) {
        // ondblclick is stored under this name but reaches the attributes through
        // setOnDoubleClick. Keep both ends in step when renaming.
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
    * The onkeydown attribute contains code to be executed when a key is  
     * depressed over the element.
    */
    private String onkeydown;
    /**
    * The onkeydown attribute contains code to be executed when a key is  
     * depressed over the element.
     * This holds the value of onkeydown once it has had any character
     * references resolved.
    */
    private String onkeydownResolved;
    /**
    * The onkeydown attribute contains code to be executed when a key is  
     * depressed over the element.
     * @param onkeydown Script to be exectued when a key is depressed over 
     * the element.
    */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
    * The onkeypress attribute contains code to be executed when a key is
     * depressed and released over the element.
    */
    private String onkeypress;
    /**
    * The onkeypress attribute contains code to be executed when a key is
     * depressed and released over the element.
     * This holds the value of onkeypress once it has had any character
     * references resolved.
    */
    private String onkeypressResolved;
    /**
    * The onkeypress attribute contains code to be executed when a key is
     * depressed and released over the element.
     * @param onkeypress Script to be executed when a key is depressed and 
     * released over the element.
    */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
    * The onkeyup attribute contains script to be executed when a key is  
     * released over the element.
    */
    private String onkeyup;
    /**
    * The onkeyup attribute contains script to be executed when a key is  
     * released over the element.
     * This holds the value of onkeyup once it has had any character
     * references resolved.
    */
    private String onkeyupResolved;
    /**
    * The onkeyup attribute contains script to be executed when a key is  
     * released over the element.
     * @param onkeyup Script to be executed when a key is released over the
     * element.
    */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
    * The onmousedown attribute contains script to be executed when a mouses  
     * button is pressed over the element.
    */
    private String onmousedown;
    /**
    * The onmousedown attribute contains script to be executed when a mouses  
     * button is pressed over the element.
     * This holds the value of onmousedown once it has had any character
     * references resolved.
    */
    private String onmousedownResolved;
    /**
    * The onmousedown attribute contains script to be executed when a mouses  
     * button is pressed over the element.
     * @param onmousedown Script to be executed when the mouse is pressed over 
     * the element.
    */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
    * The onmousemove attribute contains script to be executed when the mouse  
     * is moved over the element.
    */
    private String onmousemove;
    /**
    * The onmousemove attribute contains script to be executed when the mouse  
     * is moved over the element.
     * This holds the value of onmousemove once it has had any character
     * references resolved.
    */
    private String onmousemoveResolved;
    /**
    * The onmousemove attribute contains script to be executed when the mouse  
     * is moved over the element.
     * @param onmousemove Script to be executed when the mouse is moved over 
     * the element.
    */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
    * The onmouseout attribute contains script to be executed when the mouse  
     * is moved away from the element
    */
    private String onmouseout;
    /**
    * The onmouseout attribute contains script to be executed when the mouse  
     * is moved away from the element
     * This holds the value of onmouseout once it has had any character
     * references resolved.
    */
    private String onmouseoutResolved;
    /**
    * The onmouseout attribute contains script to be executed when the mouse  
     * is moved away from the element
     * @param onmouseout Script to be executed when the mouse is moved away 
     * from the element.
    */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
    * The onmouseover attribute contains script to be executed when the mouse  
     * is moved onto the element.
    */
    private String onmouseover;
    /**
    * The onmouseover attribute contains script to be executed when the mouse  
     * is moved onto the element.
     * This holds the value of onmouseover once it has had any character
     * references resolved.
    */
    private String onmouseoverResolved;
    /**
    * The onmouseover attribute contains script to be executed when the mouse  
     * is moved onto the element.
     * @param onmouseover Script to be executed when the mouse is moved onto 
     * the element.
    */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
    * The onmouseup attribute contains code to be executed when a mouse button
     * is released over the element.
    */
    private String onmouseup;
    /**
    * The onmouseup attribute contains code to be executed when a mouse button
     * is released over the element.
     * This holds the value of onmouseup once it has had any character
     * references resolved.
    */
    private String onmouseupResolved;
    /**
    * The onmouseup attribute contains code to be executed when a mouse button
     * is released over the element.
     * @param onmouseup Code to be executed when a mouse is released.
    */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
    * The title attribute provides a title for this element.
    */
    private String title;
    /**
    * The title attribute provides a title for this element.
     * This holds the value of title once it has had any character
     * references resolved.
    */
    private String titleResolved;
    /**
    * The title attribute provides a title for this element.
     * @param title The title for this element.
    */
    public void setTitle(String title) {
        // title is the last attribute handled in doMarinerStartTag. Its resolved copy is cleared
        // here like the rest.
        this.title = title;
        this.titleResolved = null;
    }




    /**
     * Mariner implementation of doStartTag.
     * @return The correct return value for JspTag.doStartTag.
     * @exception JspTagException If a problem occurs resolving any of this  
     * tags attributes, or starting the element.
     */
    protected int doMarinerStartTag() 
            throws JspTagException {
        //resolve attributes, if not already resolvedByOurParents
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);

        // If we have it, then stick it in
        if (styleClassResolved != null) {
            // Each attribute goes through two steps. First its character references are resolved,
            // and the result is kept in the resolved field. Then evaluateExpression runs on that
            // result every time the tag starts. Only the resolution is kept between calls; the
            // evaluated value is recomputed on each start.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // expr goes through the same resolve and evaluate steps as every other attribute. So the
        // expression text may itself contain character references.
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);

        // If we have it, then stick it in
        if (exprResolved != null) {
            // A null resolved value means the attribute was not given. The holder is then left as
            // it is, which is why resetAttributes has to clear it between uses.
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        idResolved = resolveCharacterReferences(id,
                idResolved);

        // If we have it, then stick it in
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);

        // If we have it, then stick it in
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);

        // If we have it, then stick it in
        if (ondblclickResolved != null) {
            // Here the attribute name and the setter differ: ondblclick feeds setOnDoubleClick.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);

        // If we have it, then stick it in
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);

        // If we have it, then stick it in
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);

        // If we have it, then stick it in
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);

        // If we have it, then stick it in
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);

        // If we have it, then stick it in
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);

        // If we have it, then stick it in
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);

        // If we have it, then stick it in
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);

        // If we have it, then stick it in
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }

        titleResolved = resolveCharacterReferences(title,
                titleResolved);

        // If we have it, then stick it in
        if (titleResolved != null) {
            // Every attribute must be in the holder before elementStart below, because the element
            // receives the holder as it stands at that moment.
            attributes.setTitle(evaluateExpression(titleResolved));
        }


        try {
            // Only a result of 101 lets the body be processed. Any other value, including one not
            // expected, gives SKIP_BODY.
            int result = element.elementStart(context, attributes);

            // 101 asks for the body to be processed; EVAL_BODY_TAG == 2
            return (result == 101) ? EVAL_BODY_TAG : SKIP_BODY;
        } catch (PAPIException e) {
            // Wrapping keeps a PAPIException from the element within the declared JspTagException
            // of this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Mariner implementation of doEndTag.
     * @return The value required by JspTag.doEndTag.
     * @exception throws a JspTagException if the underlying tag throws a 
     * PAPIException.
     */
    protected int doMarinerEndTag() 
        throws JspTagException {
            try {
                // elementEnd receives the same holder that elementStart filled, so the end of the
                // element sees the attributes of this use.
                int result = element.elementEnd(context, attributes);
                // Only a result of 102 lets the rest of the page run. Every other result stops the
                // page with SKIP_PAGE.
                return result == 102 ? EVAL_PAGE : SKIP_PAGE;
            } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
            }
    }



    /**
     * Clears every raw and resolved attribute value so that nothing from one use of the tag
     * reaches the next. The fields are cleared first, then the element is reset, then the base
     * class. The base class goes last so that the element is reset with the context as it stands
     * before the base-class reset.
     */
    protected void resetInternalState () {
        // Reset state first.
        styleClass = null;
        // Both halves of each pair are cleared. A resolved value left behind would otherwise be
        // handed to resolveCharacterReferences on the next start.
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
        // Now tell the element to reset itself.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * doMarinerStartTag only sets attributes that are present. Without reset(), an attribute
     * omitted on this use would keep its value from an earlier use. The holder is cleared before
     * the base class resets its own attributes.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Returns the element's content writer for the current context and attributes. A PAPIException
     * is rethrown as MarinerJspTagException.
     */
    protected java.io.Writer getContentWriter()
        throws JspTagException {
            try {
                return element.getContentWriter(context, attributes);
            } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
            }
    }

    /**
     * Works like getContentWriter but returns the element's direct writer. Failures surface the
     * same way, as MarinerJspTagException.
     */
    protected java.io.Writer getDirectWriter()
        throws JspTagException {
            try {
                return element.getDirectWriter(context, attributes);
            } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
            }
    }
}
