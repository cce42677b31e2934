/*
 * Handles the MMFlash JSP tag by turning its string attributes into a call on an MMFlashElement.
 * The container calls the setters, each of which stores the raw text and clears its cached
 * resolved form. doMarinerStartTag resolves character references in each attribute that was set,
 * evaluates it as an expression, copies the result into the shared MMFlashAttributes object, and
 * then calls elementStart. doMarinerEndTag calls elementEnd and maps its code onto EVAL_PAGE or
 * SKIP_PAGE. The one attributes object and the one element object are reused for the life of the
 * tag instance, cleared by resetAttributes and resetInternalState, and the writer methods pass
 * that same pair to the element.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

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
 * Implementation of the MMFlash tag.
 */
public final class MMFlashTag
        extends MarinerTagSupport
        implements PAPIConstants {

    private static String mark =
            "(c) Sample Vendor 2001. All Rights Reserved.";

    /**
     * Used for logging messages.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(MMFlashTag.class);

    /**
     * Created once in the constructor and never replaced. doMarinerStartTag fills it, and the same
     * instance goes to elementStart, elementEnd and both writer methods. resetAttributes empties
     * it for the next use rather than allocating a new one.
     */
    private MMFlashAttributes attributes;

    /**
     * The embedded <code>MMFlashElement</code> object.
     */
    private MMFlashElement element;

    /**
     * Tag attributes.
     */
    private String altImg,
            altImgResolved,
            altText,
            altTextResolved,
            assetURLsuffix,
            assetURLsuffixResolved,
            styleClass,
            styleClassResolved,
            expr,
            exprResolved,
            id,
            idResolved,
            loop,
            loopResolved,
            menu,
            menuResolved,
            name,
            nameResolved,
            onclick,
            onclickResolved,
            ondblclick,
            ondblclickResolved,
            onkeydown,
            onkeydownResolved,
            onkeypress,
            onkeypressResolved,
            onkeyup,
            onkeyupResolved,
            onmousedown,
            onmousedownResolved,
            onmousemove,
            onmousemoveResolved,
            onmouseout,
            onmouseoutResolved,
            onmouseover,
            onmouseoverResolved,
            onmouseup,
            onmouseupResolved,
            pane,
            paneResolved,
            play,
            playResolved,
            swLiveConnect,
            swLiveConnectResolved,
            tabindex,
            tabindexResolved,
            title,
            titleResolved,
            url,
            urlResolved;


    /**
     * Construct a new MMFlashTag to process the Mariner MMFlash element.
     */
    public MMFlashTag() {
        // Create the elements used by this tag
        attributes = new MMFlashAttributes();
        // Also lives for the whole tag instance; resetInternalState calls elementReset on it
        // instead of building a new element.
        element = new MMFlashElement();
    }

    /**
     * Each setter follows the same rule: store the raw attribute text and null the matching
     * Resolved field. Without this, the next start tag would pass the stale resolved value back
     * into resolveCharacterReferences alongside the new raw text.
     */
    public void setAltImg(String altImg) {
        this.altImg = altImg;
        altImgResolved = null;
    }

    public void setAltText(String altText) {
        this.altText = altText;
        altTextResolved = null;
    }

    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        assetURLsuffixResolved = null;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        styleClassResolved = null;
    }

    public void setExpr(String expr) {
        this.expr = expr;
        exprResolved = null;
    }

    public void setId(String id) {
        this.id = id;
        idResolved = null;
    }

    public void setLoop(String loop) {
        this.loop = loop;
        loopResolved = null;
    }

    public void setMenu(String menu) {
        this.menu = menu;
        menuResolved = null;
    }

    public void setName(String name) {
        this.name = name;
        nameResolved = null;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
        onclickResolved = null;
    }

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        ondblclickResolved = null;
    }

    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        onkeydownResolved = null;
    }

    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        onkeypressResolved = null;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        onkeyupResolved = null;
    }

    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        onmousedownResolved = null;
    }

    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        onmousemoveResolved = null;
    }

    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        onmouseoutResolved = null;
    }

    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        onmouseoverResolved = null;
    }

    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        onmouseupResolved = null;
    }

    public void setPane(String pane) {
        this.pane = pane;
        paneResolved = null;
    }

    public void setPlay(String play) {
        this.play = play;
        playResolved = null;
    }

    public void setSwLiveConnect(String swLiveConnect) {
        this.swLiveConnect = swLiveConnect;
        swLiveConnectResolved = null;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        tabindexResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    public void setUrl(String url) {
        this.url = url;
        urlResolved = null;
    }


    // Javadoc inherited from super class.
    protected int doMarinerStartTag()
            throws JspTagException {

        // Nothing below assigns result again, so this tag always tells the container to skip its
        // body.
        int result = SKIP_BODY;

        // Every attribute copy and the elementStart call sit in this block, so a PAPIException
        // from any of them leaves the method as a MarinerJspTagException and nothing is returned.
        try {
            // Resolve and evaluate the attribute values, and pass them all to
            // the element object via the attributes object

            altImgResolved = resolveCharacterReferences(altImg, altImgResolved);
            // The resolved value is written back to its field, so it stays cached until a setter
            // or resetInternalState clears it. Only a non-null resolved value reaches the
            // attributes object; an unset attribute leaves whatever value resetAttributes last
            // gave it.
            if (altImgResolved != null) {
                attributes.setAltImg(evaluateExpression(altImgResolved));
            }

            altTextResolved =
                    resolveCharacterReferences(altText, altTextResolved);
            if (altTextResolved != null) {
                attributes.setAltText(evaluateExpression(altTextResolved));
            }

            assetURLsuffixResolved =
                    resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved);
            if (assetURLsuffixResolved != null) {
                attributes.setAssetURLsuffix(evaluateExpression(assetURLsuffixResolved));
            }

            styleClassResolved =
                    resolveCharacterReferences(styleClass, styleClassResolved);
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
                // The lower-case tag attribute maps to the camel-case setter setOnClick; the other
                // event handlers below follow the same pattern.
                attributes.setOnClick(evaluateExpression(onclickResolved));
            }

            ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
            if (ondblclickResolved != null) {
                // The tag attribute is spelled ondblclick, but the value goes to setOnDoubleClick,
                // so search for the longer name when tracing it into the attributes object.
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

            swLiveConnectResolved =
                    resolveCharacterReferences(swLiveConnect, swLiveConnectResolved);
            if (swLiveConnectResolved != null) {
                attributes.setSwLiveConnect(evaluateExpression(swLiveConnectResolved));
            }

            tabindexResolved = resolveCharacterReferences(tabindex, tabindexResolved);
            if (tabindexResolved != null) {
                // tabindex gets the same string treatment as every other attribute; this class
                // does not parse it as a number.
                attributes.setTabindex(evaluateExpression(tabindexResolved));
            }

            titleResolved = resolveCharacterReferences(title, titleResolved);
            if (titleResolved != null) {
                attributes.setTitle(evaluateExpression(titleResolved));
            }

            // url is the last attribute copied. Every attribute must be set before the
            // elementStart call below, because that call receives the attributes object as it
            // stands at that point.
            urlResolved = resolveCharacterReferences(url, urlResolved);
            if (urlResolved != null) {
                attributes.setUrl(evaluateExpression(urlResolved));
            }

            // Now we can invoke elementStart on the element object; the body
            // is always skipped
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // Rethrow the exception as a JspTagException
            throw new MarinerJspTagException(e);
        }

        // This is reached only when no PAPIException occurred, and it always returns SKIP_BODY.
        return result;
    }


    // Javadoc inherited from super class.
    protected int doMarinerEndTag()
            throws JspTagException {
        // This initial value is overwritten on both branches of the test below.
        int result = EVAL_PAGE;

        try {
            // Invoke the element's elementEnd method
            int actionResult = element.elementEnd(context, attributes);
            // Any code from elementEnd other than CONTINUE_PROCESSING stops the rest of the JSP
            // page. For example, a code that is not CONTINUE_PROCESSING gives SKIP_PAGE, so the
            // container renders nothing after this tag.
            if (actionResult != CONTINUE_PROCESSING) {
                result = SKIP_PAGE;
            } else {
                result = EVAL_PAGE;
            }

        } catch (PAPIException e) {
            // Rethrow the exception as a JspTagException
            throw new MarinerJspTagException(e);
        }

        // Return the result
        return result;

    }


    // Javadoc inherited from MarinerTagSupport
    protected void resetInternalState() {
        // Both the raw and the resolved field of every attribute are cleared. A surviving resolved
        // value would be fed back into resolveCharacterReferences on the next use of this pooled
        // instance. After the fields, the element resets itself using the context, and only then
        // does the super-class reset its own state.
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
        // The element can also reset itself 
        element.elementReset(context);
        // Reset the super-class
        super.resetInternalState();
    }


    // Javadoc inherited from MarinerTagSupport
    protected void resetAttributes() {
        // Reset the attributes object
        attributes.reset();

        // Now call resetAttributes on the super-class
        super.resetAttributes();
    }


    // Javadoc inherited from MarinerTagSupport.
    protected Writer getContentWriter()
            throws JspTagException {
        // The content writer comes from the element, given the same context and attributes used at
        // the start tag. A PAPIException is wrapped so the caller sees only a JspTagException.
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited from MarinerTagSupport.
    protected Writer getDirectWriter()
            throws JspTagException {
        // Same delegation as getContentWriter, but it asks the element for its direct writer
        // instead.
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
