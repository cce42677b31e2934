/*
 * Implements a JSP tag handler that copies the attributes of an XForms action tag into an
 * XFActionAttributes object and drives an XFActionElement through start, end and reset. Each
 * setter stores a raw attribute string and clears its resolved twin. At start, each raw value is
 * passed through resolveCharacterReferences and evaluateExpression and copied into the shared
 * attributes object, which is then handed to the element. The end step and both writer getters
 * reuse that same attributes object and element, so start runs before them. resetInternalState and
 * resetAttributes clear both for the next use of the handler.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFActionAttributes;
import com.ixlaria.mcs.papi.XFActionElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag implementation Base tag handler for the Xforms action tags.
 */
public final class XFActionTag extends MarinerTagSupport 
         implements PAPIConstants
{
    /**
     * The copyright mark. 
     */    
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Log for xforms
     */
    private static LogDispatcher logger = new LogDispatcher(
        "com.ixlaria.mcs.jsp.jsp1_2.XFActionTag");
  
    /**
     * Our templated attributes object
     */
    private XFActionAttributes attributes = new XFActionAttributes();

    /**
     * The (re-used) element for this tag 
     */ 
    private XFActionElement element = new XFActionElement();

    /**
     * Each attribute has two fields: the raw string from the setter and the result of
     * resolveCharacterReferences on it. The pair stays in step: a setter clears the resolved
     * field, doMarinerStartTag refills it, and resetInternalState clears both.
     */
    private String accessKey;
    private String accessKeyResolved;
    private String active;
    private String activeResolved;
    private String caption;
    private String captionResolved;
    private String captionPane;
    private String captionPaneResolved;
    private String styleClass;
    private String styleClassResolved;
    private String entryPane;
    private String entryPaneResolved;
    private String expr;
    private String exprResolved;
    private String help;
    private String helpResolved;
    private String id;
    private String idResolved;
    private String name;
    private String nameResolved;
    private String onblur;
    private String onblurResolved;
    private String onchange;
    private String onchangeResolved;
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
    private String onselect;
    private String onselectResolved;
    private String prompt;
    private String promptResolved;
    private String shortcut;
    private String shortcutResolved;
    private String tabindex;
    private String tabindexResolved;
    private String title;
    private String titleResolved;
    private String type;
    private String typeResolved;
    /**
     * value is last in every list here. A new attribute needs its pair of fields, a setter that
     * clears the resolved field, a block in doMarinerStartTag and two nulls in resetInternalState,
     * or its value would carry over into the next use of the handler.
     */
    private String value;
    private String valueResolved;
        
    /** 
     * Properties for this tag
     */
    public void setAccessKey(String accessKey)
    {
        // Storing a new raw value drops the old resolved one, so the next start resolves this
        // value instead of reusing a result computed from an earlier one. Every setter below
        // follows the same pattern.
        this.accessKey = accessKey;
        this.accessKeyResolved = null;
    }

    public void setActive(String active)
    {
        this.active = active;
        this.activeResolved = null;
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
        this.captionResolved = null;
    }

    public void setCaptionPane(String captionPane)
    {
        this.captionPane = captionPane;
        this.captionPaneResolved = null;
    }

    public void setStyleClass(String styleClass)
    {
        this.styleClass = styleClass;
        this.styleClassResolved = null;
    }

    public void setEntryPane(String entryPane)
    {
        this.entryPane = entryPane;
        this.entryPaneResolved = null;
    }

    public void setExpr(String expr)
    {
        this.expr = expr;
        this.exprResolved = null;
    }

    public void setHelp(String help)
    {
        this.help = help;
        this.helpResolved = null;
    }

    public void setId(String id)
    {
        this.id = id;
        this.idResolved = null;
    }

    public void setName(String name)
    {
        this.name = name;
        this.nameResolved = null;
    }

    public void setOnblur(String onblur)
    {
        this.onblur = onblur;
        this.onblurResolved = null;
    }

    public void setOnchange(String onchange)
    {
        this.onchange = onchange;
        this.onchangeResolved = null;
    }

    public void setOnclick(String onclick)
    {
        this.onclick = onclick;
        this.onclickResolved = null;
    }

    public void setOndblclick(String ondblclick)
    {
        this.ondblclick = ondblclick;
        this.ondblclickResolved = null;
    }

    public void setOnfocus(String onfocus)
    {
        this.onfocus = onfocus;
        this.onfocusResolved = null;
    }

    public void setOnkeydown(String onkeydown)
    {
        this.onkeydown = onkeydown;
        this.onkeydownResolved = null;
    }

    public void setOnkeypress(String onkeypress)
    {
        this.onkeypress = onkeypress;
        this.onkeypressResolved = null;
    }

    public void setOnkeyup(String onkeyup)
    {
        this.onkeyup = onkeyup;
        this.onkeyupResolved = null;
    }

    public void setOnmousedown(String onmousedown)
    {
        this.onmousedown = onmousedown;
        this.onmousedownResolved = null;
    }

    public void setOnmousemove(String onmousemove)
    {
        this.onmousemove = onmousemove;
        this.onmousemoveResolved = null;
    }

    public void setOnmouseout(String onmouseout)
    {
        this.onmouseout = onmouseout;
        this.onmouseoutResolved = null;
    }

    public void setOnmouseover(String onmouseover)
    {
        this.onmouseover = onmouseover;
        this.onmouseoverResolved = null;
    }

    public void setOnmouseup(String onmouseup)
    {
        this.onmouseup = onmouseup;
        this.onmouseupResolved = null;
    }

    public void setOnselect(String onselect)
    {
        this.onselect = onselect;
        this.onselectResolved = null;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
        this.promptResolved = null;
    }

    public void setShortcut(String shortcut)
    {
        this.shortcut = shortcut;
        this.shortcutResolved = null;
    }

    /**
     * No numeric check is made here; tabindex is stored and later passed on as a string like every
     * other attribute.
     */
    public void setTabindex(String tabindex)
    {
        this.tabindex = tabindex;
        this.tabindexResolved = null;
    }

    public void setTitle(String title)
    {
        this.title = title;
        this.titleResolved = null;
    }

    public void setType(String type)
    {
        this.type = type;
        this.typeResolved = null;
    }

    public void setValue(String value)
    {
        this.value = value;
        this.valueResolved = null;
    }

    /**
     * Performs the tag's start processing
     * @return TagSupport.SKIP_BODY (always)
     */
    protected int doMarinerStartTag() throws JspTagException
    {  
        // Get the action's attributes
        accessKeyResolved = 
            resolveCharacterReferences(accessKey, accessKeyResolved);
        // Pattern repeated for every attribute: the raw value and the previous resolved value go
        // into resolveCharacterReferences, its result is stored back as the resolved value, and
        // only a non-null result is evaluated and copied into attributes. A null result leaves
        // that property of attributes untouched. Example: after setAccessKey("k"),
        // accessKeyResolved is null, so the call gets ("k", null), and its result, if not null,
        // passes through evaluateExpression into attributes.setAccessKey.
        if (accessKeyResolved != null) {
            attributes.setAccessKey(evaluateExpression(accessKeyResolved));
        }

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
            attributes.setStyleClass(evaluateExpression(styleClassResolved));
        }

        entryPaneResolved =
            resolveCharacterReferences(entryPane, entryPaneResolved);
        if (entryPaneResolved != null) {
            attributes.setEntryPane(evaluateExpression(entryPaneResolved));
        }

        // On a second start with no setter called in between, the resolved value stored by the
        // first start is passed back in as the second argument.
        exprResolved = resolveCharacterReferences(expr, exprResolved);
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));
        }

        helpResolved = resolveCharacterReferences(help, helpResolved);
        if (helpResolved != null) {
            attributes.setHelp(evaluateExpression(helpResolved));
        }

        idResolved = resolveCharacterReferences(id, idResolved);
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));
        }

        nameResolved = resolveCharacterReferences(name, nameResolved);
        if (nameResolved != null) {
            attributes.setName(evaluateExpression(nameResolved));
        }

        onblurResolved = resolveCharacterReferences(onblur, onblurResolved);
        if (onblurResolved != null) {
            attributes.setOnBlur(evaluateExpression(onblurResolved));
        }

        onchangeResolved = 
            resolveCharacterReferences(onchange, onchangeResolved);
        if (onchangeResolved != null) {
            attributes.setOnChange(evaluateExpression(onchangeResolved));
        }

        onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));
        }

        ondblclickResolved = 
            resolveCharacterReferences(ondblclick, ondblclickResolved);
        if (ondblclickResolved != null) {
            // The tag attribute ondblclick feeds the attributes property named OnDoubleClick. The
            // on* handlers below are likewise camel-cased on the attributes side, so tag and
            // property names differ in spelling.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
        }

        onfocusResolved = resolveCharacterReferences(onfocus, onfocusResolved);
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

        onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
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

        promptResolved = resolveCharacterReferences(prompt, promptResolved);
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
            attributes.setTabindex(evaluateExpression(tabindexResolved));
        }

        titleResolved = resolveCharacterReferences(title, titleResolved);
        if (titleResolved != null ) {
            attributes.setTitle(evaluateExpression(titleResolved));
        }

        typeResolved = resolveCharacterReferences(type, typeResolved);
        if (typeResolved != null) {
            attributes.setType(evaluateExpression(typeResolved));
        }

        // value is the last attribute copied; every property must be in attributes before
        // elementStart below reads them.
        valueResolved = resolveCharacterReferences(value, valueResolved);
        if (valueResolved != null) {
            attributes.setValue(evaluateExpression(valueResolved));
        }

        // The element starts only after every attribute is set, because this same attributes
        // object is passed here and later to elementEnd and to the writer getters.
        try {
            element.elementStart(context, attributes);
            // SKIP_BODY tells the JSP container not to evaluate this tag's body.
            return SKIP_BODY;
        } catch (PAPIException e) {
            // A failure in the element is rethrown as a MarinerJspTagException that wraps the
            // PAPIException, so callers see only the tag exception type.
            throw new MarinerJspTagException(e);
        }        
    }
       
    /**
    * Performs the tag's end processing
    * @return 6 if the element's end processing returned 102, otherwise 5
    */
   protected int doMarinerEndTag() throws JspTagException
   {              
       try {
          // The element ends with the same attributes object it was given at start, and its return
          // code decides whether the page continues.
          int result = element.elementEnd(context, attributes);
          
          // Only CONTINUE_PROCESSING lets the JSP container go on with the rest of the page. Any
          // other code, including an unexpected one, makes the tag return SKIP_PAGE and stop the
          // page.
          if ( result == CONTINUE_PROCESSING )
              return EVAL_PAGE;
          else 
              return SKIP_PAGE; }
       
       catch(PAPIException e) { 
          // Wrapped the same way as in doMarinerStartTag, so start and end report element failures
          // identically.
          throw new MarinerJspTagException(e); }
   }
    
    /**
     * Do any tag cleanup prior to the reset (do any your tag specific cleanup 
     * and then call the super class's cleanup)  
     */
    protected void resetInternalState()
    {    
        // Clearing both raw and resolved fields means a reused handler begins with no attribute
        // set. Without this, a value from one tag use would be resolved and copied into attributes
        // again on the next use.
        accessKey = null;  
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
        expr = null;
        exprResolved = null;
        help = null;
        helpResolved = null;
        id = null;
        idResolved = null;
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
        type = null;
        typeResolved = null;
        value = null;
        valueResolved = null;
        // The element is reused across tag uses, so it is reset with the current context after the
        // fields are cleared and before the superclass runs its own reset.
        element.elementReset(context);
        super.resetInternalState();
    }
    
    /**
     * Do any attribute cleanup prior to the reset (do any your tag specific 
     * attribute cleanup and then call the super class's cleanup)  
     */
    protected void resetAttributes()
    {
        // Clearing attributes matters because doMarinerStartTag only sets properties whose
        // resolved value is non-null. Without this reset, a property set in one use would still be
        // present when the next use leaves it unset.
        attributes.reset();
        super.resetAttributes();
    }
    
    /**
     * Get a Writer, allowing access to the content of the action element
     * @return the element's content writer
     */
    protected Writer getContentWriter() throws JspTagException
    {
        try {
            // The element receives the shared context and attributes, so the writer reflects
            // whatever attributes holds at the time of the call, which is what doMarinerStartTag
            // set if it has already run.
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            // A PAPIException from the element is wrapped in a MarinerJspTagException, matching
            // the start and end steps.
            throw new MarinerJspTagException(e);
        } 
    }
    
    /**
     * Get a Writer, allowing direct output for the action element
     * @return the element's direct writer
     */
    protected Writer getDirectWriter() throws JspTagException 
    {
        try {
            // Same delegation as getContentWriter but for the element's direct output, again with
            // the shared context and attributes. A PAPIException is wrapped the same way.
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }             
    }
    
}
