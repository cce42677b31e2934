package com.ixlaria.xml.pipeline.sax;

import com.ixlaria.xml.pipeline.sax.cache.CacheControl;
import com.ixlaria.xml.pipeline.sax.cache.body.CacheBodyOperationProcess;
import com.ixlaria.xml.pipeline.sax.cache.body.CacheBodyOperationProcessState;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;
import com.ixlaria.xml.pipeline.sax.operations.tryop.AttemptOperationProcess;
import com.ixlaria.xml.pipeline.sax.operations.tryop.TryOperationProcess;
import com.ixlaria.xml.pipeline.Namespace;
import com.ixlaria.xml.pipeline.sax.urid.FetchOperationProcess;
import com.ixlaria.xml.pipeline.sax.wsdriver.MessageOperationProcess;
import com.ixlaria.xml.pipeline.sax.wsdriver.Operation;
import com.ixlaria.xml.pipeline.sax.wsdriver.RequestOperationProcess;
import com.ixlaria.xml.pipeline.sax.wsdriver.WSDLOperation;
import com.sun.net.httpserver.HttpServer;

import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * Runs the fetch, try and cache operations in a pipeline whose output is
 * written out as XML.
 */
public class PipelineOperationsTest {

    private HttpServer server;

    private final XMLPipelineConfiguration configuration =
            new XMLPipelineConfiguration();

    private XMLPipelineFilter filter;

    private StringWriter output;

    private String soapAction;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.xml", exchange -> {
            byte[] body = "<?xml version='1.0'?><p>fetched <b>text</b></p>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/service.wsdl", exchange -> {
            byte[] body = ("<definitions xmlns='http://schemas.xmlsoap.org/wsdl/'"
                    + " xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/'"
                    + " xmlns:tns='urn:t'>"
                    + "<binding name='B' type='tns:Echo'>"
                    + "<operation name='echo'><soap:operation soapAction='urn:echo'/>"
                    + "</operation></binding><service name='S'>"
                    + "<port name='P' binding='tns:B'><soap:address location='http://127.0.0.1:"
                    + server.getAddress().getPort() + "/soap'/></port></service>"
                    + "</definitions>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The endpoint answers with the envelope it was sent.
        server.createContext("/soap", exchange -> {
            soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Start a document through a new pipeline whose base URI is the server.
     */
    private void startPipeline() throws Exception {
        XMLPipelineFactory factory = new XMLPipelineFactory();
        XMLPipelineContext context = factory.createPipelineContext(
                configuration, (com.ixlaria.shared.environment.EnvironmentInteraction) null);
        filter = factory.createPipelineFilter(factory.createPipeline(context));
        TransformerHandler handler = ((SAXTransformerFactory)
                SAXTransformerFactory.newInstance()).newTransformerHandler();
        handler.getTransformer().setOutputProperty(
                OutputKeys.OMIT_XML_DECLARATION, "yes");
        output = new StringWriter();
        handler.setResult(new StreamResult(output));
        filter.setContentHandler(handler);
        context.pushBaseURI("http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
        filter.getPipelineProcess().startDocument();
    }

    private String endPipeline() throws SAXException {
        filter.getPipelineProcess().endDocument();
        return output.toString();
    }

    private void text(String text) throws SAXException {
        filter.getPipelineProcess().characters(text.toCharArray(), 0,
                text.length());
    }

    private FetchOperationProcess fetch(String href) throws SAXException {
        FetchOperationProcess fetch = new FetchOperationProcess();
        fetch.setHref(href);
        filter.addHeadProcess(fetch);
        return fetch;
    }

    @Test
    public void fetchParsesServedDocumentIntoPipeline() throws Exception {
        startPipeline();
        fetch("doc.xml").doInclude();
        filter.removeHeadProcess();
        assertEquals("<p>fetched <b>text</b></p>", endPipeline());
    }

    @Test
    public void failedFetchOutsideTryReachesErrorHandler() throws Exception {
        startPipeline();
        try {
            fetch("missing.xml").doInclude();
            fail();
        } catch (SAXException e) {
            try {
                filter.getPipelineProcess().fatalError(
                        new SAXParseException("failed", null, e));
                fail();
            } catch (SAXParseException expected) {
                assertSame(e, expected.getException());
            }
        }
    }

    @Test
    public void tryYieldsFirstAttemptThatEndsWithoutError() throws Exception {
        startPipeline();
        filter.addHeadProcess(new TryOperationProcess());
        AttemptOperationProcess.ErrorListener listener = () -> { };

        filter.addHeadProcess(new AttemptOperationProcess(listener));
        text("dropped");
        try {
            fetch("missing.xml").doInclude();
            fail();
        } catch (SAXException e) {
            filter.getPipelineProcess().fatalError(
                    new SAXParseException("failed", null, e));
        }
        filter.removeHeadProcess();
        assertEquals(true, filter.getPipelineContext().inErrorRecoveryMode());
        filter.removeHeadProcess();
        assertEquals(false, filter.getPipelineContext().inErrorRecoveryMode());

        filter.addHeadProcess(new AttemptOperationProcess(listener));
        text("second");
        filter.removeHeadProcess();
        filter.removeHeadProcess();
        assertEquals("second", endPipeline());
    }

    /**
     * Run a cache area holding text and return its state and the output.
     */
    private String cacheArea(String text, String timeToLive,
                             CacheBodyOperationProcessState expected)
            throws Exception {
        startPipeline();
        CacheBodyOperationProcess cache = new CacheBodyOperationProcess();
        cache.setCacheName("area");
        cache.setCacheKey(Collections.singletonList("key"));
        CacheControl control = new CacheControl();
        control.setTimeToLive(timeToLive);
        cache.setCacheControl(control);
        cache.setPipeline(filter);
        assertSame(expected, cache.initializeProcessState());
        filter.addHeadProcess(cache);
        if (expected != CacheBodyOperationProcessState.PLAYBACK_AND_SUPPRESS) {
            text(text);
        }
        filter.removeHeadProcess();
        return endPipeline();
    }

    @Test
    public void cachePlaysBackRecordedEventsOnHit() throws Exception {
        assertEquals("recorded", cacheArea("recorded", "60",
                CacheBodyOperationProcessState.RECORD_AND_FORWARD));
        assertEquals("recorded", cacheArea("other", "60",
                CacheBodyOperationProcessState.PLAYBACK_AND_SUPPRESS));
    }

    @Test
    public void expiredCacheEntryIsRecordedAgain() throws Exception {
        cacheArea("recorded", "0",
                CacheBodyOperationProcessState.RECORD_AND_FORWARD);
        assertEquals("again", cacheArea("again", "0",
                CacheBodyOperationProcessState.RECORD_AND_FORWARD));
    }

    @Test
    public void requestCallsWSDLOperationWithMessage() throws Exception {
        startPipeline();
        filter.getPipelineContext().setProperty(Operation.class,
                new WSDLOperation("service.wsdl", "Echo", "echo"), false);
        filter.addHeadProcess(new RequestOperationProcess());
        MessageOperationProcess message = new MessageOperationProcess();
        message.setProcessNamespaceURI(
                Namespace.WEB_SERVICE_DRIVER.getURI());
        filter.addHeadProcess(message);
        filter.getPipelineProcess().startElement("", "q", "q",
                new AttributesImpl());
        text("question");
        filter.getPipelineProcess().endElement("", "q", "q");
        filter.removeHeadProcess();
        filter.removeHeadProcess();
        assertEquals("<q>question</q>", endPipeline());
        assertEquals("\"urn:echo\"", soapAction);
    }
}
