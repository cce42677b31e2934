/*
 * Turns the attributes of a real-audio JSP tag into a RealAudioAttributes object and passes the
 * rendering work to a RealAudioElement. The container calls the string setters, and each one
 * stores a raw value and clears that attribute's cached resolved value. doMarinerStartTag then
 * resolves and evaluates every attribute that was set, copies it into the shared attributes
 * object, and starts the element. doMarinerEndTag ends the element with that same object and turns
 * its result into a page-continuation code. The reset methods clear raw values, cached values,
 * element state and the attributes object so the instance can be reused, and every PAPIException
 * is rethrown as a MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RealAudioAttributes;
import com.ixlaria.mcs.papi.RealAudioElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP 1.2 Tag Handler for &lt;real-audio&gt; tag.
 */
public final class RealAudioTag
        extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * Copyright marker.
     */
    private static String mark = "(c) Example Corp 2001." +
            " All Rights Reserved.";

    /**
     * The logger.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(RealAudioTag.class);

    /**
     * The jsp tag attributes
     */
    private RealAudioAttributes attributes;

    // JavaDoc inherited from super class.
    public void setAltText(String dsAltText) {
        // Stores the value exactly as the page supplied it; no resolution or evaluation happens
        // until doMarinerStartTag.
        this.altText = dsAltText;
        // Clearing the cached value means the next start tag works from this new raw value rather
        // than from a result derived from an earlier one; every setter below pairs its raw and
        // cached fields the same way.
        altTextResolved = null;
    }

    /**
     * Raw attribute text; null when the page did not set the attribute, in which case
     * doMarinerStartTag leaves the matching attributes property untouched.
     */
    private String altText;

    /**
     * Holds the last result of resolveCharacterReferences for altText and is handed back to that
     * helper on the next start tag; only the setter and resetInternalState clear it.
     */
    private String altTextResolved;

    // JavaDoc inherited from super class.
    public void setAssetURLsuffix(String dsAssetURLsuffix) {
        this.assetURLsuffix = dsAssetURLsuffix;
        assetURLsuffixResolved = null;
    }

    private String assetURLsuffix;

    private String assetURLsuffixResolved;

    // JavaDoc inherited from super class.
    public void setAutoStart(String dsAutoStart) {
        this.autoStart = dsAutoStart;
        autoStartResolved = null;
    }

    private String autoStart;

    private String autoStartResolved;

    // JavaDoc inherited from super class.
    public void setStyleClass(String dsStyleClass) {
        this.styleClass = dsStyleClass;
        styleClassResolved = null;
    }

    private String styleClass;

    private String styleClassResolved;

    // JavaDoc inherited from super class.
    public void setControls(String dsControls) {
        this.controls = dsControls;
        controlsResolved = null;
    }

    private String controls;

    private String controlsResolved;

    // JavaDoc inherited from super class.
    public void setExpr(String dsExpr) {
        // The expr value follows the same path as every other attribute: raw here, then resolved
        // and evaluated in doMarinerStartTag and copied into attributes via setExpr.
        this.expr = dsExpr;
        exprResolved = null;
    }

    private String expr;

    private String exprResolved;

    // JavaDoc inherited from super class.
    public void setHeight(String dsHeight) {
        this.height = dsHeight;
        heightResolved = null;
    }

    private String height;

    private String heightResolved;

    // JavaDoc inherited from super class.
    public void setId(String dsId) {
        this.id = dsId;
        idResolved = null;
    }

    private String id;

    private String idResolved;

    // JavaDoc inherited from super class.
    public void setLoop(String dsLoop) {
        this.loop = dsLoop;
        loopResolved = null;
    }

    private String loop;

    private String loopResolved;

    // JavaDoc inherited from super class.
    public void setName(String dsName) {
        this.name = dsName;
        nameResolved = null;
    }

    private String name;

    private String nameResolved;

    // JavaDoc inherited from super class.
    public void setNumLoop(String dsNumLoop) {
        this.numLoop = dsNumLoop;
        numLoopResolved = null;
    }

    private String numLoop;

    private String numLoopResolved;

    // JavaDoc inherited from super class.
    public void setOnclick(String dsOnclick) {
        this.onclick = dsOnclick;
        onclickResolved = null;
    }

    private String onclick;

    private String onclickResolved;

    // JavaDoc inherited from super class.
    public void setOndblclick(String dsOndblclick) {
        this.ondblclick = dsOndblclick;
        ondblclickResolved = null;
    }

    private String ondblclick;

    private String ondblclickResolved;

    // JavaDoc inherited from super class.
    public void setOnkeydown(String dsOnkeydown) {
        this.onkeydown = dsOnkeydown;
        onkeydownResolved = null;
    }

    private String onkeydown;

    private String onkeydownResolved;

    // JavaDoc inherited from super class.
    public void setOnkeypress(String dsOnkeypress) {
        this.onkeypress = dsOnkeypress;
        onkeypressResolved = null;
    }

    private String onkeypress;

    private String onkeypressResolved;

    // JavaDoc inherited from super class.
    public void setOnkeyup(String dsOnkeyup) {
        this.onkeyup = dsOnkeyup;
        onkeyupResolved = null;
    }

    private String onkeyup;

    private String onkeyupResolved;

    // JavaDoc inherited from super class.
    public void setOnmousedown(String dsOnmousedown) {
        this.onmousedown = dsOnmousedown;
        onmousedownResolved = null;
    }

    private String onmousedown;

    private String onmousedownResolved;

    // JavaDoc inherited from super class.
    public void setOnmousemove(String dsOnmousemove) {
        this.onmousemove = dsOnmousemove;
        onmousemoveResolved = null;
    }

    private String onmousemove;

    private String onmousemoveResolved;

    // JavaDoc inherited from super class.
    public void setOnmouseout(String dsOnmouseout) {
        this.onmouseout = dsOnmouseout;
        onmouseoutResolved = null;
    }

    private String onmouseout;

    private String onmouseoutResolved;

    // JavaDoc inherited from super class.
    public void setOnmouseover(String dsOnmouseover) {
        this.onmouseover = dsOnmouseover;
        onmouseoverResolved = null;
    }

    private String onmouseover;

    private String onmouseoverResolved;

    // JavaDoc inherited from super class.
    public void setOnmouseup(String dsOnmouseup) {
        this.onmouseup = dsOnmouseup;
        onmouseupResolved = null;
    }

    private String onmouseup;

    private String onmouseupResolved;

    // JavaDoc inherited from super class.
    public void setPane(String dsPane) {
        this.pane = dsPane;
        paneResolved = null;
    }

    private String pane;

    private String paneResolved;

    // JavaDoc inherited from super class.
    public void setShuffle(String dsShuffle) {
        this.shuffle = dsShuffle;
        shuffleResolved = null;
    }

    private String shuffle;

    private String shuffleResolved;

    // JavaDoc inherited from super class.
    public void setStartJVM(String dsStartJVM) {
        this.startJVM = dsStartJVM;
        startJVMResolved = null;
    }

    private String startJVM;

    private String startJVMResolved;

    // JavaDoc inherited from super class.
    public void setTabindex(String dsTabindex) {
        this.tabindex = dsTabindex;
        tabindexResolved = null;
    }

    private String tabindex;

    private String tabindexResolved;

    // JavaDoc inherited from super class.
    public void setTitle(String dsTitle) {
        this.title = dsTitle;
        titleResolved = null;
    }

    private String title;

    private String titleResolved;

    // JavaDoc inherited from super class.
    public void setUrl(String dsUrl) {
        this.url = dsUrl;
        urlResolved = null;
    }

    private String url;

    private String urlResolved;

    // JavaDoc inherited from super class.
    public void setWidth(String dsWidth) {
        this.width = dsWidth;
        widthResolved = null;
    }

    private String width;

    private String widthResolved;

    /**
     * The Element implementation to delegate to.
     */
    private RealAudioElement element;

    /**
     * Both collaborators are created once per tag instance and kept for its lifetime; the reset
     * methods clear their contents instead of replacing them, so later calls always see the same
     * objects.
     */
    public RealAudioTag() {
        attributes = new RealAudioAttributes();
        element = new RealAudioElement();
    }

    // JavaDoc inherited from super class.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Each attribute goes through the same steps. The helper receives the raw value and the
        // cached value, and its result is stored back into the cache. If that result is not null,
        // it is passed through evaluateExpression and the outcome is copied into attributes. For
        // example, after setAltText("x") the cache is null, so the helper resolves "x", the cache
        // keeps that result, and its evaluated form goes to attributes.setAltText.
        altTextResolved = resolveCharacterReferences(altText, altTextResolved);
        // A null result skips the setter entirely, so an unset attribute leaves whatever value
        // attributes already holds; clearing that value is the job of resetAttributes.
        if (altTextResolved != null) {
            attributes.setAltText(evaluateExpression(altTextResolved));
        }

        assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }

        autoStartResolved = resolveCharacterReferences(autoStart, autoStartResolved);
        if (autoStartResolved != null) {
            attributes.setAutoStart(evaluateExpression(autoStartResolved));
        }

        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        controlsResolved = resolveCharacterReferences(controls, controlsResolved);
        if (controlsResolved != null) {
            attributes.setControls(evaluateExpression(controlsResolved));
        }

        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        heightResolved = resolveCharacterReferences(height, heightResolved);
        if (heightResolved != null) {
            attributes.setHeight(evaluateExpression(heightResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        loopResolved = resolveCharacterReferences(loop, loopResolved);
        if (loopResolved != null) {
            attributes.setLoop(evaluateExpression(loopResolved));
        }

        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        numLoopResolved = resolveCharacterReferences(numLoop, numLoopResolved);
        if (numLoopResolved != null) {
            attributes.setNumLoop(evaluateExpression(numLoopResolved));
        }

        // The tag's lower-case event names map by hand onto camel-case setters, so onclick goes to
        // setOnClick and ondblclick to setOnDoubleClick; a new event attribute needs its own
        // explicit mapping here.
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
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

        // pane, shuffle and startJVM follow the same resolve-then-evaluate pattern; their values
        // are copied without any check here, so any validation is left to attributes or the
        // element.
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }

        shuffleResolved = resolveCharacterReferences(shuffle, shuffleResolved);
        if (shuffleResolved != null) {
            attributes.setShuffle(evaluateExpression(shuffleResolved));
        }

        startJVMResolved = resolveCharacterReferences(startJVM, startJVMResolved);
        if (startJVMResolved != null) {
            attributes.setStartJVM(evaluateExpression(startJVMResolved));
        }

        tabindexResolved = resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }

        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        urlResolved = resolveCharacterReferences(url, urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(evaluateExpression(urlResolved));
        }

        // width is the last attribute copied; it must come before elementStart, which receives the
        // fully populated attributes object.
        widthResolved = resolveCharacterReferences(width, widthResolved);
        if (widthResolved != null) {
            attributes.setWidth(evaluateExpression(widthResolved));
        }

        // elementStart runs only after every set attribute has been copied, using the inherited
        // context and the same attributes instance that doMarinerEndTag later passes to
        // elementEnd.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException pe) {
            // Wrapping converts the element's checked PAPIException into the JspTagException that
            // this method declares, so the container sees a tag failure.
            throw new MarinerJspTagException(pe);
        }

        // SKIP_BODY tells the container not to evaluate anything between the opening and closing
        // tags, so the result of this tag depends only on its attributes.
        return SKIP_BODY;
    }

    // JavaDoc inherited from super class.
    protected int doMarinerEndTag()
            throws JspTagException {
        // Relies on attributes still holding the values copied during doMarinerStartTag, since
        // elementEnd receives that same object.
        try {
            // ret is compared with CONTINUE_PROCESSING from PAPIConstants. A match returns
            // EVAL_PAGE so the rest of the page is processed, and any other value returns
            // SKIP_PAGE.
            int ret = element.elementEnd(context, attributes);
            // Any element result other than 102 skips the rest of the page.
            return ((ret != CONTINUE_PROCESSING) ? SKIP_PAGE : EVAL_PAGE);
        } catch (PAPIException pe) {
            // Same wrapping as in the start tag, so element failures at end time also reach the
            // container as a JspTagException.
            throw new MarinerJspTagException(pe);
        }
    }

    // JavaDoc inherited from super class.
    protected void resetInternalState() {
        // Raw and cached values are cleared together, so if the next use of this instance omits an
        // attribute, both of its fields are null and nothing from the previous use reaches
        // attributes.
        altText = null;
        altTextResolved = null;
        assetURLsuffix = null;
        assetURLsuffixResolved = null;
        autoStart = null;
        autoStartResolved = null;
        styleClass = null;
        styleClassResolved = null;
        controls = null;
        controlsResolved = null;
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
        // The mouse event pairs are cleared like the rest; leaving out one pair would let its old
        // cached value sit beside a null raw value on the next use.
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
        // The element object is kept but is given the context so it can clear its own state; this
        // runs after the fields are cleared and before the superclass resets its state.
        element.elementReset(context);
        // Chaining to the superclass last lets the inherited state be reset after this tag's own
        // fields and element.
        super.resetInternalState();
    }

    // JavaDoc inherited from super class.
    protected void resetAttributes() {
        // The attributes object is cleared in place because the constructor created it once and
        // every later start and end tag reuses that same instance.
        attributes.reset();
        // The superclass reset follows, so both this tag's attribute object and the inherited
        // attribute state are cleared.
        super.resetAttributes();
    }

    // JavaDoc inherited from super class.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The element chooses the writer for content, based on the current context and
            // attributes; a PAPIException is rethrown as a MarinerJspTagException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }
    }

    // JavaDoc inherited from super class.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The direct writer is obtained from the element in the same way as the content writer
            // and wrapped on failure in the same way.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }
    }
}
