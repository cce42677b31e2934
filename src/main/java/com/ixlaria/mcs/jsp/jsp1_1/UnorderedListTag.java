package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.UnorderedListAttributes;
import com.ixlaria.mcs.papi.UnorderedListElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import javax.servlet.jsp.JspTagException;

/**
 * JSP equivalent of UnorderedListElement
 */
public final class UnorderedListTag 
        extends MarinerBodyTagSupport 
        implements PAPIConstants {

    
    private static String mark = "(c) Example Corp 2001. " + 
    "All Rights Reserved.";
    /**
     * Used for logging 
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(UnorderedListTag.class);



    /**
     * The underlying PAPI element. Implementor's note: there should be a 1-1 
     * mapping between this tag and the element it uses. I.e. it should only 
     * be used in one place and no other tag should maintain a pointer to it.
     */
    private UnorderedListElement element;

    /**
     * Underlying PAPI attributes holder
     */
    private UnorderedListAttributes attributes;



    /**
     * Null constructor
     */
    public UnorderedListTag() {
        super(false);
        // The holder and element are built once here and reused by every use of this tag. They are
        // cleared in place by resetAttributes and resetInternalState, so no other tag may keep a
        // reference to them. The base constructor gets false here, where UnderlineTag passes true.
        attributes = new UnorderedListAttributes();
        element = new UnorderedListElement();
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
        // Setting a raw value always drops its resolved copy. Otherwise doMarinerStartTag would
        // pass a resolution of the previous value to resolveCharacterReferences together with the
        // new one.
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
        // A new expr makes the old exprResolved stale, so it is cleared at once.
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
        // id and idResolved are always set and cleared as a pair.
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
        // ondblclick reaches the attributes through setOnDoubleClick, not a setter named after the
        // field. Change both together.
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
    * The pane attribute determines which named output pane an element is  
     * targetted at.
    */
    private String pane;
    /**
    * The pane attribute determines which named output pane an element is  
     * targetted at.
     * This holds the value of pane once it has had any character
     * references resolved.
    */
    private String paneResolved;
    /**
    * The pane attribute determines which named output pane an element is  
     * targetted at.
     * @param pane Pane name
    */
    public void setPane(String pane) {
        // pane is specific to this tag; UnderlineTag has no such attribute. Like the others, its
        // resolved copy is dropped when a new name is set.
        this.pane = pane;
        this.paneResolved = null;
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
        this.title = title;
        this.titleResolved = null;
    }

    /**
    * The type attribute indicates the type of bullet to use
    */
    private String type;
    /**
    * The type attribute indicates the type of bullet to use
     * This holds the value of type once it has had any character
     * references resolved.
    */
    private String typeResolved;
    /**
    * The type attribute indicates the type of bullet to use
     * @param type The type of bullet to use.
    */
    public void setType(String type) {
        // type is also specific to this tag. A new bullet type invalidates typeResolved, so the
        // next start resolves it again.
        this.type = type;
        this.typeResolved = null;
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
            // Each attribute is first resolved for character references, and that result is cached
            // in its resolved field. The cached text is then passed through evaluateExpression on
            // every start, so expression results are never cached here. A null resolved value
            // means the attribute is absent, and the holder is left untouched.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        // expr itself is resolved and evaluated like any other attribute, so the expression text
        // can carry character references.
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);

        // If we have it, then stick it in
        if (exprResolved != null) {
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
            // The name changes here: the ondblclick field is written through setOnDoubleClick.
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

        paneResolved = resolveCharacterReferences(pane,
                paneResolved);

        // If we have it, then stick it in
        if (paneResolved != null) {
            // pane and type follow the same null check as the common attributes. Leaving either
            // out keeps whatever reset() left in the holder.
            attributes.setPane(evaluateExpression(paneResolved));
        }

        titleResolved = resolveCharacterReferences(title,
                titleResolved);

        // If we have it, then stick it in
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        typeResolved = resolveCharacterReferences(type,
                typeResolved);

        // If we have it, then stick it in
        if (typeResolved != null) {
            // type is the last attribute written. Everything the element needs must be in the
            // holder before elementStart runs just below.
            attributes.setType(evaluateExpression(typeResolved));
        }


        try {
            // elementStart sees the holder as filled above. A result of 101 leads to
            // EVAL_BODY_TAG, and every other value leads to SKIP_BODY.
            int result = element.elementStart(context, attributes);

            // 101 asks for the body to be processed; EVAL_BODY_TAG == 2
            return (result == 101) ? EVAL_BODY_TAG : SKIP_BODY;
        } catch (PAPIException e) {
            // A PAPIException is wrapped so that this method only ever throws within its declared
            // JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Mariner implementatino of the doEndTag method.
     * @return The value required by JspTag.doEndTag.
     * @exception JspTagException If the underlying tag class throws a 
     * PAPIException.
     */
    protected int doMarinerEndTag() 
        throws JspTagException {
            try {
                // The end call gets the same holder the start call filled, so both ends of the
                // element agree on its attributes.
                int result = element.elementEnd(context, attributes);
                // Only 102 lets the remainder of the page be evaluated. Any other result, expected
                // or not, gives SKIP_PAGE.
                return result == 102 ? EVAL_PAGE : SKIP_PAGE;
            } catch (PAPIException e) {
                throw new MarinerJspTagException(e);
            }
    }



    /**
     * Nulls the raw and resolved value of every attribute, including pane and type, so that one
     * use of the tag cannot feed the next. After that the element is reset, and the base class
     * comes last. That order lets the element reset with the context still as it was before the
     * base-class reset.
     */
    protected void resetInternalState () {
        // Reset state first.
        styleClass = null;
        // Each pair is cleared in full. A resolved value left behind would be handed to
        // resolveCharacterReferences on the next start.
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
        // pane and type are part of the reset list here. Any attribute added to this tag needs
        // both its fields cleared in this method too.
        pane = null;
        paneResolved = null;
        title = null;
        titleResolved = null;
        type = null;
        typeResolved = null;
        // Now tell the element to reset itself.
        element.elementReset(context);
        super.resetInternalState();
    }

    /**
     * Required because doMarinerStartTag writes only the attributes that are present. Without
     * reset(), a pane or type left out on this use would keep the value from an earlier use. The
     * holder is cleared before the base class resets its own attributes.
     */
    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Returns the element's content writer for the current context and the holder filled at start.
     * A PAPIException is rethrown as MarinerJspTagException.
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
     * Same contract as getContentWriter but for the element's direct writer, with failures wrapped
     * the same way.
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
