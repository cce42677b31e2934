package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFMultipleSelectAttributes;
import com.ixlaria.mcs.papi.XFMultipleSelectElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * A tag to generate a form multiple select element.
 */
public final class XFMultipleSelectTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /**
     * The copyright mark.
     */
    private static String mark =
            "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * our logger
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_2.XFMultipleSelectTag");

    /**
     * attributes
     */
    private XFMultipleSelectAttributes attributes =
            new XFMultipleSelectAttributes();

    /**
     * element
     */
    private XFMultipleSelectElement element =
            new XFMultipleSelectElement();

    /**
     * accessKey
     */
    private String accessKey;
    /**
     * Character reference resolved accessKey
     */
    private String accessKeyResolved;
    /**
     * active
     */
    private String active;
    /**
     * Character reference resolved active
     */
    private String activeResolved;
    /**
     * caption
     */
    private String caption;
    /**
     * Character reference resolved caption
     */
    private String captionResolved;
    /**
     * captionPane
     */
    private String captionPane;
    /**
     * Character reference resolved captionPane
     */
    private String captionPaneResolved;
    /**
     * class
     */
    private String styleClass;
    /**
     * Character reference resolved class
     */
    private String styleClassResolved;
    /**
     * entryPane
     */
    private String entryPane;
    /**
     * Character reference resolved entryPane
     */
    private String entryPaneResolved;
    /**
     * errmsg
     */
    private String errmsg;
    /**
     * Character reference resolved errmsg
     */
    private String errmsgResolved;
    /**
     * expr
     */
    private String expr;
    /**
     * Character reference resolved expr
     */
    private String exprResolved;
    /**
     * help
     */
    private String help;
    /**
     * Character reference resolved help
     */
    private String helpResolved;
    /**
     * id
     */
    private String id;
    /**
     * Character reference resolved id
     */
    private String idResolved;
    /**
     * initial
     */
    private String initial;
    /**
     * Character reference resolved initial
     */
    private String initialResolved;
    /**
     * name
     */
    private String name;
    /**
     * Character reference resolved name
     */
    private String nameResolved;
    /**
     * onblur
     */
    private String onblur;
    /**
     * Character reference resolved onblur
     */
    private String onblurResolved;
    /**
     * onchange
     */
    private String onchange;
    /**
     * Character reference resolved onchange
     */
    private String onchangeResolved;
    /**
     * onclick
     */
    private String onclick;
    /**
     * Character reference resolved onclick
     */
    private String onclickResolved;
    /**
     * ondblclick
     */
    private String ondblclick;
    /**
     * Character reference resolved ondblclick
     */
    private String ondblclickResolved;
    /**
     * onfocus
     */
    private String onfocus;
    /**
     * Character reference resolved onfocus
     */
    private String onfocusResolved;
    /**
     * onkeydown
     */
    private String onkeydown;
    /**
     * Character reference resolved onkeydown
     */
    private String onkeydownResolved;
    /**
     * onkeypress
     */
    private String onkeypress;
    /**
     * Character reference resolved onkeypress
     */
    private String onkeypressResolved;
    /**
     * onkeyup
     */
    private String onkeyup;
    /**
     * Character reference resolved onkeyup
     */
    private String onkeyupResolved;
    /**
     * onmousedown
     */
    private String onmousedown;
    /**
     * Character reference resolved onmousedown
     */
    private String onmousedownResolved;
    /**
     * onmousemove
     */
    private String onmousemove;
    /**
     * Character reference resolved onmousemove
     */
    private String onmousemoveResolved;
    /**
     * onmouseout
     */
    private String onmouseout;
    /**
     * Character reference resolved onmouseout
     */
    private String onmouseoutResolved;
    /**
     * onmouseover
     */
    private String onmouseover;
    /**
     * Character reference resolved onmouseover
     */
    private String onmouseoverResolved;
    /**
     * onmouseup
     */
    private String onmouseup;
    /**
     * Character reference resolved onmouseup
     */
    private String onmouseupResolved;
    /**
     * onselect
     */
    private String onselect;
    /**
     * Character reference resolved onselect
     */
    private String onselectResolved;
    /**
     * prompt
     */
    private String prompt;
    /**
     * Character reference resolved prompt
     */
    private String promptResolved;
    /**
     * shortcut
     */
    private String shortcut;
    /**
     * Character reference resolved shortcut
     */
    private String shortcutResolved;
    /**
     * tabindex
     */
    private String tabindex;
    /**
     * Character reference resolved tabindex
     */
    private String tabindexResolved;
    /**
     * title
     */
    private String title;
    /**
     * Character reference resolved title
     */
    private String titleResolved;

    /**
     * Initialise a new instance of this class
     */
    public XFMultipleSelectTag() {
        super(false);
    }

    /**
     * Set the accessKey for this XFMultipleSelect.
     * @param accessKey the accessKey value
     */
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        // Clearing the cached resolved copy makes the next start tag pass null as the earlier
        // result for this attribute, so resolution starts again from the new raw value. Every
        // setter below keeps this pair of assignments; storing only the raw value would leave an
        // older resolved value in the field.
        this.accessKeyResolved = null;
    }

    /**
     * Set the active for this XFMultipleSelect.
     * @param active the active value
     */
    public void setActive(String active) {
        this.active = active;
        this.activeResolved = null;
    }

    /**
     * Set the caption for this XFMultipleSelect.
     * @param caption the caption value
     */
    public void setCaption(String caption) {
        this.caption = caption;
        this.captionResolved = null;
    }

    /**
     * Set the captionPane for this XFMultipleSelect.
     * @param captionPane the captionPane value
     */
    public void setCaptionPane(String captionPane) {
        this.captionPane = captionPane;
        this.captionPaneResolved = null;
    }

    /**
     * Set the class for this XFMultipleSelect.
     * @param styleClass the class value
     */
    public void setStyleClass(String styleClass) {
        // The field and setter use styleClass because class is a reserved word in Java; the
        // javadoc still calls it class.
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    /**
     * Set the entryPane for this XFMultipleSelect.
     * @param entryPane the entryPane value
     */
    public void setEntryPane(String entryPane) {
        this.entryPane = entryPane;
        this.entryPaneResolved = null;
    }

    /**
     * Set the errmsg for this XFMultipleSelect.
     * @param errmsg the errmsg value
     */
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
        this.errmsgResolved = null;
    }

    /**
     * Set the expr for this XFMultipleSelect.
     * @param expr the expr value
     */
    public void setExpr(String expr) {
        this.expr = expr;
        this.exprResolved = null;
    }

    /**
     * Set the help for this XFMultipleSelect.
     * @param help the help value
     */
    public void setHelp(String help) {
        this.help = help;
        this.helpResolved = null;
    }

    /**
     * Set the id for this XFMultipleSelect.
     * @param id the id value
     */
    public void setId(String id) {
        this.id = id;
        this.idResolved = null;
    }

    /**
     * Set the initial for this XFMultipleSelect.
     * @param initial the initial value
     */
    public void setInitial(String initial) {
        this.initial = initial;
        this.initialResolved = null;
    }

    /**
     * Set the name for this XFMultipleSelect.
     * @param name the name value
     */
    public void setName(String name) {
        this.name = name;
        this.nameResolved = null;
    }

    /**
     * Set the onblur for this XFMultipleSelect.
     * @param onblur the onblur value
     */
    public void setOnblur(String onblur) {
        this.onblur = onblur;
        this.onblurResolved = null;
    }

    /**
     * Set the onchange for this XFMultipleSelect.
     * @param onchange the onchange value
     */
    public void setOnchange(String onchange) {
        this.onchange = onchange;
        this.onchangeResolved = null;
    }

    /**
     * Set the onclick for this XFMultipleSelect.
     * @param onclick the onclick value
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    /**
     * Set the ondblclick for this XFMultipleSelect.
     * @param ondblclick the ondblclick value
     */
    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    /**
     * Set the onfocus for this XFMultipleSelect.
     * @param onfocus the onfocus value
     */
    public void setOnfocus(String onfocus) {
        this.onfocus = onfocus;
        this.onfocusResolved = null;
    }

    /**
     * Set the onkeydown for this XFMultipleSelect.
     * @param onkeydown the onkeydown value
     */
    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    /**
     * Set the onkeypress for this XFMultipleSelect.
     * @param onkeypress the onkeypress value
     */
    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    /**
     * Set the onkeyup for this XFMultipleSelect.
     * @param onkeyup the onkeyup value
     */
    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    /**
     * Set the onmousedown for this XFMultipleSelect.
     * @param onmousedown the onmousedown value
     */
    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    /**
     * Set the onmousemove for this XFMultipleSelect.
     * @param onmousemove the onmousemove value
     */
    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    /**
     * Set the onmouseout for this XFMultipleSelect.
     * @param onmouseout the onmouseout value
     */
    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    /**
     * Set the onmouseover for this XFMultipleSelect.
     * @param onmouseover the onmouseover value
     */
    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    /**
     * Set the onmouseup for this XFMultipleSelect.
     * @param onmouseup the onmouseup value
     */
    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    /**
     * Set the onselect for this XFMultipleSelect.
     * @param onselect the onselect value
     */
    public void setOnselect(String onselect) {
        this.onselect = onselect;
        this.onselectResolved = null;
    }

    /**
     * Set the prompt for this XFMultipleSelect.
     * @param prompt the prompt value
     */
    public void setPrompt(String prompt) {
        this.prompt = prompt;
        this.promptResolved = null;
    }

    /**
     * Set the shortcut for this XFMultipleSelect.
     * @param shortcut the shortcut value
     */
    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
        this.shortcutResolved = null;
    }

    /**
     * Set the tabindex for this XFMultipleSelect.
     * @param tabindex the tabindex value
     */
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }

    /**
     * Set the title for this XFMultipleSelect.
     * @param title the title value
     */
    public void setTitle(String title) {
        this.title = title;
        this.titleResolved = null;
    }


    // javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {
        // pass the attributes through
        accessKeyResolved =
                resolveCharacterReferences(accessKey, accessKeyResolved);
        // The resolved result is stored back in the field before this test, so the next start tag
        // on this instance passes it in again as the earlier result. Only a non-null resolved
        // value reaches attributes; on null the setter is skipped and attributes keeps what it
        // already holds for accessKey.
        if (accessKeyResolved != null) {
            // Expressions are evaluated on the resolved text, never on the raw value, so character
            // references are replaced first.
            attributes.setAccessKey(evaluateExpression(accessKeyResolved));
        }
        // The remaining attributes repeat the same resolve, store, test and evaluate steps. Adding
        // one needs a raw field, a resolved field, a setter that stores the raw value and clears
        // the resolved one, a block here, and two lines in resetInternalState.
        activeResolved =
                resolveCharacterReferences(active, activeResolved);
        if (activeResolved != null) {
            attributes.setActive(evaluateExpression(activeResolved));
        }
        captionResolved =
                resolveCharacterReferences(caption, captionResolved);
        if (captionResolved != null) {
            attributes.setCaption(evaluateExpression(captionResolved));
        }
        captionPaneResolved =
                resolveCharacterReferences(captionPane, captionPaneResolved);
        if (captionPaneResolved != null) {
            attributes.setCaptionPane(evaluateExpression(captionPaneResolved));
        }
        styleClassResolved =
                resolveCharacterReferences(styleClass, styleClassResolved);
        if (styleClassResolved != null) {
            // The resolved class value goes to setStyleClass on attributes.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }
        entryPaneResolved =
                resolveCharacterReferences(entryPane, entryPaneResolved);
        if (entryPaneResolved != null) {
            attributes.setEntryPane(evaluateExpression(entryPaneResolved));
        }
        errmsgResolved =
                resolveCharacterReferences(errmsg, errmsgResolved);
        if (errmsgResolved != null) {
            attributes.setErrmsg(evaluateExpression(errmsgResolved));
        }
        exprResolved =
                resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }
        helpResolved =
                resolveCharacterReferences(help, helpResolved);
        if (helpResolved != null) {
            attributes.setHelp(evaluateExpression(helpResolved));
        }
        idResolved =
                resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }
        initialResolved =
                resolveCharacterReferences(initial, initialResolved);
        if (initialResolved != null) {
            attributes.setInitial(evaluateExpression(initialResolved));
        }
        nameResolved =
                resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }
        onblurResolved =
                resolveCharacterReferences(onblur, onblurResolved);
        if (onblurResolved != null) {
            // The event setters on attributes use camel case, so onblur maps to setOnBlur and
            // names are not copied letter for letter.
            attributes.setOnBlur(evaluateExpression(onblurResolved));
        }
        onchangeResolved =
                resolveCharacterReferences(onchange, onchangeResolved);
        if (onchangeResolved != null) {
            attributes.setOnChange(evaluateExpression(onchangeResolved));
        }
        onclickResolved =
                resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }
        ondblclickResolved =
                resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // ondblclick is the one event whose setter name differs in more than case: it goes to
            // setOnDoubleClick.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }
        onfocusResolved =
                resolveCharacterReferences(onfocus, onfocusResolved);
        if (onfocusResolved != null) {
            attributes.setOnFocus(evaluateExpression(onfocusResolved));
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
        onselectResolved =
                resolveCharacterReferences(onselect, onselectResolved);
        if (onselectResolved != null) {
            attributes.setOnSelect(evaluateExpression(onselectResolved));
        }
        promptResolved =
                resolveCharacterReferences(prompt, promptResolved);
        if (promptResolved != null) {
            attributes.setPrompt(evaluateExpression(promptResolved));
        }
        shortcutResolved =
                resolveCharacterReferences(shortcut, shortcutResolved);
        if (shortcutResolved != null) {
            attributes.setShortcut(evaluateExpression(shortcutResolved));
        }
        tabindexResolved =
                resolveCharacterReferences(tabindex, tabindexResolved);
        if (tabindexResolved != null) {
            // No number check is made on tabindex in this class; the evaluated value is passed on
            // as it is.
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }
        titleResolved =
                resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        try {
            // elementStart runs only after every attribute block above, because it receives
            // attributes and any later setter would come too late for it. A PAPIException from it
            // is wrapped so the failure leaves this method as a tag exception.
            int result = element.elementStart(context, attributes);
            // 101: the element asks for its body to be processed
            if (result == PROCESS_ELEMENT_BODY) {
                return BodyTag.EVAL_BODY_BUFFERED;
            } else {
                // Any result other than 101 skips the body, including codes this method does not
                // name.
                return Tag.SKIP_BODY;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        try {
            // elementEnd receives the same attributes instance that doMarinerStartTag filled, so
            // the values set at start are still there at the end unless something resets them in
            // between.
            int result = element.elementEnd(context, attributes);
            // 102: the element asks for the rest of the page to be processed
            if (result == CONTINUE_PROCESSING) {
                return Tag.EVAL_PAGE;
            } else {
                // Any result other than 102 skips the rest of the page, so an unexpected code ends
                // page processing rather than continuing it.
                return Tag.SKIP_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {
        // Reset the raw and resolved attributes
        accessKey = null;
        // Both copies are nulled so that a reused instance neither keeps a raw value nor passes a
        // stale resolved value to resolveCharacterReferences when the next use omits that
        // attribute.
        accessKeyResolved = null;
        active = null;
        activeResolved = null;
        caption = null;
        captionResolved = null;
        captionPane = null;
        captionPaneResolved = null;
        styleClass = null;
        styleClassResolved = null;
        entryPane = null;
        entryPaneResolved = null;
        errmsg = null;
        errmsgResolved = null;
        expr = null;
        exprResolved = null;
        help = null;
        helpResolved = null;
        id = null;
        idResolved = null;
        initial = null;
        initialResolved = null;
        name = null;
        nameResolved = null;
        onblur = null;
        onblurResolved = null;
        onchange = null;
        onchangeResolved = null;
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
        onselect = null;
        onselectResolved = null;
        prompt = null;
        promptResolved = null;
        shortcut = null;
        shortcutResolved = null;
        tabindex = null;
        tabindexResolved = null;
        title = null;
        titleResolved = null;

        // The element is reset with the same context as its start and end calls, after this tag's
        // own fields are cleared.
        element.elementReset(context);

        // The superclass reset runs last, after this class's fields and the element.
        super.resetInternalState();
    }

     //javadoc inherited
    protected void resetAttributes() {
        // The start tag never clears an attribute it has no value for, so anything left in
        // attributes from an earlier use would carry over. This reset is what removes it.
        attributes.reset();

        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        try {
            // Both writers come from the element using the current context and attributes. A
            // PAPIException is wrapped the same way as in the start and end tags.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }

    // javadoc inherited
    protected java.io.Writer getDirectWriter() throws JspTagException {
        try {
            // The wrapping matches getContentWriter.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException ex) {
            throw new MarinerJspTagException(ex);
        }
    }
}
