package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.DivAttributes;
import com.ixlaria.mcs.papi.DivElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

//
//
// Class divTag
//
//

/**
 The &lt;div&gt; tag
 */
public final class DivTag

  extends MarinerBodyTagSupport
  implements PAPIConstants {

  /**
   Copyright mark embedded in the class.
   */
  private static String mark = "(c) Acme Software Inc 2001. " +
                               "All Rights Reserved.";

  /**
   Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(DivTag.class);

  /**
   Constructor
   */
  public DivTag()  {
    super(true);
  }

  // --================---==================================================--
  // -- Public interface members of tag.
  // --================---==================================================--

  // Javadoc copied from interface.
  public
  void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    // Clearing the resolved copy forces the next start tag to resolve this new raw value.
    // Otherwise the result for the old value would be handed back to resolveCharacterReferences.
    // Every setter below keeps the same pairing of raw and resolved fields.
    this.styleClassResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setExpr(String expr) {
    this.expr = expr;
    this.exprResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setId(String id) {
    this.id = id;
    this.idResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setKeepTogether(String keepTogether) {
    this.keepTogether = keepTogether;
    this.keepTogetherResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnclick(String onclick) {
    this.onclick = onclick;
    this.onclickResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOndblclick(String ondblclick) {
    this.ondblclick = ondblclick;
    this.ondblclickResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnkeydown(String onkeydown) {
    this.onkeydown = onkeydown;
    this.onkeydownResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnkeypress(String onkeypress) {
    this.onkeypress = onkeypress;
    this.onkeypressResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnkeyup(String onkeyup) {
    this.onkeyup = onkeyup;
    this.onkeyupResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnmousedown(String onmousedown) {
    this.onmousedown = onmousedown;
    this.onmousedownResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnmousemove(String onmousemove) {
    this.onmousemove = onmousemove;
    this.onmousemoveResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnmouseout(String onmouseout) {
    this.onmouseout = onmouseout;
    this.onmouseoutResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnmouseover(String onmouseover) {
    this.onmouseover = onmouseover;
    this.onmouseoverResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setOnmouseup(String onmouseup) {
    this.onmouseup = onmouseup;
    this.onmouseupResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setPane(String pane) {
    this.pane = pane;
    this.paneResolved = null;
  }


  // Javadoc copied from interface.
  public
  void setTitle(String title) {
    this.title = title;
    this.titleResolved = null;
  }

  // --================---==================================================--
  // -- Protected (and other non-public/private) interface members of tag.
  // --================---==================================================--

  // Javadoc copied from parent.
  protected
  int doMarinerStartTag() throws JspTagException {

    /* Resolve populated attributes. */
    styleClassResolved =
      this.resolveCharacterReferences(styleClass, styleClassResolved);
    // Only attributes the page actually supplied are copied into the PAPI attributes. A null
    // leaves the PAPI value as resetAttributes last cleared it, so an omitted attribute never
    // inherits a value from an earlier use of this tag.
    if (styleClassResolved != null) {
      attributes.setStyleClass(
        evaluateExpression(styleClassResolved));
    }
    exprResolved =
      this.resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) {
      attributes.setExpr(
        evaluateExpression(exprResolved));
    }
    idResolved =
      this.resolveCharacterReferences(id, idResolved);
    if (idResolved != null) {
      attributes.setId(
        evaluateExpression(idResolved));
    }
    keepTogetherResolved =
      this.resolveCharacterReferences(keepTogether, keepTogetherResolved);
    if (keepTogetherResolved != null) {
      attributes.setKeepTogether(
        evaluateExpression(keepTogetherResolved));
    }
    onclickResolved =
      this.resolveCharacterReferences(onclick, onclickResolved);
    // The JSP event attribute names are all lower case, while the PAPI setters use camel case. For
    // example, ondblclick maps to setOnDoubleClick rather than a same-named setter.
    if (onclickResolved != null) {
      attributes.setOnClick(
        evaluateExpression(onclickResolved));
    }
    ondblclickResolved =
      this.resolveCharacterReferences(ondblclick, ondblclickResolved);
    if (ondblclickResolved != null) {
      attributes.setOnDoubleClick(
        evaluateExpression(ondblclickResolved));
    }
    onkeydownResolved =
      this.resolveCharacterReferences(onkeydown, onkeydownResolved);
    if (onkeydownResolved != null) {
      attributes.setOnKeyDown(
        evaluateExpression(onkeydownResolved));
    }
    onkeypressResolved =
      this.resolveCharacterReferences(onkeypress, onkeypressResolved);
    if (onkeypressResolved != null) {
      attributes.setOnKeyPress(
        evaluateExpression(onkeypressResolved));
    }
    onkeyupResolved =
      this.resolveCharacterReferences(onkeyup, onkeyupResolved);
    if (onkeyupResolved != null) {
      attributes.setOnKeyUp(
        evaluateExpression(onkeyupResolved));
    }
    onmousedownResolved =
      this.resolveCharacterReferences(onmousedown, onmousedownResolved);
    if (onmousedownResolved != null) {
      attributes.setOnMouseDown(
        evaluateExpression(onmousedownResolved));
    }
    onmousemoveResolved =
      this.resolveCharacterReferences(onmousemove, onmousemoveResolved);
    if (onmousemoveResolved != null) {
      attributes.setOnMouseMove(
        evaluateExpression(onmousemoveResolved));
    }
    onmouseoutResolved =
      this.resolveCharacterReferences(onmouseout, onmouseoutResolved);
    if (onmouseoutResolved != null) {
      attributes.setOnMouseOut(
        evaluateExpression(onmouseoutResolved));
    }
    onmouseoverResolved =
      this.resolveCharacterReferences(onmouseover, onmouseoverResolved);
    if (onmouseoverResolved != null) {
      attributes.setOnMouseOver(
        evaluateExpression(onmouseoverResolved));
    }
    onmouseupResolved =
      this.resolveCharacterReferences(onmouseup, onmouseupResolved);
    if (onmouseupResolved != null) {
      attributes.setOnMouseUp(
        evaluateExpression(onmouseupResolved));
    }
    paneResolved =
      this.resolveCharacterReferences(pane, paneResolved);
    if (paneResolved != null) {
      attributes.setPane(
        evaluateExpression(paneResolved));
    }
    titleResolved =
      this.resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) {
      attributes.setTitle(
        evaluateExpression(titleResolved));
    }

    /* Do the element start logic. */
    try {

      // 101 is the only code that lets the body run. Any other result, or an exception, means the
      // body is not evaluated at all.
      int result =
        element.elementStart(context, attributes);
      // 101 is the PAPI code for processing the element body.
      if (result != PROCESS_ELEMENT_BODY) {
        // With no body requested, nothing is buffered and no content writer is needed for this
        // element.
        return Tag.SKIP_BODY;
      }
    }
    catch (PAPIException e) {
      // PAPIException is wrapped so it can leave through the JspTagException signature of the tag
      // lifecycle.
      throw new MarinerJspTagException(e);
    }

    /* PAPI asked for the body to be processed, so buffer it. */
    return BodyTag.EVAL_BODY_BUFFERED;
  }

  // Javadoc copied from parent.
  protected
  int doMarinerEndTag() throws JspTagException {
    try {
      // Any code other than 102 returns SKIP_PAGE, so nothing after this tag on the page is
      // evaluated.
      int result =
        element.elementEnd(context, attributes);
      // 102 is the PAPI code for continuing with the page.
      if (result != CONTINUE_PROCESSING) {
        // Returning here skips the EVAL_PAGE return below. Only an exact 102 lets the page
        // continue.
        return SKIP_PAGE;
      }
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
    return EVAL_PAGE;
  }


  // Javadoc copied from parent.
  protected
  void resetInternalState() {

    // Release non-primitive references.
    styleClass = null;
    // Raw and resolved fields are cleared in pairs, so a reused tag instance never resolves
    // against a stale cached value.
    styleClassResolved = null;
    expr = null;
    exprResolved = null;
    id = null;
    idResolved = null;
    keepTogether = null;
    keepTogetherResolved = null;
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
    title = null;
    titleResolved = null;
    // The element is reset against this tag's context before the superclass does its own
    // resetting.
    element.elementReset(context);

    /* Finally, let superclass/implementation do its own resetting. */
    super.resetInternalState();
  }


  /**
   Called by our base class to reset the attributes.
   */
  protected
  void resetAttributes() {
    // This attributes object is created once per tag instance, and the start tag sets only
    // supplied attributes. Clearing it here stops values from an earlier use leaking into the next
    // one.
    attributes.reset();

    /* Finally, let superclass/implementation do its resetting. */
    super.resetAttributes();
  }

  // Javadoc copied from interface.
  protected
  Writer getContentWriter() throws JspTagException {
    try {
      // The content writer is built from the same attributes object that elementStart and
      // elementEnd receive.
      return element.getContentWriter(context, attributes);
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }


  // Javadoc copied from interface.
  protected
  Writer getDirectWriter() throws JspTagException {
    try {
      // The direct writer is likewise tied to the current attributes. Failures surface as
      // MarinerJspTagException, as in the other lifecycle methods.
      return element.getDirectWriter(context, attributes);
    }
    catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // --================---==================================================--
  // -- Private state members of tag.
  // --================---==================================================--

  /**
   Declare our PAPI attributes.
   */
  private DivAttributes attributes = new DivAttributes();

  /**
   Declare our PAPI element.
   */
  private DivElement element = new DivElement();

  /**
   Attribute value before resolution and processing.
   */
  private String styleClass;

  /**
   Resolved attribute value.
   */
  private String styleClassResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String expr;

  /**
   Resolved attribute value.
   */
  private String exprResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String id;

  /**
   Resolved attribute value.
   */
  private String idResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String keepTogether;

  /**
   Resolved attribute value.
   */
  private String keepTogetherResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onclick;

  /**
   Resolved attribute value.
   */
  private String onclickResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String ondblclick;

  /**
   Resolved attribute value.
   */
  private String ondblclickResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onkeydown;

  /**
   Resolved attribute value.
   */
  private String onkeydownResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onkeypress;

  /**
   Resolved attribute value.
   */
  private String onkeypressResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onkeyup;

  /**
   Resolved attribute value.
   */
  private String onkeyupResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onmousedown;

  /**
   Resolved attribute value.
   */
  private String onmousedownResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onmousemove;

  /**
   Resolved attribute value.
   */
  private String onmousemoveResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onmouseout;

  /**
   Resolved attribute value.
   */
  private String onmouseoutResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onmouseover;

  /**
   Resolved attribute value.
   */
  private String onmouseoverResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String onmouseup;

  /**
   Resolved attribute value.
   */
  private String onmouseupResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String pane;

  /**
   Resolved attribute value.
   */
  private String paneResolved;

  /**
   Attribute value before resolution and processing.
   */
  private String title;

  /**
   Resolved attribute value.
   */
  private String titleResolved;
}
