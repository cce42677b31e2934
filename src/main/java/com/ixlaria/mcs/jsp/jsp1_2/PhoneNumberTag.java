/*
 * Implements a JSP 1.2 body tag that gathers phone-number attributes from a page, turns each into
 * a final value and drives a PhoneNumberElement with them. Each setter stores a raw attribute
 * string and clears its paired resolved field. At the start tag, every raw value is run through
 * resolveCharacterReferences and then evaluateExpression, and each non-null result is copied into
 * one shared PhoneNumberAttributes object. That same object is then passed to the element's start
 * and end calls and to the writer lookups, whose PAPI results are mapped onto JSP body and page
 * return codes. The two reset methods clear the strings, the element state and the attributes so
 * one tag instance can be used again.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.PhoneNumberAttributes;
import com.ixlaria.mcs.papi.PhoneNumberElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public final class PhoneNumberTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {
    private static String mark =
            "(c) Example Vendor 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(PhoneNumberTag.class);

    /**
     * Shared by the start tag, the end tag and both writer lookups. It is filled only in
     * doMarinerStartTag and emptied only in resetAttributes, so the end tag sees exactly what the
     * start tag stored.
     */
    private PhoneNumberAttributes attributes = new PhoneNumberAttributes();
    /**
     * One element per tag instance: elementStart runs at the start tag, elementEnd at the end tag
     * and elementReset in resetInternalState, all with the same context.
     */
    private PhoneNumberElement element = new PhoneNumberElement();


    /**
     * Fields come in pairs: the raw string from the page and the value returned by
     * resolveCharacterReferences for it. The setters null the resolved half, and
     * resetInternalState nulls both halves.
     */
    private String accessKey;
    private String accessKeyResolved;
    private String styleClass;
    private String styleClassResolved;
    private String expr;
    private String exprResolved;
    private String fullNumber;
    private String fullNumberResolved;
    private String href;
    private String hrefResolved;
    private String id;
    private String idResolved;
    private String name;
    private String nameResolved;
    private String onblur;
    private String onblurResolved;
    private String onclick;
    private String onclickResolved;
    private String ondblclick;
    private String ondblclickResolved;
    private String onfocus;
    private String onfocusResolved;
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
    private String segment;
    private String segmentResolved;
    private String shortcut;
    private String shortcutResolved;
    private String tabindex;
    private String tabindexResolved;
    private String target;
    private String targetResolved;
    private String title;
    private String titleResolved;

    public PhoneNumberTag() {
        super(true);
    }


    /**
     * Like every setter below, this clears the resolved copy, so at the next start tag
     * resolveCharacterReferences receives the new raw value together with a null resolved field.
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        this.accessKeyResolved = null;
    }


    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }


    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }


    public void setFullNumber(String fullNumber) {
        this.fullNumber = fullNumber;
        this.fullNumberResolved = null;
    }


    public void setHref(String href) {
        this.href = href;
        this.hrefResolved = null;
    }


    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }


    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }


    public void setOnblur(String onblur) {
        this.onblur = onblur;
        this.onblurResolved = null;
    }


    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }


    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }


    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
        this.onfocusResolved = null;
    }


    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }


    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }


    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }


    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }


    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }


    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }


    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }


    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }


    public void setPane(String pane) {
        this.pane = pane;
        this.paneResolved = null;
    }


    public void setSegment(String segment) {
        this.segment = segment;
        this.segmentResolved = null;
    }


    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
        this.shortcutResolved = null;
    }


    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }


    public void setTarget(String target) {
        this.target = target;
        this.targetResolved = null;
    }


    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }


    /**
     * Resolves each attribute in a fixed order and only then starts the element, because
     * elementStart reads the filled attributes object. An attribute the page never set stays null,
     * and its PhoneNumberAttributes setter is not called. For example, with only fullNumber given,
     * setFullNumber is the single setter called, and every other property keeps whatever it held
     * after the last attributes.reset().
     */
    protected int doMarinerStartTag()
            throws JspTagException {

        // The result is written back into the resolved field, and every attribute below follows
        // this pattern. A null result leaves that property off the attributes object entirely.
        accessKeyResolved = resolveCharacterReferences(accessKey,
                accessKeyResolved);
        if (accessKeyResolved != null) {
            // Character references are resolved first and the expression is evaluated second, so
            // evaluateExpression sees the already-resolved text.
            attributes.setAccessKey(evaluateExpression(accessKeyResolved));
        }
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);
        if (styleClassResolved != null) {
            // The tag attribute is named styleClass here but keeps the same name on
            // PhoneNumberAttributes. Other attributes below are renamed, so when adding one, match
            // the setter and not the field name.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        fullNumberResolved = resolveCharacterReferences(fullNumber,
                fullNumberResolved);
        if (fullNumberResolved != null) {
            attributes.setFullNumber(evaluateExpression(fullNumberResolved));
        }
        hrefResolved = resolveCharacterReferences(href,
                hrefResolved);
        if (hrefResolved != null) {
            attributes.setHref(evaluateExpression(hrefResolved));
        }
        idResolved = resolveCharacterReferences(id,
                idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        nameResolved = resolveCharacterReferences(name,
                nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        onblurResolved = resolveCharacterReferences(onblur,
                onblurResolved);
        if (onblurResolved != null) {
            attributes.setOnBlur(evaluateExpression(onblurResolved));
        }
        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);
        if (ondblclickResolved != null) {
            // The page attribute ondblclick maps to setOnDoubleClick, and the other event handlers
            // map to camel-cased setters such as setOnBlur.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onfocusResolved = resolveCharacterReferences(onfocus,
                onfocusResolved);
        if (onfocusResolved != null) {
            attributes.setOnFocus(evaluateExpression(onfocusResolved));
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
        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);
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
        paneResolved = resolveCharacterReferences(pane,
                paneResolved);
        if (paneResolved != null) {
            attributes.setPane(evaluateExpression(paneResolved));
        }
        segmentResolved = resolveCharacterReferences(segment,
                segmentResolved);
        if (segmentResolved != null) {
            attributes.setSegment(evaluateExpression(segmentResolved));
        }
        shortcutResolved = resolveCharacterReferences(shortcut,
                shortcutResolved);
        if (shortcutResolved != null) {
            attributes.setShortcut(evaluateExpression(shortcutResolved));
        }
        tabindexResolved = resolveCharacterReferences(tabindex,
                tabindexResolved);
        if (tabindexResolved != null) {
            // Tabindex is passed on as an evaluated string. No numeric parsing or range check
            // happens in this tag.
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }
        targetResolved = resolveCharacterReferences(target,
                targetResolved);
        if (targetResolved != null) {
            attributes.setTarget(evaluateExpression(targetResolved));
        }
        titleResolved = resolveCharacterReferences(title,
                titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        // Every attribute above must be stored before this call. A property set after elementStart
        // would not be seen by the element's start processing.
        try {
            int pageResult = element.elementStart(context,
                    attributes);
            // Only a start result of 101 lets the body be evaluated
            if (pageResult != PROCESS_ELEMENT_BODY) {
                // Any other start result makes the container skip the tag body entirely.
                return Tag.SKIP_BODY;
            } else {
                // Asks the container to buffer the body in a BodyContent instead of writing it
                // straight to the page.
                return BodyTag.EVAL_BODY_BUFFERED;
            }
        } catch (PAPIException e) {
            // PAPI failures are wrapped so they leave this method as the JspTagException it
            // declares. The end tag and both writer lookups do the same.
            throw new MarinerJspTagException(e);
        }
    }


    /**
     * Reuses the attributes filled at the start tag. Nothing is resolved or evaluated again here.
     */
    protected int doMarinerEndTag()
            throws JspTagException {

        try {
            int pageResult = element.elementEnd(context,
                    attributes);
            // Only an end result of 102 lets the rest of the page be evaluated
            if (pageResult != CONTINUE_PROCESSING) {
                // Any other end result stops the container from processing the remainder of the
                // page.
                return Tag.SKIP_PAGE;
            } else {
                return Tag.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }


    /**
     * Clears every raw and resolved string, so a reused instance does not carry attribute values
     * from an earlier use into the next start tag.
     */
    protected void resetInternalState() {
        this.accessKey = null;
        this.accessKeyResolved = null;
        this.styleClass = null;
        this.styleClassResolved = null;
        this.expr = null;
        this.exprResolved = null;
        this.fullNumber = null;
        this.fullNumberResolved = null;
        this.href = null;
        this.hrefResolved = null;
        this.id = null;
        this.idResolved = null;
        this.name = null;
        this.nameResolved = null;
        this.onblur = null;
        this.onblurResolved = null;
        this.onclick = null;
        this.onclickResolved = null;
        this.ondblclick = null;
        this.ondblclickResolved = null;
        this.onfocus = null;
        this.onfocusResolved = null;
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
        this.segment = null;
        this.segmentResolved = null;
        this.shortcut = null;
        this.shortcutResolved = null;
        this.tabindex = null;
        this.tabindexResolved = null;
        this.target = null;
        this.targetResolved = null;
        this.title = null;
        this.titleResolved = null;

        // The element is reset after this class's fields and before the base class state, using
        // the same context as the start and end calls.
        element.elementReset(context);
        super.resetInternalState();
    }


    /**
     * Empties the shared attributes object, so properties set at an earlier start tag are not
     * passed to the element on a later use. This is separate from resetInternalState, which clears
     * the strings rather than the attributes object.
     */
    protected void resetAttributes() {

        attributes.reset();
        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            // The content writer comes from the element, built from the current context and the
            // attributes filled at the start tag.
            return ((AbstractElement) element).getContentWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }
    }

    // javadoc inherited
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            // Gets the direct writer the same way as the content writer, from the element with the
            // current context and attributes.
            return ((AbstractElement) element).getDirectWriter(context, attributes);
        } catch (PAPIException pe) {
            throw new MarinerJspTagException(pe);
        }
    }
}
