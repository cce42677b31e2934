/*
 * A JSP tag handler for a level-two heading. It takes string attributes from the page, resolves
 * character references in each, evaluates the result as an expression, and copies the values into
 * a Heading2Attributes object. It then drives a Heading2Element through start, end, writer lookup
 * and reset. Each attribute has a raw field, written by its setter, and a resolved field filled in
 * doMarinerStartTag. The one attributes object and the one element instance are shared by the
 * start and end tags and by both writer accessors. PAPIException failures are rethrown as
 * MarinerJspTagException.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.Heading2Attributes;
import com.ixlaria.mcs.papi.Heading2Element;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

public final class Heading2Tag
  extends MarinerBodyTagSupport
  implements PAPIConstants
{
  private static String mark = "(c) Sample Software Co 2001. All Rights Reserved.";

  private static LogDispatcher logger = new LogDispatcher("com.ixlaria.mcs.jsp.jsp1_1.Heading2Tag");

  /**
   * One attributes object is reused for the handler's whole life. doMarinerStartTag fills it, the
   * element's start, end and writer calls read it, and resetAttributes empties it.
   */
  private Heading2Attributes attributes = new Heading2Attributes();

  /**
   * The element that produces the heading output. Every call to it except elementReset passes both
   * this.context and the attributes object above.
   */
  private Heading2Element element = new Heading2Element();

  /**
   * Each attribute is held twice: the raw string from its setter, and a resolved copy.
   * doMarinerStartTag computes the resolved copy and stores it back, so it is passed in as the
   * second argument of the next resolution.
   */
  private String styleClass = null;

  private String styleClassResolved = null;

  private String expr = null;

  private String exprResolved = null;

  private String id = null;

  private String idResolved = null;

  private String onclick = null;

  private String onclickResolved = null;

  private String ondblclick = null;

  private String ondblclickResolved = null;

  private String onkeydown = null;

  private String onkeydownResolved = null;

  private String onkeypress = null;

  private String onkeypressResolved = null;

  private String onkeyup = null;

  private String onkeyupResolved = null;

  private String onmousedown = null;

  private String onmousedownResolved = null;

  private String onmousemove = null;

  private String onmousemoveResolved = null;

  private String onmouseout = null;

  private String onmouseoutResolved = null;

  private String onmouseover = null;

  private String onmouseoverResolved = null;

  private String onmouseup = null;

  private String onmouseupResolved = null;

  private String pane = null;

  private String paneResolved = null;

  private String title = null;

  private String titleResolved = null;

  public Heading2Tag() {
    super(true);
  }

  /**
   * Storing a new raw value nulls the resolved copy. The next start tag then passes
   * resolveCharacterReferences a null second argument, not the result derived from the old raw
   * string. Every setter below follows this pattern.
   */
  public void setStyleClass(String styleClass)
  {
    this.styleClass = styleClass;

    this.styleClassResolved = null;
  }


  public void setExpr(String expr)
  {
    this.expr = expr;

    this.exprResolved = null;
  }


  public void setId(String id)
  {
    this.id = id;

    this.idResolved = null;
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


  public void setPane(String pane)
  {
    this.pane = pane;

    this.paneResolved = null;
  }


  public void setTitle(String title)
  {
    this.title = title;

    this.titleResolved = null;
  }


  /**
   * Resolves and evaluates all fifteen attributes in a fixed order, then starts the element. The
   * attributes must be filled first, because elementStart reads them from the same object.
   */
  protected int doMarinerStartTag()
    throws JspTagException
  {
    // The result is written back to the field, so a later start tag with no setter call in between
    // receives it as the second argument.
    this.styleClassResolved = resolveCharacterReferences(this.styleClass, this.styleClassResolved);

    // A null resolved value skips both evaluateExpression and the setter, so the attributes object
    // keeps whatever style class it already held. The same guard applies to every attribute below.
    if (this.styleClassResolved != null)
    {
      this.attributes.setStyleClass(evaluateExpression(this.styleClassResolved));
    }

    this.exprResolved = resolveCharacterReferences(this.expr, this.exprResolved);

    if (this.exprResolved != null)
    {
      this.attributes.setExpr(evaluateExpression(this.exprResolved));
    }

    this.idResolved = resolveCharacterReferences(this.id, this.idResolved);

    if (this.idResolved != null)
    {
      this.attributes.setId(evaluateExpression(this.idResolved));
    }

    this.onclickResolved = resolveCharacterReferences(this.onclick, this.onclickResolved);

    if (this.onclickResolved != null)
    {
      this.attributes.setOnClick(evaluateExpression(this.onclickResolved));
    }

    this.ondblclickResolved = resolveCharacterReferences(this.ondblclick, this.ondblclickResolved);

    if (this.ondblclickResolved != null)
    {
      // Tag attribute names are all lowercase, while the attributes object uses its own setter
      // names; for example, ondblclick is passed to setOnDoubleClick.
      this.attributes.setOnDoubleClick(evaluateExpression(this.ondblclickResolved));
    }

    this.onkeydownResolved = resolveCharacterReferences(this.onkeydown, this.onkeydownResolved);

    if (this.onkeydownResolved != null)
    {
      this.attributes.setOnKeyDown(evaluateExpression(this.onkeydownResolved));
    }

    this.onkeypressResolved = resolveCharacterReferences(this.onkeypress, this.onkeypressResolved);

    if (this.onkeypressResolved != null)
    {
      this.attributes.setOnKeyPress(evaluateExpression(this.onkeypressResolved));
    }

    this.onkeyupResolved = resolveCharacterReferences(this.onkeyup, this.onkeyupResolved);

    if (this.onkeyupResolved != null)
    {
      this.attributes.setOnKeyUp(evaluateExpression(this.onkeyupResolved));
    }

    this.onmousedownResolved = resolveCharacterReferences(this.onmousedown, this.onmousedownResolved);

    if (this.onmousedownResolved != null)
    {
      this.attributes.setOnMouseDown(evaluateExpression(this.onmousedownResolved));
    }

    this.onmousemoveResolved = resolveCharacterReferences(this.onmousemove, this.onmousemoveResolved);

    if (this.onmousemoveResolved != null)
    {
      this.attributes.setOnMouseMove(evaluateExpression(this.onmousemoveResolved));
    }

    this.onmouseoutResolved = resolveCharacterReferences(this.onmouseout, this.onmouseoutResolved);

    if (this.onmouseoutResolved != null)
    {
      this.attributes.setOnMouseOut(evaluateExpression(this.onmouseoutResolved));
    }

    this.onmouseoverResolved = resolveCharacterReferences(this.onmouseover, this.onmouseoverResolved);

    if (this.onmouseoverResolved != null)
    {
      this.attributes.setOnMouseOver(evaluateExpression(this.onmouseoverResolved));
    }

    this.onmouseupResolved = resolveCharacterReferences(this.onmouseup, this.onmouseupResolved);

    if (this.onmouseupResolved != null)
    {
      this.attributes.setOnMouseUp(evaluateExpression(this.onmouseupResolved));
    }

    this.paneResolved = resolveCharacterReferences(this.pane, this.paneResolved);

    if (this.paneResolved != null)
    {
      this.attributes.setPane(evaluateExpression(this.paneResolved));
    }

    // Title is the last attribute copied. A new attribute needs a setter, a raw and resolved field
    // pair, a block here and clearing in resetInternalState.
    this.titleResolved = resolveCharacterReferences(this.title, this.titleResolved);

    if (this.titleResolved != null)
    {
      this.attributes.setTitle(evaluateExpression(this.titleResolved));
    }

    int result = 0;

    try
    {
      // Only an elementStart result of 101 gives 2; any other value, such as 100, gives 0.
      result = this.element.elementStart(this.context, this.attributes);

      // Map the PAPI element result onto the JSP body evaluation code.
      return (result == 101) ? 2 : 0;
    }
    catch (PAPIException e)
    {
      // The PAPI failure is rethrown wrapped in MarinerJspTagException. The end tag and both
      // writer accessors wrap failures the same way.
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Ends the element with the same attributes object the start tag filled. An elementEnd result of
   * 102 returns 6; any other value returns 5.
   */
  protected int doMarinerEndTag()
    throws JspTagException
  {
    try
    {
      int result = this.element.elementEnd(this.context, this.attributes);

      // Map the PAPI element result onto the JSP page evaluation code.
      return (result == 102) ? 6 : 5;
    }
    catch (PAPIException e)
    {
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Clears every raw and resolved field, so a reused handler starts with no attribute set and no
   * resolved value left from the last use.
   */
  protected void resetInternalState()
  {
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

    // The element is reset with the current context before the superclass does its own reset.
    this.element.elementReset(this.context);

    super.resetInternalState();
  }

  /**
   * Empties the shared attributes object. Without this, a value set by an earlier
   * doMarinerStartTag would still reach the element on a later use whose matching attribute
   * resolves to null.
   */
  protected void resetAttributes()
  {
    this.attributes.reset();

    super.resetAttributes();
  }

  /**
   * Asks the element for the body content writer, built from whatever the attributes object holds
   * at the moment of the call.
   */
  protected Writer getContentWriter()
    throws JspTagException
  {
    try
    {
      return this.element.getContentWriter(this.context, this.attributes);
    }
    catch (PAPIException e)
    {
      throw new MarinerJspTagException(e);
    }
  }

  /**
   * Like getContentWriter, but requests the element's direct writer, with the same wrapping of
   * PAPI failures.
   */
  protected Writer getDirectWriter()
    throws JspTagException
  {
    try
    {
      return this.element.getDirectWriter(this.context, this.attributes);
    }
    catch (PAPIException e)
    {
      throw new MarinerJspTagException(e);
    }
  }

}
