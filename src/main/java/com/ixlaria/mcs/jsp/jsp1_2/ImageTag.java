/*
 * Renders an image for a JSP page by copying its string attributes into an ImageAttributes object
 * and handing that object to an ImageElement, which carries out the PAPI start/end protocol. Each
 * attribute has a raw field, filled by its setter, and a paired resolved field. At start-tag time
 * each non-null raw value has its character references resolved, is passed through expression
 * evaluation and is stored on the shared attributes object. The start tag always skips the body,
 * while the element's end result decides whether the rest of the page is evaluated. Writers and
 * resets go through the same element and attributes pair, and any PAPIException is rethrown
 * wrapped in a MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ImageAttributes;
import com.ixlaria.mcs.papi.ImageElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.Tag;

/**
 * <p>This tag is used to output an image.</p>
 *
 */
public final class ImageTag
        extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * The copy right statement.
     */
    private static String mark = "(c) Acme Software Inc 2001. " +
            "All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(ImageTag.class);

    /**
     * The attributes of this tag.
     */
    private ImageAttributes attributes = new ImageAttributes();

    /**
     * The element interface.
     */
    private ImageElement element = new ImageElement();

    // attr
    private String altText;
    /**
     * Holds altText after character references are resolved. The same raw/resolved pairing repeats
     * for every attribute below, and each resolved field stays null until the next start tag
     * computes it.
     */
    private String altTextResolved;

    // attr
    private String assetURLsuffix;
    private String assetURLsuffixResolved;

    // attr
    private String styleClass;
    private String styleClassResolved;

    // attr
    private String expr;
    private String exprResolved;

    // attr
    private String id;
    private String idResolved;

    // attr
    private String onclick;
    private String onclickResolved;

    // attr
    private String ondblclick;
    private String ondblclickResolved;

    // attr
    private String onkeydown;
    private String onkeydownResolved;

    // attr
    private String onkeypress;
    private String onkeypressResolved;

    // attr
    private String onkeyup;
    private String onkeyupResolved;

    // attr
    private String onmousedown;
    private String onmousedownResolved;

    // attr
    private String onmousemove;
    private String onmousemoveResolved;

    // attr
    private String onmouseout;
    private String onmouseoutResolved;

    // attr
    private String onmouseover;
    private String onmouseoverResolved;

    // attr
    private String onmouseup;
    private String onmouseupResolved;

    // attr
    private String pane;
    private String paneResolved;

    // attr
    private String src;
    private String srcResolved;

    // attr
    private String title;
    private String titleResolved;

    // attr
    private String url;
    private String urlResolved;

    // attr
    private String urlc;
    private String urlcResolved;

    /**
     * attr
     *
     * @param altText
     */
    public void setAltText(String altText) {
        this.altText = altText;
        // Clearing the resolved copy whenever the raw value changes stops doMarinerStartTag from
        // pairing the new raw value with a result computed from an old one. Every setter in this
        // class follows the same pattern.
        this.altTextResolved = null;
    }

    /**
     * attr
     *
     * @param assetURLsuffix
     */
    public void setAssetURLsuffix(String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        this.assetURLsuffixResolved = null;
    }

    /**
     * attr
     *
     * @param styleClass
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * attr
     *
     * @param expr
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * attr
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * attr
     *
     * @param onclick
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * attr
     *
     * @param ondblclick
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * attr
     *
     * @param onkeydown
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * attr
     *
     * @param onkeypress
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * attr
     *
     * @param onkeyup
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * attr
     *
     * @param onmousedown
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * attr
     *
     * @param onmousemove
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * attr
     *
     * @param onmouseout
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * attr
     *
     * @param onmouseover
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * attr
     *
     * @param onmouseup
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * attr
     *
     * @param pane
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * attr
     *
     * @param src
     */
    public void setSrc(String src) {
        this.src = src;
        this.srcResolved = null;
    }

    /**
     * attr
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * attr
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
        this.urlResolved = null;
    }

    /**
     * attr
     *
     * @param urlc
     */
    public void setUrlc(String urlc) {
        this.urlc = urlc;
        this.urlcResolved = null;
    }

    /**
     * Initialise the tag.
     *
     * @return <code>SKIP_BODY</code>
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        // resolveCharacterReferences receives both the raw value and the previously resolved one,
        // and its result replaces the cached copy. The same resolve-then-evaluate sequence is
        // applied to every attribute in this method.
        altTextResolved =
                resolveCharacterReferences(altText,
                                           altTextResolved);
        // A null result, as when the attribute was never set, leaves the matching ImageAttributes
        // property untouched, so it keeps whatever value the attributes object already holds.
        if (altTextResolved != null) {
            // Expression evaluation runs on the resolved text, not the raw text, so character
            // references are already expanded when the expression is evaluated.
            attributes.setAltText(evaluateExpression(
                    altTextResolved));
        }

        assetURLsuffixResolved =
                resolveCharacterReferences(assetURLsuffix,
                                           assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(evaluateExpression(
                    assetURLsuffixResolved));
        }

        styleClassResolved =
                resolveCharacterReferences(styleClass,
                                           styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(evaluateExpression(
                    styleClassResolved));
        }

        exprResolved =
                resolveCharacterReferences(expr,
                                           exprResolved);
        if (exprResolved != null) {
            // expr is itself passed through evaluateExpression like every other attribute before
            // it reaches setExpr.
            attributes.setExpr(evaluateExpression(
                    exprResolved));
        }

        idResolved =
                resolveCharacterReferences(id,
                                           idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(
                    idResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick,
                                           onclickResolved);
        if (onclickResolved != null) {
            // Tag attribute names and ImageAttributes setter names differ for the event handlers
            // (ondblclick, for example, goes to setOnDoubleClick), so a new attribute must be
            // wired to its matching setter by hand.
            attributes.setOnClick(evaluateExpression(
                    onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick,
                                           ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(evaluateExpression(
                    ondblclickResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown,
                                           onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(
                    onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress,
                                           onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(
                    onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup,
                                           onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(
                    onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown,
                                           onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(
                    onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove,
                                           onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(
                    onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout,
                                           onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(
                    onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover,
                                           onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(
                    onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup,
                                           onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(
                    onmouseupResolved));
        }

        paneResolved =
                resolveCharacterReferences(pane,
                                           paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(
                    paneResolved));
        }

        srcResolved =
                resolveCharacterReferences(src,
                                           srcResolved);
        if (srcResolved != null) {
            // src, url and urlc are each copied on their own. This method sets whichever are
            // present and does not check that any of them was given.
            attributes.setSrc(evaluateExpression(
                    srcResolved));
        }

        titleResolved =
                resolveCharacterReferences(title,
                                           titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(
                    titleResolved));
        }

        urlResolved =
                resolveCharacterReferences(url,
                                           urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(evaluateExpression(
                    urlResolved));
        }

        urlcResolved =
                resolveCharacterReferences(urlc,
                                           urlcResolved);
        if (urlcResolved != null) {
            attributes.setUrlc(evaluateExpression(
                    urlcResolved));
        }

        // Delegate to the element which implements the protocol required by
        // PAPI.
        try {
            // The attributes object must be fully populated before this call, because the element
            // receives it as it stands. The element's start result is not inspected, and SKIP_BODY
            // is always returned, so any body content is never processed.
            element.elementStart(context, attributes);
            return Tag.SKIP_BODY;
        }
        catch (PAPIException e) {
            // Wrapping turns the PAPI failure into the JspTagException type this method declares,
            // so the container sees it as a tag error.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * End the tag.
     *
     * @return <code>EVAL_PAGE</code> to continue evaluating the JSP page,
     *         otherwise <code>SKIP_PAGE</code>.
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        // Delegate to the element which implements the protocol required by
        // PAPI.
        try {
            // The same attributes object filled at start time is passed again, so the element sees
            // identical values at both ends of the tag.
            int result = element.elementEnd(context,
                                            attributes);
            // Only CONTINUE_PROCESSING lets the container continue with the page. Any other value
            // returned by the element yields SKIP_PAGE, and evaluation stops after this tag.
            return (result == CONTINUE_PROCESSING ?
                    Tag.EVAL_PAGE :
                    Tag.SKIP_PAGE);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {
        // Both the raw and resolved copies of every attribute are cleared, so a reused tag
        // instance starts with no values carried over from its previous use.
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
        src = null;
        srcResolved = null;
        title = null;
        titleResolved = null;
        url = null;
        urlResolved = null;
        urlc = null;
        urlcResolved = null;

        // The element is reset with the inherited context after this tag's own fields are cleared
        // and before the superclass performs its reset.
        element.elementReset(context);

        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {
        // This clears the ImageAttributes object itself, which is separate from the string fields
        // cleared in resetInternalState. Both resets are needed for a reused tag to carry nothing
        // over.
        attributes.reset();
        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer comes from the element for the current attributes, so output goes through
            // whatever the element supplies instead of straight to the page.
            return element.getContentWriter(context,
                                            attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // Same delegation as getContentWriter, but for the element's direct writer, with the
            // same PAPIException wrapping.
            return element.getDirectWriter(context,
                                           attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
