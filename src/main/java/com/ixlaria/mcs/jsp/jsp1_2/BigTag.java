package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.BigAttributes;
import com.ixlaria.mcs.papi.BigElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP body tag for the PAPI big element. Unlike the audio tag, it can evaluate its body, buffered,
 * but only when elementStart asks for it. Attributes go into one BigAttributes object that drives
 * one BigElement.
 */
public final class BigTag
    extends MarinerBodyTagSupport
    implements PAPIConstants {

    /**
     * Marker string embedded in the class
     */
    private static String mark =
        "(c) Sample Software Co 2001. All Rights Reserved.";

    /**
     * Initialize the logger
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
            BigTag.class);

    /**
     * This object is kept for the life of the tag instance and is cleared only by resetAttributes.
     * An attribute whose resolved value is null is not written, so it keeps its earlier value.
     */
    private BigAttributes attributes =
      new BigAttributes();

    /**
     * A single element instance serves both tag phases and the writer requests. resetInternalState
     * resets it with the current context.
     */
    private BigElement element =
      new BigElement();

    public BigTag() {
        super(true);
    }

    /**
     * Method setStyleClass
     *
     * Description: The setter for an 'styleClass' property of the BigTag
     *
     * @param styleClass The new property value
     *
     */
    public void setStyleClass(String styleClass)
    {
      this.styleClass = styleClass;
      // Clearing the resolved copy makes the next start tag resolve from this new value. Without
      // this, the copy derived from the previous one could be passed back. The other setters keep
      // the same rule.
      this.styleClassResolved = null;
    }

    /**
     * Method setExpr
     *
     * Description: The setter for an 'expr' property of the BigTag
     *
     * @param expr The new property value
     *
     */
    public void setExpr(String expr)
    {
      this.expr = expr;
      exprResolved = null;
    }

    /**
     * Method setId
     *
     * Description: The setter for an 'id' property of the BigTag
     *
     * @param id The new property value
     *
     */
    public void setId(String id)
    {
      this.id = id;
      idResolved = null;
    }

    /**
     * Method setOnclick
     *
     * Description: The setter for an 'onclick' property of the BigTag
     *
     * @param onclick The new property value
     *
     */
    public void setOnclick(String onclick)
    {
      this.onclick = onclick;
      onclickResolved = null;
    }

    /**
     * Method setOndblclick
     *
     * Description: The setter for an 'ondblclick' property of the BigTag
     *
     * @param ondblclick The new property value
     *
     */
    public void setOndblclick(String ondblclick)
    {
      this.ondblclick = ondblclick;
      ondblclickResolved = null;
    }

    /**
     * Method setOnkeydown
     *
     * Description: The setter for an 'onkeydown' property of the BigTag
     *
     * @param onkeydown The new property value
     *
     */
    public void setOnkeydown(String onkeydown)
    {
      this.onkeydown = onkeydown;
      onkeydownResolved = null;
    }

    /**
     * Method setOnkeypress
     *
     * Description: The setter for an 'onkeypress' property of the BigTag
     *
     * @param onkeypress The new property value
     *
     */
    public void setOnkeypress(String onkeypress)
    {
      this.onkeypress = onkeypress;
      onkeypressResolved = null;
    }

    /**
     * Method setOnkeyup
     *
     * Description: The setter for an 'onkeyup' property of the BigTag
     *
     * @param onkeyup The new property value
     *
     */
    public void setOnkeyup(String onkeyup)
    {
      this.onkeyup = onkeyup;
      onkeyupResolved = null;
    }

    /**
     * Method setOnmousedown
     *
     * Description: The setter for an 'onmousedown' property of the BigTag
     *
     * @param onmousedown The new property value
     *
     */
    public void setOnmousedown(String onmousedown)
    {
      this.onmousedown = onmousedown;
      onmousedownResolved = null;
    }

    /**
     * Method setOnmousemove
     *
     * Description: The setter for an 'onmousemove' property of the BigTag
     *
     * @param onmousemove The new property value
     *
     */
    public void setOnmousemove(String onmousemove)
    {
      this.onmousemove = onmousemove;
      onmousemoveResolved = null;
    }

    /**
     * Method setOnmouseout
     *
     * Description: The setter for an 'onmouseout' property of the BigTag
     *
     * @param onmouseout The new property value
     *
     */
    public void setOnmouseout(String onmouseout)
    {
      this.onmouseout = onmouseout;
      onmouseoutResolved = null;
    }

    /**
     * Method setOnmouseover
     *
     * Description: The setter for an 'onmouseover' property of the BigTag
     *
     * @param onmouseover The new property value
     *
     */
    public void setOnmouseover(String onmouseover)
    {
      this.onmouseover = onmouseover;
      onmouseoverResolved = null;
    }

    /**
     * Method setOnmouseup
     *
     * Description: The setter for an 'onmouseup' property of the BigTag
     *
     * @param onmouseup The new property value
     *
     */
    public void setOnmouseup(String onmouseup)
    {
      this.onmouseup = onmouseup;
      onmouseupResolved = null;
    }

    /**
     * Method setTitle
     *
     * Description: The setter for an 'title' property of the BigTag
     *
     * @param title The new property value
     *
     */
    public void setTitle(String title)
    {
      this.title = title;
      this.titleResolved = null;
    }


    /**
     * Fills the attributes from the raw values and then starts the element. The resolved text is
     * kept across calls, while evaluateExpression runs again on every start tag.
     */
    protected int doMarinerStartTag()
        throws JspTagException {

        try {


          // A null resolved value skips the setter, so the attribute is left as it was, not
          // cleared.
          if ((styleClassResolved =
                 resolveCharacterReferences(styleClass, styleClassResolved)) !=
                 null) {

              attributes.setStyleClass(evaluateExpression(styleClassResolved));
          }
          if ((exprResolved =
              resolveCharacterReferences(expr, exprResolved)) != null) {

              attributes.setExpr(evaluateExpression(exprResolved));
          }
          if ((idResolved =
              resolveCharacterReferences(id, idResolved)) != null) {

              attributes.setId(evaluateExpression(idResolved));
          }
          if ((onclickResolved =
              resolveCharacterReferences(onclick, onclickResolved)) != null) {

              attributes.setOnClick(evaluateExpression(onclickResolved));
          }
          if ((ondblclickResolved =
              resolveCharacterReferences(ondblclick, ondblclickResolved)) != null) {

              attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));
          }
          if ((onkeydownResolved =
              resolveCharacterReferences(onkeydown, onkeydownResolved)) != null) {

              attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));
          }
          if ((onkeypressResolved =
              resolveCharacterReferences(onkeypress, onkeypressResolved)) != null) {

              attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));
          }
          if ((onkeyupResolved =
              resolveCharacterReferences(onkeyup, onkeyupResolved)) != null) {

              attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));
          }
          if ((onmousedownResolved =
              resolveCharacterReferences(onmousedown, onmousedownResolved)) != null) {

              attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));
          }
          if ((onmousemoveResolved =
              resolveCharacterReferences(onmousemove, onmousemoveResolved)) != null) {

              attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));
          }
          if ((onmouseoutResolved =
              resolveCharacterReferences(onmouseout, onmouseoutResolved)) != null) {

              attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));
          }
          if ((onmouseoverResolved =
              resolveCharacterReferences(onmouseover, onmouseoverResolved)) != null) {

              attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));
          }
          if ((onmouseupResolved =
              resolveCharacterReferences(onmouseup, onmouseupResolved)) != null) {

              attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));
          }
          if ((titleResolved =
              resolveCharacterReferences(title, titleResolved)) != null) {

              attributes.setTitle(evaluateExpression(titleResolved));
          }

          // The element's result decides body handling. Only 101 gives EVAL_BODY_BUFFERED. Any
          // other value, such as 0 or 102, gives SKIP_BODY.
          int result = element.elementStart(context, attributes);

          // Set the start tag element result given the element result.
          if (result != PROCESS_ELEMENT_BODY) {
              result = SKIP_BODY;
          } else {
              result = EVAL_BODY_BUFFERED;
          }

          // Return the start tag evaluation value from the start element
          // method.
          return result;

        } catch (PAPIException e) {

            // A PAPIException is wrapped so that it leaves through the declared JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Only 102 from elementEnd lets the page continue. Every other value, such as 101 or 0, gives
     * SKIP_PAGE.
     */
    protected int doMarinerEndTag()
            throws JspTagException {


        try {

            int result =  element.elementEnd(context, attributes);

            // Any element result other than 102 stops processing of the
            // rest of the page.
            if (result != CONTINUE_PROCESSING) {
              result = SKIP_PAGE;
            } else {
              result = EVAL_PAGE;
            }

            // Return the result from the end tag methods.
            return result;

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited
    protected void resetInternalState() {

      // Release attributes

      styleClass = null;
      // Raw and resolved values are cleared together, so a reused tag starts with no attributes
      // and no stale resolved copies. The element is then reset, and the superclass resets last.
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

      // Reset the element
      element.elementReset(context);

      // Delegate to super class
      super.resetInternalState();

    }


    /**
     * Method resetAttributes
     *
     * Description:  Resets the values of the attributes to their initial state
     *               that is to reinitialise them.
     *
     */
    protected void resetAttributes() {
      // Just re-initialse the attrs
      attributes.reset();
      // Our own attributes are reset before the superclass resets its state.
      super.resetAttributes();
    }

    /**
     * Method getContentWriter
     *
     * Description: fetch the content writer from the PAPI element
     *
     * @return Writer The writer
     * @exception JspTagException Thrown if the readers or writers cannot be
     *                            obtained from the PAPIContext.
     */
    protected Writer getContentWriter() throws JspTagException {

        // Any PAPIException from the element reaches callers only as a JspTagException.
        try {

            return element.getContentWriter(context, attributes);

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Method getDirectWriter
     *
     * Description : Override MarinerTagSupport and use the PAPI element method
     *               to get the direct writer
     *
     * @return Writer
     * @exception JspTagException Thrown if the readers or writers cannot be
     *                            obtained from the PAPIContext.
     */
    protected Writer getDirectWriter() throws JspTagException {

        // Any PAPIException from the element reaches callers only as a JspTagException.
        try {

            return element.getDirectWriter(context, attributes);

        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

  /**
   * Each attribute is held as a pair: the raw value from its setter, and the copy with character
   * references resolved. The setter and resetInternalState null the copy, and doMarinerStartTag
   * refills it.
   */
  private String styleClass;
  private String styleClassResolved;
  private String expr;
  private String exprResolved;
  private String id;
  private String idResolved;
  private String onclick;
  private String onclickResolved;
  private String ondblclick;
  private String ondblclickResolved;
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
  private String title;
  private String titleResolved;

}
