/*
 * A JSP tag that runs its body through an XML pipeline set up for the current request. The start
 * tag builds a pipeline context, pipeline and filter from the page context's pipeline
 * initialization, but only if the request has no filter yet. It then exposes the request context,
 * request and response as properties, wires the filter to the page's content handler and stores
 * the filter and configuration on the request. Finally it sets a document locator, starts the
 * document and pushes a base URI. The end tag reverses these steps, and only if this instance set
 * contentHandler, so a nested tag leaves the outer pipeline alone.
 */
package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.expression.ExpressionHelper;
import com.ixlaria.mcs.expression.ExpressionSupport;
import com.ixlaria.mcs.jsp.MarinerTagSupport;
import com.ixlaria.mcs.jsp.pipeline.JspPipelineIntegrationUtilities;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.marlin.sax.MarlinSAXHelper;
import com.ixlaria.mcs.runtime.pipeline.PipelineInitialization;
import com.ixlaria.mcs.servlet.MarinerServletRequestContext;
import com.ixlaria.shared.environment.EnvironmentInteraction;
import com.ixlaria.shared.jsp.JspEnvironmentFactory;
import com.ixlaria.shared.servlet.ServletEnvironment;
import com.ixlaria.shared.servlet.ServletEnvironmentFactory;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.expression.ExpressionContext;
import com.ixlaria.xml.pipeline.sax.PropertyContainer;
import com.ixlaria.xml.pipeline.sax.XMLPipeline;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFactory;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFilter;
import com.ixlaria.xml.pipeline.sax.XMLProcessingException;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;

import java.net.MalformedURLException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspTagException;

import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Implement the use-pipeline tag
 */
public class UsePipelineTag extends MarinerTagSupport {
    private static final String mark = "(c) Example Software Ltd 2003. All Rights Reserved.";

    /**
     * The logger used for logging information.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(UsePipelineTag.class);

    /**
     * The pipeline initialization, set by doMarinerStartTag.
     */
    private PipelineInitialization pipelineInitialization;

    /**
     * The content handler, set by doMarinerStartTag and obtained by
     * doMarinerEndTag.
     */
    private ContentHandler contentHandler;

    /**
     * Every call throws UnsupportedOperationException, so an expr attribute can never be set on
     * this tag.
     */
    public void setExpr(String expr) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns EVAL_BODY_INCLUDE whether or not a pipeline was created here. When a filter already
     * exists on the request, contentHandler stays null, and doMarinerEndTag reads that as the
     * signal to do nothing.
     */
    protected int doMarinerStartTag() throws JspTagException {
        ServletRequest request = ((MarinerServletRequestContext) context).
                getRequest();

        // Only set up a pipeline if none is already in use for this request
        if (PipelineUtilities.getPipelineFilter(request) == null) {
            MarinerPageContext marinerPageContext =
                    ContextInternals.getMarinerPageContext(context);
            pipelineInitialization = marinerPageContext.
                    getIxlariaBean().getPipelineInitialization();
            XMLPipelineFactory factory
                    = pipelineInitialization.getPipelineFactory();
            ExpressionContext xmlExpressionContext = null;
            // This local named context hides the field this.context. It holds the expression
            // context already tied to the tag's context, or null when there is none.
            ExpressionContext context =
                    ExpressionHelper.getExpressionContext(this.context);
            XMLPipelineContext pipelineContext = null;

            XMLPipelineConfiguration configuration =
                    pipelineInitialization.getPipelineConfiguration();

            // With no existing expression context, a root environment is built and functions are
            // registered on the new pipeline context's expression context. Otherwise the new
            // pipeline context is built on the existing expression context, and no functions are
            // registered here.
            if (context == null) {
                EnvironmentInteraction envInteraction
                        = createRootEnvironmentInteraction();

                pipelineContext
                        = factory.createPipelineContext(configuration,
                                                        envInteraction);
                ExpressionSupport.registerFunctions(
                        pipelineContext.getExpressionContext());
            } else {
                pipelineContext
                        = factory.createPipelineContext(configuration,
                                                        context);
            }

            // Make the request context, request and response available
            xmlExpressionContext = pipelineContext.getExpressionContext();
            // Both casts need the factory's expression context and pipeline context to implement
            // PropertyContainer, or a ClassCastException is thrown. Properties are keyed by class
            // objects, so readers look them up by MarinerRequestContext.class,
            // ServletRequest.class or ServletResponse.class.
            PropertyContainer xmlContext =
                    (PropertyContainer)xmlExpressionContext;
            xmlContext.setProperty(MarinerRequestContext.class,
                                    this.context,
                                    false);
            PropertyContainer pipelineProperties =
                    (PropertyContainer)pipelineContext;
            pipelineProperties.setProperty(ServletRequest.class,
                                   pageContext.getRequest(),
                                   false);
            pipelineProperties.setProperty(ServletResponse.class,
                                   pageContext.getResponse(),
                                   false);

            XMLPipeline pipeline =
                    factory.createPipeline(pipelineContext);
            XMLPipelineFilter filter = null;
            // A SAXException here becomes a JspTagException carrying only its localized message,
            // before anything is stored on the request or in contentHandler.
            try {
                filter = factory.createPipelineFilter(pipeline);
            } catch(SAXException se) {
                throw new JspTagException(se.getLocalizedMessage());
            }

            // set up any necessary integration
            try {
                // Integration is set up inside try, so the finally block still wires, stores and
                // starts the filter if setUpIntegration throws. The exception then propagates once
                // the finally block ends.
                JspPipelineIntegrationUtilities.setUpIntegration(filter, this,
                        this.context, pipelineContext);
            } finally {
                // Get the ContentHandler that the content will be written to
                contentHandler = MarlinSAXHelper.getContentHandler(this.context);
                // Once contentHandler is set here, the pipeline counts as configured for
                // doMarinerEndTag, even if a later step in this block fails.
                filter.setContentHandler(contentHandler);
                filter.setErrorHandler(MarlinSAXHelper.getDefaultErrorHandler());

                // Store the pipeline filter and configuration for the request
                PipelineUtilities.setPipelineFilter(request, filter);
                PipelineUtilities.setPipelineConfiguration(request,
                                                           configuration);

                // Set a sensible DocumentLocator
                String systemId = null;
                try {
                    // The web application root URL gets a trailing slash, so relative URIs resolve
                    // inside that directory; for example file:/app becomes file:/app/.
                    systemId = ((MarinerServletRequestContext)this.context).
                            getServletContext().getResource("/").toExternalForm();
                    if (!systemId.endsWith("/")) {
                        systemId = systemId + "/";
                    }

                    // Create a default Locator
                    LocatorImpl locator = new LocatorImpl();
                    // The locator is passed to the pipeline process before startDocument is
                    // called, the order SAX expects for setDocumentLocator.
                    locator.setSystemId(systemId);
                    ((ContentHandler)filter.getPipelineProcess()).
                            setDocumentLocator(locator);
                } catch(MalformedURLException mue) {
                    // A malformed root URL is reported as a non-fatal error on the request, and
                    // processing goes on. systemId then stays null, and that null is what gets
                    // pushed as the base URI below.
                    Locator errorLocator = pipelineContext.getCurrentLocator();
                    XMLProcessingException error =
                            new XMLProcessingException("Failed to calculate the Base URI",
                                    errorLocator, mue);
                    PipelineUtilities.error(((MarinerServletRequestContext)this.context).
                            getRequest(), error);

                }
                // Start the document
                try {
                    ((ContentHandler)filter.getPipelineProcess()).startDocument();
                } catch(SAXException e) {
                    // A failed startDocument is passed to PipelineUtilities.fatalError on the
                    // request instead of being thrown, so the tag still goes on to push the base
                    // URI.
                    Locator errorLocator = pipelineContext.getCurrentLocator();
                    XMLProcessingException xpe =
                            new XMLProcessingException("Could not initialize the " +
                            "ContentHandler", errorLocator, e);
                    PipelineUtilities.fatalError(request, xpe);
                }

                // Push the 'new' base URI onto the stack
                try {
                    // This push is paired with the popBaseURI in doMarinerEndTag.
                    pipelineContext.pushBaseURI(systemId);
                } catch(MalformedURLException e) {
                    Locator errorLocator = pipelineContext.getCurrentLocator();
                    XMLProcessingException error =
                            new XMLProcessingException("Failed to calculate the Base URI",
                                    errorLocator, e);
                    PipelineUtilities.error(((MarinerServletRequestContext)this.context).
                            getRequest(), error);
                }
            }
        }

        // Always process contained tags
        return EVAL_BODY_INCLUDE;
    }

    /**
     * The filter is read back from the request, not kept in a field. The cast to XMLPipeline needs
     * the filter made by the factory to also be the pipeline, which holds the pipeline context.
     */
    protected int doMarinerEndTag() throws JspTagException {
        // Only attempt this if the content handler is not null else
        // the pipeline was not configured in the doMarinerStartTag method
        if (contentHandler != null) {
            XMLPipelineFilter filter
                    = PipelineUtilities.getPipelineFilter(
                            ((MarinerServletRequestContext)this.context).
                            getRequest());

            // Retrieving the pipeline context from the pipeline.
            XMLPipelineContext pipelineContext
                    = ((XMLPipeline)filter).getPipelineContext();
            ServletRequest request = ((MarinerServletRequestContext)this.context).
                    getRequest();

            // Teardown runs inside try, so endDocument, the base URI pop and the clearing of
            // request state still happen if tearDownIntegration throws. These run in the reverse
            // of the start tag's order of startDocument and then push.
            try {
                // undo any necessary integration
                JspPipelineIntegrationUtilities.tearDownIntegration(filter,
                        this.context, pipelineContext);
            } finally {
                // end the document
                try {
                    ((ContentHandler)filter.getPipelineProcess()).endDocument();
                } catch(SAXException e) {
                    // As in the start tag, a failed endDocument goes to fatalError instead of
                    // being thrown, so the pop and the clearing below still run.
                    Locator errorLocator = pipelineContext.getCurrentLocator();
                    XMLProcessingException xpe =
                            new XMLProcessingException("Could not initialize " +
                            "the ContentHandler", errorLocator, e);
                    PipelineUtilities.fatalError(request, xpe);
                }

                // Pop the base URI off the stack
                pipelineContext.popBaseURI();

                // Clear the pipeline filter and configuration for the request
                PipelineUtilities.setPipelineFilter(request, null);
                // With both values cleared, a later use of this tag in the same request finds a
                // null filter in doMarinerStartTag and builds a new pipeline.
                PipelineUtilities.setPipelineConfiguration(request, null);
            }
        }

        // We are done with contained tags
        return EVAL_PAGE;
    }

    /**
     * Clearing contentHandler keeps a reused instance from treating a pipeline it did not create
     * as its own in doMarinerEndTag.
     */
    protected void resetInternalState() {
        super.resetInternalState();

        pipelineInitialization = null;
        contentHandler = null;
    }

    /**
     * Called only when no expression context is attached to the tag's context. It builds a servlet
     * environment from the page's servlet context, then a JSP environment interaction from that
     * environment and the page context. Being protected, it can be overridden by subclasses.
     */
    protected EnvironmentInteraction createRootEnvironmentInteraction() {

        // Create the JSP Environment
        JspEnvironmentFactory jspFactory =
                JspEnvironmentFactory.getDefaultInstance();

        ServletEnvironmentFactory servletFactory =
                ServletEnvironmentFactory.getDefaultInstance();

        ServletEnvironment servletEnv =
                servletFactory.createEnvironment(pageContext.getServletContext());


        return jspFactory.createEnvironmentInteraction(
                servletEnv, pageContext);
    }

    /**
     * The failure is logged under the pipeline-processing-failure key, and the same throwable is
     * rethrown so the container still receives it.
     */
    public void doCatch(Throwable e) throws Throwable {
        logger.error("pipeline-processing-failure", e);
        throw e;
    }

    /**
     * Called after the body whether or not it threw, so release runs even on the error path.
     */
    public void doFinally() {
        // Ensure that instance is tidied up even in the case of error
        release();
    }
}
