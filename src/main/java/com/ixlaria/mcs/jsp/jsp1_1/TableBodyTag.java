package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.mcs.papi.TableBodyAttributes;
import com.ixlaria.mcs.papi.TableBodyElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * This class is a tag representation of the table body element in the
 * <code>mcs</code> library.
 *
 */
public final class TableBodyTag
  	extends    MarinerBodyTagSupport
  	implements PAPIConstants {

    /**
    * The copyright mark.
    */
    private static String mark =
    "(c) Example Corp 2001. All Rights Reserved.";
    //~ Static Class Utilities ************************************************

    /**
     * Gets the class logger.
     */
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(TableBodyTag.class);
    //~ Members ***************************************************************

    /**
    * Attributes for the element.
    */
    private TableBodyAttributes attributes =
    new TableBodyAttributes();

    /**
    * Helper object for the element.
    */
    private TableBodyElement element = new TableBodyElement();

    /**
     * Holds the value of attribute 'styleClass' and its resolved value.
     */
    private String styleClass;
    /**
     * Each *Resolved field caches the resolved form of the raw value above it. Setters clear it,
     * and doMarinerStartTag passes it back to resolveCharacterReferences and stores what comes
     * back, so the raw and resolved fields must always be changed together.
     */
    private String styleClassResolved;

    /**
     * Holds the value of attribute 'expr' and its resolved value.
     */
    private String expr;
    private String exprResolved;

    /**
     * Holds the value of attribute 'id' and its resolved value.
     */
    private String id;
    private String idResolved;

    /**
     * Holds the value of attribute 'keepTogether' and its resolved value.
     */
    private String keepTogether;
    private String keepTogetherResolved;

    /**
     * Holds the value of attribute 'onclick' and its resolved value.
     */
    private String onclick;
    private String onclickResolved;

    /**
     * Holds the value of attribute 'ondblclick' and its resolved value.
     */
    private String ondblclick;
    private String ondblclickResolved;

    /**
     * Holds the value of attribute 'onkeydown' and its resolved value.
     */
    private String onkeydown;
    private String onkeydownResolved;

    /**
     * Holds the value of attribute 'onkeypress' and its resolved value.
     */
    private String onkeypress;
    private String onkeypressResolved;

    /**
     * Holds the value of attribute 'onkeyup' and its resolved value.
     */
    private String onkeyup;
    private String onkeyupResolved;

    /**
     * Holds the value of attribute 'onmousedown' and its resolved value.
     */
    private String onmousedown;
    private String onmousedownResolved;

    /**
     * Holds the value of attribute 'onmousemove' and its resolved value.
     */
    private String onmousemove;
    private String onmousemoveResolved;

    /**
     * Holds the value of attribute 'onmouseout' and its resolved value.
     */
    private String onmouseout;
    private String onmouseoutResolved;

    /**
     * Holds the value of attribute 'onmouseover' and its resolved value.
     */
    private String onmouseover;
    private String onmouseoverResolved;

    /**
     * Holds the value of attribute 'onmouseup' and its resolved value.
     */
    private String onmouseup;
    private String onmouseupResolved;

    /**
     * Holds the value of attribute 'pane' and its resolved value.
     */
    private String pane;
    private String paneResolved;

    /**
     * Holds the value of attribute 'title' and its resolved value.
     */
    private String title;
    private String titleResolved;
  //~ Constructors **********************************************************

  /**
  * Create a new <code>TableBodyTag</code>.
  */
   public TableBodyTag() {
     // This flag goes to MarinerBodyTagSupport, which decides what it means. SuperscriptTag passes
     // true here, so check the superclass before copying this constructor.
     super(false);
   }

  //~ Methods ***************************************************************

    /**
     * Set the 'styleClass' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setStyleClass(String value) {

        // Save the style class attribute value.
        styleClass = value;

        // Reset the resolved value so that it is recalculated.
        styleClassResolved =  null;
    }

    /**
     * Set the 'expr' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setExpr(String value) {

        // Save the expr attribute value.
        expr = value;

        // Reset the resolved value so that it is recalculated.
        exprResolved =  null;
    }

    /**
     * Set the 'id' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setId(String value) {

        // Save the id attribute value.
        id = value;

        // Reset the resolved value so that it is recalculated.
        idResolved =  null;
    }

    /**
     * Set the 'keepTogether' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setKeepTogether(String value) {

        // Save the keepTogether attribute value.
        keepTogether = value;

        // Reset the resolved value so that it is recalculated.
        keepTogetherResolved =  null;
    }

    /**
     * Set the 'onclick' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnclick(String value) {

        // Save the onclick attribute value.
        onclick = value;

        // Reset the resolved value so that it is recalculated.
        onclickResolved =  null;
    }

    /**
     * Set the 'ondblclick' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOndblclick(String value) {

        // Save the ondblclick attribute value.
        ondblclick = value;

        // Reset the resolved value so that it is recalculated.
        ondblclickResolved =  null;
    }

    /**
     * Set the 'onkeydown' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnkeydown(String value) {

        // Save the onkeydown attribute value.
        onkeydown = value;

        // Reset the resolved value so that it is recalculated.
        onkeydownResolved =  null;
    }

    /**
     * Set the 'onkeypress' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnkeypress(String value) {

        // Save the onkeypress attribute value.
        onkeypress = value;

        // Reset the resolved value so that it is recalculated.
        onkeypressResolved =  null;
    }

    /**
     * Set the 'onkeyup' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnkeyup(String value) {

        // Save the onkeyup attribute value.
        onkeyup = value;

        // Reset the resolved value so that it is recalculated.
        onkeyupResolved =  null;
    }

    /**
     * Set the 'onmousedown' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnmousedown(String value) {

        // Save the onmousedown attribute value.
        onmousedown = value;

        // Reset the resolved value so that it is recalculated.
        onmousedownResolved =  null;
    }

    /**
     * Set the 'onmousemove' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnmousemove(String value) {

        // Save the onmousemove attribute value.
        onmousemove = value;

        // Reset the resolved value so that it is recalculated.
        onmousemoveResolved =  null;
    }

    /**
     * Set the 'onmouseout' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnmouseout(String value) {

        // Save the onmouseout attribute value.
        onmouseout = value;

        // Reset the resolved value so that it is recalculated.
        onmouseoutResolved =  null;
    }

    /**
     * Set the 'onmouseover' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnmouseover(String value) {

        // Save the onmouseover attribute value.
        onmouseover = value;

        // Reset the resolved value so that it is recalculated.
        onmouseoverResolved =  null;
    }

    /**
     * Set the 'onmouseup' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setOnmouseup(String value) {

        // Save the onmouseup attribute value.
        onmouseup = value;

        // Reset the resolved value so that it is recalculated.
        onmouseupResolved =  null;
    }

    /**
     * Set the 'pane' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setPane(String value) {

        // Save the pane attribute value.
        pane = value;

        // Reset the resolved value so that it is recalculated.
        paneResolved =  null;
    }

    /**
     * Set the 'title' attribute.
     *
     * @param value The value to use for the attribute.
     */
    public void setTitle(String value) {

        // Save the title attribute value.
        title = value;

        // Reset the resolved value so that it is recalculated.
        titleResolved =  null;
    }
  /**
  * Implement the <code>MarinerBodyTagSupport.doMarinerStartTag</code>
  * template method.
  *
  * @return the value of the tag start, indicating whether it has a body.
  * Returns 2 if the element asked for its body to be processed, 0
  * otherwise.
  */
  protected int doMarinerStartTag()
    throws JspTagException {


        // Resolve references to any character entities in the attributes.
        styleClassResolved = resolveCharacterReferences(styleClass,
                styleClassResolved);

        // If the attribute is not null.
        if (styleClassResolved != null) {
            // Character references are resolved before evaluateExpression runs, so the expression
            // sees the decoded text. When the resolved value is null the setter on attributes is
            // skipped. The attributes object lives as long as the tag, so a value set in an
            // earlier use stays there. In this class only resetAttributes clears it.
            attributes.setStyleClass(evaluateExpression(styleClassResolved));

        }

        // Resolve references to any character entities in the attributes.
        exprResolved = resolveCharacterReferences(expr,
                exprResolved);

        // If the attribute is not null.
        if (exprResolved != null) {
            attributes.setExpr(evaluateExpression(exprResolved));

        }

        // Resolve references to any character entities in the attributes.
        idResolved = resolveCharacterReferences(id,
                idResolved);

        // If the attribute is not null.
        if (idResolved != null) {
            attributes.setId(evaluateExpression(idResolved));

        }

        // Resolve references to any character entities in the attributes.
        keepTogetherResolved = resolveCharacterReferences(keepTogether,
                keepTogetherResolved);

        // If the attribute is not null.
        if (keepTogetherResolved != null) {
            // keepTogether is stored as the evaluated string. Any conversion to a boolean, or any
            // check of the allowed values, is left to the attributes object or the element, not
            // done here.
            attributes.setKeepTogether(evaluateExpression(
                    keepTogetherResolved));

        }

        // Resolve references to any character entities in the attributes.
        onclickResolved = resolveCharacterReferences(onclick,
                onclickResolved);

        // If the attribute is not null.
        if (onclickResolved != null) {
            attributes.setOnClick(evaluateExpression(onclickResolved));

        }

        // Resolve references to any character entities in the attributes.
        ondblclickResolved = resolveCharacterReferences(ondblclick,
                ondblclickResolved);

        // If the attribute is not null.
        if (ondblclickResolved != null) {
            // The tag attribute names are all lower case while the PAPI setters use camel case,
            // and ondblclick maps to setOnDoubleClick. Keep this mapping when adding another event
            // attribute.
            attributes.setOnDoubleClick(evaluateExpression(ondblclickResolved));

        }

        // Resolve references to any character entities in the attributes.
        onkeydownResolved = resolveCharacterReferences(onkeydown,
                onkeydownResolved);

        // If the attribute is not null.
        if (onkeydownResolved != null) {
            attributes.setOnKeyDown(evaluateExpression(onkeydownResolved));

        }

        // Resolve references to any character entities in the attributes.
        onkeypressResolved = resolveCharacterReferences(onkeypress,
                onkeypressResolved);

        // If the attribute is not null.
        if (onkeypressResolved != null) {
            attributes.setOnKeyPress(evaluateExpression(onkeypressResolved));

        }

        // Resolve references to any character entities in the attributes.
        onkeyupResolved = resolveCharacterReferences(onkeyup,
                onkeyupResolved);

        // If the attribute is not null.
        if (onkeyupResolved != null) {
            attributes.setOnKeyUp(evaluateExpression(onkeyupResolved));

        }

        // Resolve references to any character entities in the attributes.
        onmousedownResolved = resolveCharacterReferences(onmousedown,
                onmousedownResolved);

        // If the attribute is not null.
        if (onmousedownResolved != null) {
            attributes.setOnMouseDown(evaluateExpression(onmousedownResolved));

        }

        // Resolve references to any character entities in the attributes.
        onmousemoveResolved = resolveCharacterReferences(onmousemove,
                onmousemoveResolved);

        // If the attribute is not null.
        if (onmousemoveResolved != null) {
            attributes.setOnMouseMove(evaluateExpression(onmousemoveResolved));

        }

        // Resolve references to any character entities in the attributes.
        onmouseoutResolved = resolveCharacterReferences(onmouseout,
                onmouseoutResolved);

        // If the attribute is not null.
        if (onmouseoutResolved != null) {
            attributes.setOnMouseOut(evaluateExpression(onmouseoutResolved));

        }

        // Resolve references to any character entities in the attributes.
        onmouseoverResolved = resolveCharacterReferences(onmouseover,
                onmouseoverResolved);

        // If the attribute is not null.
        if (onmouseoverResolved != null) {
            attributes.setOnMouseOver(evaluateExpression(onmouseoverResolved));

        }

        // Resolve references to any character entities in the attributes.
        onmouseupResolved = resolveCharacterReferences(onmouseup,
                onmouseupResolved);

        // If the attribute is not null.
        if (onmouseupResolved != null) {
            attributes.setOnMouseUp(evaluateExpression(onmouseupResolved));

        }

        // Resolve references to any character entities in the attributes.
        paneResolved = resolveCharacterReferences(pane,
                paneResolved);

        // If the attribute is not null.
        if (paneResolved != null) {
            // pane is resolved and evaluated like every other attribute and only stored on
            // attributes here. Whether the named pane exists is not checked in this class.
            attributes.setPane(evaluateExpression(paneResolved));

        }

        // Resolve references to any character entities in the attributes.
        titleResolved = resolveCharacterReferences(title,
                titleResolved);

        // If the attribute is not null.
        if (titleResolved != null) {
            attributes.setTitle(evaluateExpression(titleResolved));

        }

    // Every attribute, including keepTogether and pane, is copied before this call because
    // elementStart receives the attributes object. A value set afterwards would not reach the
    // element's start processing. 2 is the JSP 1.1 BodyTag.EVAL_BODY_TAG value and 0 is
    // Tag.SKIP_BODY. Any result other than 101 skips the body.
    try {

      // Invoke the method on the element.
      int result = element.elementStart(context, attributes);

      // Process the body only if the element asked for it (101).
      return result == 101 ?
              2 : 0;
    } catch (PAPIException e) {
      // The PAPIException is rethrown wrapped in MarinerJspTagException, so it never leaves this
      // method in its own form.
      throw new MarinerJspTagException(e);
    }
  }

  /**
  * Implement the <code>MarinerBodyTagSupport.doMarinerEndTag</code>
  * template method.
  *
  * @return the value of the tag end, indicating whether to skip or evaluate
  * the rest of the JSP code. Returns 6 if the element asked to continue
  * (102), 5 otherwise.
  */
  protected int doMarinerEndTag()
    throws JspTagException {

    // 6 is Tag.EVAL_PAGE and 5 is Tag.SKIP_PAGE. Only a result of 102 lets the rest of the page
    // run, and any other result, including an unknown code, skips it.
    try {

      // Invoke the method on the element.
      int result = element.elementEnd(context, attributes);

      // Continue with the rest of the page only if the element asked for it.
      return result == 102 ?
              6 : 5;
    } catch (PAPIException e) {
      // Same wrapping as in doMarinerStartTag, so a failure at the end tag reaches the page in the
      // same form as one at the start.
      throw new MarinerJspTagException(e);
    }
  }

  /**
  * Reset internal state.
  */
  protected void resetInternalState() {

    // Reset the attribute values.
    styleClass = null;
    // Both the raw and the resolved value are cleared. Clearing only the raw one would leave an
    // old resolved value to be passed back into resolveCharacterReferences on the next start. Once
    // all fields are cleared, the element is reset using context, and only then does the
    // superclass reset its own state.
    styleClassResolved = null;
    expr = null;
    exprResolved = null;
    id = null;
    idResolved = null;
    // keepTogether and pane exist only on this tag. A new attribute needs its own pair of lines
    // here as well as a setter and a block in doMarinerStartTag.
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

    // Reset the element.
    element.elementReset(context);

    // Reset the state in the superclass.
    super.resetInternalState();
  }

  /**
   * Reset the attributes that this tag sets.
   */
  protected void resetAttributes() {

    // Reset the attributes in this class.
    attributes.reset();

    // Reset the attributes in the superclass.
    super.resetAttributes();
  }

  /**
  * Implement the <code>MarinerBodyTagSupport.getContentWriter</code>
  * template method.
  *
  * @return a <code>Writer</code> to which any body content generated by
  * the inner tags should be written.
  */
  protected Writer getContentWriter()
    throws JspTagException {

    // The element supplies the Writer for body content from inner tags, using the same context and
    // attributes as at the start. This tag adds no buffering of its own.
    try {
      return element.getContentWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }

  /**
  * Implement the <code>MarinerBodyTagSupport.getDirectWriter</code>
  * template method.
  *
  * @return A <code>Writer</code> to which output should be written directly,
  * as provided by the element.
  */
  protected Writer getDirectWriter()
    throws JspTagException {

    // This is the element's Writer for output written directly rather than collected as body
    // content. A PAPI failure is wrapped as in the other template methods.
    try {
      return element.getDirectWriter(context, attributes);
    } catch (PAPIException e) {
      throw new MarinerJspTagException(e);
    }
  }
}
