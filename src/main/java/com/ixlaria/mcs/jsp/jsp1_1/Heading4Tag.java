package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.Heading4Attributes;
import com.ixlaria.mcs.papi.Heading4Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag definition.
 * The &lt;mcs:heading4&gt; tag is used to write content to a Heading Four header. 
 */
public final class Heading4Tag
        extends    MarinerBodyTagSupport
        implements PAPIConstants {

  /**
   * Copyright notice.
   */
  private static String mark =
    "(c) Example Software Co 2001. All Rights Reserved.";

  /**
   * Localization logger for this class.
   */
  private static final LogDispatcher logger = LocalizationFactory
      .createLogger(
          ((Heading4Tag.heading4TagClass == null) ?
              (heading4TagClass =
              classForName("com.ixlaria.mcs.jsp.jsp1_1.Heading4Tag")) :
              Heading4Tag.heading4TagClass
          )
      );

  /**
   * The attributes.
   */
  private Heading4Attributes attributes =
          new Heading4Attributes();

  /**
   * The element.
   */
  private Heading4Element element = new Heading4Element();

  
  /**
   * The styleClass attribute.
   */
  private String styleClass;

  /**
   * The resolved version of the child styleClass value.
   */
  private String styleClassResolved;

  
  /**
   * The expr attribute.
   */
  private String expr;

  /**
   * The resolved version of the child expr value.
   */
  private String exprResolved;

  
  /**
   * The id attribute.
   */
  private String id;

  /**
   * The resolved version of the child id value.
   */
  private String idResolved;

  
  /**
   * The onclick attribute.
   */
  private String onclick;

  /**
   * The resolved version of the child onclick value.
   */
  private String onclickResolved;

  
  /**
   * The ondblclick attribute.
   */
  private String ondblclick;

  /**
   * The resolved version of the child ondblclick value.
   */
  private String ondblclickResolved;

  
  /**
   * The onkeydown attribute.
   */
  private String onkeydown;

  /**
   * The resolved version of the child onkeydown value.
   */
  private String onkeydownResolved;

  
  /**
   * The onkeypress attribute.
   */
  private String onkeypress;

  /**
   * The resolved version of the child onkeypress value.
   */
  private String onkeypressResolved;

  
  /**
   * The onkeyup attribute.
   */
  private String onkeyup;

  /**
   * The resolved version of the child onkeyup value.
   */
  private String onkeyupResolved;

  
  /**
   * The onmousedown attribute.
   */
  private String onmousedown;

  /**
   * The resolved version of the child onmousedown value.
   */
  private String onmousedownResolved;

  
  /**
   * The onmousemove attribute.
   */
  private String onmousemove;

  /**
   * The resolved version of the child onmousemove value.
   */
  private String onmousemoveResolved;

  
  /**
   * The onmouseout attribute.
   */
  private String onmouseout;

  /**
   * The resolved version of the child onmouseout value.
   */
  private String onmouseoutResolved;

  
  /**
   * The onmouseover attribute.
   */
  private String onmouseover;

  /**
   * The resolved version of the child onmouseover value.
   */
  private String onmouseoverResolved;

  
  /**
   * The onmouseup attribute.
   */
  private String onmouseup;

  /**
   * The resolved version of the child onmouseup value.
   */
  private String onmouseupResolved;

  
  /**
   * The pane attribute.
   */
  private String pane;

  /**
   * The resolved version of the child pane value.
   */
  private String paneResolved;

  
  /**
   * The title attribute.
   */
  private String title;

  /**
   * The resolved version of the child title value.
   */
  private String titleResolved;

  /**
   * Cached class object used to create the logger.
   */
  static Class heading4TagClass;

  
  /**
   * Constructor.
   */
  public Heading4Tag() {
    // The constructor only passes a flag up to MarinerBodyTagSupport; all per-use state lives in
    // the fields and is cleared in resetInternalState.
    super(true);
  }
  
  
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    // Dropping the cached resolved value makes the next start tag resolve the new raw value
    // instead of reusing the one resolved from an earlier value.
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
  
  
  public void setTitle(String title) {
    this.title = title;
    titleResolved = null;
  }
  

  /**
   * See {@link MarinerBodyTagSupport#doMarinerStartTag}.
   */
  protected int doMarinerStartTag() throws JspTagException {
    int value;

    // Each attribute first has its character references resolved, and the result is then passed
    // through evaluateExpression. The resolved text is stored back in its field and handed in
    // again on the next start tag.
    styleClassResolved =
      resolveCharacterReferences(styleClass, styleClassResolved);
    // An attribute that was never set stays null and leaves the matching attribute unset, so only
    // values given on the tag reach the element.
    if (styleClassResolved != null) {
      attributes.setStyleClass(evaluateExpression(styleClassResolved));
    }

    exprResolved =
      resolveCharacterReferences(expr, exprResolved);
    if (exprResolved != null) {
      attributes.setExpr(evaluateExpression(exprResolved));
    }

    idResolved =
      resolveCharacterReferences(id, idResolved);
    if (idResolved != null) {
      attributes.setId(evaluateExpression(idResolved));
    }

    onclickResolved =
      resolveCharacterReferences(onclick, onclickResolved);
    if (onclickResolved != null) {
      attributes.setOnClick(evaluateExpression(onclickResolved));
    }

    ondblclickResolved =
      resolveCharacterReferences(ondblclick, ondblclickResolved);
    if (ondblclickResolved != null) {
      attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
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

    paneResolved =
      resolveCharacterReferences(pane, paneResolved);
    if (paneResolved != null) {
      attributes.setPane(evaluateExpression(paneResolved));
    }

    titleResolved =
      resolveCharacterReferences(title, titleResolved);
    if (titleResolved != null) {
      attributes.setTitle(evaluateExpression(titleResolved));
    }

    // Every attribute must be copied into the attributes object before this point, because
    // elementStart reads them from that object.
    try {
      int result = element.elementStart(context, attributes);
      // The body is only processed when the element returns 101.
      if (result != 101) {
        value = SKIP_BODY;
      } else {
        // Under the JSP contract, a buffered body is evaluated into a BodyContent rather than
        // being written straight to the page.
        value = EVAL_BODY_BUFFERED;
      }
    } catch (PAPIException e) {
      // The PAPIException is wrapped so that it leaves as the JspTagException this method
      // declares.
      throw new MarinerJspTagException(e);
      }

    return value;
  }

  /**
   * See {@link MarinerBodyTagSupport#doMarinerEndTag}.
   */
  protected int doMarinerEndTag() throws JspTagException {
    int value;
    try {
      // The same attributes object given to elementStart is passed to elementEnd.
      int result = element.elementEnd(context, attributes);

      // The rest of the page is only evaluated when the element returns 102.
      if (result != 102) {
        // Under the JSP contract, SKIP_PAGE stops the rest of the JSP page from being evaluated.
        value = SKIP_PAGE;
      } else {
        value = EVAL_PAGE;
      }

    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }

    return value;
  }

  /**
   * Base class method overriden.
   */
  protected void resetInternalState() {
    // Both the raw and the resolved value of each attribute are cleared, so a reused tag instance
    // cannot carry a value or a cached resolution into its next use.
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

    title = null;
    titleResolved = null;

    // The element is reset after this tag's own fields are cleared and before the base class
    // resets its state.
    element.elementReset(context);
    super.resetInternalState();
  }

  /**
   * Base class method overriden.
   */
  protected void resetAttributes() {
    ((BlockAttributes) attributes).reset();

    // The cast above only succeeds while Heading4Attributes is a BlockAttributes.
    super.resetAttributes();
  }

  /**
   * See {@link MarinerBodyTagSupport#getContentWriter}.
   */
  protected Writer getContentWriter() throws JspTagException {
    try {
      // The cast ties this tag to Heading4Element being an AbstractElement. Writer failures
      // surface as JspTagException.
      return ((AbstractElement)element).getContentWriter(context, 
          attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
  
  /**
   * See {@link MarinerBodyTagSupport#getDirectWriter}.
   */
  protected Writer getDirectWriter() throws JspTagException {
    try {
      return ((AbstractElement)element).getDirectWriter(context, 
          attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Loads the named class, turning a missing class into an error.
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // An unchecked error lets the static logger initialiser call this without a try block. Only
      // the message of the ClassNotFoundException is kept, not the exception as a cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
