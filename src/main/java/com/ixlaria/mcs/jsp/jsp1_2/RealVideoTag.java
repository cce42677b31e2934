package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RealVideoAttributes;
import com.ixlaria.mcs.papi.RealVideoElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag library adapter.
 */
public final class RealVideoTag
        extends MarinerTagSupport
        implements PAPIConstants {
    /**
     * Copyright statement.
     */
    private static String mark =
            "(c) Example Vendor Co 2001. " +
            "All Rights Reserved.";

    /**
     * The initialization logger.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(RealVideoTag.class);
    /**
     * Attributes instance.
     */
    private RealVideoAttributes attributes = new RealVideoAttributes();
    
    /**
     * Element instance.
     */
    private RealVideoElement element = new RealVideoElement();
    
    /**
     * Internal variable for use with attribute "altText"
     */
    private String altText;
    
    /**
     * Internal variable for use with attribute expression "altText"
     */
    private String altTextResolved;
    
    /**
     * Internal variable for use with attribute "assetURLsuffix"
     */
    private String assetURLsuffix;
    
    /**
     * Internal variable for use with attribute expression
     *    "assetURLsuffix"
     */
    private String assetURLsuffixResolved;
    
    /**
     * Internal variable for use with attribute "autoStart"
     */
    private String autoStart;
    
    /**
     * Internal variable for use with attribute expression "autoStart"
     */
    private String autoStartResolved;
    
    /**
     * Internal variable for use with attribute "styleClass"
     */
    private String styleClass;
    
    /**
     * Internal variable for use with attribute expression "styleClass"
     */
    private String styleClassResolved;
    
    /**
     * Internal variable for use with attribute "expr"
     */
    private String expr;
    
    /**
     * Internal variable for use with attribute expression "expr"
     */
    private String exprResolved;
    
    /**
     * Internal variable for use with attribute "height"
     */
    private String height;
    
    /**
     * Internal variable for use with attribute expression "height"
     */
    private String heightResolved;
    
    /**
     * Internal variable for use with attribute "id"
     */
    private String id;
    
    /**
     * Internal variable for use with attribute expression "id"
     */
    private String idResolved;
    
    /**
     * Internal variable for use with attribute "loop"
     */
    private String loop;
    
    /**
     * Internal variable for use with attribute expression "loop"
     */
    private String loopResolved;
    
    /**
     * Internal variable for use with attribute "name"
     */
    private String name;
    
    /**
     * Internal variable for use with attribute expression "name"
     */
    private String nameResolved;
    
    /**
     * Internal variable for use with attribute "numLoop"
     */
    private String numLoop;
    
    /**
     * Internal variable for use with attribute expression "numLoop"
     */
    private String numLoopResolved;
    
    /**
     * Internal variable for use with attribute "onclick"
     */
    private String onclick;
    
    /**
     * Internal variable for use with attribute expression "onclick"
     */
    private String onclickResolved;
    
    /**
     * Internal variable for use with attribute "ondblclick"
     */
    private String ondblclick;
    
    /**
     * Internal variable for use with attribute expression "ondblclick"
     */
    private String ondblclickResolved;
    
    /**
     * Internal variable for use with attribute "onkeydown"
     */
    private String onkeydown;
    
    /**
     * Internal variable for use with attribute expression "onkeydown"
     */
    private String onkeydownResolved;
    
    /**
     * Internal variable for use with attribute "onkeypress"
     */
    private String onkeypress;
    
    /**
     * Internal variable for use with attribute expression "onkeypress"
     */
    private String onkeypressResolved;
    
    /**
     * Internal variable for use with attribute "onkeyup"
     */
    private String onkeyup;
    
    /**
     * Internal variable for use with attribute expression "onkeyup"
     */
    private String onkeyupResolved;
    
    /**
     * Internal variable for use with attribute "onmousedown"
     */
    private String onmousedown;
    
    /**
     * Internal variable for use with attribute expression "onmousedown"
     */
    private String onmousedownResolved;
    
    /**
     * Internal variable for use with attribute "onmousemove"
     */
    private String onmousemove;
    
    /**
     * Internal variable for use with attribute expression "onmousemove"
     */
    private String onmousemoveResolved;
    
    /**
     * Internal variable for use with attribute "onmouseout"
     */
    private String onmouseout;
    
    /**
     * Internal variable for use with attribute expression "onmouseout"
     */
    private String onmouseoutResolved;
    
    /**
     * Internal variable for use with attribute "onmouseover"
     */
    private String onmouseover;
    
    /**
     * Internal variable for use with attribute expression "onmouseover"
     */
    private String onmouseoverResolved;
    
    /**
     * Internal variable for use with attribute "onmouseup"
     */
    private String onmouseup;
    
    /**
     * Internal variable for use with attribute expression "onmouseup"
     */
    private String onmouseupResolved;
    
    /**
     * Internal variable for use with attribute "pane"
     */
    private String pane;
    
    /**
     * Internal variable for use with attribute expression "pane"
     */
    private String paneResolved;
    
    /**
     * Internal variable for use with attribute "shuffle"
     */
    private String shuffle;
    
    /**
     * Internal variable for use with attribute expression "shuffle"
     */
    private String shuffleResolved;
    
    /**
     * Internal variable for use with attribute "startJVM"
     */
    private String startJVM;
    
    /**
     * Internal variable for use with attribute expression "startJVM"
     */
    private String startJVMResolved;
    
    /**
     * Internal variable for use with attribute "tabindex"
     */
    private String tabindex;
    
    /**
     * Internal variable for use with attribute expression "tabindex"
     */
    private String tabindexResolved;
    
    /**
     * Internal variable for use with attribute "title"
     */
    private String title;
    
    /**
     * Internal variable for use with attribute expression "title"
     */
    private String titleResolved;
    
    /**
     * Internal variable for use with attribute "url"
     */
    private String url;
    
    /**
     * Internal variable for use with attribute expression "url"
     */
    private String urlResolved;
    
    /**
     * Internal variable for use with attribute "width"
     */
    private String width;
    
    /**
     * Internal variable for use with attribute expression "width"
     */
    private String widthResolved;
    
    /**
     * Setter method for the attribute "altText"
     * @param altText Attribute value
     */
    public void setAltText(String altText) {
        // Every setter stores the raw attribute text and clears its resolved twin.
        // doMarinerStartTag passes the resolved field back to resolveCharacterReferences together
        // with the raw one, so a result derived from an earlier value must not be passed along
        // with a new one.
        this.altText = altText;
        // Without this, the resolved copy could still belong to the previous raw value, for
        // example one set before this instance was reused.
        this.altTextResolved = null;
    }
    
    /**
     * Setter method for the attribute "assetURLsuffix"
     * @param assetURLsuffix Attribute value
     */
    public void setAssetURLsuffix(String assetURLsuffix) {
        // Same pairing as setAltText: the raw value is stored and the resolved copy is dropped.
        this.assetURLsuffix = assetURLsuffix;
        this.assetURLsuffixResolved = null;
    }
    
    /**
     * Setter method for the attribute "autoStart"
     * @param autoStart Attribute value
     */
    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
        this.autoStartResolved = null;
    }
    
    /**
     * Setter method for the attribute "styleClass"
     * @param styleClass Attribute value
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }
    
    /**
     * Setter method for the attribute "expr"
     * @param expr Attribute value
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }
    
    /**
     * Setter method for the attribute "height"
     * @param height Attribute value
     */
    public void setHeight(String height) {
        this.height = height;
        this.heightResolved = null;
    }
    
    /**
     * Setter method for the attribute "id"
     * @param id Attribute value
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }
    
    /**
     * Setter method for the attribute "loop"
     * @param loop Attribute value
     */
    public void setLoop(String loop) {
        this.loop = loop;
        this.loopResolved = null;
    }
    
    /**
     * Setter method for the attribute "name"
     * @param name Attribute value
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }
    
    /**
     * Setter method for the attribute "numLoop"
     * @param numLoop Attribute value
     */
    public void setNumLoop(String numLoop) {
        this.numLoop = numLoop;
        this.numLoopResolved = null;
    }
    
    /**
     * Setter method for the attribute "onclick"
     * @param onclick Attribute value
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }
    
    /**
     * Setter method for the attribute "ondblclick"
     * @param ondblclick Attribute value
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }
    
    /**
     * Setter method for the attribute "onkeydown"
     * @param onkeydown Attribute value
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }
    
    /**
     * Setter method for the attribute "onkeypress"
     * @param onkeypress Attribute value
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }
    
    /**
     * Setter method for the attribute "onkeyup"
     * @param onkeyup Attribute value
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }
    
    /**
     * Setter method for the attribute "onmousedown"
     * @param onmousedown Attribute value
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }
    
    /**
     * Setter method for the attribute "onmousemove"
     * @param onmousemove Attribute value
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }
    
    /**
     * Setter method for the attribute "onmouseout"
     * @param onmouseout Attribute value
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }
    
    /**
     * Setter method for the attribute "onmouseover"
     * @param onmouseover Attribute value
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }
    
    /**
     * Setter method for the attribute "onmouseup"
     * @param onmouseup Attribute value
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }
    
    /**
     * Setter method for the attribute "pane"
     * @param pane Attribute value
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }
    
    /**
     * Setter method for the attribute "shuffle"
     * @param shuffle Attribute value
     */
    public void setShuffle(String shuffle) {
        this.shuffle = shuffle;
        this.shuffleResolved = null;
    }
    
    /**
     * Setter method for the attribute "startJVM"
     * @param startJVM Attribute value
     */
    public void setStartJVM(String startJVM) {
        this.startJVM = startJVM;
        this.startJVMResolved = null;
    }
    
    /**
     * Setter method for the attribute "tabindex"
     * @param tabindex Attribute value
     */
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }
    
    /**
     * Setter method for the attribute "title"
     * @param title Attribute value
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }
    
    /**
     * Setter method for the attribute "url"
     * @param url Attribute value
     */
    public void setUrl(String url) {
        this.url = url;
        this.urlResolved = null;
    }
    
    /**
     * Setter method for the attribute "width"
     * @param width Attribute value
     */
    public void setWidth(String width) {
        this.width = width;
        this.widthResolved = null;
    }
    
    /**
     * Called at the start of the tag.
     * 
     * @return SKIP_BODY, as the body of this tag is never evaluated.
     * 
     */
    protected int doMarinerStartTag() throws JspTagException {
        
        
        // Each attribute goes through two steps in a fixed order. Character references are
        // resolved first, and only that result is given to evaluateExpression. Swapping the steps
        // would evaluate text whose references are still unresolved. The result is written back to
        // the field, so it is what the next call receives as its second argument.
        this.altTextResolved = resolveCharacterReferences(altText,
                                                           altTextResolved);
        // A null resolved value skips both evaluation and the setter, so attributes keeps whatever
        // it already holds for this attribute. resetAttributes clears those values between uses.
        if (altTextResolved != null) {
            // The element receives the evaluated result, not the resolved text.
            attributes.setAltText(evaluateExpression(altTextResolved));
        }
        this.assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix,
                                                           assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }
        this.autoStartResolved = resolveCharacterReferences(autoStart,
                                                           autoStartResolved);
        if (autoStartResolved != null) {
            attributes.setAutoStart(evaluateExpression(autoStartResolved));
        }
        this.styleClassResolved = resolveCharacterReferences(styleClass,
                                                           styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        this.exprResolved = resolveCharacterReferences(expr,
                                                           exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        this.heightResolved = resolveCharacterReferences(height,
                                                           heightResolved);
        if (heightResolved != null) {
            attributes.setHeight(evaluateExpression(heightResolved));
        }
        this.idResolved = resolveCharacterReferences(id,
                                                           idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        this.loopResolved = resolveCharacterReferences(loop,
                                                           loopResolved);
        if (loopResolved != null) {
            attributes.setLoop(evaluateExpression(loopResolved));
        }
        this.nameResolved = resolveCharacterReferences(name,
                                                           nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        this.numLoopResolved = resolveCharacterReferences(numLoop,
                                                           numLoopResolved);
        if (numLoopResolved != null) {
            attributes.setNumLoop(evaluateExpression(numLoopResolved));
        }
        this.onclickResolved = resolveCharacterReferences(onclick,
                                                           onclickResolved);
        if (onclickResolved != null) {
            // For the event handlers, the tag attribute names and the setter names on attributes
            // differ, e.g. onclick feeds setOnClick. Keep this mapping when adding or renaming an
            // attribute.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        this.ondblclickResolved = resolveCharacterReferences(ondblclick,
                                                           ondblclickResolved);
        if (ondblclickResolved != null) {
            // ondblclick maps to setOnDoubleClick. This name is spelled out rather than only
            // recased.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        this.onkeydownResolved = resolveCharacterReferences(onkeydown,
                                                           onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        this.onkeypressResolved = resolveCharacterReferences(onkeypress,
                                                           onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        this.onkeyupResolved = resolveCharacterReferences(onkeyup,
                                                           onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        this.onmousedownResolved = resolveCharacterReferences(onmousedown,
                                                           onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        this.onmousemoveResolved = resolveCharacterReferences(onmousemove,
                                                           onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        this.onmouseoutResolved = resolveCharacterReferences(onmouseout,
                                                           onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        this.onmouseoverResolved = resolveCharacterReferences(onmouseover,
                                                           onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        this.onmouseupResolved = resolveCharacterReferences(onmouseup,
                                                           onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        this.paneResolved = resolveCharacterReferences(pane,
                                                           paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        this.shuffleResolved = resolveCharacterReferences(shuffle,
                                                           shuffleResolved);
        if (shuffleResolved != null) {
            attributes.setShuffle(evaluateExpression(shuffleResolved));
        }
        this.startJVMResolved = resolveCharacterReferences(startJVM,
                                                           startJVMResolved);
        if (startJVMResolved != null) {
            attributes.setStartJVM(evaluateExpression(startJVMResolved));
        }
        this.tabindexResolved = resolveCharacterReferences(tabindex,
                                                           tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }
        this.titleResolved = resolveCharacterReferences(title,
                                                           titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        this.urlResolved = resolveCharacterReferences(url,
                                                           urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(evaluateExpression(urlResolved));
        }
        this.widthResolved = resolveCharacterReferences(width,
                                                           widthResolved);
        if (widthResolved != null) {
            attributes.setWidth(evaluateExpression(widthResolved));
        }
        
        
        
        // All attributes are copied into attributes above before this call, because elementStart
        // receives that object as it stands.
        try {
            // The int returned by elementStart is not read. SKIP_BODY is returned whatever the
            // element reports.
            element.elementStart(context, attributes);
            return SKIP_BODY;
        } catch (PAPIException e) {
            // The PAPIException is wrapped so that it leaves through the declared JspTagException,
            // with the element's exception given to the constructor.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * Called at the End of the body of the tag. This should always be called
     * after the body tag has been consumed.
     * 
     * @return An int constant (EVAL_PAGE, SKIP_PAGE) denoting whether the rest
     *         of the JSP page should be evaluated or not.
     * 
     */
    protected int doMarinerEndTag() throws JspTagException {
        try {
            
            
            
            // elementEnd receives the same attributes object that was filled at start tag. It is
            // not cleared until resetAttributes runs.
            int result = element.elementEnd(context, attributes);
            // Only an element result of 102 lets the rest of the page be
            // evaluated.
            if (result != CONTINUE_PROCESSING) {
                // Any result other than 102 ends processing of the JSP page after this tag, not
                // only some particular value.
                return SKIP_PAGE;
            } else {
                return EVAL_PAGE;
            }
        } catch (PAPIException e) {
            // Same wrapping as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
        
    }
    
    /**
     * Reset the fields in this tag so that it may be reused from a pool.
     * This method should not be called directly but relies on JSP semantics
     * to call it when it is necessary.
     */
    protected void resetInternalState() {
        // Both raw and resolved values are cleared. The container calls setters only for the
        // attributes a tag use writes, so on a pooled instance any attribute the next use omits
        // would otherwise keep the previous text.
        altText = null;
        altTextResolved = null;
        assetURLsuffix = null;
        assetURLsuffixResolved = null;
        autoStart = null;
        autoStartResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        height = null;
        heightResolved = null;
        id = null;
        idResolved = null;
        loop = null;
        loopResolved = null;
        name = null;
        nameResolved = null;
        numLoop = null;
        numLoopResolved = null;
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
        shuffle = null;
        shuffleResolved = null;
        startJVM = null;
        startJVMResolved = null;
        tabindex = null;
        tabindexResolved = null;
        title = null;
        titleResolved = null;
        url = null;
        urlResolved = null;
        width = null;
        widthResolved = null;
        
        
        // The element and the attributes object are kept across uses. The element is reset here,
        // and the attributes are reset in resetAttributes.
        element.elementReset(context);
        super.resetInternalState(); 
    }
    
    /**
     * Reset the attributes values held in this tag, so that they are available
     * to be reused.
     */
    protected void resetAttributes() {
        // This is needed because doMarinerStartTag sets only attributes whose resolved value is
        // non-null. Without it, a value from an earlier use would survive into a use that omits
        // that attribute.
        attributes.reset();
        super.resetAttributes(); 
    }
    
    /**
     * This returns a writer which is already connected to the child content
     * of this tag, and is used to consume the child elements.
     * 
     * @return A Writer connected to the body content of this tag.
     * @throws JspTagException If the content writer cannot be returned.
     */
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Both writers come from the element with the same attributes object, so they see the
            // values set at start tag.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            // The PAPIException is wrapped into the declared JspTagException, as in the start and
            // end tags.
            throw new MarinerJspTagException(e);
        }
    }
    
    /**
     * This returns a writer which writes directly to the output of the tag.
     * 
     * @return A Writer directly connected to the output.
     * @throws JspTagException If the direct writer cannot be returned.     
     */
    protected Writer getDirectWriter() throws JspTagException {
        try {
            // Same as getContentWriter, but the writer goes to the tag's output rather than its
            // child content.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
