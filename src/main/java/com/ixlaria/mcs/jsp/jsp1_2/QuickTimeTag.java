package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.DynamicVisualElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.QuickTimeAttributes;
import com.ixlaria.mcs.papi.QuickTimeElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;

/**
 * The JSP tag corresponding to the PAPI <code>QuickTime</code> element.
 */
public final class QuickTimeTag extends MarinerTagSupport
        implements PAPIConstants {
    private static String mark = "(c) Acme Media Corp 2001. All Rights Reserved.";

    /** Used for tracing this class */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.QuickTimeTag");


    /**
     * The attributes object corresponding to the PAPI object.
     */
    private QuickTimeAttributes attributes = null;

    /**
     * The PAPI element that this tag corresponds to
     */
    private QuickTimeElement element = null;

    /**
     * Each attribute has a raw field holding the value as set on the tag, and a Resolved partner
     * holding that value after character references are resolved. Each setter clears the partner
     * so the two cannot disagree.
     */
    private String altText;
    private String altTextResolved;
    private String assetURLsuffix;
    private String assetURLsuffixResolved;
    private String autoStart;
    private String autoStartResolved;
    private String styleClass;
    private String styleClassResolved;
    private String controller;
    private String controllerResolved;
    private String endTime;
    private String endTimeResolved;
    private String expr;
    private String exprResolved;
    private String height;
    private String heightResolved;
    private String hidden;
    private String hiddenResolved;
    private String href;
    private String hrefResolved;
    private String id;
    private String idResolved;
    private String kioskMode;
    private String kioskModeResolved;
    private String loop;
    private String loopResolved;
    private String name;
    private String nameResolved;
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
    private String pane;
    private String paneResolved;
    private String playEveryFrame;
    private String playEveryFrameResolved;
    private String scale;
    private String scaleResolved;
    private String srcDontUseBrowser;
    private String srcDontUseBrowserResolved;
    private String startTime;
    private String startTimeResolved;
    private String tabindex;
    private String tabindexResolved;
    private String title;
    private String titleResolved;
    private String url;
    private String urlResolved;
    private String volume;
    private String volumeResolved;
    private String width;
    private String widthResolved;

    /**
     * Creates the tag with its attributes and PAPI element.
     */
    public QuickTimeTag() {
        super();

        // attributes and element are created once per tag instance and are never replaced
        // afterwards. Reuse across pooled uses depends entirely on the two reset methods below.
        attributes = new QuickTimeAttributes();
        element = new QuickTimeElement();
    }

    // ------------------------------------
    // Standard setters - start
    // ------------------------------------

    /*
     * The following setters relate
     * to the attributes of the PAPI element
     */

    public void setAltText(String altText) {
        this.altText = altText;

        // To prevent this from being out of synch, null altTextResolved
        altTextResolved = null;
    }

    /**
     * Like every setter here, this stores the raw value only. Resolution and evaluation are
     * deferred until doMarinerStartTag.
     */
    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;

        // To prevent this from being out of synch, null assetURLsuffixResolved
        assetURLsuffixResolved = null;
    }

    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;

        // To prevent this from being out of synch, null autoStartResolved
        autoStartResolved = null;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;

        // To prevent this from being out of synch, null styleClassResolved
        styleClassResolved = null;
    }

    public void setController(String controller) {
        this.controller = controller;

        // To prevent this from being out of synch, null controllerResolved
        controllerResolved = null;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;

        // To prevent this from being out of synch, null endTimeResolved
        endTimeResolved = null;
    }

    public void setExpr(String expr) {
        this.expr = expr;

        // To prevent this from being out of synch, null exprResolved
        exprResolved = null;
    }

    public void setHeight(String height) {
        this.height = height;

        // To prevent this from being out of synch, null heightResolved
        heightResolved = null;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;

        // To prevent this from being out of synch, null hiddenResolved
        hiddenResolved = null;
    }

    public void setHref(String href) {
        this.href = href;

        // To prevent this from being out of synch, null hrefResolved
        hrefResolved = null;
    }

    public void setId(String id) {
        this.id = id;

        // To prevent this from being out of synch, null idResolved
        idResolved = null;
    }

    public void setKioskMode(String kioskMode) {
        this.kioskMode = kioskMode;

        // To prevent this from being out of synch, null kioskModeResolved
        kioskModeResolved = null;
    }

    public void setLoop(String loop) {
        this.loop = loop;

        // To prevent this from being out of synch, null loopResolved
        loopResolved = null;
    }

    public void setName(String name) {
        this.name = name;

        // To prevent this from being out of synch, null nameResolved
        nameResolved = null;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;

        // To prevent this from being out of synch, null onclickResolved
        onclickResolved = null;
    }

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;

        // To prevent this from being out of synch, null ondblclickResolved
        ondblclickResolved = null;
    }

    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;

        // To prevent this from being out of synch, null onkeydownResolved
        onkeydownResolved = null;
    }

    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;

        // To prevent this from being out of synch, null onkeypressResolved
        onkeypressResolved = null;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;

        // To prevent this from being out of synch, null onkeyupResolved
        onkeyupResolved = null;
    }

    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;

        // To prevent this from being out of synch, null onmousedownResolved
        onmousedownResolved = null;
    }

    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;

        // To prevent this from being out of synch, null onmousemoveResolved
        onmousemoveResolved = null;
    }

    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;

        // To prevent this from being out of synch, null onmouseoutResolved
        onmouseoutResolved = null;
    }

    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;

        // To prevent this from being out of synch, null onmouseoverResolved
        onmouseoverResolved = null;
    }

    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;

        // To prevent this from being out of synch, null onmouseupResolved
        onmouseupResolved = null;
    }

    public void setPane(String pane) {
        this.pane = pane;

        // To prevent this from being out of synch, null paneResolved
        paneResolved = null;
    }

    public void setPlayEveryFrame(String playEveryFrame) {
        this.playEveryFrame = playEveryFrame;

        // To prevent this from being out of synch, null playEveryFrameResolved
        playEveryFrameResolved = null;
    }

    public void setScale(String scale) {
        this.scale = scale;

        // To prevent this from being out of synch, null scaleResolved
        scaleResolved = null;
    }

    public void setSrcDontUseBrowser(String srcDontUseBrowser) {
        this.srcDontUseBrowser = srcDontUseBrowser;

        // To prevent this from being out of synch, null
        // srcDontUseBrowserResolved
        srcDontUseBrowserResolved = null;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;

        // To prevent this from being out of synch, null startTimeResolved
        startTimeResolved = null;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;

        // To prevent this from being out of synch, null tabindexResolved
        tabindexResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;

        // To prevent this from being out of synch, null titleResolved
        titleResolved = null;
    }

    public void setUrl(String url) {
        this.url = url;

        // To prevent this from being out of synch, null urlResolved
        urlResolved = null;
    }

    public void setVolume(String volume) {
        this.volume = volume;

        // To prevent this from being out of synch, null volumeResolved
        volumeResolved = null;
    }

    public void setWidth(String width) {
        this.width = width;

        // To prevent this from being out of synch, null widthResolved
        widthResolved = null;
    }

    // --------------------------------------
    // Standard setters - finish
    // --------------------------------------

    // JavaDoc inherited;
    protected int doMarinerStartTag() throws JspTagException {
        /*
         * Resolve attribute values
         */
        altTextResolved = resolveCharacterReferences(altText, altTextResolved);
        // When the resolved value is null, the setter on attributes is not called at all. The
        // attribute then keeps whatever value it already had, so attributes.reset() in
        // resetAttributes is what clears it between uses.
        if (altTextResolved != null) {
            // Character references are resolved first, and the expression is evaluated on that
            // result, not on the raw tag value. Swapping these two steps changes what text the
            // expression sees.
            attributes.setAltText(evaluateExpression(altTextResolved));
        }
        // Every attribute below follows the same pattern. The raw value and its previous resolved
        // value go in, the resolved value is stored back, and it is copied into attributes only
        // when it is non-null.
        assetURLsuffixResolved =
                resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }
        autoStartResolved =
                resolveCharacterReferences(autoStart, autoStartResolved);
        if (autoStartResolved != null) {
            attributes.setAutoStart(evaluateExpression(autoStartResolved));
        }
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        controllerResolved =
                resolveCharacterReferences(controller, controllerResolved);
        if (controllerResolved != null) {
            attributes.setController(evaluateExpression(controllerResolved));
        }
        endTimeResolved =
                resolveCharacterReferences(endTime, endTimeResolved);
        if (endTimeResolved != null) {
            attributes.setEndTime(evaluateExpression(endTimeResolved));
        }
        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        heightResolved =
                resolveCharacterReferences(height, heightResolved);
        if (heightResolved != null) {
            attributes.setHeight(evaluateExpression(heightResolved));
        }
        hiddenResolved =
                resolveCharacterReferences(hidden, hiddenResolved);
        if (hiddenResolved != null) {
            attributes.setHidden(evaluateExpression(hiddenResolved));
        }
        hrefResolved =
                resolveCharacterReferences(href, hrefResolved);
        if (hrefResolved != null) {
            attributes.setHref(evaluateExpression(hrefResolved));
        }
        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        kioskModeResolved =
                resolveCharacterReferences(kioskMode, kioskModeResolved);
        if (kioskModeResolved != null) {
            attributes.setKioskMode(evaluateExpression(kioskModeResolved));
        }
        loopResolved =
                resolveCharacterReferences(loop, loopResolved);
        if (loopResolved != null) {
            attributes.setLoop(evaluateExpression(loopResolved));
        }
        nameResolved =
                resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // The JSP attribute name and the PAPI setter name differ in case here, and for
            // ondblclick the setter is setOnDoubleClick. Renaming either side needs the matching
            // change on the other.
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        paneResolved =
                resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        playEveryFrameResolved =
                resolveCharacterReferences(playEveryFrame, playEveryFrameResolved);
        if (playEveryFrameResolved != null) {
            attributes.setPlayEveryFrame(evaluateExpression(playEveryFrameResolved));
        }
        scaleResolved =
                resolveCharacterReferences(scale, scaleResolved);
        if (scaleResolved != null) {
            attributes.setScale(evaluateExpression(scaleResolved));
        }
        srcDontUseBrowserResolved =
                resolveCharacterReferences(srcDontUseBrowser, srcDontUseBrowserResolved);
        if (srcDontUseBrowserResolved != null) {
            attributes.setSrcDontUseBrowser(evaluateExpression(srcDontUseBrowserResolved));
        }
        startTimeResolved =
                resolveCharacterReferences(startTime, startTimeResolved);
        if (startTimeResolved != null) {
            attributes.setStartTime(evaluateExpression(startTimeResolved));
        }
        tabindexResolved =
                resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }
        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        urlResolved =
                resolveCharacterReferences(url, urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(evaluateExpression(urlResolved));
        }
        volumeResolved =
                resolveCharacterReferences(volume, volumeResolved);
        if (volumeResolved != null) {
            attributes.setVolume(evaluateExpression(volumeResolved));
        }
        widthResolved =
                resolveCharacterReferences(width, widthResolved);
        if (widthResolved != null) {
            attributes.setWidth(evaluateExpression(widthResolved));
        }


        // elementStart must run only after every attribute above has been copied into attributes,
        // because it receives that object as it stands. Moving this call up would start the
        // element with missing or stale values.
        try {
            element.elementStart(context, attributes);
            // The tag always returns SKIP_BODY, so the container never evaluates JSP body content
            // for this tag, whatever attributes are given.
            return Tag.SKIP_BODY;
        } catch (PAPIException e) {
            // A PAPIException is wrapped so that it leaves through the JspTagException signature
            // this method declares.
            throw new MarinerJspTagException(e);
        }
    }

    // JavaDoc inherited;
    protected int doMarinerEndTag() throws JspTagException {
        try {
            // elementEnd gets the same attributes object that elementStart filled, so those values
            // must not be reset between the start and end tags.
            int result = element.elementEnd(context, attributes);
            // 102 is the PAPI code for continuing with the rest of the page
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            }
            return Tag.SKIP_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // inherited javadoc
    protected void resetInternalState() {
        /*
         * null the attributes
         */
        altText = null;
        // Each raw field and its Resolved partner are cleared together. A pooled instance may be
        // reused for a tag that sets fewer attributes, and a leftover value would otherwise be
        // resolved and sent again.
        altTextResolved = null;
        assetURLsuffix = null;
        assetURLsuffixResolved = null;
        autoStart = null;
        autoStartResolved = null;
        styleClass = null;
        styleClassResolved = null;
        controller = null;
        controllerResolved = null;
        endTime = null;
        endTimeResolved = null;
        expr = null;
        exprResolved = null;
        height = null;
        heightResolved = null;
        hidden = null;
        hiddenResolved = null;
        href = null;
        hrefResolved = null;
        id = null;
        idResolved = null;
        kioskMode = null;
        kioskModeResolved = null;
        loop = null;
        loopResolved = null;
        name = null;
        nameResolved = null;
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
        playEveryFrame = null;
        playEveryFrameResolved = null;
        scale = null;
        scaleResolved = null;
        srcDontUseBrowser = null;
        srcDontUseBrowserResolved = null;
        startTime = null;
        startTimeResolved = null;
        tabindex = null;
        tabindexResolved = null;
        title = null;
        titleResolved = null;
        url = null;
        urlResolved = null;
        volume = null;
        volumeResolved = null;
        width = null;
        widthResolved = null;


        // Cast is safe because this tag contains the element.
        ((DynamicVisualElement)element).elementReset(context);

        // The superclass reset runs last, after the fields and element of this class have been
        // cleared.
        super.resetInternalState();
    }

    // inherited javadoc
    protected void resetAttributes() {
        // The attributes need to be reset in case a tag is pooled
        attributes.reset();
        // attributes is kept for the whole life of the tag instance, so it has to be reset here,
        // before the superclass resets its own attributes. Otherwise values from one use would
        // reach the next.
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter() throws JspTagException {

        try {
            // The content writer comes from the element and uses the current attributes. A
            // PAPIException is wrapped so that it is reported as a JspTagException.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter() throws JspTagException {

        try {
            // The direct writer is obtained the same way as the content writer, and PAPI failures
            // are wrapped the same way.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
