package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableRowAttributes;
import com.ixlaria.mcs.papi.TableRowElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP tag for a table row, delegating to a <code>TableRowElement</code>.
 */
public final class TableRowTag extends MarinerBodyTagSupport
  implements PAPIConstants {
  /**
   * A static string containing the copyright mark.
   */
  private static String mark =
    "(c) Acme Widgets Inc 2001. All Rights Reserved.";

  /**
   * The LogDispatcher for this class.
   */
  private static final LogDispatcher logger = 
    LocalizationFactory.createLogger(TableRowTag.class);

  /**
   * The Attributes instance containing the attributes for the impl.
   */
  private TableRowAttributes attributes = new TableRowAttributes();

  /**
   * The Element instance for the impl.
   */
  private TableRowElement element = new TableRowElement();

  /**
   * The variable to store the raw <code>align</code>
   * attribute Value.
   */
  private String align;

  /**
   * The variable to store the resolved <code>align</code>
   * attribute Value.
   */
  private String alignResolved;

  /**
   * The variable to store the raw <code>bgColor</code>
   * attribute Value.
   */
  private String bgColor;

  /**
   * The variable to store the resolved <code>bgColor</code>
   * attribute Value.
   */
  private String bgColorResolved;

  /**
   * The variable to store the raw <code>styleClass</code>
   * attribute Value.
   */
  private String styleClass;

  /**
   * The variable to store the resolved <code>styleClass</code>
   * attribute Value.
   */
  private String styleClassResolved;

  /**
   * The variable to store the raw <code>expr</code>
   * attribute Value.
   */
  private String expr;

  /**
   * The variable to store the resolved <code>expr</code>
   * attribute Value.
   */
  private String exprResolved;

  /**
   * The variable to store the raw <code>id</code>
   * attribute Value.
   */
  private String id;

  /**
   * The variable to store the resolved <code>id</code>
   * attribute Value.
   */
  private String idResolved;

  /**
   * The variable to store the raw <code>onclick</code>
   * attribute Value.
   */
  private String onclick;

  /**
   * The variable to store the resolved <code>onclick</code>
   * attribute Value.
   */
  private String onclickResolved;

  /**
   * The variable to store the raw <code>ondblclick</code>
   * attribute Value.
   */
  private String ondblclick;

  /**
   * The variable to store the resolved <code>ondblclick</code>
   * attribute Value.
   */
  private String ondblclickResolved;

  /**
   * The variable to store the raw <code>onkeydown</code>
   * attribute Value.
   */
  private String onkeydown;

  /**
   * The variable to store the resolved <code>onkeydown</code>
   * attribute Value.
   */
  private String onkeydownResolved;

  /**
   * The variable to store the raw <code>onkeypress</code>
   * attribute Value.
   */
  private String onkeypress;

  /**
   * The variable to store the resolved <code>onkeypress</code>
   * attribute Value.
   */
  private String onkeypressResolved;

  /**
   * The variable to store the raw <code>onkeyup</code>
   * attribute Value.
   */
  private String onkeyup;

  /**
   * The variable to store the resolved <code>onkeyup</code>
   * attribute Value.
   */
  private String onkeyupResolved;

  /**
   * The variable to store the raw <code>onmousedown</code>
   * attribute Value.
   */
  private String onmousedown;

  /**
   * The variable to store the resolved <code>onmousedown</code>
   * attribute Value.
   */
  private String onmousedownResolved;

  /**
   * The variable to store the raw <code>onmousemove</code>
   * attribute Value.
   */
  private String onmousemove;

  /**
   * The variable to store the resolved <code>onmousemove</code>
   * attribute Value.
   */
  private String onmousemoveResolved;

  /**
   * The variable to store the raw <code>onmouseout</code>
   * attribute Value.
   */
  private String onmouseout;

  /**
   * The variable to store the resolved <code>onmouseout</code>
   * attribute Value.
   */
  private String onmouseoutResolved;

  /**
   * The variable to store the raw <code>onmouseover</code>
   * attribute Value.
   */
  private String onmouseover;

  /**
   * The variable to store the resolved <code>onmouseover</code>
   * attribute Value.
   */
  private String onmouseoverResolved;

  /**
   * The variable to store the raw <code>onmouseup</code>
   * attribute Value.
   */
  private String onmouseup;

  /**
   * The variable to store the resolved <code>onmouseup</code>
   * attribute Value.
   */
  private String onmouseupResolved;

  /**
   * The variable to store the raw <code>pane</code>
   * attribute Value.
   */
  private String pane;

  /**
   * The variable to store the resolved <code>pane</code>
   * attribute Value.
   */
  private String paneResolved;

  /**
   * The variable to store the raw <code>title</code>
   * attribute Value.
   */
  private String title;

  /**
   * The variable to store the resolved <code>title</code>
   * attribute Value.
   */
  private String titleResolved;

  /**
   * The variable to store the raw <code>valign</code>
   * attribute Value.
   */
  private String valign;

  /**
   * The variable to store the resolved <code>valign</code>
   * attribute Value.
   */
  private String valignResolved;

  /**
   * Create a new <code>TableRowTag</code>.
   *
   */
  public TableRowTag() {
    super(false);
  }

  /**
   * @param align The align value.  
   */
  public void setAlign(String align) {
    this.align = align;
    // Clearing the resolved copy makes the next start tag resolve this new raw value rather than
    // reuse a result from an earlier one. Every setter below keeps the same rule, and any
    // attribute added later must too.
    this.alignResolved = null;
  }  

  /**
   * @param bgColor The bgColor value.  
   */
  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
    this.bgColorResolved = null;
  }  

  /**
   * @param styleClass The styleClass value.  
   */
  public void setStyleClass(String styleClass) {
    this.styleClass = styleClass;
    this.styleClassResolved = null;
  }  

  /**
   * @param expr The expr value.  
   */
  public void setExpr(String expr) {
    this.expr = expr;
    this.exprResolved = null;
  }  

  /**
   * @param id The id value.  
   */
  public void setId(String id) {
    this.id = id;
    this.idResolved = null;
  }  

  /**
   * @param onclick The onclick value.  
   */
  public void setOnclick(String onclick) {
    this.onclick = onclick;
    this.onclickResolved = null;
  }  

  /**
   * @param ondblclick The ondblclick value.  
   */
  public void setOndblclick(String ondblclick) {
    this.ondblclick = ondblclick;
    this.ondblclickResolved = null;
  }  

  /**
   * @param onkeydown The onkeydown value.  
   */
  public void setOnkeydown(String onkeydown) {
    this.onkeydown = onkeydown;
    this.onkeydownResolved = null;
  }  

  /**
   * @param onkeypress The onkeypress value.  
   */
  public void setOnkeypress(String onkeypress) {
    this.onkeypress = onkeypress;
    this.onkeypressResolved = null;
  }  

  /**
   * @param onkeyup The onkeyup value.  
   */
  public void setOnkeyup(String onkeyup) {
    this.onkeyup = onkeyup;
    this.onkeyupResolved = null;
  }  

  /**
   * @param onmousedown The onmousedown value.  
   */
  public void setOnmousedown(String onmousedown) {
    this.onmousedown = onmousedown;
    this.onmousedownResolved = null;
  }  

  /**
   * @param onmousemove The onmousemove value.  
   */
  public void setOnmousemove(String onmousemove) {
    this.onmousemove = onmousemove;
    this.onmousemoveResolved = null;
  }  

  /**
   * @param onmouseout The onmouseout value.  
   */
  public void setOnmouseout(String onmouseout) {
    this.onmouseout = onmouseout;
    this.onmouseoutResolved = null;
  }  

  /**
   * @param onmouseover The onmouseover value.  
   */
  public void setOnmouseover(String onmouseover) {
    this.onmouseover = onmouseover;
    this.onmouseoverResolved = null;
  }  

  /**
   * @param onmouseup The onmouseup value.  
   */
  public void setOnmouseup(String onmouseup) {
    this.onmouseup = onmouseup;
    this.onmouseupResolved = null;
  }  

  /**
   * @param pane The pane value.  
   */
  public void setPane(String pane) {
    this.pane = pane;
    this.paneResolved = null;
  }  

  /**
   * @param title The title value.  
   */
  public void setTitle(String title) {
    this.title = title;
    this.titleResolved = null;
  }  

  /**
   * @param valign The valign value.  
   */
  public void setValign(String valign) {
    this.valign = valign;
    this.valignResolved = null;
  }  

  /**
   * Initialise the start tag.
   *
   * @return EVAL_BODY_TAG to iterate over body, or SKIP_BODY otherwise.
   * @throws JspTagException if an error occurs whilst processing this tag.
   */
  protected int doMarinerStartTag()
    throws JspTagException {

    // Each attribute is resolved for character references first, and the result then goes through
    // evaluateExpression. The previous resolved value is passed alongside the raw one, and it is
    // null after any setter call or reset.
    this.alignResolved =
      resolveCharacterReferences(this.align,
                                 this.alignResolved);
    // An attribute is copied only when its resolved value is non-null. One that was not given
    // leaves its field in attributes as resetAttributes left it.
    if (this.alignResolved != null) {
      attributes.setAlign(evaluateExpression(this.alignResolved));
    }

    this.bgColorResolved =
      resolveCharacterReferences(this.bgColor,
                                 this.bgColorResolved);
    if (this.bgColorResolved != null) {
      // Unlike the header cell, a row also takes bgColor and valign. Both follow the same resolve,
      // evaluate and copy-if-present steps.
      attributes.setBgColor(evaluateExpression(this.bgColorResolved));
    }

    this.styleClassResolved =
      resolveCharacterReferences(this.styleClass,
                                 this.styleClassResolved);
    if (this.styleClassResolved != null) {
      attributes.setStyleClass(
        evaluateExpression(this.styleClassResolved));
    }

    this.exprResolved =
      resolveCharacterReferences(this.expr,
                                 this.exprResolved);
    if (this.exprResolved != null) {
      attributes.setExpr(evaluateExpression(this.exprResolved));
    }

    this.idResolved =
      resolveCharacterReferences(this.id,
                                 this.idResolved);
    if (this.idResolved != null) {
      attributes.setId(evaluateExpression(this.idResolved));
    }

    this.onclickResolved =
      resolveCharacterReferences(this.onclick,
                                 this.onclickResolved);
    if (this.onclickResolved != null) {
      // The tag attribute is all lower case, while the PAPI setter is setOnClick.
      attributes.setOnClick(evaluateExpression(this.onclickResolved));
    }

    this.ondblclickResolved =
      resolveCharacterReferences(this.ondblclick,
                                 this.ondblclickResolved);
    if (this.ondblclickResolved != null) {
      // The JSP attribute ondblclick maps to setOnDoubleClick. The names differ, so each mapping
      // must be checked rather than derived from the tag attribute name.
      attributes.setOnDoubleClick(evaluateExpression(this.ondblclickResolved));
    }

    this.onkeydownResolved =
      resolveCharacterReferences(this.onkeydown,
                                 this.onkeydownResolved);
    if (this.onkeydownResolved != null) {
      attributes.setOnKeyDown(evaluateExpression(this.onkeydownResolved));
    }

    this.onkeypressResolved =
      resolveCharacterReferences(this.onkeypress,
                                 this.onkeypressResolved);
    if (this.onkeypressResolved != null) {
      attributes.setOnKeyPress(evaluateExpression(this.onkeypressResolved));
    }

    this.onkeyupResolved =
      resolveCharacterReferences(this.onkeyup,
                                 this.onkeyupResolved);
    if (this.onkeyupResolved != null) {
      attributes.setOnKeyUp(evaluateExpression(this.onkeyupResolved));
    }

    this.onmousedownResolved =
      resolveCharacterReferences(this.onmousedown,
                                 this.onmousedownResolved);
    if (this.onmousedownResolved != null) {
      attributes.setOnMouseDown(evaluateExpression(this.onmousedownResolved));
    }

    this.onmousemoveResolved =
      resolveCharacterReferences(this.onmousemove,
                                 this.onmousemoveResolved);
    if (this.onmousemoveResolved != null) {
      attributes.setOnMouseMove(evaluateExpression(this.onmousemoveResolved));
    }

    this.onmouseoutResolved =
      resolveCharacterReferences(this.onmouseout,
                                 this.onmouseoutResolved);
    if (this.onmouseoutResolved != null) {
      attributes.setOnMouseOut(evaluateExpression(this.onmouseoutResolved));
    }

    this.onmouseoverResolved =
      resolveCharacterReferences(this.onmouseover,
                                 this.onmouseoverResolved);
    if (this.onmouseoverResolved != null) {
      attributes.setOnMouseOver(evaluateExpression(this.onmouseoverResolved));
    }

    this.onmouseupResolved =
      resolveCharacterReferences(this.onmouseup,
                                 this.onmouseupResolved);
    if (this.onmouseupResolved != null) {
      attributes.setOnMouseUp(evaluateExpression(this.onmouseupResolved));
    }

    this.paneResolved =
      resolveCharacterReferences(this.pane,
                                 this.paneResolved);
    if (this.paneResolved != null) {
      attributes.setPane(evaluateExpression(this.paneResolved));
    }

    this.titleResolved =
      resolveCharacterReferences(this.title,
                                 this.titleResolved);
    if (this.titleResolved != null) {
      attributes.setTitle(evaluateExpression(this.titleResolved));
    }

    this.valignResolved =
      resolveCharacterReferences(this.valign,
                                 this.valignResolved);
    if (this.valignResolved != null) {
      // The JSP attribute is valign, but the PAPI setter is setVAlign, with a capital A.
      attributes.setVAlign(evaluateExpression(this.valignResolved));
    }

    try {
      // The start call receives the attributes only after every field above has been resolved and
      // copied. Any result other than 101 skips the row body.
      int result = element.elementStart(context, attributes);
      
      // 101: the element asks for its body to be processed
      return (result == 101) ?
        EVAL_BODY_TAG : SKIP_BODY;
    } catch (PAPIException e) {
      // PAPI failures are wrapped so that they leave through the JSP tag exception this method
      // declares.
      throw new MarinerJspTagException(e);
    }
  }
  
  /**
   * Process the end tag.
   *
   * @return EVAL_PAGE to continue with the page, or SKIP_PAGE otherwise.
   * @throws JspTagException if an error occurs whilst processing this tag.
   */
  protected int doMarinerEndTag()
    throws JspTagException {
    try {
      // The end call reuses the attributes filled at start; they stay intact until resetAttributes
      // runs. Any result other than 102 skips the remainder of the page.
      int result = element.elementEnd(context, attributes);

      // 102: the element asks for the rest of the page to be processed
      return (result == 102) ?
        EVAL_PAGE : SKIP_PAGE;
    } catch (PAPIException e) {
      // The wrapping matches the start tag, so failures at either end reach the container in the
      // same form.
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Clean up anything left behind after processing the tag.
   */
  protected void resetInternalState() {
    
    // The container may reuse this tag instance. A raw value left set here would be resolved and
    // applied again on a later use that omits the attribute, so raw and resolved values are both
    // cleared.
    this.align = null;
    this.alignResolved = null;
    this.bgColor = null;
    this.bgColorResolved = null;
    this.styleClass = null;
    this.styleClassResolved = null;
    this.expr = null;
    this.exprResolved = null;
    this.id = null;
    this.idResolved = null;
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
    this.title = null;
    this.titleResolved = null;
    this.valign = null;
    this.valignResolved = null;
   
    // The element object is kept for the life of this tag instance, so it is reset together with
    // the tag's fields, ahead of the base class reset.
    element.elementReset(context);
    super.resetInternalState ();
  }

  /**
   * Reset the attribute settings.
   */
  protected void resetAttributes() {
    // One attributes object serves every use of the tag. Since the start tag writes only non-null
    // values, settings from a previous row would remain unless they are reset here.
    attributes.reset();
    super.resetAttributes();
  }

  /**
   * Returns the content writer for this tag.
   *
   * @return the content writer.
   * @throws JspTagException if an error occurs whilst processing this tag.
   */
  protected Writer getContentWriter()
    throws JspTagException {
    try {
      // The content writer comes from the element with the current context and attributes, so it
      // reflects the values set by the start tag.
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      // A PAPI failure here is reported as a tag exception, like the start and end processing.
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * @return the direct writer for this tag.
   * @throws JspTagException if an error occurs whilst processing this tag.
   */
  protected Writer getDirectWriter()
    throws JspTagException {
    try {
      // The direct writer is obtained from the element in the same way as the content writer,
      // using the same context and attributes.
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      // Wrapped for the same reason as the content writer's failure.
      throw new MarinerJspTagException(e);
    }
  }
}
