package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.BlockAttributes;
import com.ixlaria.mcs.papi.Heading5Attributes;
import com.ixlaria.mcs.papi.Heading5Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * Tag definition.
 * The &lt;mcs:heading5&gt; tag is used to write content to a Heading Five header. 
 */
public final class Heading5Tag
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
          ((Heading5Tag.heading5TagClass == null) ?
              (heading5TagClass =
              classForName("com.ixlaria.mcs.jsp.jsp1_1.Heading5Tag")) :
              Heading5Tag.heading5TagClass
          )
      );

  /**
   * The attributes.
   */
  private Heading5Attributes attributes =
          new Heading5Attributes();

  /**
   * The element.
   */
  private Heading5Element element = new Heading5Element();

  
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
  static Class heading5TagClass;

  
  /**
   * Constructor.
   */
  public Heading5Tag() {
    // The constructor only passes a flag up to MarinerBodyTagSupport; all per-use state lives in
    // the fields and is cleared in resetInternalState.
    super(true);
  }
  
  
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    // Clearing the cached resolved value makes the next start tag resolve this new raw value
    // rather than reuse one from an earlier value.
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

    // Character references are resolved first, and the result is then evaluated as an expression.
    // The resolved text is kept in its field and passed back in on the next start tag.
    styleClassResolved =
      resolveCharacterReferences(styleClass, styleClassResolved);
    // A null value means the attribute was not given, so the matching attribute is left unset and
    // keeps the state that resetAttributes gave it.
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

    // elementStart reads every value from the attributes object, so all the copying above has to
    // finish before this call.
    try {
      int result = element.elementStart(context, attributes);
      // The body is only processed when the element returns 101.
      if (result != 101) {
        value = SKIP_BODY;
      } else {
        // Under the JSP contract, a buffered body is evaluated into a BodyContent rather than
        // being written directly to the page.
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
      // elementEnd is given the same attributes object that elementStart received.
      int result = element.elementEnd(context, attributes);

      // The rest of the page is only evaluated when the element returns 102.
      if (result != 102) {
        // Under the JSP contract, SKIP_PAGE stops evaluation of the rest of the JSP page.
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
    // Raw and resolved values are cleared together, so a reused tag instance starts its next use
    // with nothing cached.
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
    // resets its own state.
    element.elementReset(context);
    super.resetInternalState();
  }

  /**
   * Base class method overriden.
   */
  protected void resetAttributes() {
    ((BlockAttributes) attributes).reset();

    // The cast above only succeeds while Heading5Attributes is a BlockAttributes.
    super.resetAttributes();
  }

  /**
   * See {@link MarinerBodyTagSupport#getContentWriter}.
   */
  protected Writer getContentWriter() throws JspTagException {
    try {
      // The cast requires Heading5Element to be an AbstractElement. Any PAPIException is rethrown
      // as a JspTagException.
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
      // Being unchecked, this error lets the static logger initialiser call the method without a
      // try block. Only the message of the ClassNotFoundException is kept.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
