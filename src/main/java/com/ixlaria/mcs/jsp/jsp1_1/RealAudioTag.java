package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.AbstractExprElement;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BaseAttributes;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.RealAudioAttributes;
import com.ixlaria.mcs.papi.RealAudioElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP tag which exposes the RealAudio PAPI element to JSP pages.
 */
public final class RealAudioTag extends MarinerTagSupport
        implements PAPIConstants {
    /**
     * Copyright marker string.
    */
    private static String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";
    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(RealAudioTag.class);

    /**
     * The attributes which correspond to this element.
     */
    private RealAudioAttributes attributes = new RealAudioAttributes();

    /**
     * The element dealt with by this JSP tag.
     */
    private RealAudioElement element = new RealAudioElement();


    /**
     * Each attribute is held twice: the raw value given by the page and its resolved form. The
     * resolved form is passed back into resolveCharacterReferences on each start tag, so it serves
     * as a cache that lasts across uses of this instance until a setter or resetInternalState
     * clears it.
     */
    private String altText;
    private String altTextResolved;
    private String assetURLsuffix;
    private String assetURLsuffixResolved;
    private String autoStart;
    private String autoStartResolved;
    private String styleClass;
    private String styleClassResolved;
    private String controls;
    private String controlsResolved;
    private String expr;
    private String exprResolved;
    private String height;
    private String heightResolved;
    private String id;
    private String idResolved;
    private String loop;
    private String loopResolved;
    private String name;
    private String nameResolved;
    private String numLoop;
    private String numLoopResolved;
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
    private String shuffle;
    private String shuffleResolved;
    private String startJVM;
    private String startJVMResolved;
    private String tabindex;
    private String tabindexResolved;
    private String title;
    private String titleResolved;
    private String url;
    private String urlResolved;
    private String width;
    private String widthResolved;


    /**
     * Setter for the altText property.
     * @param altText
     */
    public void setAltText(final String altText) {
        this.altText = altText;
        // Clearing the resolved form here means a value resolved from the previous raw value is
        // never handed back to resolveCharacterReferences on the next start tag. Every setter
        // below follows the same rule, so any new attribute added to this tag must clear its own
        // resolved field the same way.
        this.altTextResolved = null;
    }

    /**
     * Setter for the assetURLsuffix property.
     * @param assetURLsuffix
     */
    public void setAssetURLsuffix(final String assetURLsuffix) {
        this.assetURLsuffix = assetURLsuffix;
        this.assetURLsuffixResolved = null;
    }

    /**
     * Setter for the autoStart property.
     * @param autoStart
     */
    public void setAutoStart(final String autoStart) {
        this.autoStart = autoStart;
        this.autoStartResolved = null;
    }

    /**
     * Setter for the styleClass property.
     * @param styleClass
     */
    public void setStyleClass(final String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Setter for the controls property.
     * @param controls
     */
    public void setControls(final String controls) {
        this.controls = controls;
        this.controlsResolved = null;
    }

    /**
     * Setter for the expr property.
     *
     * @param expr The value of the expression property.
     */
    public void setExpr(final String expr) {
        // Like the other attributes, expr is resolved and then passed through evaluateExpression
        // before it reaches the attributes object.
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Setter for the height property.
     * @param height
     */
    public void setHeight(final String height) {
        this.height = height;
        this.heightResolved = null;
    }

    /**
     * Setter for the id property.
     * @param id
     */
    public void setId(final String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Setter for the loop property.
     * @param loop
     */
    public void setLoop(final String loop) {
        this.loop = loop;
        this.loopResolved = null;
    }

    /**
     * Setter for the name property.
     * @param name
     */
    public void setName(final String name) {
        this.name = name;
        this.nameResolved = null;
    }

    /**
     * Setter for the numLoop property.
     * @param numLoop
     */
    public void setNumLoop(final String numLoop) {
        this.numLoop = numLoop;
        this.numLoopResolved = null;
    }

    /**
     * Setter for the onclick property.
     * @param onclick
     */
    public void setOnclick(final String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Setter for the ondblclick property.
     * @param ondblclick
     */
    public void setOndblclick(final String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Setter for the onkeydown property.
     * @param onkeydown
     */
    public void setOnkeydown(final String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Setter for the onkeypress property.
     * @param onkeypress
     */
    public void setOnkeypress(final String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Setter for the onkeyup property.
     * @param onkeyup
     */
    public void setOnkeyup(final String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Setter for the onmousedown property.
     * @param onmousedown
     */
    public void setOnmousedown(final String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Setter for the onmousemove property.
     * @param onmousemove
     */
    public void setOnmousemove(final String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Setter for the onmouseout property.
     * @param onmouseout
     */
    public void setOnmouseout(final String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Setter for the onmouseover property.
     * @param onmouseover
     */
    public void setOnmouseover(final String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Setter for the onmouseup property.
     * @param onmouseup
     */
    public void setOnmouseup(final String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Setter for the pane property.
     * @param pane
     */
    public void setPane(final String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Setter for the shuffle property.
     * @param shuffle
     */
    public void setShuffle(final String shuffle) {
        this.shuffle = shuffle;
        this.shuffleResolved = null;
    }

    /**
     * Setter for the startJVM property.
     * @param startJVM
     */
    public void setStartJVM(final String startJVM) {
        this.startJVM = startJVM;
        this.startJVMResolved = null;
    }

    /**
     * Setter for the tabindex property.
     * @param tabindex
     */
    public void setTabindex(final String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }

    /**
     * Setter for the title property.
     * @param title
     */
    public void setTitle(final String title) {
        this.title = title;
        this.titleResolved = null;
    }

    /**
     * Setter for the url property.
     * @param url
     */
    public void setUrl(final String url) {
        this.url = url;
        this.urlResolved = null;
    }

    /**
     * Setter for the width property.
     * @param width
     */
    public void setWidth(final String width) {
        this.width = width;
        this.widthResolved = null;
    }


    /**
     * Called when the opening tag is encountered. Resolves and evaluates
     * the attributes and starts the element.
     *
     */
    protected int doMarinerStartTag()
            throws JspTagException {
        // Check if the attribute has been resolved before
        this.altTextResolved = resolveCharacterReferences(this.altText,
                this.altTextResolved);
        // Has it resolved into a value?
        if (this.altTextResolved != null) {
            // Evaluate the possible expression
            attributes.setAltText(evaluateExpression(this.altTextResolved));
        }
        // Check if the attribute has been resolved before
        this.assetURLsuffixResolved = resolveCharacterReferences(this.assetURLsuffix,
                this.assetURLsuffixResolved);
        // Has it resolved into a value?
        if (this.assetURLsuffixResolved != null) {
            // Evaluate the possible expression
            attributes.setAssetURLsuffix(evaluateExpression(this.assetURLsuffixResolved));
        }
        // Check if the attribute has been resolved before
        this.autoStartResolved = resolveCharacterReferences(this.autoStart,
                this.autoStartResolved);
        // Has it resolved into a value?
        if (this.autoStartResolved != null) {
            // Evaluate the possible expression
            attributes.setAutoStart(evaluateExpression(this.autoStartResolved));
        }
        // Check if the attribute has been resolved before
        this.styleClassResolved = resolveCharacterReferences(this.styleClass,
                this.styleClassResolved);
        // Has it resolved into a value?
        if (this.styleClassResolved != null) {
            // Evaluate the possible expression
            ((BaseAttributes) attributes).setStyleClass(evaluateExpression(this.styleClassResolved));
        }
        // Check if the attribute has been resolved before
        this.controlsResolved = resolveCharacterReferences(this.controls,
                this.controlsResolved);
        // Has it resolved into a value?
        if (this.controlsResolved != null) {
            // Evaluate the possible expression
            attributes.setControls(evaluateExpression(this.controlsResolved));
        }
        // Check if the attribute has been resolved before
        this.exprResolved = resolveCharacterReferences(this.expr,
                this.exprResolved);
        // Has it resolved into a value?
        if (this.exprResolved != null) {
            // Evaluate the possible expression
            ((ExprAttributes)attributes).setExpr(evaluateExpression(this.exprResolved));
        }
        // Check if the attribute has been resolved before
        this.heightResolved = resolveCharacterReferences(this.height,
                this.heightResolved);
        // Has it resolved into a value?
        if (this.heightResolved != null) {
            // Evaluate the possible expression
            attributes.setHeight(evaluateExpression(this.heightResolved));
        }
        // Check if the attribute has been resolved before
        this.idResolved = resolveCharacterReferences(this.id,
                this.idResolved);
        // Has it resolved into a value?
        if (this.idResolved != null) {
            // Evaluate the possible expression
            ((BaseAttributes) attributes).setId(evaluateExpression(this.idResolved));
        }
        // Check if the attribute has been resolved before
        this.loopResolved = resolveCharacterReferences(this.loop,
                this.loopResolved);
        // Has it resolved into a value?
        if (this.loopResolved != null) {
            // Evaluate the possible expression
            attributes.setLoop(evaluateExpression(this.loopResolved));
        }
        // Check if the attribute has been resolved before
        this.nameResolved = resolveCharacterReferences(this.name,
                this.nameResolved);
        // Has it resolved into a value?
        if (this.nameResolved != null) {
            // Evaluate the possible expression
            attributes.setName(evaluateExpression(this.nameResolved));
        }
        // Check if the attribute has been resolved before
        this.numLoopResolved = resolveCharacterReferences(this.numLoop,
                this.numLoopResolved);
        // Has it resolved into a value?
        if (this.numLoopResolved != null) {
            // Evaluate the possible expression
            attributes.setNumLoop(evaluateExpression(this.numLoopResolved));
        }
        // Check if the attribute has been resolved before
        this.onclickResolved = resolveCharacterReferences(this.onclick,
                this.onclickResolved);
        // Has it resolved into a value?
        if (this.onclickResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnClick(evaluateExpression(this.onclickResolved));
        }
        // Check if the attribute has been resolved before
        this.ondblclickResolved = resolveCharacterReferences(this.ondblclick,
                this.ondblclickResolved);
        // Has it resolved into a value?
        if (this.ondblclickResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnDoubleClick(evaluateExpression(this.ondblclickResolved));
        }
        // Check if the attribute has been resolved before
        this.onkeydownResolved = resolveCharacterReferences(this.onkeydown,
                this.onkeydownResolved);
        // Has it resolved into a value?
        if (this.onkeydownResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnKeyDown(evaluateExpression(this.onkeydownResolved));
        }
        // Check if the attribute has been resolved before
        this.onkeypressResolved = resolveCharacterReferences(this.onkeypress,
                this.onkeypressResolved);
        // Has it resolved into a value?
        if (this.onkeypressResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnKeyPress(evaluateExpression(this.onkeypressResolved));
        }
        // Check if the attribute has been resolved before
        this.onkeyupResolved = resolveCharacterReferences(this.onkeyup,
                this.onkeyupResolved);
        // Has it resolved into a value?
        if (this.onkeyupResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnKeyUp(evaluateExpression(this.onkeyupResolved));
        }
        // Check if the attribute has been resolved before
        this.onmousedownResolved = resolveCharacterReferences(this.onmousedown,
                this.onmousedownResolved);
        // Has it resolved into a value?
        if (this.onmousedownResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnMouseDown(evaluateExpression(this.onmousedownResolved));
        }
        // Check if the attribute has been resolved before
        this.onmousemoveResolved = resolveCharacterReferences(this.onmousemove,
                this.onmousemoveResolved);
        // Has it resolved into a value?
        if (this.onmousemoveResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnMouseMove(evaluateExpression(this.onmousemoveResolved));
        }
        // Check if the attribute has been resolved before
        this.onmouseoutResolved = resolveCharacterReferences(this.onmouseout,
                this.onmouseoutResolved);
        // Has it resolved into a value?
        if (this.onmouseoutResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnMouseOut(evaluateExpression(this.onmouseoutResolved));
        }
        // Check if the attribute has been resolved before
        this.onmouseoverResolved = resolveCharacterReferences(this.onmouseover,
                this.onmouseoverResolved);
        // Has it resolved into a value?
        if (this.onmouseoverResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnMouseOver(evaluateExpression(this.onmouseoverResolved));
        }
        // Check if the attribute has been resolved before
        this.onmouseupResolved = resolveCharacterReferences(this.onmouseup,
                this.onmouseupResolved);
        // Has it resolved into a value?
        if (this.onmouseupResolved != null) {
            // Evaluate the possible expression
            ((AttrsAttributes)attributes).setOnMouseUp(evaluateExpression(this.onmouseupResolved));
        }
        // Check if the attribute has been resolved before
        this.paneResolved = resolveCharacterReferences(this.pane,
                this.paneResolved);
        // Has it resolved into a value?
        if (this.paneResolved != null) {
            // Evaluate the possible expression
            ((BlockAttributes) attributes).setPane(evaluateExpression(this.paneResolved));
        }
        // Check if the attribute has been resolved before
        this.shuffleResolved = resolveCharacterReferences(this.shuffle,
                this.shuffleResolved);
        // Has it resolved into a value?
        if (this.shuffleResolved != null) {
            // Evaluate the possible expression
            attributes.setShuffle(evaluateExpression(this.shuffleResolved));
        }
        // Check if the attribute has been resolved before
        this.startJVMResolved = resolveCharacterReferences(this.startJVM,
                this.startJVMResolved);
        // Has it resolved into a value?
        if (this.startJVMResolved != null) {
            // Evaluate the possible expression
            attributes.setStartJVM(evaluateExpression(this.startJVMResolved));
        }
        // Check if the attribute has been resolved before
        this.tabindexResolved = resolveCharacterReferences(this.tabindex,
                this.tabindexResolved);
        // Has it resolved into a value?
        if (this.tabindexResolved != null) {
            // Evaluate the possible expression
            attributes.setTabindex(evaluateExpression(this.tabindexResolved));
        }
        // Check if the attribute has been resolved before
        this.titleResolved = resolveCharacterReferences(this.title,
                this.titleResolved);
        // Has it resolved into a value?
        if (this.titleResolved != null) {
            // Evaluate the possible expression
            ((CoreAttributes) attributes).setTitle(evaluateExpression(this.titleResolved));
        }
        // Check if the attribute has been resolved before
        this.urlResolved = resolveCharacterReferences(this.url,
                this.urlResolved);
        // Has it resolved into a value?
        if (this.urlResolved != null) {
            // Evaluate the possible expression
            attributes.setUrl(evaluateExpression(this.urlResolved));
        }
        // Check if the attribute has been resolved before
        this.widthResolved = resolveCharacterReferences(this.width,
                this.widthResolved);
        // Has it resolved into a value?
        if (this.widthResolved != null) {
            // Evaluate the possible expression
            attributes.setWidth(evaluateExpression(this.widthResolved));
        }

        // All attribute setters must run before this call, because elementStart receives the same
        // attributes object they filled in. An attribute whose resolved form is null is left
        // untouched on that object, which is why resetAttributes has to clear it between uses.
        try {
            element.elementStart(context, attributes);
        } catch (PAPIException e) {
            // PAPIException is wrapped so that it fits this method's JspTagException signature.
            // The original exception is passed in, so the cause is not lost.
            throw new MarinerJspTagException(e);
        }
        // Whatever elementStart does, a start tag that does not throw always returns 0.
        return 0;
    }

    /**
     * Called when the closing tag is encountered. Ends the element.
     *
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // elementEnd receives the same attributes object that elementStart was given, so the
            // attributes must not be reset between the start tag and the end tag.
            int result = element.elementEnd(context, attributes);
            // Only a result of 102 from elementEnd maps to 6. Any other result falls through to
            // the 5 below, which means the rest of the page is skipped.
            if (result == 102) {
                return 6;
            }
        } catch (PAPIException e) {
            // Failures at the end tag are wrapped in the same way as those at the start tag.
            throw new MarinerJspTagException(e);
        }

        // Return integer constant indicating that the rest of the page
        // should be skipped
        return 5;
    }

    /**
     * A tag instance can be used more than once, so every raw value and every resolved value is
     * cleared here. Leaving a raw value set would make the next use render an attribute the page
     * never gave it. Leaving a resolved value set would let a stale result be passed back into
     * resolveCharacterReferences. Any field added to this class needs a matching line here.
     */
    protected void resetInternalState() {
        this.altText = null;
        this.altTextResolved = null;
        this.assetURLsuffix = null;
        this.assetURLsuffixResolved = null;
        this.autoStart = null;
        this.autoStartResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.controls = null;
        this.controlsResolved = null;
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

        // The element object is created once with the tag and kept for its whole life, so it is
        // reset here as well. It is reset after this class's own fields and before the superclass
        // reset.
        element.elementReset(context);

        // The superclass reset runs last, after this tag's own state has been cleared.
        super.resetInternalState();
    }

    /**
     * The attributes object is created once and kept for the life of the tag. Setters on it are
     * only called when a resolved value is non-null, so without this reset a value set by an
     * earlier use would still be present for a later use that omits that attribute.
     */
    protected void resetAttributes() {
        attributes.reset();

        // As with the internal state, this tag's own attributes are reset first and the superclass
        // follows.
        super.resetAttributes();
    }

    /**
     * The content writer is obtained from the element using the current attributes. It is
     * therefore only meaningful after doMarinerStartTag has filled them in.
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            // A PAPIException raised while getting the writer is wrapped so that it matches the
            // JspTagException signature of this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * The direct writer follows the same rules as getContentWriter. It comes from the element, it
     * depends on the current attributes, and a PAPIException is wrapped in MarinerJspTagException.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

}
