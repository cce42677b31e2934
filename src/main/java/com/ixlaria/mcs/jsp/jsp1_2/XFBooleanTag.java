/*
 * Binds the PAPI XFBoolean form-field element to a JSP custom tag. Each tag attribute arrives
 * through a setter as a raw string, alongside a resolved copy. At the start tag, every value is
 * passed through resolveCharacterReferences and evaluateExpression and copied into one shared
 * XFBooleanAttributes object, which is then handed with the page context to the XFBooleanElement.
 * The end tag asks the element whether the page should continue, the writer hooks delegate to the
 * same element and attributes pair, and the reset hooks clear the raw, resolved and attribute
 * state. Every PAPIException is rethrown as a MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.papi.AttrsAttributes;
import com.ixlaria.mcs.papi.BaseAttributes;
import com.ixlaria.mcs.papi.CoreAttributes;
import com.ixlaria.mcs.papi.ExprAttributes;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.XFBooleanAttributes;
import com.ixlaria.mcs.papi.XFBooleanElement;
import com.ixlaria.mcs.papi.XFFormFieldAttributes;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * XFBoolean JSP bindings.
 */
public final class XFBooleanTag
  extends MarinerTagSupport
  implements PAPIConstants {

  /**
   * Copyright mark for this class.
   */
  private static String mark =
    "(c) Example Corp 2001. All Rights Reserved.";

  /**
   * Create a LogDispatcher for use by this class.
   */
  private static LogDispatcher logger = new LogDispatcher(
      "com.ixlaria.mcs.jsp.jsp1_2.XFBooleanTag");

  /**
   * A reference to the PAPI XFBooleanAttributes object.
   */
  private XFBooleanAttributes attributes =
    new XFBooleanAttributes();

  /**
   * A reference to the PAPI XFBooleanElement object.
   */
  private XFBooleanElement element = new XFBooleanElement();

  /**
   * Each tag attribute is held as a pair: the raw string the container set, and a Resolved field
   * that holds the value last returned by resolveCharacterReferences for it. When the Resolved
   * field is null after that call, no setter on the attributes object is invoked for that
   * attribute.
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
  private String errmsg;
  private String errmsgResolved;
  private String expr;
  private String exprResolved;
  private String falseValue;
  private String falseValueResolved;
  private String help;
  private String helpResolved;
  private String id;
  private String idResolved;
  private String initial;
  private String initialResolved;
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
  private String trueValue;
  private String trueValueResolved;

  /**
   * Every setter follows the same rule: storing a new raw value also nulls its Resolved partner,
   * so the pair never carries a resolved value left over from an older raw one. Adding an
   * attribute takes a field pair, a setter like this one, a step in doMarinerStartTag and two
   * lines in resetInternalState.
   */
  public void setAccessKey(String accessKey) {
    this.accessKey = accessKey;
    this.accessKeyResolved = null;
  }

  public void setActive(String active) {
    this.active = active;
    this.activeResolved = null;
  }

  public void setCaption(String caption) {
    this.caption = caption;
    this.captionResolved = null;
  }

  public void setCaptionPane(String captionPane) {
    this.captionPane = captionPane;
    this.captionPaneResolved = null;
  }

  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    this.styleClassResolved = null;
  }

  public void setEntryPane(String entryPane) {
    this.entryPane = entryPane;
    this.entryPaneResolved = null;
  }

  public void setErrmsg(String errmsg) {
    this.errmsg = errmsg;
    this.errmsgResolved = null;
  }

  public void setExpr(String expr) {
    this.expr = expr;
    this.exprResolved = null;
  }

  public void setFalseValue(String falseValue) {
    this.falseValue = falseValue;
    this.falseValueResolved = null;
  }

  public void setHelp(String help) {
    this.help = help;
    this.helpResolved = null;
  }

  public void setId(String id) {
    this.id = id;
    this.idResolved = null;
  }

  public void setInitial(String initial) {
    this.initial = initial;
    this.initialResolved = null;
  }

  public void setName(String name) {
    this.name = name;
    this.nameResolved = null;
  }

  public void setOnblur(String onblur) {
    this.onblur = onblur;
    this.onblurResolved = null;
  }

  public void setOnchange(String onchange) {
    this.onchange = onchange;
    this.onchangeResolved = null;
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

  public void setOnselect(String onselect) {
    this.onselect = onselect;
    this.onselectResolved = null;
  }

  public void setPrompt(String prompt) {
    this.prompt = prompt;
    this.promptResolved = null;
  }

  public void setShortcut(String shortcut) {
    this.shortcut = shortcut;
    this.shortcutResolved = null;
  }

  public void setTabindex(String tabindex) {
    this.tabindex = tabindex;
    this.tabindexResolved = null;
  }

  public void setTitle(String title) {
    this.title = title;
    this.titleResolved = null;
  }

  public void setTrueValue(String trueValue) {
    this.trueValue = trueValue;
    this.trueValueResolved = null;
  }

  // Javadoc inherited from super class.
  protected int doMarinerStartTag()
    throws JspTagException {
    // Each step below stores the resolved form back into its field before testing it, then passes
    // it through evaluateExpression into the matching setter. An attribute whose resolved value is
    // null causes no setter call, so that property keeps whatever the attributes object already
    // holds.
    accessKeyResolved = resolveCharacterReferences(accessKey, accessKeyResolved);
    if (accessKeyResolved != null) ((XFFormFieldAttributes) attributes).
                                     setAccessKey(evaluateExpression(accessKeyResolved));

    activeResolved = resolveCharacterReferences(active, activeResolved);
    if (activeResolved != null) ((XFFormFieldAttributes) attributes).
                                  setActive(evaluateExpression(activeResolved));

    captionResolved = resolveCharacterReferences(caption, captionResolved);
    if (captionResolved != null) ((XFFormFieldAttributes) attributes).
                                   setCaption(evaluateExpression(captionResolved));

    captionPaneResolved = resolveCharacterReferences(captionPane, captionPaneResolved);
    if (captionPaneResolved != null) ((XFFormFieldAttributes) attributes).
                                       setCaptionPane(evaluateExpression(captionPaneResolved));

    styleClassResolved = resolveCharacterReferences(styleClass, styleClassResolved);
    // styleClass and id are set through the BaseAttributes type and title through CoreAttributes.
    // The event handlers are split between AttrsAttributes and XFFormFieldAttributes, and some
    // setter names differ from the tag names, such as ondblclick feeding setOnDoubleClick.
    if (styleClassResolved != null) ((BaseAttributes) attributes).
                                      setStyleClass(evaluateExpression(styleClassResolved));

    entryPaneResolved = resolveCharacterReferences(entryPane, entryPaneResolved);
    if (entryPaneResolved != null) ((XFFormFieldAttributes) attributes).
                                     setEntryPane(evaluateExpression(entryPaneResolved));

    errmsgResolved = resolveCharacterReferences(errmsg, errmsgResolved);
    // errmsg, falseValue, initial and trueValue are set directly on the XFBooleanAttributes
    // reference, with no cast.
    if (errmsgResolved != null) attributes.setErrmsg(evaluateExpression(errmsgResolved));

    exprResolved = resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) ((ExprAttributes) attributes).
                                setExpr(evaluateExpression(exprResolved));

    falseValueResolved = resolveCharacterReferences(falseValue, falseValueResolved);
    if (falseValueResolved != null) attributes.setFalseValue(evaluateExpression(falseValueResolved));

    helpResolved = resolveCharacterReferences(help, helpResolved);
    if (helpResolved != null) ((XFFormFieldAttributes) attributes).
                                setHelp(evaluateExpression(helpResolved));

    idResolved = resolveCharacterReferences(id, idResolved);
    if (idResolved != null) ((BaseAttributes) attributes).
                              setId(evaluateExpression(idResolved));

    initialResolved = resolveCharacterReferences(initial, initialResolved);
    if (initialResolved != null) attributes.setInitial(evaluateExpression(initialResolved));

    nameResolved = resolveCharacterReferences(name, nameResolved);
    if (nameResolved != null) ((XFFormFieldAttributes) attributes).
                                setName(evaluateExpression(nameResolved));

    onblurResolved = resolveCharacterReferences(onblur, onblurResolved);
    if (onblurResolved != null) ((XFFormFieldAttributes) attributes).
                                  setOnBlur(evaluateExpression(onblurResolved));

    onchangeResolved = resolveCharacterReferences(onchange, onchangeResolved);
    if (onchangeResolved != null) ((XFFormFieldAttributes) attributes).
                                    setOnChange(evaluateExpression(onchangeResolved));

    onclickResolved = resolveCharacterReferences(onclick, onclickResolved);
    if (onclickResolved != null) ((AttrsAttributes) attributes).
                                   setOnClick(evaluateExpression(onclickResolved));

    ondblclickResolved = resolveCharacterReferences(ondblclick, ondblclickResolved);
    if (ondblclickResolved != null) ((AttrsAttributes) attributes).
                                      setOnDoubleClick(evaluateExpression(ondblclickResolved));

    onfocusResolved = resolveCharacterReferences(onfocus, onfocusResolved);
    if (onfocusResolved != null) ((XFFormFieldAttributes) attributes).
                                   setOnFocus(evaluateExpression(onfocusResolved));

    onkeydownResolved = resolveCharacterReferences(onkeydown, onkeydownResolved);
    if (onkeydownResolved != null) ((AttrsAttributes) attributes).
                                     setOnKeyDown(evaluateExpression(onkeydownResolved));

    onkeypressResolved = resolveCharacterReferences(onkeypress, onkeypressResolved);
    if (onkeypressResolved != null) ((AttrsAttributes) attributes).
                                      setOnKeyPress(evaluateExpression(onkeypressResolved));

    onkeyupResolved = resolveCharacterReferences(onkeyup, onkeyupResolved);
    if (onkeyupResolved != null) ((AttrsAttributes) attributes).
                                   setOnKeyUp(evaluateExpression(onkeyupResolved));

    onmousedownResolved = resolveCharacterReferences(onmousedown, onmousedownResolved);
    if (onmousedownResolved != null) ((AttrsAttributes) attributes).
                                       setOnMouseDown(evaluateExpression(onmousedownResolved));

    onmousemoveResolved = resolveCharacterReferences(onmousemove, onmousemoveResolved);
    if (onmousemoveResolved != null) ((AttrsAttributes) attributes).
                                       setOnMouseMove(evaluateExpression(onmousemoveResolved));

    onmouseoutResolved = resolveCharacterReferences(onmouseout, onmouseoutResolved);
    if (onmouseoutResolved != null) ((AttrsAttributes) attributes).
                                      setOnMouseOut(evaluateExpression(onmouseoutResolved));

    onmouseoverResolved = resolveCharacterReferences(onmouseover, onmouseoverResolved);
    if (onmouseoverResolved != null) ((AttrsAttributes) attributes).
                                       setOnMouseOver(evaluateExpression(onmouseoverResolved));

    onmouseupResolved = resolveCharacterReferences(onmouseup, onmouseupResolved);
    if (onmouseupResolved != null) ((AttrsAttributes) attributes).
                                     setOnMouseUp(evaluateExpression(onmouseupResolved));

    onselectResolved = resolveCharacterReferences(onselect, onselectResolved);
    if (onselectResolved != null) ((XFFormFieldAttributes) attributes).
                                    setOnSelect(evaluateExpression(onselectResolved));

    promptResolved = resolveCharacterReferences(prompt, promptResolved);
    if (promptResolved != null) ((XFFormFieldAttributes) attributes).
                                  setPrompt(evaluateExpression(promptResolved));

    shortcutResolved = resolveCharacterReferences(shortcut, shortcutResolved);
    if (shortcutResolved != null) ((XFFormFieldAttributes) attributes).
                                    setShortcut(evaluateExpression(shortcutResolved));

    tabindexResolved = resolveCharacterReferences(tabindex, tabindexResolved);
    // tabindex is passed on as the evaluated string; this class does no numeric parsing of it.
    if (tabindexResolved != null) ((XFFormFieldAttributes) attributes).
                                    setTabindex(evaluateExpression(tabindexResolved));

    titleResolved = resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) ((CoreAttributes) attributes).
                                 setTitle(evaluateExpression(titleResolved));

    trueValueResolved = resolveCharacterReferences(trueValue, trueValueResolved);
    if (trueValueResolved != null) attributes.setTrueValue(evaluateExpression(trueValueResolved));

    // The element is started only after every attribute step has run, because elementStart
    // receives the filled attributes object. Its integer result is not read here.
    try {
      element.elementStart(context, attributes);
    } catch (PAPIException e) {
      // Handing the PAPIException to MarinerJspTagException lets the failure leave through this
      // method's JspTagException signature.
      throw new MarinerJspTagException(e);
    }

    // The body is always skipped, whatever elementStart returned. XFContentTag instead maps a
    // PROCESS_ELEMENT_BODY result to EVAL_BODY_BUFFERED.
    return SKIP_BODY;
  }

  // Javadoc inherited from super class.
  protected int doMarinerEndTag()
    throws JspTagException {
    try {
      // elementEnd receives the same attributes object that was filled in doMarinerStartTag, so
      // the values it sees are the ones set there.
      int state = element.elementEnd(context, attributes);
      // 102 is the PAPI result for continuing with the rest of the page.
      if (state == CONTINUE_PROCESSING) {
        // Only CONTINUE_PROCESSING lets the rest of the page run. Any other returned code,
        // including an unexpected one, ends page processing through SKIP_PAGE.
        return EVAL_PAGE;
      } else {
        return SKIP_PAGE;
      }
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected void resetInternalState() {
    // Both halves of every pair are cleared, so a reused tag instance neither keeps raw attributes
    // from its last use nor carries a stale resolved value into the next start tag.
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
    errmsg = null;
    errmsgResolved = null;
    expr = null;
    exprResolved = null;
    falseValue = null;
    falseValueResolved = null;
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
    trueValue = null;
    trueValueResolved = null;

    // The element is reset with the current context before the superclass reset runs, so this
    // class clears its own state first.
    element.elementReset(context);
    super.resetInternalState();
  }

  // Javadoc inherited from super class.
  protected void resetAttributes() {
    // Tell the attributes object to reset itself and call down to the super
    // class to reset the inherited attributes.
    attributes.reset();
    // doMarinerStartTag only calls setters for attributes that resolve to non-null. This reset is
    // what stops values from a previous use reaching a tag that omits those attributes.
    super.resetAttributes();
  }

  // Javadoc inherited from super class.
  protected Writer getContentWriter()
    throws JspTagException {
    try {
      // The content writer is obtained from the element with the current context and attributes. A
      // PAPIException is wrapped the same way as in the start and end tags.
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected Writer getDirectWriter()
    throws JspTagException {
    try {
      // The direct writer is fetched the same way, from the same element and attributes pair.
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
}
