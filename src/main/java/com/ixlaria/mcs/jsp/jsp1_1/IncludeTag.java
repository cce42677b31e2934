package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.pipeline.sax.XMLPipeline;
import com.ixlaria.xml.pipeline.sax.urid.FetchOperationProcess;
import com.ixlaria.xml.sax.ExtendedSAXParseException;

import javax.servlet.jsp.JspTagException;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Tag handler that includes content through a fetch operation in the
 * pipeline.
 */
public class IncludeTag extends UsePipelineTag {

  /**
   * Mark indicating its origin.
   */
  private static final String mark =
    "(c) Ixlaria Systems Ltd 2003. " +
    "All Rights Reserved.";


  /**
   * The LogDispatcher.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(IncludeTag.class);

  //--------------------------------------------------------------------------
    //   BEGIN TAG ATTRIBUTE DECLARATIONS
    //--------------------------------------------------------------------------
  /**
   * The href attribute to use
   */
    private String href;

  /**
   * The resolved href attribute
   */
    private String hrefResolved;

  /**
   * The parse attribute
   */
    private String parse;

  /**
   * The resolved parse attribute
   */
    private String parseResolved;

  /**
   * The encoding attribute
   */
    private String encoding;

  /**
   * The resolved encoding attribute
   */
    private String encodingResolved;


    //--------------------------------------------------------------------------
    //   END TAG ATTRIBUTE DECLARATIONS
    //--------------------------------------------------------------------------

    //--------------------------------------------------------------------------
    //   BEGIN TAG ATTRIBUTE ACCESSORS
    //--------------------------------------------------------------------------

    /**
     * Set the href Attribute
     * @param href The href
     */
    public void setHref(String href) {
      this.href = href;
      hrefResolved = null;
    }
    /**
     * Set the parse Attribute
     * @param parse The parse
     */
    public void setParse(String parse) {
      this.parse = parse;
      parseResolved = null;
    }

    /**
     * Set the encoding Attribute
     * @param encoding The encoding
     */
    public void setEncoding(String encoding){
      this.encoding = encoding;
      encodingResolved = null;
    }

    //--------------------------------------------------------------------------
    //   END TAG ATTRIBUTE ACCESSORS
    //--------------------------------------------------------------------------
    /**
     * Perform actions for the tag, create process as required.
     * @return the result of the superclass start tag handling
     * @throws JspTagException
     */
    protected int doMarinerStartTag() throws JspTagException {
        // The superclass start tag runs before the include process is created, and its result is
        // the one returned.
        int result = super.doMarinerStartTag();
        // Create the include process.
        createProcess();

        // An attribute that is absent stays null, and unlike the image tag, that null is still
        // passed on to the include operation.
        hrefResolved = resolveCharacterReferences(href, hrefResolved);
        if (hrefResolved != null) {
          hrefResolved = evaluateExpression(hrefResolved);
        }
        parseResolved = resolveCharacterReferences(parse, parseResolved);
        if (parseResolved != null) {
          parseResolved = evaluateExpression(parseResolved);
        }
        encodingResolved = resolveCharacterReferences(encoding, encodingResolved);
        if (encodingResolved != null) {
          encodingResolved = evaluateExpression(encodingResolved);
        }
        //Update the include operation with the attribute values.
        if (includeOperation != null) {
          // The null check matters only if createProcess is overridden to leave includeOperation
          // unset. With the method as written, it is always set at this point.
          includeOperation.setHref(hrefResolved);
          includeOperation.setParse(parseResolved);  
          includeOperation.setEncoding(encodingResolved);
          PipelineUtilities.addProcess(pageContext.getRequest(), includeOperation);
        }


        return result;
    }

    /**
     * Perform end tag functionality, perform the include
     * @return the result of the superclass end tag handling
     * @throws JspTagException
     */
    protected int doMarinerEndTag() throws JspTagException {
        if (includeOperation !=null) {
          try {
            // A failed include does not throw. It is logged and reported to the pipeline as a
            // fatal error located at the pipeline's current position, and the end tag then carries
            // on normally.
            includeOperation.doInclude();
          } catch (SAXException e) {
            logger.error("inclusion-error", e);
            SAXParseException spe = new ExtendedSAXParseException(
                "A problem was encountered whilst attempting to execute the " +
                "inclusion", getLocator(), e);
            PipelineUtilities.fatalError(pageContext.getRequest(), spe);
          }
          // This runs after both a successful and a failed include.
          removeProcess();
        }

        return super.doMarinerEndTag();
    }

    /**
     * The superclass is reset first. A failure to remove the process is only logged, so the fields
     * below are cleared either way.
     */
    protected void resetInternalState() {
        super.resetInternalState();
        try {
          removeProcess();
        } catch (JspTagException e) {
          logger.error("error-removing-process", e);
        }
        hrefResolved = null;
        href = null;

        parseResolved = null;
        parse = null;

        encodingResolved = null;
        encoding = null;
    }

  /**
   * This is set by createProcess and cleared by removeProcess, and null means no include is
   * pending.
   */
  private FetchOperationProcess includeOperation;

  private Locator getLocator() {
    XMLPipeline pipeline = (XMLPipeline) PipelineUtilities.getPipelineFilter(
        pageContext.getRequest());
    return pipeline.getPipelineContext().getCurrentLocator();
  }

  protected void createProcess() throws JspTagException {
     includeOperation = new FetchOperationProcess();
  }

  protected void removeProcess() throws JspTagException {

    // Setting the field to null after removal means that a second call, such as from
    // resetInternalState after doMarinerEndTag, does nothing.
    if (includeOperation != null) {
      PipelineUtilities.removeProcess(pageContext.getRequest(), includeOperation);
      includeOperation=null;
    }
  }

}
