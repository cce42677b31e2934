package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractAnchorAttributes;
import com.ixlaria.mcs.papi.AbstractAnchorBaseAttributes;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BaseAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.DeprecatedBlockAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.ValidatedAnchorAttributes;
import com.ixlaria.mcs.papi.ValidatedAnchorElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP 1.2 tag implementation of {@link ValidatedAnchorElement}.
 */
public final class ValidatedAnchorTag extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * Used to ensure the copyright marker is preserved in the object
     * code.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.
                    createLogger(ValidatedAnchorTag.validatedAnchorTagClass == null ?
                    (ValidatedAnchorTag.validatedAnchorTagClass = loadClass(
                    "com.ixlaria.mcs.jsp.jsp1_2.ValidatedAnchorTag")) :
                    ValidatedAnchorTag.validatedAnchorTagClass);


    /**
     * The ValidatedAnchorAttributes instance used by the tag.
     */
    private ValidatedAnchorAttributes attributes =
            new ValidatedAnchorAttributes();

    /**
     * The ValidatedAnchorElement instance used by the tag.
     */
    private ValidatedAnchorElement element =
            new ValidatedAnchorElement();

    /**
     * See {@link AbstractAnchorBaseAttributes#setAccessKey(String)} for details.
     */
    private String accessKey;

    /**
     * Version of {@link #accessKey} with character references resolved.
     */
    private String accessKeyResolved;

    /**
     * See {@link BaseAttributes#setStyleClass(String)} for details.
     */
    private String styleClass;

    /**
     * Version of {@link #styleClass} with character references resolved.
     */
    private String styleClassResolved;

    /**
     * See {@link ExprAttributes#setExpr(String)} for details.
     */
    private String expr;

    /**
     * Version of {@link #expr} with character references resolved.
     */
    private String exprResolved;

    /**
     * See {@link AbstractAnchorAttributes#setHref(String)} for details.
     */
    private String href;

    /**
     * Version of {@link #href} with character references resolved.
     */
    private String hrefResolved;

    /**
     * See {@link BaseAttributes#setId(String)} for details.
     */
    private String id;

    /**
     * Version of {@link #id} with character references resolved.
     */
    private String idResolved;

    /**
     * See {@link AbstractAnchorAttributes#setName(String)} for details.
     */
    private String name;

    /**
     * Version of {@link #name} with character references resolved.
     */
    private String nameResolved;

    /**
     * See {@link AbstractAnchorBaseAttributes#setOnBlur(String)} for details.
     */
    private String onblur;

    /**
     * Version of {@link #onblur} with character references resolved.
     */
    private String onblurResolved;

    /**
     * See {@link AttrsAttributes#setOnClick(String)} for details.
     */
    private String onclick;

    /**
     * Version of {@link #onclick} with character references resolved.
     */
    private String onclickResolved;

    /**
     * See {@link AttrsAttributes#setOnDoubleClick(String)} for details.
     */
    private String ondblclick;

    /**
     * Version of {@link #ondblclick} with character references resolved.
     */
    private String ondblclickResolved;

    /**
     * See {@link AbstractAnchorBaseAttributes#setOnFocus(String)} for details.
     */
    private String onfocus;

    /**
     * Version of {@link #onfocus} with character references resolved.
     */
    private String onfocusResolved;

    /**
     * See {@link AttrsAttributes#setOnKeyDown(String)} for details.
     */
    private String onkeydown;

    /**
     * Version of {@link #onkeydown} with character references resolved.
     */
    private String onkeydownResolved;

    /**
     * See {@link AttrsAttributes#setOnKeyPress(String)} for details.
     */
    private String onkeypress;

    /**
     * Version of {@link #onkeypress} with character references resolved.
     */
    private String onkeypressResolved;

    /**
     * See {@link AttrsAttributes#setOnKeyUp(String)} for details.
     */
    private String onkeyup;

    /**
     * Version of {@link #onkeyup} with character references resolved.
     */
    private String onkeyupResolved;

    /**
     * See {@link AttrsAttributes#setOnMouseDown(String)} for details.
     */
    private String onmousedown;

    /**
     * Version of {@link #onmousedown} with character references resolved.
     */
    private String onmousedownResolved;

    /**
     * See {@link AttrsAttributes#setOnMouseMove(String)} for details.
     */
    private String onmousemove;

    /**
     * Version of {@link #onmousemove} with character references resolved.
     */
    private String onmousemoveResolved;

    /**
     * See {@link AttrsAttributes#setOnMouseOut(String)} for details.
     */
    private String onmouseout;

    /**
     * Version of {@link #onmouseout} with character references resolved.
     */
    private String onmouseoutResolved;

    /**
     * See {@link AttrsAttributes#setOnMouseOver(String)} for details.
     */
    private String onmouseover;

    /**
     * Version of {@link #onmouseover} with character references resolved.
     */
    private String onmouseoverResolved;

    /**
     * See {@link AttrsAttributes#setOnMouseUp(String)} for details.
     */
    private String onmouseup;

    /**
     * Version of {@link #onmouseup} with character references resolved.
     */
    private String onmouseupResolved;

    /**
     * See {@link DeprecatedBlockAttributes#setPane(String)} for details.
     */
    private String pane;

    /**
     * Version of {@link #pane} with character references resolved.
     */
    private String paneResolved;

    /**
     * See {@link AbstractAnchorAttributes#setSegment(String)} for details.
     */
    private String segment;

    /**
     * Version of {@link #segment} with character references resolved.
     */
    private String segmentResolved;

    /**
     * See {@link AbstractAnchorBaseAttributes#setShortcut(String)} for details.
     */
    private String shortcut;

    /**
     * Version of {@link #shortcut} with character references resolved.
     */
    private String shortcutResolved;

    /**
     * See {@link AbstractAnchorBaseAttributes#setTabindex(String)} for details.
     */
    private String tabindex;

    /**
     * Version of {@link #tabindex} with character references resolved.
     */
    private String tabindexResolved;

    /**
     * See {@link AbstractAnchorAttributes#setTarget(String)} for details.
     */
    private String target;

    /**
     * Version of {@link #target} with character references resolved.
     */
    private String targetResolved;

    /**
     * See {@link CoreAttributes#setTitle(String)} for details.
     */
    private String title;

    /**
     * Version of {@link #title} with character references resolved.
     */
    private String titleResolved;

    /**
     * Initialise the ValidatedAnchorTag.
     */
    public ValidatedAnchorTag() {
        // Passes true to the base class, where WebServerDirectivesTag passes false; the two tags
        // differ on that base-class setting.
        super(true);
    }

    /**
     * Sets the accessKey attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param accessKey the value to give the accessKey attribute
     */
    public void setAccessKey(String accessKey) {
        // The raw value is stored as given, including null. Resolution and expression evaluation
        // wait until doMarinerStartTag.
        this.accessKey = accessKey;
        // Clearing the resolved copy stops a value resolved from the earlier raw string being
        // handed back to resolveCharacterReferences at the next start tag.
        this.accessKeyResolved = null;
    }

    /**
     * Sets the styleClass attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param styleClass the value to give the styleClass attribute
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        // Every setter clears its resolved copy. Updating a raw field without clearing its pair
        // leaves the two out of step.
        this.styleClassResolved = null;
    }

    /**
     * Sets the expr attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param expr the value to give the expr attribute
     */
    public void setExpr(String expr) {
        this.expr = expr;
        // The resolved copy belongs to the old expr, so it is dropped.
        this.exprResolved = null;
    }

    /**
     * Sets the href attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param href the value to give the href attribute
     */
    public void setHref(String href) {
        this.href = href;
        // The resolved copy belongs to the old href, so it is dropped.
        this.hrefResolved = null;
    }

    /**
     * Sets the id attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param id the value to give the id attribute
     */
    public void setId(String id) {
        this.id = id;
        // The resolved copy belongs to the old id, so it is dropped.
        this.idResolved = null;
    }

    /**
     * Sets the name attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param name the value to give the name attribute
     */
    public void setName(String name) {
        this.name = name;
        // The resolved copy belongs to the old name, so it is dropped.
        this.nameResolved = null;
    }

    /**
     * Sets the onblur attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onblur the value to give the onblur attribute
     */
    public void setOnblur(String onblur) {
        this.onblur = onblur;
        // Dropped for the same reason as accessKeyResolved.
        this.onblurResolved = null;
    }

    /**
     * Sets the onclick attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onclick the value to give the onclick attribute
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Sets the ondblclick attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param ondblclick the value to give the ondblclick attribute
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Sets the onfocus attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onfocus the value to give the onfocus attribute
     */
    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
        this.onfocusResolved = null;
    }

    /**
     * Sets the onkeydown attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onkeydown the value to give the onkeydown attribute
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Sets the onkeypress attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onkeypress the value to give the onkeypress attribute
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Sets the onkeyup attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onkeyup the value to give the onkeyup attribute
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Sets the onmousedown attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onmousedown the value to give the onmousedown attribute
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Sets the onmousemove attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onmousemove the value to give the onmousemove attribute
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Sets the onmouseout attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onmouseout the value to give the onmouseout attribute
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Sets the onmouseover attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onmouseover the value to give the onmouseover attribute
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Sets the onmouseup attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param onmouseup the value to give the onmouseup attribute
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Sets the pane attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param pane the value to give the pane attribute
     */
    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }

    /**
     * Sets the segment attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param segment the value to give the segment attribute
     */
    public void setSegment(String segment) {
        this.segment = segment;
        this.segmentResolved = null;
    }

    /**
     * Sets the shortcut attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param shortcut the value to give the shortcut attribute
     */
    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
        // Dropped for the same reason as accessKeyResolved.
        this.shortcutResolved = null;
    }

    /**
     * Sets the tabindex attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param tabindex the value to give the tabindex attribute
     */
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        // Dropped for the same reason as accessKeyResolved.
        this.tabindexResolved = null;
    }

    /**
     * Sets the target attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param target the value to give the target attribute
     */
    public void setTarget(String target) {
        this.target = target;
        // Dropped for the same reason as accessKeyResolved.
        this.targetResolved = null;
    }

    /**
     * Sets the title attribute to be applied to the
     * ValidatedAnchorAttributes instance used by this tag.
     *
     * @param title the value to give the title attribute
     */
    public void setTitle(String title) {
        this.title = title;
        // Dropped for the same reason as accessKeyResolved.
        this.titleResolved = null;
    }

    /**
     * Handles the start tag portion of mariner processing.
     *
     * @return EVAL_BODY_BUFFERED if the body should be evaluated
     *         SKIP_BODY if the body should be skipped
     * @throws javax.servlet.jsp.JspTagException if an error occured whilst
     *      processing the start of the tag.
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // Character references are resolved before the expression is evaluated, so
        // evaluateExpression sees the resolved text. The result is stored back in the field, so a
        // reused tag instance keeps it until a setter or reset clears it.
        accessKeyResolved =
                resolveCharacterReferences(accessKey, accessKeyResolved);
        // A null resolved value leaves the accessKey on attributes untouched. Only resetAttributes
        // clears a value left from an earlier use.
        if (accessKeyResolved != null) {
            attributes.setAccessKey(
                    evaluateExpression(accessKeyResolved));
        }

        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            attributes.setStyleClass(
                    evaluateExpression(styleClassResolved));
        }

        // expr goes through the same two steps as every other attribute. Its evaluated value is
        // stored on attributes like any other; nothing here acts on it.
        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(
                    evaluateExpression(exprResolved));
        }

        // As with the other attributes, a null href sets nothing rather than setting null.
        hrefResolved =
                resolveCharacterReferences(href, hrefResolved);
        if (hrefResolved != null) {
            attributes.setHref(
                    evaluateExpression(hrefResolved));
        }

        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(
                    evaluateExpression(idResolved));
        }

        nameResolved =
                resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(
                    evaluateExpression(nameResolved));
        }

        onblurResolved =
                resolveCharacterReferences(onblur, onblurResolved);
        if (onblurResolved != null) {
            attributes.setOnBlur(
                    evaluateExpression(onblurResolved));
        }

        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(
                    evaluateExpression(onclickResolved));
        }

        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            attributes.setOnDoubleClick(
                    evaluateExpression(ondblclickResolved));
        }

        onfocusResolved =
                resolveCharacterReferences(onfocus, onfocusResolved);
        if (onfocusResolved != null) {
            attributes.setOnFocus(
                    evaluateExpression(onfocusResolved));
        }

        onkeydownResolved =
                resolveCharacterReferences(onkeydown, onkeydownResolved);
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(
                    evaluateExpression(onkeydownResolved));
        }

        onkeypressResolved =
                resolveCharacterReferences(onkeypress, onkeypressResolved);
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(
                    evaluateExpression(onkeypressResolved));
        }

        onkeyupResolved =
                resolveCharacterReferences(onkeyup, onkeyupResolved);
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(
                    evaluateExpression(onkeyupResolved));
        }

        onmousedownResolved =
                resolveCharacterReferences(onmousedown, onmousedownResolved);
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(
                    evaluateExpression(onmousedownResolved));
        }

        onmousemoveResolved =
                resolveCharacterReferences(onmousemove, onmousemoveResolved);
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(
                    evaluateExpression(onmousemoveResolved));
        }

        onmouseoutResolved =
                resolveCharacterReferences(onmouseout, onmouseoutResolved);
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(
                    evaluateExpression(onmouseoutResolved));
        }

        onmouseoverResolved =
                resolveCharacterReferences(onmouseover, onmouseoverResolved);
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(
                    evaluateExpression(onmouseoverResolved));
        }

        onmouseupResolved =
                resolveCharacterReferences(onmouseup, onmouseupResolved);
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(
                    evaluateExpression(onmouseupResolved));
        }

        paneResolved =
                resolveCharacterReferences(pane, paneResolved);
        if (paneResolved != null) {
            attributes.setPane(
                    evaluateExpression(paneResolved));
        }

        segmentResolved =
                resolveCharacterReferences(segment, segmentResolved);
        if (segmentResolved != null) {
            attributes.setSegment(
                    evaluateExpression(segmentResolved));
        }

        shortcutResolved =
                resolveCharacterReferences(shortcut, shortcutResolved);
        if (shortcutResolved != null) {
            attributes.setShortcut(
                    evaluateExpression(shortcutResolved));
        }

        // tabindex is passed on as a string; this tag does no numeric parsing or range check.
        tabindexResolved =
                resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            attributes.setTabindex(
                    evaluateExpression(tabindexResolved));
        }

        targetResolved =
                resolveCharacterReferences(target, targetResolved);
        if (targetResolved != null) {
            attributes.setTarget(
                    evaluateExpression(targetResolved));
        }

        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(
                    evaluateExpression(titleResolved));
        }

        // All the blocks above must finish first, because elementStart reads the attributes they
        // populate.
        try {
            // Only the exact value 101 leads to body evaluation. Every other result skips the
            // body.
            int result = element.elementStart(context, attributes);
            // 101: the element wants its body processed.
            return result == PROCESS_ELEMENT_BODY ?
                    EVAL_BODY_BUFFERED : SKIP_BODY;

        } catch (PAPIException e) {
            // A PAPIException ends start-tag processing with no return value. It is wrapped in
            // MarinerJspTagException, so no PAPIException leaves this method.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Handles the end tag portion of mariner processing.
     *
     * @return EVAL_PAGE if the rest of the page should be processed
     *         SKIP_PAGE if the rest of the page should be skipped
     * @throws javax.servlet.jsp.JspTagException if an error occured whilst
     *      processing the end of the tag.
     */
    protected int doMarinerEndTag()
            throws JspTagException {
        try {
            // Only the exact value 102 lets the page continue. Every other result skips the rest
            // of it.
            int result = element.elementEnd(context, attributes);
            // 102: the rest of the page should be processed.
            return result == CONTINUE_PROCESSING ?
                    EVAL_PAGE : SKIP_PAGE;

        } catch (PAPIException e) {
            // The failure is wrapped in the same way as in doMarinerStartTag.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Reset the state of this tag and its element.
     */
    protected void resetInternalState() {

        // Both raw and resolved fields are cleared, so no value from this use reaches the next
        // one. A new attribute needs its field pair cleared here too.
        accessKey = null;
        accessKeyResolved = null;
        styleClass = null;
        styleClassResolved = null;
        expr = null;
        exprResolved = null;
        href = null;
        hrefResolved = null;
        id = null;
        idResolved = null;
        name = null;
        nameResolved = null;
        onblur = null;
        onblurResolved = null;
        onclick = null;
        onclickResolved = null;
        ondblclick = null;
        ondblclickResolved = null;
        onfocus = null;
        onfocusResolved = null;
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
        segment = null;
        segmentResolved = null;
        shortcut = null;
        shortcutResolved = null;
        tabindex = null;
        tabindexResolved = null;
        target = null;
        targetResolved = null;
        title = null;
        titleResolved = null;
        // The element is reset before the superclass reset runs, using the context this tag still
        // holds at that point.
        element.elementReset(context);

        super.resetInternalState();
    }

    /**
     * Reset the state of this tag's attributes.
     */
    protected void resetAttributes() {
        // doMarinerStartTag only sets attributes whose resolved value is non-null. Without this
        // reset, a value from a previous use stays on attributes.
        attributes.reset();
        super.resetAttributes();
    }

    /**
     * Method to get the appropriate Writer for the tags contents.
     *
     * @return The Writer object into which to write the content of the tag.
     */
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The writer comes from the element, built from the same attributes instance the start
            // tag filled.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }

    }

    /**
     * Method to get the Writer that writes directly into the final output.
     *
     * @return The Writer that writes directly into the final output.
     */
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // The failure is wrapped as elsewhere, so no PAPIException escapes.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Cached class reference used to create the logger.
    static Class validatedAnchorTagClass;
    /**
     * The field above has no initializer. The class stored into it by the logger initializer is
     * therefore not reset to null when its declaration is reached.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, and a static initializer cannot throw it, so it
            // is rethrown as an Error. Class initialization then fails.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
