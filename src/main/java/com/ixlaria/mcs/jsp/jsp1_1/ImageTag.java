/*
 * Renders an image through a device-specific element from the attributes of one JSP tag. Each
 * setter stores a raw attribute string and clears its paired resolved copy. The start tag resolves
 * character references in every non-null attribute, evaluates it as an expression and copies the
 * result into the shared ImageAttributes. It then asks the element to start its markup, and the
 * end tag asks the element to finish it. The end tag turns the element's result into a
 * page-continuation decision. Separate reset hooks clear the tag's own fields, the element and the
 * attributes object, and nested tags get their writers from the same element.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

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
 * The ImageTag implements the &lt;image&gt; tag handler.
 */
public final class ImageTag extends MarinerTagSupport
        implements PAPIConstants {

    /**
     * Mark indicating its origin.
     */
    private static String mark = "(c) Ixlaria Systems Ltd 2001. " +
            "All Rights Reserved.";

    /**
     * Logger instance
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(ImageTag.class);

    //--------------------------------------------------------------------------
    //   BEGIN ATTRIBUTES AND ELEMENT
    //--------------------------------------------------------------------------

    /**
     * Instance of ImageAttributes. The attributes provide information about
     * the required functionality.
     */
    private ImageAttributes attributes = new ImageAttributes();

    /**
     * Instance of ImageElement. The element provides functionality specific
     * to the type of device.
     */
    private ImageElement element = new ImageElement();

    //--------------------------------------------------------------------------
    //   END ATTRIBUTES AND ELEMENT
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    //   BEGIN TAG ATTRIBUTE DECLARATIONS
    //--------------------------------------------------------------------------

    private String altText;               // Optional, String
    /**
     * Each attribute has a pair of fields: the raw value given by the container, and a Resolved
     * twin. The twin holds what resolveCharacterReferences returned during the last start tag and
     * is handed back to it on the next call. A null raw value means the attribute was not given,
     * and the start tag then leaves the matching ImageAttributes property untouched.
     */
    private String altTextResolved;

    private String assetURLsuffix;        // Optional, String
    private String assetURLsuffixResolved;

    private String styleClass;            // Optional, String
    private String styleClassResolved;

    /**
     * Copied into the attributes through setExpr, like the other plain properties; this class does
     * nothing else with it.
     */
    private String expr;                  // Optional, String
    private String exprResolved;

    private String id;                    // Optional, String
    private String idResolved;

    /**
     * The event-handler attributes from here to onmouseup are forwarded unchanged, apart from
     * evaluation, to the matching setOn... methods of ImageAttributes.
     */
    private String onclick;               // Optional, String
    private String onclickResolved;

    private String ondblclick;            // Optional, String
    private String ondblclickResolved;

    private String onkeydown;             // Optional, String
    private String onkeydownResolved;

    private String onkeypress;            // Optional, String
    private String onkeypressResolved;

    private String onkeyup;               // Optional, String
    private String onkeyupResolved;

    private String onmousedown;           // Optional, String
    private String onmousedownResolved;

    private String onmousemove;           // Optional, String
    private String onmousemoveResolved;

    private String onmouseout;            // Optional, String
    private String onmouseoutResolved;

    private String onmouseover;           // Optional, String
    private String onmouseoverResolved;

    private String onmouseup;             // Optional, String
    private String onmouseupResolved;

    /**
     * Passed to ImageAttributes.setPane after evaluation; the element decides how it is used.
     */
    private String pane;                  // Optional, String
    private String paneResolved;

    /**
     * The src, url and urlc values reach the element only through ImageAttributes; this class
     * never reads them itself.
     */
    private String src;                   // Optional, String
    private String srcResolved;

    private String title;                 // Optional, String
    private String titleResolved;

    private String url;                   // Optional, String
    private String urlResolved;

    private String urlc;                  // Optional, String
    private String urlcResolved;

    //--------------------------------------------------------------------------
    //   END TAG ATTRIBUTE DECLARATIONS
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    //   BEGIN TAG ATTRIBUTE ACCESSORS
    //--------------------------------------------------------------------------

    public void setAltText(String altText) {
        this.altText = altText;
        // Clearing the resolved twin means the next start tag cannot pair an earlier resolved
        // value with this new raw one. Every setter below follows the same rule.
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

    public void setSrc(String src) {
        this.src = src;
        srcResolved = null;
    }

    public void setTitle(String title) {
        this.title = title;
        titleResolved = null;
    }

    public void setUrl(String url) {
        this.url = url;
        urlResolved = null;
    }

    public void setUrlc(String urlc) {
        this.urlc = urlc;
        urlcResolved = null;
    }

    //--------------------------------------------------------------------------
    //   END TAG ATTRIBUTE ACCESSORS
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    //   BEGIN TAG HANDLER IMPLEMENTATION
    //--------------------------------------------------------------------------

    /**
     * Generate markup via the element for the attributes.
     *
     * @return SKIP_BODY
     * @throws JspTagException if something went wrong
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Each attribute goes through the same two steps: character-reference resolution, whose
        // result is cached in the Resolved field, and then expression evaluation. Only the
        // resolved form is kept. The evaluated value goes straight into attributes, so expressions
        // are evaluated again on every start tag.
        altTextResolved = resolveCharacterReferences(altText, altTextResolved);
        if (altTextResolved != null) {
            // The setter runs only for a non-null value. Any property left unset keeps whatever
            // ImageAttributes already holds, which is why resetAttributes must clear the object
            // between uses.
            attributes.setAltText(evaluateExpression(altTextResolved));
        }
        assetURLsuffixResolved = resolveCharacterReferences(assetURLsuffix,
                assetURLsuffixResolved);
        if (assetURLsuffixResolved != null) {
            attributes.setAssetURLsuffix(
                    evaluateExpression(assetURLsuffixResolved));
        }
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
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
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            // The tag attribute is named ondblclick but maps to setOnDoubleClick; the other event
            // names map one to one apart from capitalisation.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
        }
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
        }
        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
        }
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
        }
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
        }
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
        }
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
        }
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
        }
        paneResolved = resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        srcResolved = resolveCharacterReferences(src, srcResolved);
        if (srcResolved != null) {
            attributes.setSrc(evaluateExpression(srcResolved));
        }
        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }
        urlResolved = resolveCharacterReferences(url, urlResolved);
        if (urlResolved != null) {
            attributes.setUrl(evaluateExpression(urlResolved));
        }

        // urlc is the last attribute handled. All attribute values must be in place before
        // elementStart below reads them.
        urlcResolved = resolveCharacterReferences(urlc, urlcResolved);
        if (urlcResolved != null) {
            attributes.setUrlc(evaluateExpression(urlcResolved));
        }


        // The element builds its start markup from the context inherited from MarinerTagSupport
        // and the fully populated attributes. Calling it before the attributes are set would
        // render without them.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // A PAPIException from the element is wrapped in MarinerJspTagException, which the
            // method's JspTagException signature allows, so the container sees the usual tag
            // failure type.
            throw new MarinerJspTagException(e);
        }

        // The container never evaluates the tag's body, so all output for the image comes from
        // elementStart and elementEnd.
        return Tag.SKIP_BODY;
    }

    /**
     * Generate markup via the element for the attributes.
     *
     * @return EVAL_PAGE or SKIP_PAGE
     * @throws JspTagException if something went wrong
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            // The end call uses the same context and attributes as elementStart, so the element
            // sees the values prepared in the start tag.
            int result = element.elementEnd(context, attributes);
            // 102 from the element means processing of the page continues.
            if (result != 102) {
                // Tell the container to not evaluate the rest of the page.
                result = Tag.SKIP_PAGE;
            } else {
                // Tell the container to continue to evaluate the rest of the page.
                result = Tag.EVAL_PAGE;
            }
            // For example, a result of 102 from elementEnd becomes EVAL_PAGE. Any other value,
            // such as 0, becomes SKIP_PAGE and stops the rest of the page.
            return result;
        } catch (PAPIException e) {
            // Element failures at the end tag are wrapped the same way as at the start tag.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Returns a reused handler to its empty state. Both the raw and the resolved field of each
     * attribute are nulled, so nothing from an earlier tag use is carried over. The element is
     * reset next, and the superclass last.
     */
    protected void resetInternalState() {
        // If only the raw values were cleared, a stale Resolved field could be passed back into
        // resolveCharacterReferences on the next start tag.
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
        // The element is reset with the context while that context is still available, before the
        // superclass runs its own reset.
        urlcResolved = null;

        // Reset the implementation element.
        element.elementReset(context);

        // Allow the super class to reset.
        super.resetInternalState();
    }

    /**
     * Clears the ImageAttributes object, separately from the tag's own fields. The start tag only
     * sets properties whose values are non-null, so this stops values from an earlier tag use from
     * leaking into the next one.
     */
    protected void resetAttributes() {
        // Reset the element attributes.
        attributes.reset();

        // Allow the super class to reset.
        super.resetAttributes();
    }

    //--------------------------------------------------------------------------
    //   END TAG HANDLER IMPLEMENTATION
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    //   BEGIN WRITER METHODS
    //--------------------------------------------------------------------------

    /**
     * Get the content writer to be used by nested tags to capture content
     * into. This makes use of the getContentWriter() method provided by the
     * element.
     *
     * @return the content writer
     * @throws JspTagException if something went wrong
     */
    protected Writer getContentWriter()
            throws JspTagException {
        // Nested tags get a content writer built from this tag's context and attributes, so the
        // writer reflects the values set during the start tag. PAPIException is wrapped as in the
        // tag methods.
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Get the actual document writer to be used by the nested tags to output
     * directly to the document. This makes use of the getDirectWriter()
     * method provided by the element.
     *
     * @return the direct writer for the document
     * @throws JspTagException if something went wrong
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        // Gives nested tags the document writer supplied by the element, with failures wrapped in
        // MarinerJspTagException.
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    //--------------------------------------------------------------------------
    //   END WRITER METHODS
    //--------------------------------------------------------------------------
}
