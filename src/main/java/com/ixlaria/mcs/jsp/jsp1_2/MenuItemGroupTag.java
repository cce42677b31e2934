package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MenuItemGroupAttributes;
import com.ixlaria.mcs.papi.MenuItemGroupElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Implementation of the MenuItemGroup tag.
 */
public final class MenuItemGroupTag 
  extends MarinerBodyTagSupport
  implements PAPIConstants {

  private static String mark =
    "(c) Sample Vendor 2001. All Rights Reserved.";

  /**
   * Used for logging messages.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(MenuItemGroupTag.class);

  /**
   * Filled in the start tag and reused by elementEnd and the writer calls; cleared by
   * resetAttributes.
   */
  private MenuItemGroupAttributes attributes;

  /**
   * The embedded <code>MenuItemGroupElement</code> object.
   */
  private MenuItemGroupElement element;

  /**
   * Tag attributes.
   */
  private String styleClass,
  styleClassResolved,
  expr,
  exprResolved,
  id,
  idResolved,
  pane,
  paneResolved;

  
  /**
   * Construct a new MenuItemGroupTag to process the Mariner MenuItemGroup element.
   */
  public MenuItemGroupTag() {
    super(false);
    // Create the elements used by this tag
    attributes = new MenuItemGroupAttributes();
    // Created once and reused across uses of this tag; the reset methods clear them.
    element = new MenuItemGroupElement();
  }

  /**
   * Nulling the resolved copy stops a value resolved for an earlier setting from reaching
   * resolveCharacterReferences. The other setters do the same.
   */
  public void setStyleClass(String styleClass) {
      this.styleClass = styleClass;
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
  
  public void setPane(String pane) {
      this.pane = pane;
      paneResolved = null;
  }
  
  // Javadoc inherited from super class.
  protected int doMarinerStartTag()
     throws JspTagException {

    // Resolve and evaluate the attribute values, and pass them all to
    // the element object via the attributes object
    
    styleClassResolved = resolveCharacterReferences(styleClass,
                                                    styleClassResolved);
    // When the resolved value is null the setter is skipped and the attributes object keeps its
    // current value.
    if (styleClassResolved != null) {
        attributes.setStyleClass(evaluateExpression(styleClassResolved));
    }
    
    exprResolved = resolveCharacterReferences(expr,
                                              exprResolved);
    if (exprResolved != null) {
        attributes.setExpr(evaluateExpression(exprResolved));
    }
    
    idResolved = resolveCharacterReferences(id,
                                            idResolved);
    if (idResolved != null) {
        attributes.setId(evaluateExpression(idResolved));
    }
    
    paneResolved = resolveCharacterReferences(pane,
                                              paneResolved);
    if (paneResolved != null) {
        attributes.setPane(evaluateExpression(paneResolved));
    }
    
    // Only elementStart and its result check are wrapped; the attribute steps above run outside
    // this try.
    try {
      
      // Now we can invoke elementStart on the element object
      int result = element.elementStart(context, attributes);
      // Only a start result of exactly 101 evaluates the body, buffered. Any other value skips it.
      if (result != PROCESS_ELEMENT_BODY) {
        return BodyTagSupport.SKIP_BODY;
      }
      return BodyTagSupport.EVAL_BODY_BUFFERED;
    } catch (PAPIException e) {
      // Rethrow the exception as a JspTagException
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from super class.
  protected int doMarinerEndTag()
     throws JspTagException {

    try {
      // Invoke the element's elementEnd method
      int actionResult = element.elementEnd(context, attributes);

      // Any elementEnd result other than 102 stops the rest of the page.
      if (actionResult != CONTINUE_PROCESSING) {
        return BodyTagSupport.SKIP_PAGE;
      }
      return BodyTagSupport.EVAL_PAGE;

    } catch (PAPIException e) {
      // Rethrow the exception as a JspTagException
      throw new MarinerJspTagException(e);
    }

  }

  // Javadoc inherited from MarinerBodyTagSupport
  protected void resetInternalState() {
    // Raw and resolved values are both cleared, so a reused tag starts with no attributes.
    styleClass = null;
    styleClassResolved = null;
    
    expr = null;
    exprResolved = null;
    
    id = null;
    idResolved = null;
    
    pane = null;
    paneResolved = null;
    
    // The element can also reset itself 
    element.elementReset(context);
    // Reset the super-class
    super.resetInternalState();
  }

  // Javadoc inherited from MarinerBodyTagSupport
  protected void resetAttributes() {
    // Reset the attributes object
    attributes.reset();

    // Now call resetAttributes on the super-class
    super.resetAttributes();
  }

  // Javadoc inherited from MarinerBodyTagSupport.
  protected Writer getContentWriter() throws JspTagException {
    try {
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  // Javadoc inherited from MarinerBodyTagSupport.
  protected Writer getDirectWriter() throws JspTagException {
    try {
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
}
