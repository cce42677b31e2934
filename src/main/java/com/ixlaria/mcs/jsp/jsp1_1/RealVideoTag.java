package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BaseAttributes;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.DynamicVisualElement;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RealVideoAttributes;
import com.ixlaria.mcs.papi.RealVideoElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;

/**
 * A JSP tag that copies its string attributes into a RealVideoAttributes object and passes that
 * object to a RealVideoElement, which writes the markup. Each attribute is kept as a pair: the raw
 * value from its setter and a resolved value derived from it at start tag time. The start tag
 * always returns SKIP_BODY, so any body is never evaluated.
 */
public final class RealVideoTag
        extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Corp 2001. All Rights Reserved.";

    /**
     * The logger (currently unused).
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.jsp.jsp1_1.RealVideoTag");

    /**
     * The RealVideoAttributes to which all attributes are set. This element is
     * created by the tag and acts as the state it is passed to the
     * element object which in turn uses it to write the output markup.
     */
    private RealVideoAttributes attributes;

    /**
     * The element which this tag (that is, RealVideoTag) represents. This
     * element is associated with a number of attributes objects held in the
     * instance variables of this tag and is used to write the output markup
     * based on these attributes.
     */
    private RealVideoElement element;


    /**
     * The unresolved value for the altText attribute.
     */
    private String altText;

    /**
     * The resolved value for the altText attribute.
     */
    private String altTextResolved;

    /**
     * The unresolved value for the assetURLsuffix attribute.
     */
    private String assetURLsuffix;

    /**
     * The resolved value for the assetURLsuffix attribute.
     */
    private String assetURLsuffixResolved;

    /**
     * The unresolved value for the autoStart attribute.
     */
    private String autoStart;

    /**
     * The resolved value for the autoStart attribute.
     */
    private String autoStartResolved;

    /**
     * The unresolved value for the className attribute.
     */
    private String styleClass;

    /**
     * The resolved value for the className attribute.
     */
    private String styleClassResolved;

    /**
     * The unresolved value for the expr attribute.
     */
    private String expr;

    /**
     * The resolved value for the expr attribute.
     */
    private String exprResolved;

    /**
     * The unresolved value for the height attribute.
     */
    private String height;

    /**
     * The resolved value for the height attribute.
     */
    private String heightResolved;

    /**
     * The unresolved value for the id attribute.
     */
    private String id;

    /**
     * The resolved value for the id attribute.
     */
    private String idResolved;

    /**
     * The unresolved value for the loop attribute.
     */
    private String loop;

    /**
     * The resolved value for the loop attribute.
     */
    private String loopResolved;

    /**
     * The unresolved value for the name attribute.
     */
    private String name;

    /**
     * The resolved value for the name attribute.
     */
    private String nameResolved;

    /**
     * The unresolved value for the numLoop attribute.
     */
    private String numLoop;

    /**
     * The resolved value for the numLoop attribute.
     */
    private String numLoopResolved;

    /**
     * The unresolved value for the onClick attribute.
     */
    private String onclick;

    /**
     * The resolved value for the onClick attribute.
     */
    private String onclickResolved;

    /**
     * The unresolved value for the onDoubleClick attribute.
     */
    private String ondblclick;

    /**
     * The resolved value for the onDoubleClick attribute.
     */
    private String ondblclickResolved;

    /**
     * The unresolved value for the onKeyDown attribute.
     */
    private String onkeydown;

    /**
     * The resolved value for the onKeyDown attribute.
     */
    private String onkeydownResolved;

    /**
     * The unresolved value for the onKeyPress attribute.
     */
    private String onkeypress;

    /**
     * The resolved value for the onKeyPress attribute.
     */
    private String onkeypressResolved;

    /**
     * The unresolved value for the onKeyUp attribute.
     */
    private String onkeyup;

    /**
     * The resolved value for the onKeyUp attribute.
     */
    private String onkeyupResolved;

    /**
     * The unresolved value for the onMouseDown attribute.
     */
    private String onmousedown;

    /**
     * The resolved value for the onMouseDown attribute.
     */
    private String onmousedownResolved;

    /**
     * The unresolved value for the onMouseMove attribute.
     */
    private String onmousemove;

    /**
     * The resolved value for the onMouseMove attribute.
     */
    private String onmousemoveResolved;

    /**
     * The unresolved value for the onMouseOut attribute.
     */
    private String onmouseout;

    /**
     * The resolved value for the onMouseOut attribute.
     */
    private String onmouseoutResolved;

    /**
     * The unresolved value for the onMouseOver attribute.
     */
    private String onmouseover;

    /**
     * The resolved value for the onMouseOver attribute.
     */
    private String onmouseoverResolved;

    /**
     * The unresolved value for the onMouseUp attribute.
     */
    private String onmouseup;

    /**
     * The resolved value for the onMouseUp attribute.
     */
    private String onmouseupResolved;

    /**
     * The unresolved value for the pane attribute.
     */
    private String pane;

    /**
     * The resolved value for the pane attribute.
     */
    private String paneResolved;

    /**
     * The unresolved value for the shuffle attribute.
     */
    private String shuffle;

    /**
     * The resolved value for the shuffle attribute.
     */
    private String shuffleResolved;

    /**
     * The unresolved value for the startJVM attribute.
     */
    private String startJVM;

    /**
     * The resolved value for the startJVM attribute.
     */
    private String startJVMResolved;

    /**
     * The unresolved value for the tabindex attribute.
     */
    private String tabindex;

    /**
     * The resolved value for the tabindex attribute.
     */
    private String tabindexResolved;

    /**
     * The unresolved value for the title attribute.
     */
    private String title;

    /**
     * The resolved value for the title attribute.
     */
    private String titleResolved;

    /**
     * The unresolved value for the url attribute.
     */
    private String url;

    /**
     * The resolved value for the url attribute.
     */
    private String urlResolved;

    /**
     * The unresolved value for the width attribute.
     */
    private String width;

    /**
     * The resolved value for the width attribute.
     */
    private String widthResolved;

    /**
     * Initialise the instance.
     */
    public RealVideoTag() {

        // Initialise the instance variables.
        this.attributes = new RealVideoAttributes();
        // These two objects are created only here, so every later use of this instance works on
        // the same pair. Only resetAttributes and resetInternalState clear them between uses.
        this.element    = new RealVideoElement();
    }

    /**
     * The method implementing the altText attribute setter.
     */
    public void setAltText(String altText) {

        // Every setter stores the raw value and nulls its cached resolved value. This forces the
        // next start tag to resolve from the new raw value rather than reuse one derived from an
        // earlier value. A new attribute needs the same field pair, both setter steps, a block in
        // doMarinerStartTag and two lines in resetInternalState.
        this.altText = altText;

        // Invalidate the resolved value.
        this.altTextResolved = null;
    }

    /**
     * The method implementing the assetURLsuffix attribute setter.
     */
    public void setAssetURLsuffix(String assetURLsuffix) {

        this.assetURLsuffix = assetURLsuffix;

        // Invalidate the resolved value.
        this.assetURLsuffixResolved = null;
    }

    /**
     * The method implementing the autoStart attribute setter.
     */
    public void setAutoStart(String autoStart) {

        this.autoStart = autoStart;

        // Invalidate the resolved value.
        this.autoStartResolved = null;
    }

    /**
     * The method implementing the className attribute setter.
     */
    public void setStyleClass(String styleClass) {

        this.styleClass = styleClass;

        // Invalidate the resolved value.
        this.styleClassResolved = null;
    }

    /**
     * The method implementing the expr attribute setter.
     */
    public void setExpr(String expr) {

        this.expr = expr;

        // Invalidate the resolved value.
        this.exprResolved = null;
    }

    /**
     * The method implementing the height attribute setter.
     */
    public void setHeight(String height) {

        this.height = height;

        // Invalidate the resolved value.
        this.heightResolved = null;
    }

    /**
     * The method implementing the id attribute setter.
     */
    public void setId(String id) {

        this.id = id;

        // Invalidate the resolved value.
        this.idResolved = null;
    }

    /**
     * The method implementing the loop attribute setter.
     */
    public void setLoop(String loop) {

        this.loop = loop;

        // Invalidate the resolved value.
        this.loopResolved = null;
    }

    /**
     * The method implementing the name attribute setter.
     */
    public void setName(String name) {

        this.name = name;

        // Invalidate the resolved value.
        this.nameResolved = null;
    }

    /**
     * The method implementing the numLoop attribute setter.
     */
    public void setNumLoop(String numLoop) {

        this.numLoop = numLoop;

        // Invalidate the resolved value.
        this.numLoopResolved = null;
    }

    /**
     * The method implementing the onClick attribute setter.
     */
    public void setOnclick(String onclick) {

        this.onclick = onclick;

        // Invalidate the resolved value.
        this.onclickResolved = null;
    }

    /**
     * The method implementing the onDoubleClick attribute setter.
     */
    public void setOndblclick(String ondblclick) {

        this.ondblclick = ondblclick;

        // Invalidate the resolved value.
        this.ondblclickResolved = null;
    }

    /**
     * The method implementing the onKeyDown attribute setter.
     */
    public void setOnkeydown(String onkeydown) {

        this.onkeydown = onkeydown;

        // Invalidate the resolved value.
        this.onkeydownResolved = null;
    }

    /**
     * The method implementing the onKeyPress attribute setter.
     */
    public void setOnkeypress(String onkeypress) {

        this.onkeypress = onkeypress;

        // Invalidate the resolved value.
        this.onkeypressResolved = null;
    }

    /**
     * The method implementing the onKeyUp attribute setter.
     */
    public void setOnkeyup(String onkeyup) {

        this.onkeyup = onkeyup;

        // Invalidate the resolved value.
        this.onkeyupResolved = null;
    }

    /**
     * The method implementing the onMouseDown attribute setter.
     */
    public void setOnmousedown(String onmousedown) {

        this.onmousedown = onmousedown;

        // Invalidate the resolved value.
        this.onmousedownResolved = null;
    }

    /**
     * The method implementing the onMouseMove attribute setter.
     */
    public void setOnmousemove(String onmousemove) {

        this.onmousemove = onmousemove;

        // Invalidate the resolved value.
        this.onmousemoveResolved = null;
    }

    /**
     * The method implementing the onMouseOut attribute setter.
     */
    public void setOnmouseout(String onmouseout) {

        this.onmouseout = onmouseout;

        // Invalidate the resolved value.
        this.onmouseoutResolved = null;
    }

    /**
     * The method implementing the onMouseOver attribute setter.
     */
    public void setOnmouseover(String onmouseover) {

        this.onmouseover = onmouseover;

        // Invalidate the resolved value.
        this.onmouseoverResolved = null;
    }

    /**
     * The method implementing the onMouseUp attribute setter.
     */
    public void setOnmouseup(String onmouseup) {

        this.onmouseup = onmouseup;

        // Invalidate the resolved value.
        this.onmouseupResolved = null;
    }

    /**
     * The method implementing the pane attribute setter.
     */
    public void setPane(String pane) {

        this.pane = pane;

        // Invalidate the resolved value.
        this.paneResolved = null;
    }

    /**
     * The method implementing the shuffle attribute setter.
     */
    public void setShuffle(String shuffle) {

        this.shuffle = shuffle;

        // Invalidate the resolved value.
        this.shuffleResolved = null;
    }

    /**
     * The method implementing the startJVM attribute setter.
     */
    public void setStartJVM(String startJVM) {

        this.startJVM = startJVM;

        // Invalidate the resolved value.
        this.startJVMResolved = null;
    }

    /**
     * The method implementing the tabindex attribute setter.
     */
    public void setTabindex(String tabindex) {

        this.tabindex = tabindex;

        // Invalidate the resolved value.
        this.tabindexResolved = null;
    }

    /**
     * The method implementing the title attribute setter.
     */
    public void setTitle(String title) {

        this.title = title;

        // Invalidate the resolved value.
        this.titleResolved = null;
    }

    /**
     * The method implementing the url attribute setter.
     */
    public void setUrl(String url) {

        this.url = url;

        // Invalidate the resolved value.
        this.urlResolved = null;
    }

    /**
     * The method implementing the width attribute setter.
     */
    public void setWidth(String width) {

        this.width = width;

        // Invalidate the resolved value.
        this.widthResolved = null;
    }

  // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // resolve references
        altTextResolved = resolveCharacterReferences(altText,
                altTextResolved);
        // Each block passes resolveCharacterReferences both the raw value and the cached resolved
        // one, and stores the result back. The result is copied into attributes only when it is
        // non-null, and what is copied is the output of evaluateExpression, not the resolved
        // string itself. A null result writes nothing, so attributes keeps whatever that field
        // held before; this is why resetAttributes must clear it between uses.
        if (altTextResolved != null) {
            attributes.setAltText(
                    evaluateExpression(altTextResolved));
        }
        
        // resolve references
        assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix,
                assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(
                    evaluateExpression(assetURLsuffixResolved));
        }
        
        // resolve references
        autoStartResolved = resolveCharacterReferences(autoStart,
                autoStartResolved);
        if (autoStartResolved != null) {
            attributes.setAutoStart(
                    evaluateExpression(autoStartResolved));
        }
        
        // resolve references
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        // This value is set through the BaseAttributes view of attributes. The later casts to
        // ExprAttributes, AttrsAttributes, BlockAttributes and CoreAttributes work the same way,
        // and each would throw ClassCastException if attributes were not of that type.
        if (styleClassResolved != null) {
            ((BaseAttributes) attributes).setStyleClass(
                    evaluateExpression(styleClassResolved));
        }
        
        // resolve references
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            ((ExprAttributes) attributes).setExpr(
                    evaluateExpression(exprResolved));
        }
        
        // resolve references
        heightResolved = resolveCharacterReferences(height,
                heightResolved);
        if (heightResolved != null) {
            attributes.setHeight(
                    evaluateExpression(heightResolved));
        }
        
        // resolve references
        idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            ((BaseAttributes) attributes).setId(
                    evaluateExpression(idResolved));
        }
        
        // resolve references
        loopResolved = resolveCharacterReferences(loop,
                loopResolved);
        if (loopResolved != null) {
            attributes.setLoop(
                    evaluateExpression(loopResolved));
        }
        
        // resolve references
        nameResolved = resolveCharacterReferences(name,
                nameResolved);
        if (nameResolved != null) {
            attributes.setName(
                    evaluateExpression(nameResolved));
        }
        
        // resolve references
        numLoopResolved = resolveCharacterReferences(numLoop,
                numLoopResolved);
        if (numLoopResolved != null) {
            attributes.setNumLoop(
                    evaluateExpression(numLoopResolved));
        }
        
        // resolve references
        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);
        if (onclickResolved != null) {
            ((AttrsAttributes) attributes).setOnClick(
                    evaluateExpression(onclickResolved));
        }
        
        // resolve references
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            ((AttrsAttributes) attributes).setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        }
        
        // resolve references
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        if (onkeydownResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        }
        
        // resolve references
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        if (onkeypressResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        }
        
        // resolve references
        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
        if (onkeyupResolved != null) {
            ((AttrsAttributes) attributes).setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        }
        
        // resolve references
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        if (onmousedownResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        }
        
        // resolve references
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        }
        
        // resolve references
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        }
        
        // resolve references
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        }
        
        // resolve references
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        if (onmouseupResolved != null) {
            ((AttrsAttributes) attributes).setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        }
        
        // resolve references
        paneResolved = resolveCharacterReferences(pane,
                paneResolved);
        if (paneResolved != null) {
            ((BlockAttributes) attributes).setPane(
                    evaluateExpression(paneResolved));
        }
        
        // resolve references
        shuffleResolved = resolveCharacterReferences(shuffle,
                shuffleResolved);
        if (shuffleResolved != null) {
            attributes.setShuffle(
                    evaluateExpression(shuffleResolved));
        }
        
        // resolve references
        startJVMResolved = resolveCharacterReferences(startJVM,
                startJVMResolved);
        if (startJVMResolved != null) {
            attributes.setStartJVM(
                    evaluateExpression(startJVMResolved));
        }
        
        // resolve references
        tabindexResolved = resolveCharacterReferences(tabindex,
                tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(
                    evaluateExpression(tabindexResolved));
        }
        
        // resolve references
        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            ((CoreAttributes) attributes).setTitle(
                    evaluateExpression(titleResolved));
        }
        
        // resolve references
        urlResolved = resolveCharacterReferences(url,
                urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(
                    evaluateExpression(urlResolved));
        }
        
        // resolve references
        widthResolved = resolveCharacterReferences(width,
                widthResolved);
        if (widthResolved != null) {
            attributes.setWidth(
                    evaluateExpression(widthResolved));
        }
        

        // All attribute blocks above run before elementStart, so the element sees the full set of
        // values for this invocation. A block moved below this point would leave its value unset
        // when elementStart reads attributes.
        int result;

        // The int returned by elementStart is not read here: the body is skipped whatever the
        // element returns.
        try {
            // Call the element corresponding to this tag.
            ((AbstractExprElement)element).elementStart(context, attributes);

            // Tell the caller to skip the body.
            result = Tag.SKIP_BODY;
        } catch (PAPIException pe) {
            // A PAPIException from the element is wrapped in MarinerJspTagException, so the
            // failure leaves through the JspTagException that the tag methods declare. On this
            // path result is never returned.
            throw new MarinerJspTagException(pe);
        }

        return result;
    }

    // javadoc inherited
    protected int doMarinerEndTag()
            throws JspTagException {

        int endResult;

        // Invoke the element's end method.
        try {
            // Only an elementEnd result of 102 lets the container carry on with the rest of the
            // page. Every other value, including ones not expected here, returns SKIP_PAGE and
            // stops the page after this tag.
            endResult =
                    ((AbstractExprElement)element).elementEnd(context, attributes);
            // Say what to do next.
            if (endResult == 102) {
                return Tag.EVAL_PAGE;
            }
            return Tag.SKIP_PAGE;
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

    }

    // javadoc inherited
    protected void resetInternalState() {

        // Clear any internal state.
        this.altText = null;
        // Resolved caches are cleared together with the raw values. Otherwise a later use of this
        // instance could take a resolved string derived from a value set during an earlier use.
        this.altTextResolved = null;
        this.assetURLsuffix = null;
        this.assetURLsuffixResolved = null;
        this.autoStart = null;
        this.autoStartResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.height = null;
        this.heightResolved = null;
        this.id = null;
        this.idResolved = null;
        this.loop = null;
        this.loopResolved = null;
        this.name = null;
        this.nameResolved = null;
        this.numLoop = null;
        this.numLoopResolved = null;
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
        this.shuffle = null;
        this.shuffleResolved = null;
        this.startJVM = null;
        this.startJVMResolved = null;
        this.tabindex = null;
        this.tabindexResolved = null;
        this.title = null;
        this.titleResolved = null;
        this.url = null;
        this.urlResolved = null;
        this.width = null;
        this.widthResolved = null;

        // Reset the element.
        ((DynamicVisualElement)element).elementReset(context);

        // The element is reset while context is still as the base class holds it, and
        // super.resetInternalState runs only after that.
        super.resetInternalState();
    }

    /**
     * Reset the all the attributes objects associated with this tag. This
     * method is called from the tag's release method.
     */
    protected void resetAttributes() {

        // Reset the state in the attributes.
        attributes.reset();

        // attributes.reset clears every value copied in by doMarinerStartTag. Without it, an
        // attribute a later use leaves unset would carry over from the earlier use, because the
        // start tag only writes non-null values.
        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter()
            throws JspTagException {
        Writer writer;

        try {
            // The element is given the same context and attributes used for start and end. A
            // writer obtained after doMarinerStartTag therefore sees the values copied in there.
            writer = ((AbstractElement)element).
                    getContentWriter(context, attributes);
        } catch (PAPIException pe) {
            // Wrapped in the same way as in the start and end tag methods, so a writer failure
            // surfaces as a tag exception.
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

    // javadoc inherited
    protected Writer getDirectWriter()
            throws JspTagException {
        Writer writer;

        try {
            // Same delegation as getContentWriter, with the same context and attributes.
            writer = ((AbstractElement)element).
                    getDirectWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }

        return writer;
    }

}
