/*
 * Renders italic text as a body tag by collecting its string attributes into an ItalicAttributes
 * object and handing it to an ItalicElement that follows the PAPI protocol. Each setter stores a
 * raw value and clears its resolved copy. At start-tag time each non-null value is resolved for
 * character references, evaluated as an expression and copied onto the attributes. The element's
 * start result decides whether the body is buffered and evaluated, and its end result decides
 * whether the rest of the page runs. Resets, writers and error wrapping all go through the same
 * element and attributes pair.
 */
package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.ItalicAttributes;
import com.ixlaria.mcs.papi.ItalicElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * This tag is used to make text italicised.
 */
public final class ItalicTag 
  extends MarinerBodyTagSupport 
  implements PAPIConstants {

  /**
   * The copy right statement.
   */
  private static String mark = "(c) Acme Software Inc 2001. " +
                               "All Rights Reserved.";

  /**
   * Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(ItalicTag.class);

  /** 
   * The attributes of this tag.
   */
  private ItalicAttributes attributes = new ItalicAttributes();

  /** 
   * The element interface.
   */
  private ItalicElement element = new ItalicElement();
    
  // attr
  private String styleClass;
  /**
   * Resolved copy of styleClass, computed in doMarinerStartTag. Like every resolved field here, it
   * is null until computed and is cleared again by its setter or by a reset.
   */
  private String styleClassResolved;
    
  // attr
  private String expr;
  private String exprResolved;
     
  // attr
  private String id;
  private String idResolved;
    
  // attr
  private String onclick;
  private String onclickResolved;
    
  // attr
  private String ondblclick;
  private String ondblclickResolved;
    
  // attr
  private String onkeydown;
  private String onkeydownResolved;
    
  // attr
  private String onkeypress;
  private String onkeypressResolved;
    
  // attr
  private String onkeyup;
  private String onkeyupResolved;
    
  // attr
  private String onmousedown;
  private String onmousedownResolved;
    
  // attr
  private String onmousemove;
  private String onmousemoveResolved;
    
  // attr
  private String onmouseout;
  private String onmouseoutResolved;
    
  // attr
  private String onmouseover;
  private String onmouseoverResolved;
    
  // attr
  private String onmouseup;
  private String onmouseupResolved;
    
  // attr
  private String title;
  private String titleResolved;
    
              
  // attr
  public void setStyleClass( String styleClass ) {
    this.styleClass = styleClass;
    // Clearing the resolved copy forces the next start tag to resolve the new raw value instead of
    // reusing a result from an older one. Every setter below does the same.
    this.styleClassResolved = null;
  }  
               
  // attr
  public void setExpr( String expr ) {
    this.expr = expr;
    this.exprResolved = null;
  }   
      
  // attr
  public void setId( String id ) {
    this.id = id;
    this.idResolved = null;
  }  
     
  // attr
  public void setOnclick( String onclick ) {
    this.onclick = onclick;
    this.onclickResolved = null;
  }  
     
  // attr
  public void setOndblclick( String ondblclick ) {
    this.ondblclick = ondblclick;
    this.ondblclickResolved = null;
  }   
      
  // attr
  public void setOnkeydown( String onkeydown ) {
    this.onkeydown = onkeydown;
    this.onkeydownResolved = null;
  } 
       
  // attr
  public void setOnkeypress( String onkeypress ) {
    this.onkeypress = onkeypress;
    this.onkeypressResolved = null;
  }  
    
  // attr
  public void setOnkeyup( String onkeyup ) {
    this.onkeyup = onkeyup;
    this.onkeyupResolved = null;
  }    
  
  // attr
  public void setOnmousedown( String onmousedown ) {
    this.onmousedown = onmousedown;
    this.onmousedownResolved = null;
  }
  
  // attr
  public void setOnmousemove( String onmousemove ) {
    this.onmousemove = onmousemove;
    this.onmousemoveResolved = null;
  }
      
  // attr
  public void setOnmouseout( String onmouseout ) {
    this.onmouseout = onmouseout;
    this.onmouseoutResolved = null;
  }      
  
  // attr
  public void setOnmouseover( String onmouseover ) {
    this.onmouseover = onmouseover;
    this.onmouseoverResolved = null;
  }
        
  // attr
  public void setOnmouseup( String onmouseup ) {
    this.onmouseup = onmouseup;
    this.onmouseupResolved = null;
  }
        
  // attr
  public void setTitle( String title ) {
    this.title = title;
    this.titleResolved = null;
  }
          

  /**
   * Constructor.
   */
  public ItalicTag() {
    super( true );
  }

    // javadoc inherited
  protected int doMarinerStartTag() throws JspTagException {
    // Each attribute goes through resolveCharacterReferences with its cached resolved value and is
    // then evaluated as an expression. A null result means the attribute was not given, and the
    // matching ItalicAttributes property is left unchanged.
    styleClassResolved =
      resolveCharacterReferences( styleClass,
                                    styleClassResolved ); 
      if( styleClassResolved != null ) {
      attributes.setStyleClass( 
        evaluateExpression( styleClassResolved ));
  }
                
    exprResolved =
      resolveCharacterReferences( expr,
                                    exprResolved ); 
      if( exprResolved != null ) {
      // The expression attribute is itself evaluated before being stored, the same as the other
      // attributes.
      attributes.setExpr(
        evaluateExpression( exprResolved )); 
  }                           
               
    idResolved =
      resolveCharacterReferences( id,
                                    idResolved ); 
      if( idResolved != null ) {
      attributes.setId(
        evaluateExpression( idResolved ));
  }                         
                
    onclickResolved =
      resolveCharacterReferences( onclick,
                                    onclickResolved ); 
      if( onclickResolved != null ) {
      attributes.setOnClick(
        evaluateExpression( onclickResolved ));
  }                         
                
    ondblclickResolved =
      resolveCharacterReferences( ondblclick,
                                    ondblclickResolved ); 
      if( ondblclickResolved != null ) {
      // ondblclick maps to setOnDoubleClick, so event attribute names and setter names do not line
      // up exactly and must be matched by hand.
      attributes.setOnDoubleClick(
        evaluateExpression( ondblclickResolved ));
  }                         
                
    onkeydownResolved =
      resolveCharacterReferences( onkeydown,
                                    onkeydownResolved ); 
      if( onkeydownResolved != null ) {
      attributes.setOnKeyDown(
        evaluateExpression( onkeydownResolved ));
  }                         
                
    onkeypressResolved =
      resolveCharacterReferences( onkeypress,
                                    onkeypressResolved ); 
      if( onkeypressResolved != null ) {
      attributes.setOnKeyPress(
        evaluateExpression( onkeypressResolved ));
  }                          
               
    onkeyupResolved =
      resolveCharacterReferences( onkeyup,
                                    onkeyupResolved );
      if( onkeyupResolved != null ) {
      attributes.setOnKeyUp(
        evaluateExpression( onkeyupResolved )); 
  }               
                   
    onmousedownResolved =
      resolveCharacterReferences( onmousedown,
                                    onmousedownResolved ); 
      if( onmousedownResolved != null ) {
      attributes.setOnMouseDown(
        evaluateExpression( onmousedownResolved ));
  }                          
               
    onmousemoveResolved =
      resolveCharacterReferences( onmousemove,
                                    onmousemoveResolved ); 
      if( onmousemoveResolved != null ) {
      attributes.setOnMouseMove(
        evaluateExpression( onmousemoveResolved ));
  }                         
                
    onmouseoutResolved =
      resolveCharacterReferences( onmouseout,
                                    onmouseoutResolved ); 
      if( onmouseoutResolved != null ) {
      attributes.setOnMouseOut(
        evaluateExpression( onmouseoutResolved ));
  }                           
              
    onmouseoverResolved =
      resolveCharacterReferences( onmouseover,
                                    onmouseoverResolved ); 
      if( onmouseoverResolved != null ) {
      attributes.setOnMouseOver(
        evaluateExpression( onmouseoverResolved ));
  }                           
              
    onmouseupResolved =
      resolveCharacterReferences( onmouseup,
                                    onmouseupResolved ); 
      if( onmouseupResolved != null ) {
      attributes.setOnMouseUp(
        evaluateExpression( onmouseupResolved ));
  }                           
              
    titleResolved =
      resolveCharacterReferences( title,
                                    titleResolved ); 
      if( titleResolved != null ) {
      attributes.setTitle(
        evaluateExpression( titleResolved ));
  }                      
             
    // Delegate to the element which implements the protocol required by PAPI.
      try {
    // Every attribute must be set before this call, because the element receives the attributes
    // object exactly as it is now.
    int result = element.elementStart( context, attributes );
    // Only PROCESS_ELEMENT_BODY returns EVAL_BODY_BUFFERED, which makes the container capture the
    // body. Any other result skips the body entirely.
    return (result == PROCESS_ELEMENT_BODY ? BodyTag.EVAL_BODY_BUFFERED : Tag.SKIP_BODY);
      } catch (PAPIException e) {
      // The PAPI failure is wrapped so it surfaces as the JspTagException this method declares.
      throw new MarinerJspTagException(e);
      }
  }

    // javadoc inherited
  protected int doMarinerEndTag() throws JspTagException {
    // Delegate to the element which implements the protocol required by PAPI.
      try {
    // The end call reuses the attributes populated at start, so the element sees the same values
    // at both ends of the tag.
    int result = element.elementEnd( context, attributes );
    // Any result other than CONTINUE_PROCESSING returns SKIP_PAGE, and the rest of the page is not
    // evaluated.
    return (result == CONTINUE_PROCESSING ? Tag.EVAL_PAGE : Tag.SKIP_PAGE);
      } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
      }
  }

    // javadoc inherited
  protected void resetInternalState() {
      // Raw and resolved values are both cleared, so a reused instance keeps nothing from its
      // previous use.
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
      
      title = null;
      titleResolved = null;
    
      // The element reset runs after this tag's fields are cleared and before the superclass
      // reset.
      element.elementReset( context );
      
      super.resetInternalState();
  } 

  // javadoc inherited
  protected void resetAttributes() {
    // The attributes object is reset here, separately from the string fields cleared in
    // resetInternalState.
    attributes.reset();
  
    super.resetAttributes();
  }

  // Javadoc inherited.
  protected Writer getContentWriter()
      throws JspTagException {
    try {
      // The content writer comes from the element for the current attributes, and a PAPIException
      // becomes a MarinerJspTagException.
      return element.getContentWriter( context, attributes );
    } catch(PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
  
  // Javadoc inherited.
  protected Writer getDirectWriter()
    throws JspTagException {
    try {
      // Same delegation as getContentWriter, but for the element's direct writer.
      return element.getDirectWriter( context, attributes );
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
 
}
