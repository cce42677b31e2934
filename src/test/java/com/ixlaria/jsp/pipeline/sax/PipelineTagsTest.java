/*
 * Each test drives the pipeline tags by hand, calling setPageContext, setParent, doStartTag,
 * sending body events and then calling doEndTag, and compares the serialized pipeline output with
 * the expected text. A loopback HTTP server, started before each test, serves three contexts: a
 * fixed XML document, a WSDL whose binding gives port type Echo an operation echo at a SOAP
 * endpoint on the same server, and that endpoint, which echoes the request body and records the
 * SOAPAction header. startPage must run before any tag, because it creates the pageContext, filter
 * and output that the helpers use. endPage ends the document and returns the text.
 */
package com.ixlaria.jsp.pipeline.sax;

import com.ixlaria.jsp.pipeline.sax.cache.CacheBodyTag;
import com.ixlaria.jsp.pipeline.sax.cache.CacheControlTag;
import com.ixlaria.jsp.pipeline.sax.cache.CacheKeyTag;
import com.ixlaria.jsp.pipeline.sax.cache.CacheTag;
import com.ixlaria.jsp.pipeline.sax.tryop.AttemptTag;
import com.ixlaria.jsp.pipeline.sax.tryop.TryTag;
import com.ixlaria.jsp.pipeline.sax.urid.FetchTag;
import com.ixlaria.jsp.pipeline.sax.wsdriver.MessageTag;
import com.ixlaria.jsp.pipeline.sax.wsdriver.RequestTag;
import com.ixlaria.jsp.pipeline.sax.wsdriver.WSDLOperationTag;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFactory;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFilter;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.GenericServlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Runs the pipeline tags, as a page would, in a pipeline whose output is
 * written out as XML.
 */
public class PipelineTagsTest {

    /**
     * Created in setUp and stopped in tearDown. Because it binds to port 0, the real port is only
     * known from getAddress() after creation, and every URL built here reads it from there.
     */
    private HttpServer server;

    /**
     * Every page a test starts builds its pipeline context from this one object, so the two
     * startPage calls in a cache test share it.
     */
    private final XMLPipelineConfiguration configuration =
            new XMLPipelineConfiguration();

    private PageContext pageContext;

    /**
     * Replaced by each startPage. Its pipeline process is the current head, so body text and
     * element events sent to it land in whichever tag is open.
     */
    private XMLPipelineFilter filter;

    private StringWriter output;

    /**
     * Written on the server's thread by the /soap handler. The test reads it only after
     * request.doEndTag has returned.
     */
    private String soapAction;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.xml", exchange -> {
            byte[] body = "<p>fetched <b>text</b></p>"
                    .getBytes(StandardCharsets.UTF_8);
            // The length sent is the exact byte count of the body, so the client reads a
            // fixed-length response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/service.wsdl", exchange -> {
            // Built per request, so the soap:address carries the port actually bound. Port type
            // tns:Echo maps through binding B and port P to /soap, and its echo operation has
            // soapAction urn:echo.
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
            // The header is read before the reply is sent, so the field is set by the time the
            // client has its response.
            soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
            // The reply is the request body unchanged, so the request tag receives the very
            // envelope it sent.
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * An object of an interface whose methods do nothing, except that
     * attributes are kept.
     */
    private static Object mock(Class type, Map attributes) {
        // getAttribute and setAttribute go through the map. setAttribute then falls through to the
        // default return, which is null for its void type. Other methods get false, 0 or null by
        // return type, so a method returning another primitive, such as long, would fail when the
        // null is unboxed.
        return Proxy.newProxyInstance(type.getClassLoader(),
                new Class[] {type}, (proxy, method, args) -> {
                    if (method.getName().equals("getAttribute")) {
                        return attributes.get(args[0]);
                    } else if (method.getName().equals("setAttribute")) {
                        attributes.put(args[0], args[1]);
                    }
                    Class result = method.getReturnType();
                    return result == boolean.class ? Boolean.FALSE
                            : result == int.class ? Integer.valueOf(0) : null;
                });
    }

    /**
     * Start a page whose request has a pipeline based at the server.
     */
    private void startPage() throws Exception {
        ServletContext servletContext =
                (ServletContext) mock(ServletContext.class, new HashMap());
        // The servlet's service method is never used; the servlet exists only to hand the page
        // context a config and a context.
        GenericServlet servlet = new GenericServlet() {
            public void service(ServletRequest request,
                                ServletResponse response) {
            }
        };
        // init keeps the config, and any call on that config returns servletContext, so
        // getServletContext yields the mock.
        servlet.init((ServletConfig) Proxy.newProxyInstance(
                ServletConfig.class.getClassLoader(),
                new Class[] {ServletConfig.class},
                (proxy, method, args) -> servletContext));
        ServletRequest request = (ServletRequest)
                mock(HttpServletRequest.class, new HashMap());
        // The arguments after the response are, in order: no error page, no session, a buffer of 0
        // and autoflush on.
        pageContext = new JspFactoryImpl().getPageContext(servlet, request,
                (ServletResponse) mock(HttpServletResponse.class,
                        new HashMap()), null, false, 0, true);

        XMLPipelineFactory factory = new XMLPipelineFactory();
        // The cast only selects the overload that takes an environment interaction; null is what
        // is passed.
        XMLPipelineContext context = factory.createPipelineContext(
                configuration,
                (com.ixlaria.shared.environment.EnvironmentInteraction) null);
        filter = factory.createPipelineFilter(factory.createPipeline(context));
        // An identity transformer handler serializes the pipeline's output events as XML into
        // output. The XML declaration is left out, so results compare directly with fragments.
        TransformerHandler handler = ((SAXTransformerFactory)
                SAXTransformerFactory.newInstance()).newTransformerHandler();
        handler.getTransformer().setOutputProperty(
                OutputKeys.OMIT_XML_DECLARATION, "yes");
        output = new StringWriter();
        handler.setResult(new StreamResult(output));
        filter.setContentHandler(handler);
        // Relative hrefs such as "doc.xml" and "service.wsdl" resolve against this base, at the
        // server root.
        context.pushBaseURI("http://127.0.0.1:"
                + server.getAddress().getPort() + "/");
        // Stored on the request, which is where the tags find the pipeline through the page
        // context.
        PipelineUtilities.setPipelineFilter(request, filter);
        // startDocument comes after the content handler is set, so the transformer sees the whole
        // document. Tag content sent afterwards goes inside it.
        filter.getPipelineProcess().startDocument();
    }

    private String endPage() throws SAXException {
        // Ending the document finishes serialization, so output holds everything only after this
        // call.
        filter.getPipelineProcess().endDocument();
        return output.toString();
    }

    /**
     * Body content of a tag, as the page's content handler gives it to the
     * pipeline.
     */
    private void text(String text) throws SAXException {
        // The characters go to whatever process heads the pipeline at the moment, as body content
        // of the innermost open tag would.
        filter.getPipelineProcess().characters(text.toCharArray(), 0,
                text.length());
    }

    /**
     * Asserts what doStartTag returns and hands the tag back, so callers can chain doEndTag.
     */
    private Tag start(Tag tag, Tag parent, int expected) throws Exception {
        tag.setPageContext(pageContext);
        tag.setParent(parent);
        assertEquals(expected, tag.doStartTag());
        return tag;
    }

    private FetchTag fetch(String href, Tag parent) throws Exception {
        FetchTag fetch = new FetchTag();
        fetch.setPageContext(pageContext);
        fetch.setHref(href);
        // With no body events between them, doStartTag and doEndTag are all a page with an empty
        // fetch element calls. A failed fetch surfaces from here as JspTagException.
        start(fetch, parent, Tag.EVAL_BODY_INCLUDE);
        fetch.doEndTag();
        return fetch;
    }

    @Test
    public void fetchTagIncludesServedDocument() throws Exception {
        startPage();
        // The braces make the href an expression. concat yields "doc.xml", which resolves against
        // the base URI to the /doc.xml context.
        fetch("{concat('doc', '.xml')}", null);
        assertEquals("<p>fetched <b>text</b></p>", endPage());
    }

    @Test
    public void tryYieldsFirstAttemptThatEndsWithoutError() throws Exception {
        startPage();
        Tag tryTag = start(new TryTag(), null, Tag.EVAL_BODY_INCLUDE);

        // The first attempt emits text and then fetches missing.xml. The server has no context for
        // it and answers 404, so the attempt fails and "dropped" must not appear in the output.
        Tag attempt = start(new AttemptTag(), tryTag, Tag.EVAL_BODY_INCLUDE);
        text("dropped");
        fetch("missing.xml", attempt);
        attempt.doEndTag();

        attempt = start(new AttemptTag(), tryTag, Tag.EVAL_BODY_INCLUDE);
        text("second");
        attempt.doEndTag();

        // Once an earlier attempt has ended without error, a later attempt's doStartTag returns
        // SKIP_BODY.
        start(new AttemptTag(), tryTag, Tag.SKIP_BODY).doEndTag();
        tryTag.doEndTag();
        assertEquals("second", endPage());
    }

    @Test(expected = JspTagException.class)
    public void failedFetchOutsideTryIsThrown() throws Exception {
        startPage();
        // With no enclosing try, the fetch failure reaches the page as a JspTagException.
        fetch("missing.xml", null);
    }

    @Test
    public void failedFetchIsTakenOffThePipeline() throws Exception {
        startPage();
        // The head is taken before the fetch. After the failure the same object must head the
        // pipeline again, so the fetch's process has been removed.
        Object head = filter.getPipelineProcess();
        try {
            fetch("missing.xml", null);
        } catch (JspTagException expected) {
        }
        assertSame(head, filter.getPipelineProcess());
    }

    /**
     * Run a cache area whose body holds text.
     */
    private String cacheArea(String text, String timeToLive, int expected)
            throws Exception {
        startPage();
        CacheTag cache = new CacheTag();
        cache.setPageContext(pageContext);
        // The name "area" and the key "key" are fixed, so every call addresses the same cache
        // entry.
        cache.setName("area");
        start(cache, null, Tag.EVAL_BODY_INCLUDE);
        CacheKeyTag key = new CacheKeyTag();
        key.setValue("key");
        start(key, cache, Tag.EVAL_BODY_INCLUDE).doEndTag();
        CacheControlTag control = new CacheControlTag();
        control.setTimeToLive(timeToLive);
        start(control, cache, Tag.EVAL_BODY_INCLUDE).doEndTag();
        // An expected SKIP_BODY means the entry is served from the cache. The text is then never
        // sent, since a skipped body produces no events.
        Tag body = start(new CacheBodyTag(), cache, expected);
        if (expected == Tag.EVAL_BODY_INCLUDE) {
            text(text);
        }
        body.doEndTag();
        cache.doEndTag();
        return endPage();
    }

    @Test
    public void cachePlaysBackRecordedEventsOnHit() throws Exception {
        assertEquals("recorded",
                cacheArea("recorded", "60", Tag.EVAL_BODY_INCLUDE));
        // "other" is never sent on this second call, so the output "recorded" can only come from
        // playback of the first call's events.
        assertEquals("recorded", cacheArea("other", "60", Tag.SKIP_BODY));
    }

    @Test
    public void expiredCacheAreaIsRecordedAgain() throws Exception {
        // With a time to live of "0", the first recording no longer serves the second page. Its
        // body runs again and "again" is what appears.
        cacheArea("recorded", "0", Tag.EVAL_BODY_INCLUDE);
        assertEquals("again", cacheArea("again", "0", Tag.EVAL_BODY_INCLUDE));
    }

    @Test
    public void requestCallsWSDLOperationWithMessage() throws Exception {
        startPage();
        // Inside the request, the operation tag names the WSDL by a relative URL, the port type
        // and the operation, and the message tag's body becomes the message content.
        Tag request = start(new RequestTag(), null, Tag.EVAL_BODY_INCLUDE);
        WSDLOperationTag operation = new WSDLOperationTag();
        operation.setWsdl("service.wsdl");
        operation.setPortType("Echo");
        operation.setOperation("echo");
        start(operation, request, Tag.EVAL_BODY_INCLUDE).doEndTag();
        Tag message = start(new MessageTag(), request, Tag.EVAL_BODY_INCLUDE);
        // Element q and its text are sent while the message tag is open, so they form the message
        // content.
        filter.getPipelineProcess().startElement("", "q", "q",
                new AttributesImpl());
        text("question");
        filter.getPipelineProcess().endElement("", "q", "q");
        message.doEndTag();
        request.doEndTag();
        // Because the endpoint echoes its input, the response content equals the message sent. The
        // SOAPAction header carries the WSDL's soapAction value in quotes.
        assertEquals("<q>question</q>", endPage());
        assertEquals("\"urn:echo\"", soapAction);
    }
}
