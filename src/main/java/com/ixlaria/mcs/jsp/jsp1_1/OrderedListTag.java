package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.OrderedListAttributes;
import com.ixlaria.mcs.papi.OrderedListElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * JSP 1.1 tag that hands its ordered list attributes to a pooled OrderedListElement. Each
 * attribute is held twice: the raw string from its setter, and a Resolved cache of that string
 * with character references resolved. A setter always nulls its cache, so a value set after a
 * start tag is resolved afresh at the next one. The attributes and element objects are made once
 * per tag instance and reused; they are cleared through resetAttributes and resetInternalState
 * rather than replaced.
 */
public final class OrderedListTag extends MarinerBodyTagSupport
    implements PAPIConstants {
    /**
    * Copyright mark.
    */
    private static String mark =
        "(c) Acme Corp 2001. All Rights Reserved.";
    /**
     * Get a Logger for this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(OrderedListTag.class);
    
    
    /**
     * The container of all the attributes for this tag.
     * 
     * @supplierCardinality 1
     */
    private OrderedListAttributes attributes = new OrderedListAttributes();

    /**
     * The element that this tag pools state for.
     * 
     * @supplierCardinality 1
     */
    private OrderedListElement element = new OrderedListElement();
    
    /**
     * The unresolved value of the <tt>styleClass</tt> attribute.
     */
    private String styleClass;
    
    /**
     * The value of styleClass with character references resolved
     */
    private String styleClassResolved;
    
    /**
     * The unresolved value of the <tt>expr</tt> attribute.
     */
    private String expr;
    
    /**
     * The value of expr with character references resolved
     */
    private String exprResolved;
    
    /**
     * The unresolved value of the <tt>id</tt> attribute.
     */
    private String id;
    
    /**
     * The value of id with character references resolved
     */
    private String idResolved;
    
    /**
     * The unresolved value of the <tt>onclick</tt> attribute.
     */
    private String onclick;
    
    /**
     * The value of onclick with character references resolved
     */
    private String onclickResolved;
    
    /**
     * The unresolved value of the <tt>ondblclick</tt> attribute.
     */
    private String ondblclick;
    
    /**
     * The value of ondblclick with character references resolved
     */
    private String ondblclickResolved;
    
    /**
     * The unresolved value of the <tt>onkeydown</tt> attribute.
     */
    private String onkeydown;
    
    /**
     * The value of onkeydown with character references resolved
     */
    private String onkeydownResolved;
    
    /**
     * The unresolved value of the <tt>onkeypress</tt> attribute.
     */
    private String onkeypress;
    
    /**
     * The value of onkeypress with character references resolved
     */
    private String onkeypressResolved;
    
    /**
     * The unresolved value of the <tt>onkeyup</tt> attribute.
     */
    private String onkeyup;
    
    /**
     * The value of onkeyup with character references resolved
     */
    private String onkeyupResolved;
    
    /**
     * The unresolved value of the <tt>onmousedown</tt> attribute.
     */
    private String onmousedown;
    
    /**
     * The value of onmousedown with character references resolved
     */
    private String onmousedownResolved;
    
    /**
     * The unresolved value of the <tt>onmousemove</tt> attribute.
     */
    private String onmousemove;
    
    /**
     * The value of onmousemove with character references resolved
     */
    private String onmousemoveResolved;
    
    /**
     * The unresolved value of the <tt>onmouseout</tt> attribute.
     */
    private String onmouseout;
    
    /**
     * The value of onmouseout with character references resolved
     */
    private String onmouseoutResolved;
    
    /**
     * The unresolved value of the <tt>onmouseover</tt> attribute.
     */
    private String onmouseover;
    
    /**
     * The value of onmouseover with character references resolved
     */
    private String onmouseoverResolved;
    
    /**
     * The unresolved value of the <tt>onmouseup</tt> attribute.
     */
    private String onmouseup;
    
    /**
     * The value of onmouseup with character references resolved
     */
    private String onmouseupResolved;
    
    /**
     * The unresolved value of the <tt>pane</tt> attribute.
     */
    private String pane;
    
    /**
     * The value of pane with character references resolved
     */
    private String paneResolved;
    
    /**
     * The unresolved value of the <tt>start</tt> attribute.
     */
    private String start;
    
    /**
     * The value of start with character references resolved
     */
    private String startResolved;
    
    /**
     * The unresolved value of the <tt>title</tt> attribute.
     */
    private String title;
    
    /**
     * The value of title with character references resolved
     */
    private String titleResolved;
    
    /**
     * The unresolved value of the <tt>type</tt> attribute.
     */
    private String type;
    
    /**
     * The value of type with character references resolved
     */
    private String typeResolved;

    /**
     * Create a new <code>OrderedListTag</code> instance.
     */
    public OrderedListTag() {
        // Super's processTagBody parameter should always be false as tags
        // need to be able to control the processing of their body content
        // themselves in case some of it relates to later tags.
        super(false);
    }

    /**
     * Attribute accessor for the <tt>styleClass</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param styleClass The attribute's value.
     */
    public void setStyleClass(String styleClass) {
        // Save the unevaluated value.
        this.styleClass = styleClass;

        // Invalidate the styleClassResolved cache.
        styleClassResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>expr</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param expr The attribute's value.
     */
    public void setExpr(String expr) {
        // Save the unevaluated value.
        this.expr = expr;

        // Invalidate the exprResolved cache.
        exprResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>id</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param id The attribute's value.
     */
    public void setId(String id) {
        // Save the unevaluated value.
        this.id = id;

        // Invalidate the idResolved cache.
        idResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onclick</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onclick The attribute's value.
     */
    public void setOnclick(String onclick) {
        // Save the unevaluated value.
        this.onclick = onclick;

        // Invalidate the onclickResolved cache.
        onclickResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>ondblclick</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param ondblclick The attribute's value.
     */
    public void setOndblclick(String ondblclick) {
        // Save the unevaluated value.
        this.ondblclick = ondblclick;

        // Invalidate the ondblclickResolved cache.
        ondblclickResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onkeydown</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onkeydown The attribute's value.
     */
    public void setOnkeydown(String onkeydown) {
        // Save the unevaluated value.
        this.onkeydown = onkeydown;

        // Invalidate the onkeydownResolved cache.
        onkeydownResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onkeypress</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onkeypress The attribute's value.
     */
    public void setOnkeypress(String onkeypress) {
        // Save the unevaluated value.
        this.onkeypress = onkeypress;

        // Invalidate the onkeypressResolved cache.
        onkeypressResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onkeyup</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onkeyup The attribute's value.
     */
    public void setOnkeyup(String onkeyup) {
        // Save the unevaluated value.
        this.onkeyup = onkeyup;

        // Invalidate the onkeyupResolved cache.
        onkeyupResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onmousedown</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onmousedown The attribute's value.
     */
    public void setOnmousedown(String onmousedown) {
        // Save the unevaluated value.
        this.onmousedown = onmousedown;

        // Invalidate the onmousedownResolved cache.
        onmousedownResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onmousemove</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onmousemove The attribute's value.
     */
    public void setOnmousemove(String onmousemove) {
        // Save the unevaluated value.
        this.onmousemove = onmousemove;

        // Invalidate the onmousemoveResolved cache.
        onmousemoveResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onmouseout</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onmouseout The attribute's value.
     */
    public void setOnmouseout(String onmouseout) {
        // Save the unevaluated value.
        this.onmouseout = onmouseout;

        // Invalidate the onmouseoutResolved cache.
        onmouseoutResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onmouseover</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onmouseover The attribute's value.
     */
    public void setOnmouseover(String onmouseover) {
        // Save the unevaluated value.
        this.onmouseover = onmouseover;

        // Invalidate the onmouseoverResolved cache.
        onmouseoverResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>onmouseup</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param onmouseup The attribute's value.
     */
    public void setOnmouseup(String onmouseup) {
        // Save the unevaluated value.
        this.onmouseup = onmouseup;

        // Invalidate the onmouseupResolved cache.
        onmouseupResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>pane</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param pane The attribute's value.
     */
    public void setPane(String pane) {
        // Save the unevaluated value.
        this.pane = pane;

        // Invalidate the paneResolved cache.
        paneResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>start</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param start The attribute's value.
     */
    public void setStart(String start) {
        // Save the unevaluated value.
        this.start = start;

        // Invalidate the startResolved cache.
        startResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>title</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param title The attribute's value.
     */
    public void setTitle(String title) {
        // Save the unevaluated value.
        this.title = title;

        // Invalidate the titleResolved cache.
        titleResolved = null;
    }
    
    /**
     * Attribute accessor for the <tt>type</tt> attribute.
     *
     * <p>This is required because orderedListTag accepts attribute values which can be
     * expressions. This method must be called before elementStart. It saves
     * the value for later evaluation.</p>
     *
     * @param type The attribute's value.
     */
    public void setType(String type) {
        // Save the unevaluated value.
        this.type = type;

        // Invalidate the typeResolved cache.
        typeResolved = null;
    }
    

    // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // For each resolvable attribute, if it has been specified, evaluate it
        // and set it on the attribute
        
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        // Every block below follows one pattern. The raw value and the previous resolved value go
        // to resolveCharacterReferences, and the result is stored back in the Resolved field. Only
        // a non-null result is evaluated as an expression and copied into attributes. On a null
        // result no setter is called, so that attribute keeps whatever value attributes already
        // holds.
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        
        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // Tag attribute names and PAPI setter names differ in case here: onclick maps to
            // setOnClick. Keep that mapping when adding an event attribute.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        
        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // ondblclick maps to setOnDoubleClick, not to a setter named after the tag attribute.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        
        onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        
        onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        
        onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        
        onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        
        onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        
        onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        
        onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        
        startResolved = resolveCharacterReferences(start, startResolved);
        if (startResolved != null) {
            // start is passed on as the evaluated string. This tag neither parses nor range-checks
            // it.
            attributes.setStart(evaluateExpression(startResolved));
        }
        
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        
        typeResolved = resolveCharacterReferences(type, typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }
        

        // Call the start element
        try {
            // This must run after every attribute above has been copied in, because elementStart
            // sees attributes exactly as they stand here. Any result other than 101, including an
            // unexpected one, skips the body.
            int result = element.elementStart(context, attributes);
    
            // 101 means the element body is to be processed
            if (result != PROCESS_ELEMENT_BODY) {
                // If we are asked to skip our body then do so
                return BodyTag.SKIP_BODY;
            } else {
                // If we are to process our body then we must buffer it
                return BodyTag.EVAL_BODY_TAG;
            }
        } catch (PAPIException e) {
            // The PAPIException is rethrown wrapped, so a failure in the element reaches the JSP
            // container as MarinerJspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        // Call the end element
        try {
            // elementEnd gets the same attributes instance that elementStart received, so it must
            // not be reset between the two calls. Any result other than 102 returns SKIP_PAGE and
            // ends the page.
            int result = element.elementEnd(context, attributes);

            // 102 means processing of the page continues
            if (result != CONTINUE_PROCESSING) {
                // If we are told to skip the rest of the page then do so
                return Tag.SKIP_PAGE;
            } else {
                // If we are asked to process the rest of the page then do so
                return Tag.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {

        // Set null the attributes stored as member variables (this is to
        // prevent large numbers of temporary objects being created and then
        // garbage collected)
        
        styleClass = null;
        // The Resolved cache is cleared along with the raw value. doMarinerStartTag hands the
        // cache back to resolveCharacterReferences, so a value left here from one use of this
        // pooled instance could be picked up at its next use.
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
        
        start = null;
        startResolved = null;
        
        title = null;
        titleResolved = null;
        
        type = null;
        typeResolved = null;
        

        // Reset the element.
        element.elementReset(context);

        // Reset all the state known by my super class.
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // Reset the attributes to their initial state (this is save
        // recreating a large number of temporary objects which can increase
        // the load on the garbage collector)
        attributes.reset();

        // attributes is reset in place rather than recreated, so the instance passed to the
        // element stays the same between uses. This class's own attributes are reset before the
        // super class state.
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer comes from the element using the current attributes, so it reflects
            // whatever the last start tag set. Failures are wrapped the same way as in the start
            // and end tags.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // This is obtained from the element with the same attributes instance as the content
            // writer, and its failures are wrapped the same way.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
