package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MMFlashAttributes;
import com.ixlaria.mcs.papi.MMFlashElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP tag handler for the PAPI {@link MMFlashElement}.
 */
public final class MMFlashTag extends MarinerTagSupport
        implements PAPIConstants {

    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(MMFlashTag.class);

    /**
     * Variable used to hold this tag's attributes across method calls.
     */
    private MMFlashAttributes attributes = new MMFlashAttributes();

    /**
     * Variable used to hold this tag's PAPI element.
     */
    private MMFlashElement element = new MMFlashElement();

    /**
     * The attribute value as set on the tag.
     */
    private String altImg;

    /**
     * The resolved attributes of {@link #altImg}.
     */
    private String altImgResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String altText;

    /**
     * The resolved attributes of {@link #altText}.
     */
    private String altTextResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String assetURLsuffix;

    /**
     * The resolved attributes of {@link #assetURLsuffix}.
     */
    private String assetURLsuffixResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String styleClass;

    /**
     * The resolved attributes of {@link #styleClass}.
     */
    private String styleClassResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String expr;

    /**
     * The resolved attributes of {@link #expr}.
     */
    private String exprResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String id;

    /**
     * The resolved attributes of {@link #id}.
     */
    private String idResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String loop;

    /**
     * The resolved attributes of {@link #loop}.
     */
    private String loopResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String menu;

    /**
     * The resolved attributes of {@link #menu}.
     */
    private String menuResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String name;

    /**
     * The resolved attributes of {@link #name}.
     */
    private String nameResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onclick;

    /**
     * The resolved attributes of {@link #onclick}.
     */
    private String onclickResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String ondblclick;

    /**
     * The resolved attributes of {@link #ondblclick}.
     */
    private String ondblclickResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onkeydown;

    /**
     * The resolved attributes of {@link #onkeydown}.
     */
    private String onkeydownResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onkeypress;

    /**
     * The resolved attributes of {@link #onkeypress}.
     */
    private String onkeypressResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onkeyup;

    /**
     * The resolved attributes of {@link #onkeyup}.
     */
    private String onkeyupResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onmousedown;

    /**
     * The resolved attributes of {@link #onmousedown}.
     */
    private String onmousedownResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onmousemove;

    /**
     * The resolved attributes of {@link #onmousemove}.
     */
    private String onmousemoveResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onmouseout;

    /**
     * The resolved attributes of {@link #onmouseout}.
     */
    private String onmouseoutResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onmouseover;

    /**
     * The resolved attributes of {@link #onmouseover}.
     */
    private String onmouseoverResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String onmouseup;

    /**
     * The resolved attributes of {@link #onmouseup}.
     */
    private String onmouseupResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String pane;

    /**
     * The resolved attributes of {@link #pane}.
     */
    private String paneResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String play;

    /**
     * The resolved attributes of {@link #play}.
     */
    private String playResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String swLiveConnect;

    /**
     * The resolved attributes of {@link #swLiveConnect}.
     */
    private String swLiveConnectResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String tabindex;

    /**
     * The resolved attributes of {@link #tabindex}.
     */
    private String tabindexResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String title;

    /**
     * The resolved attributes of {@link #title}.
     */
    private String titleResolved;

    /**
     * The attribute value as set on the tag.
     */
    private String url;

    /**
     * The resolved attributes of {@link #url}.
     */
    private String urlResolved;

    // setters used at runtime to initialise this tag's attributes

    /**
     * Set a value for this MarinerTag
     *
     * @param altImg A transient String attribute value: val
     */
    public void setAltImg(String altImg) {
        // A new raw value also clears the resolved copy, so the next start tag works from this
        // value and not from a value derived from an earlier one. The start tag passes both fields
        // to resolveCharacterReferences. Every setter below follows the same rule and must keep
        // it.
        this.altImg = altImg;
        this.altImgResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param altText A transient String attribute value: val
     */
    public void setAltText(String altText) {
        this.altText = altText;
        this.altTextResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param assetURLsuffix A transient String attribute value: val
     */
    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        this.assetURLsuffixResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param styleClass A transient String attribute value: val
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param expr A transient String attribute value: val
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param id A transient String attribute value: val
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param loop A transient String attribute value: val
     */
    public void setLoop(String loop) {
        this.loop = loop;
        this.loopResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param menu A transient String attribute value: val
     */
    public void setMenu(String menu) {
        this.menu = menu;
        this.menuResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param name A transient String attribute value: val
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onclick A transient String attribute value: val
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param ondblclick A transient String attribute value: val
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onkeydown A transient String attribute value: val
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onkeypress A transient String attribute value: val
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onkeyup A transient String attribute value: val
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onmousedown A transient String attribute value: val
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onmousemove A transient String attribute value: val
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onmouseout A transient String attribute value: val
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onmouseover A transient String attribute value: val
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param onmouseup A transient String attribute value: val
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param pane A transient String attribute value: val
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param play A transient String attribute value: val
     */
    public void setPlay(String play) {
        this.play = play;
        this.playResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param swLiveConnect A transient String attribute value: val
     */
    public void setSwLiveConnect(String swLiveConnect) {
        this.swLiveConnect = swLiveConnect;
        this.swLiveConnectResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param tabindex A transient String attribute value: val
     */
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param title A transient String attribute value: val
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * Set a value for this MarinerTag
     *
     * @param url A transient String attribute value: val
     */
    public void setUrl(String url) {
        this.url = url;
        this.urlResolved = null;
    }

    /**
     * Called by the JSP runtime framework when the start tag is encountered.
     *
     * @return Always returns {@link javax.servlet.jsp.tagext.Tag#SKIP_BODY}
     * @throws JspTagException if there is an error processing the start tag
     *                         data
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // first resolve all the attributes
        altImgResolved = resolveCharacterReferences(altImg, altImgResolved);
        // Every attribute goes through the same two steps: resolveCharacterReferences runs on the
        // raw tag value, and its result, not the raw value, is passed to evaluateExpression. A tag
        // attribute that was never set stays null and its PAPI setter is not called. The matching
        // value in attributes is then left as that object last held it, which is why
        // resetAttributes must clear it between uses.
        if (altImgResolved != null) {
            attributes.setAltImg(evaluateExpression(altImgResolved));
        }
        altTextResolved = resolveCharacterReferences(altText, altTextResolved);
        if (altTextResolved != null) {
            attributes.setAltText(evaluateExpression(altTextResolved));
        }
        assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
        }
        styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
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
        loopResolved = resolveCharacterReferences(loop, loopResolved);
        if (loopResolved != null) {
            attributes.setLoop(evaluateExpression(loopResolved));
        }
        menuResolved = resolveCharacterReferences(menu, menuResolved);
        if (menuResolved != null) {
            attributes.setMenu(evaluateExpression(menuResolved));
        }
        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            // The tag's lower-case event attribute names map onto PAPI setters that are spelled
            // differently, for example ondblclick feeds setOnDoubleClick and onmouseover feeds
            // setOnMouseOver. Keep each pairing intact when adding or renaming an attribute.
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
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        playResolved = resolveCharacterReferences(play, playResolved);
        if (playResolved != null) {
            attributes.setPlay(evaluateExpression(playResolved));
        }
        swLiveConnectResolved = resolveCharacterReferences(swLiveConnect, swLiveConnectResolved);
        if (swLiveConnectResolved != null) {
            attributes.setSwLiveConnect(evaluateExpression(swLiveConnectResolved));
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
        // A PAPI failure leaves this method as a MarinerJspTagException wrapping the
        // PAPIException, never as the PAPIException itself. The end tag and both writer methods
        // wrap failures the same way.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
        // The body is skipped whatever elementStart does, and its result is not read here. Only
        // the end tag decides the page outcome from the PAPI result.
        return SKIP_BODY;
    }

    /**
     * Called by the JSP runtime framework when the end tag is encountered.
     *
     * @return Returns one of {@link javax.servlet.jsp.tagext.Tag#SKIP_PAGE}
     *         or {@link javax.servlet.jsp.tagext.Tag#EVAL_PAGE}
     * @throws JspTagException if there is an error processing the end tag
     *                         data
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // elementEnd receives the same attributes object that the start tag filled in, so nothing
        // may reset it between the start and end calls. A result of 102 gives EVAL_PAGE; 101, 0 or
        // any other value gives SKIP_PAGE.
        try {
            int result = element.elementEnd(context, attributes);
            // only the PAPI result code 102 lets the rest of the page run
            return result != 102
                    ? SKIP_PAGE
                    : EVAL_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    //  javadoc inherited
    protected void resetInternalState() {
        // Raw and resolved values are cleared together. Otherwise a resolved value left over from
        // one use of this handler would be handed back to resolveCharacterReferences on its next
        // use, since the start tag passes the resolved field in alongside the raw one.
        altImg = null;
        altImgResolved = null;
        altText = null;
        altTextResolved = null;
        assetURLsuffix = null;
        assetURLsuffixResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        id = null;
        idResolved = null;
        loop = null;
        loopResolved = null;
        menu = null;
        menuResolved = null;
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
        play = null;
        playResolved = null;
        swLiveConnect = null;
        swLiveConnectResolved = null;
        tabindex = null;
        tabindexResolved = null;
        title = null;
        titleResolved = null;
        url = null;
        urlResolved = null;
        // The one element instance serves every use of this handler, so it is reset here with the
        // current context rather than replaced. This happens before the superclass reset runs.
        element.elementReset(context);
        super.resetInternalState();
    }

    //  javadoc inherited
    protected void resetAttributes() {
        // The attributes object is reused across uses and is cleared apart from the raw tag
        // values. Without this, a value set by one start tag would carry into the next use
        // whenever that attribute is left unset, because the start tag never calls a setter for a
        // null attribute.
        attributes.reset();
        super.resetAttributes();
    }

    //  javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        try {
            // The content writer comes from the element, given the attributes filled in by the
            // start tag. A PAPI failure is wrapped as it is for the start and end tags.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    //  javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        // The direct writer is obtained the same way, from the element with the current
        // attributes, and any PAPI failure is wrapped in the same way.
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
