package com.ixlaria.mcs.jsp.jsp1_2;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.AudioAttributes;
import com.ixlaria.mcs.papi.AudioElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * JSP tag for the PAPI audio element. Each tag attribute goes into one AudioAttributes object,
 * which drives one AudioElement. The body is always skipped, so any content between the start and
 * end tags is never evaluated.
 */
public final class AudioTag
    extends MarinerTagSupport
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
            AudioTag.class);

    /**
     * This object is kept for the whole life of the tag instance and is cleared only by
     * resetAttributes. The start tag writes an attribute only when its resolved value is non-null,
     * so an unset attribute keeps whatever this object already held.
     */
    private AudioAttributes attributes =
      new AudioAttributes();

    /**
     * A single element instance serves every start tag, end tag and writer request of this tag.
     * resetInternalState resets it with the current context.
     */
    private AudioElement element =
      new AudioElement();

    /**
     * Method setAlt
     *
     * Description: The setter for an 'alt' property of the AudioTag
     *
     * @param alt The new property value
     *
     */
    public void setAlt(String alt)
    {
      this.alt = alt;
      // Clearing the resolved copy makes the next start tag pass null back to
      // resolveCharacterReferences. Without this, the copy derived from the previous alt could be
      // reused. Every setter below follows the same pair rule.
      altResolved = null;
    }

    /**
     * Method setAssetURLsuffix
     *
     * Description: The setter for an 'assetURLsuffix' property of the AudioTag
     *
     * @param assetURLsuffix The new property value
     *
     */
    public void setAssetURLsuffix(String assetURLsuffix)
    {
      this.assetURLsuffix = assetURLsuffix;
      assetURLsuffixResolved = null;
    }

    /**
     * Method setStyleClass
     *
     * Description: The setter for an 'styleClass' property of the AudioTag
     *
     * @param styleClass The new property value
     *
     */
    public void setStyleClass(String styleClass)
    {
      this.styleClass = styleClass;
      this.styleClassResolved = null;
    }

    /**
     * Method setExpr
     *
     * Description: The setter for an 'expr' property of the AudioTag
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
     * Description: The setter for an 'id' property of the AudioTag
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
     * Description: The setter for an 'onclick' property of the AudioTag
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
     * Description: The setter for an 'ondblclick' property of the AudioTag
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
     * Description: The setter for an 'onkeydown' property of the AudioTag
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
     * Description: The setter for an 'onkeypress' property of the AudioTag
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
     * Description: The setter for an 'onkeyup' property of the AudioTag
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
     * Description: The setter for an 'onmousedown' property of the AudioTag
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
     * Description: The setter for an 'onmousemove' property of the AudioTag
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
     * Description: The setter for an 'onmouseout' property of the AudioTag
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
     * Description: The setter for an 'onmouseover' property of the AudioTag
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
     * Description: The setter for an 'onmouseup' property of the AudioTag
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
     * Method setPane
     *
     * Description: The setter for an 'pane' property of the AudioTag
     *
     * @param pane The new property value
     *
     */
    public void setPane(String pane)
    {
      this.pane = pane;
      this.paneResolved = null;
    }

    /**
     * Method setSrc
     *
     * Description: The setter for an 'src' property of the AudioTag
     *
     * @param src The new property value
     *
     */
    public void setSrc(String src)
    {
      this.src = src;
      this.srcResolved = null;
    }

    /**
     * Method setTitle
     *
     * Description: The setter for an 'title' property of the AudioTag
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
     * Fills the attributes from the raw values and then starts the element. Character references
     * are resolved into the matching Resolved field, which is passed back in on the next call.
     * evaluateExpression runs again on every start tag, so expressions are re-evaluated even when
     * the resolved text is reused.
     */
    protected int doMarinerStartTag()
        throws JspTagException {

        try {


          // When resolution gives null, the setter is skipped and the attribute keeps its earlier
          // value instead of being set to null.
          if ((altResolved =
              resolveCharacterReferences(alt, altResolved)) != null) {

              attributes.setAlt(
                                      evaluateExpression(altResolved));
          }
          if ((assetURLsuffixResolved =
              resolveCharacterReferences(assetURLsuffix, assetURLsuffixResolved)) != null) {

              attributes.setAssetURLsuffix(
                                      evaluateExpression(assetURLsuffixResolved));
          }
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
          if ((paneResolved =
              resolveCharacterReferences(pane, paneResolved)) != null) {

              attributes.setPane(evaluateExpression(paneResolved));
          }
          if ((srcResolved =
              resolveCharacterReferences(src, srcResolved)) != null) {

              attributes.setSrc(evaluateExpression(srcResolved));
          }
          if ((titleResolved =
              resolveCharacterReferences(title, titleResolved)) != null) {

              attributes.setTitle(evaluateExpression(titleResolved));
          }

          element.elementStart(context, attributes);

          // The body is never evaluated, whatever the element returns.
          return SKIP_BODY;

        } catch (PAPIException e) {
            // A PAPIException is wrapped so that it leaves through the declared JspTagException.
            throw new MarinerJspTagException(e);
        }
    }

    /**
     * Ends the element and turns its result into a page-continuation code. Only 102 gives
     * EVAL_PAGE. Any other value, such as 0, 101 or a negative number, gives SKIP_PAGE and stops
     * the rest of the page.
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

      alt = null;
      // Raw and resolved values are both cleared. This way a reused tag neither writes stale
      // attributes nor passes a stale resolved copy back into resolveCharacterReferences. The
      // element is then reset, and the superclass resets last.
      altResolved = null;
      assetURLsuffix = null;
      assetURLsuffixResolved = null;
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
      src = null;
      srcResolved = null;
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
  private String alt;
  private String altResolved;
  private String assetURLsuffix;
  private String assetURLsuffixResolved;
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
  private String pane;
  private String paneResolved;
  private String src;
  private String srcResolved;
  private String title;
  private String titleResolved;

}
