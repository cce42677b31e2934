/*
 * Serves policy definitions to a remote client. Each GET or POST is routed by its
 * Mariner-RequestType and Mariner-PolicyType headers to one generator, which writes a text reply
 * through MarlinRpdmWriter. A generator builds Mariner request and page contexts and works out a
 * target name and a root URL. It then fetches a rendered page, canvas markup, a device layout or a
 * repository policy with its child assets. Last it writes a header, any body and a footer, closes
 * the writer and releases the request context. The thread-local name from the TheComponentName
 * header drives getComponentName and getRootURL, so processRequest sets it before any generator
 * runs.
 */
package com.ixlaria.mcs.servlet;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.AudioAssetIdentity;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetIdentity;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetIdentity;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetIdentity;
import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.GenericImageAssetIdentity;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.FormatVisitorXMLAdapter;
import com.ixlaria.mcs.maml.MamlSAXParser;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRule;
import com.ixlaria.mcs.url.urlmappers.NavigationURLMapRule;
import com.ixlaria.mcs.url.urlmappers.NavigationURLMapRuleContainer;
import com.ixlaria.mcs.utilities.MarlinRpdmWriter;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/**
 * One servlet instance serves concurrent requests. Its only per-request state is therefore the
 * thread-local component name. The canvasBases list is replaced once in init and afterwards only
 * read by generatePage and generateCanvas.
 */
public class DDMPolicyServer extends AbstractMarinerServlet {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger;

    static {
        logger = new LogDispatcher("com.ixlaria.mcs.servlet.DDMPolicyServer");
    }

    /**
     * The component name contained in the TheComponentName header of the
     * request that the current thread serves
     */
    private ThreadLocal theComponentName = new ThreadLocal();

    /**
     * The base URLs that the Mariner-CanvasBase header may name, from the
     * servlet's canvasBases parameter (separated by white space): canvases and
     * pages are read from these alone.
     */
    private List canvasBases = new ArrayList();

    /**
     * Initialise the server.
     */
    public void init(ServletConfig config)
            throws ServletException {
        // super.init(config) runs first so that the inherited servlet setup, such as
        // getServletConfig, is in place before this servlet reads its own parameters.
        super.init(config);
        // Without a canvasBases parameter the list stays empty. Every canvas or page request is
        // then refused with 403, because no Mariner-CanvasBase value can match an entry.
        String bases = config.getInitParameter("canvasBases");
        if (bases != null) {
            // The value is trimmed before it is split on runs of white space, so blanks at either
            // end give no empty entries: "  baseA   baseB " becomes exactly "baseA" and "baseB".
            // Later matching is exact string equality, so a base listed with a trailing slash does
            // not match the same header sent without one.
            canvasBases = Arrays.asList(bases.trim().split("\\s+"));
        }
    }

    /**
     * Process a <code>GET</code> request
     */
    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response)
            throws ServletException, IOException {
        // GET and POST both go through processRequest, so a client may use either method and gets
        // the same reply for the same headers.
        processRequest(request, response);
    }


    /**
     * Process a <code>POST</code> request
     */
    protected void doPost(HttpServletRequest request,
                          HttpServletResponse response)
            throws ServletException, IOException {
        // Delegates exactly as doGet does, so routing depends only on the headers and never on the
        // HTTP method.
        processRequest(request, response);
    }


    /**
     * Get the servlet info
     */
    public String getServletInfo() {
        return "DDM Policy Server Servlet";
    }


    /**
     * Process a <code>GET</code> or a <code>POST</code> request
     *
     * @param request the servlet request
     * @param response the servlet response
     */
    protected void processRequest(HttpServletRequest request,
                                  HttpServletResponse response)
            throws ServletException, IOException {

        // Both routing headers are read before anything is written to the response. A request that
        // cannot be routed can therefore still get a plain HTTP error status rather than a partial
        // body.
        String requestType = request.getHeader("Mariner-RequestType");
        String policyType = request.getHeader("Mariner-PolicyType");

        // The header is stored on every request, and stored as null when it is absent. A name left
        // on a pooled thread by an earlier request therefore never carries into this one.
        // getComponentName and getRootURL later read this value on the same thread.
        theComponentName.set(request.getHeader("TheComponentName"));

        // The guard avoids building the debug strings when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Request type: " + requestType);
            logger.debug("Policy type: " + policyType);
        }

        // A missing routing header gives a bare 404 with no RPDM envelope. An unknown header value
        // instead gets an envelope whose header reports the problem.
        if (requestType == null || policyType == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);

        } else if (requestType.equals("singlePolicy")) {
            // Only the request type "singlePolicy" is served, and its policy type then picks
            // exactly one generator. The comparisons use equals, so they are exact and
            // case-sensitive: "Canvas" or "theme " falls through to the illegal-policy reply.
            if (policyType.equals("deviceOutputStream")) {
                generatePage(request, response);
            } else if (policyType.equals("canvas")) {
                generateCanvas(request, response);
            } else if (policyType.equals("layout")) {
                generateLayout(request, response);
            } else if (policyType.equals("assetGroup")) {
                generateAssetGroup(request, response);
            } else if (policyType.equals("audioComponent")) {
                generateAudioComponent(request, response);
            } else if (policyType.equals("buttonImageComponent")) {
                generateButtonImageComponent(request, response);
            } else if (policyType.equals("chartComponent")) {
                generateChartComponent(request, response);
            } else if (policyType.equals("dynamicVisualComponent")) {
                generateDynamicVisualComponent(request, response);
            } else if (policyType.equals("imageComponent")) {
                generateImageComponent(request, response);
            } else if (policyType.equals("linkComponent")) {
                generateLinkComponent(request, response);
            } else if (policyType.equals("rolloverImageComponent")) {
                generateRolloverImageComponent(request, response);
            } else if (policyType.equals("scriptComponent")) {
                generateScriptComponent(request, response);
            } else if (policyType.equals("textComponent")) {
                generateTextComponent(request, response);
            } else if (policyType.equals("theme")) {
                generateTheme(request, response);
            } else {
                // The policy type is unknown. Generate an appropriate error
                // message stating the same.
                response.setContentType("text/plain; charset=UTF-8");
                // The content type with its UTF-8 charset is set before getWriter is called. The
                // servlet container fixes the writer's encoding when the writer is first obtained.
                MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());
                // The reply is an envelope with nothing inside: a header that carries the message
                // "illegal policy" and the number 1, then the footer.
                out.printHeader("illegal policy", 1);
                out.printFooter();
            }
        } else {
            // The request type is unknown. Generate an appropriate error
            // message stating the same.
            response.setContentType("text/plain; charset=UTF-8");
            // Same envelope shape as the illegal-policy reply, a header with the number 1 followed
            // by the footer. It answers any request type other than "singlePolicy" while both
            // headers are present.
            MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());
            out.printHeader("illegal request type",
                    1
            );
            out.printFooter();
        }
    }

    /**
     * Renders a MAML page to a string and returns it as CDATA inside protocolStream and
     * deviceOutputStream elements. The page source is the allowed canvas base joined with the
     * request path.
     */
    protected void generatePage(HttpServletRequest request,
                                HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        String policyType = request.getHeader("Mariner-PolicyType");
        // The base comes from the client, so it is checked against canvasBases before anything is
        // fetched. A missing header is null and matches no configured entry, which gives 403. The
        // return happens before a request context exists, so there is nothing to release on this
        // path.
        String baseURL = request.getHeader("Mariner-CanvasBase");
        if (!canvasBases.contains(baseURL)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        Ixlaria housing = getIxlariaBean();

        // Rendering goes into this in-memory response rather than the real one. The rendered page
        // can then be embedded as CDATA inside the envelope that is written to the real response.
        HttpStringResponse resp = new HttpStringResponse();

        // The request context is built over the capturing response. That is why the parser's
        // output ends up in resp and not directly on the wire.
        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, resp);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // A single navigation rule built from the canvas base is put in a container. The container
        // is registered under the key "navigationRule" in the map the parser is constructed with.
        AbstractURLMapRule rule = new NavigationURLMapRule(
                2, baseURL, null, 0);

        NavigationURLMapRuleContainer navigationRuleContainer =
                new NavigationURLMapRuleContainer();

        navigationRuleContainer.addRule(rule);

        HashMap rulesMap = new HashMap();

        rulesMap.put("navigationRule", navigationRuleContainer);

        MamlSAXParser parser = new MamlSAXParser(rulesMap);

        // The parser renders with the page context's request context, which is tied to the
        // capturing response. The output can be read back from resp after parse returns.
        parser.setRequestContext(pageContext.getRequestContext());

        // For example, base "B" with path info "/pages/home.xml" gives "B/pages/home.xml", which
        // is the location that parse reads.
        String fileURL = getActualURL(baseURL, request);

        // The output of the HTTP request.
        String output = null;
        // The root is computed before parsing. With no TheComponentName header it is the file URL
        // up to and including its last slash, so "B/pages/home.xml" gives "B/pages/".
        String rootURL = getRootURL(fileURL);

        // The envelope writer wraps the real response's writer. Everything from here on, success
        // or failure, is written through it.
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        try {
            // Any exception from parsing or from reading the captured contents is logged, and
            // output becomes null. The client then gets a header with the number 2 rather than a
            // failed HTTP response.
            parser.parse(fileURL);

            // Retrieve the contents that must be written to the output.
            output = resp.getContents();
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage(), e);
            output = null;
        }

        // A page that was not rendered has no type: its error reply is text.
        response.setContentType(output == null ? "text/plain; charset=UTF-8"
                : resp.getContentType());

        // The number 2 marks the not-rendered case and 0 the rendered one. Each generator in this
        // class uses the same pair for a missing and a found object.
        if (output == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);
            out.print("<protocolStream name=\"");

            // The name attribute is the last path segment of the file URL: "B/pages/home.xml"
            // gives "home.xml", and a URL with no slash is used whole. Either way the name is
            // escaped before it goes into the attribute.
            int lastSlash = fileURL.lastIndexOf('/');

            if (lastSlash < 0) {
                out.print(MarlinRpdmWriter.escape(fileURL));
            } else {
                out.print(MarlinRpdmWriter.escape(
                        fileURL.substring(lastSlash + 1)));
            }

            out.println("\">");

            out.println("<deviceOutputStream>");

            // The rendered page is passed through escapeCData before it is placed between the
            // CDATA markers. It is then carried as text inside deviceOutputStream rather than
            // parsed as markup of the envelope.
            out.print("<![CDATA[");
            out.print(MarlinRpdmWriter.escapeCData(output));
            out.println("]]>");

            out.println("</deviceOutputStream>");

            out.println("</protocolStream>");
        }

        // The footer is written on both branches, so each reply, found or not, is a complete
        // envelope. The request context is released only after the writer has been closed.
        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns the unrendered markup of a canvas as CDATA inside a marlinMarkup element. The markup
     * is read straight from the allowed canvas base joined with the request path.
     */
    protected void generateCanvas(HttpServletRequest request,
                                  HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        String policyType = request.getHeader("Mariner-PolicyType");
        // Same canvas-base check as in generatePage. A missing or unlisted base gives 403 before
        // any request context is created.
        String baseURL = request.getHeader("Mariner-CanvasBase");
        if (!canvasBases.contains(baseURL)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        Ixlaria housing = getIxlariaBean();

        if (logger.isDebugEnabled()) {
            logger.debug("Policy type: " + policyType);
        }

        // Unlike generatePage, this context wraps the real response, because nothing is rendered
        // here.
        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The file location.
        String fileURL = getActualURL(baseURL, request);

        if (logger.isDebugEnabled()) {
            logger.debug("fileURL = " + fileURL);
        }

        // The input.
        BufferedReader reader = null;

        // The output of the HTTP request.
        String output = null;

        try {
            // Only opening the stream is inside this try. A malformed URL is logged with the URL
            // as an argument, and an I/O failure is logged with the exception. Both leave reader
            // null, which later produces the header with the number 2.
            URL url = new URL(fileURL);
            InputStream iStream = url.openStream();

            // No charset is passed, so InputStreamReader decodes the canvas with the platform
            // default charset before it is re-encoded as UTF-8 by the response writer.
            reader = new BufferedReader(new InputStreamReader(iStream));
        } catch (MalformedURLException mue) {
            logger.error(4, new Object[]{fileURL}, mue);
        } catch (IOException ioe) {
            logger.error(5, ioe);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Reader is " + reader);
        }

        String rootURL = getRootURL(fileURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        // The content type was set just before this call, so the writer obtained here encodes in
        // UTF-8.
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (reader != null) {
            // A readable canvas gets the header with 0, followed by the marlinMarkup element.
            out.printHeader(rootURL, 0);

            out.print("<marlinMarkup name=\"");

            // As in generatePage, the name attribute is the escaped last path segment:
            // "B/canvases/main.xml" gives "main.xml".
            int lastSlash = fileURL.lastIndexOf('/');

            if (lastSlash < 0) {
                out.print(MarlinRpdmWriter.escape(fileURL));
            } else {
                out.print(MarlinRpdmWriter.escape(
                        fileURL.substring(lastSlash + 1)));
            }

            out.println("\">");

            out.print("<![CDATA[");

            String line;
            try {
                // Each line is tested on its trimmed text. An indented "  <?xml ...?>" or
                // "<!DOCTYPE ...>" line is therefore dropped whole, and any other markup on that
                // same line goes with it. The remaining lines are escaped and written with one
                // line break each, which keeps the canvas line structure.
                while ((line = reader.readLine()) != null) {
                    // Skip XML declarations, processing instructions and
                    // DOCTYPE lines, even when indented.
                    if (!line.trim().startsWith("<?") &&
                            !line.trim().startsWith("<!DOCTYPE")) {
                        out.println(MarlinRpdmWriter.escapeCData(line));
                    }
                }
            } finally {
                // The reader is closed in finally, so it is closed even when readLine throws. Such
                // an IOException then propagates out of this method to processRequest.
                reader.close();
            }

            // The CDATA section and the marlinMarkup element are closed only on the found branch.
            // The footer, close and release below apply to both branches.
            out.println("]]>");
            out.println("</marlinMarkup>");
        } else {
            // The source of the output was not found.
            out.printHeader(rootURL, 2);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Describes the device layout chosen by the page context for its device. The layout is written
     * as XML inside layout and basicDeviceLayoutFormat elements.
     */
    protected void generateLayout(HttpServletRequest request,
                                  HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // We should be instantiatiated with the correct layout
        String layoutURL = HttpUtils.getRequestURL(request).toString();

        // Consruct the layout name
        String layoutName = getComponentName(request);

        // The output of the layout generation request.
        DeviceLayout layout = null;

        try {
            // Any exception, not only a repository one, is logged with the layout name and leaves
            // layout null. The reply is then the header with the number 2 and no layout element.
            layout = pageContext.getDeviceLayout(layoutName);
        } catch (Exception e) {
            logger.error(6,
                    new Object[]{layoutName}, e);

            layout = null;
        }

        // Get the layout output into the PrintWriter.
        // Preliminaries first.
        String rootURL = getRootURL(layoutURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        // A missing layout produces only the header and footer.
        if (layout == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print header
            out.print("<layout name=\"");
            // The layout name is escaped for its attribute. The device name printed next comes
            // from the page context, so the reply states which device the layout belongs to.
            out.print(MarlinRpdmWriter.escape(layoutName));
            out.println("\">");

            out.print("<basicDeviceLayoutFormat deviceName=\"");
            out.print(MarlinRpdmWriter.escape(pageContext.getDeviceName()));
            out.println("\" >");
            // Print the xml content
            FormatVisitorXMLAdapter xmlBuilder = new FormatVisitorXMLAdapter();

            // The XML from FormatVisitorXMLAdapter is printed without escaping. It therefore
            // becomes child markup of basicDeviceLayoutFormat rather than text.
            out.print(xmlBuilder.buildXML(layout));

            // Print the footer
            out.println("</basicDeviceLayoutFormat>");

            out.println("</layout>");
        }

        out.printFooter();
        out.close();

        // Release comes last, after the writer is closed, as in every generator here.
        requestContext.release();
    }

    /**
     * Returns one asset group policy, written by printComponent alone. No child identities are
     * enumerated for a group.
     */
    protected void generateAssetGroup(HttpServletRequest request,
                                      HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested asset group URL
        String groupURL = HttpUtils.getRequestURL(request).toString();

        // Construct the asset group name
        String groupName = getComponentName(request);

        // The identity is built from the name alone. The project is chosen by the connection
        // passed to retrieveObject.
        AssetGroupIdentity id = new AssetGroupIdentity(groupName);

        // Here the manager comes from the Ixlaria bean. The component and theme generators instead
        // ask RepositoryObjectManager.getInstance with their identity.
        RepositoryObjectManager manager = housing.getAssetGroupManager();

        // The retrieved asset group.
        AssetGroup group = null;

        try {
            // getPolicyConnection is called inside the try. A failure to find the project
            // connection is therefore logged like a failed retrieval, and both leave group null.
            group = (AssetGroup)
                    manager.retrieveObject(getPolicyConnection(pageContext), id);
        } catch (RepositoryException rex) {
            group = null;
            logger.error(7, rex);
        }

        // Get the generated objects into the PrintWriter.
        // Preliminaries first.
        String rootURL = getRootURL(groupURL);

        // Getting the PrintWriter for MCS to write the response.

        response.setContentType("text/plain; charset=UTF-8");

        PrintWriter writer = response.getWriter();

        MarlinRpdmWriter out = new MarlinRpdmWriter(writer);

        // A missing group gives only the header with 2 and the footer.
        if (group == null) {
            out.printHeader(rootURL, 2);
        } else {
            // A found group gets the header with 0, and then the whole group in one printComponent
            // call.
            out.printHeader(rootURL, 0);

            // Print the asset group.
            out.printComponent(group);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns an audio component with each of its audio assets. The same shape (open, assets,
     * close) is used for chart, script, text, dynamic visual, image and link components and for
     * themes.
     */
    protected void generateAudioComponent(HttpServletRequest request,
                                          HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        AudioComponent component = null;
        AudioComponentIdentity componentId =
                new AudioComponentIdentity(componentName);

        // Get the component.
        try {
            // The manager is looked up from the identity and kept outside the try. The same
            // manager later enumerates the component's children.
            componentManager = RepositoryObjectManager.getInstance(componentId);

            // A RepositoryException here, including one from getPolicyConnection, is logged and
            // leaves component null. The reply is then the header with 2 and no component markup.
            component = (AudioComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            // After the header with 0, printComponentOpen and the later printComponentClose
            // bracket the assets. Because the catch below is inside that bracket, the close is
            // written even when asset enumeration fails.
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                // Children are enumerated over the project connection. Each child identity is cast
                // to AudioAssetIdentity before it is fetched.
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    AudioAssetIdentity assetId = (AudioAssetIdentity) ren.next();

                    // A manager is looked up for each asset identity. getPolicyConnection is also
                    // called again for every retrieval, so no connection is held across the loop.
                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    AudioAsset asset = (AudioAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    // Assets are printed in enumeration order, each one as soon as it is fetched,
                    // so nothing is buffered between fetches.
                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // A RepositoryException stops the loop at that asset. Assets already printed stay
                // in the reply, the error is logged, and the component is still closed.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        // The footer is written and the writer closed on both branches, then the request context
        // is released.
        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a button image component on its own. No children are enumerated, and printComponent
     * writes the component in one call.
     */
    protected void generateButtonImageComponent(HttpServletRequest request,
                                                HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;

        ButtonImageComponent component = null;
        ButtonImageComponentIdentity componentId =
                new ButtonImageComponentIdentity(componentName);

        // Get the component.
        try {
            // Retrieved as in generateAudioComponent. Any RepositoryException is logged and leaves
            // component null.
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (ButtonImageComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        // A missing component gives the header with 2 alone, as in every repository generator.
        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponent(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a chart component with its chart assets, in the same open, assets, close shape as
     * generateAudioComponent.
     */
    protected void generateChartComponent(HttpServletRequest request,
                                          HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        ChartComponent component = null;
        ChartComponentIdentity componentId =
                new ChartComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            // A failure in the lookup or in getPolicyConnection leaves component null and is
            // logged.
            component = (ChartComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Each child identity is cast to ChartAssetIdentity and fetched through the
                    // manager for that identity.
                    ChartAssetIdentity assetId =
                            (ChartAssetIdentity) ren.next();

                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    ChartAsset asset = (ChartAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // A failure stops the loop. Assets already printed remain in the reply, and the
                // close below is still written.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a script component with its script assets, in the same shape as
     * generateAudioComponent.
     */
    protected void generateScriptComponent(HttpServletRequest request,
                                           HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        ScriptComponent component = null;
        ScriptComponentIdentity componentId =
                new ScriptComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (ScriptComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Each child identity is cast to ScriptAssetIdentity, then fetched over a
                    // fresh project connection lookup.
                    ScriptAssetIdentity assetId =
                            (ScriptAssetIdentity) ren.next();

                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    ScriptAsset asset = (ScriptAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // Same failure rule as the other asset loops: stop, log, and still close the
                // component.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a text component with its text assets, in the same shape as generateAudioComponent.
     */
    protected void generateTextComponent(HttpServletRequest request,
                                         HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        TextComponent component = null;
        TextComponentIdentity componentId =
                new TextComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (TextComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Each child identity is cast to TextAssetIdentity and fetched through its own
                    // manager.
                    TextAssetIdentity assetId = (TextAssetIdentity) ren.next();

                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    TextAsset asset = (TextAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // A failure part way through leaves the assets printed so far, and the close still
                // follows.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a dynamic visual component with its dynamic visual assets, in the same shape as
     * generateAudioComponent.
     */
    protected void generateDynamicVisualComponent(HttpServletRequest request,
                                                  HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        DynamicVisualComponent component = null;
        DynamicVisualComponentIdentity componentId =
                new DynamicVisualComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (DynamicVisualComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Each child identity is cast to DynamicVisualAssetIdentity before it is
                    // retrieved.
                    DynamicVisualAssetIdentity assetId =
                            (DynamicVisualAssetIdentity) ren.next();

                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    DynamicVisualAsset asset = (DynamicVisualAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // Same failure rule: the loop stops, the error is logged, and the component is
                // closed.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns an image component whose children may be device, generic or convertible image
     * assets. Each child is routed by the object class its identity reports.
     */
    protected void generateImageComponent(HttpServletRequest request,
                                          HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        ImageComponent component = null;
        ImageComponentIdentity componentId =
                new ImageComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (ImageComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.

        response.setContentType("text/plain; charset=UTF-8");

        // The writer is obtained after the content type is set, so it encodes in UTF-8.
        PrintWriter writer = response.getWriter();

        MarlinRpdmWriter out = new MarlinRpdmWriter(writer);

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Children are read as plain RepositoryObjectIdentity, because the kind of
                    // asset is known only from getObjectClass.
                    RepositoryObjectIdentity assetId =
                            (RepositoryObjectIdentity) ren.next();

                    // The class test uses ==, which requires an exact match. An identity whose
                    // object class is a subclass of one of the three asset classes matches no
                    // branch. Identities of any other class are passed over without output.
                    if (assetId.getObjectClass() == DeviceImageAsset.class) {
                        // An asset of type DeviceImageAsset
                        DeviceImageAssetIdentity id =
                                (DeviceImageAssetIdentity) assetId;

                        // The manager is looked up for the specific identity type, and the asset
                        // is cast to the class that was just tested.
                        assetManager =
                                RepositoryObjectManager.getInstance(id);

                        DeviceImageAsset asset = (DeviceImageAsset)
                                assetManager.retrieveObject(
                                        getPolicyConnection(pageContext), id
                                );

                        out.printAsset(asset);
                    } else if (assetId.getObjectClass() == GenericImageAsset.class) {
                        // Generic image assets take the same fetch and print steps with their own
                        // identity and asset types.
                        GenericImageAssetIdentity id =
                                (GenericImageAssetIdentity) assetId;

                        assetManager =
                                RepositoryObjectManager.getInstance(id);

                        GenericImageAsset asset = (GenericImageAsset)
                                assetManager.retrieveObject(
                                        getPolicyConnection(pageContext), id
                                );

                        out.printAsset(asset);
                    } else if (assetId.getObjectClass() == ConvertibleImageAsset.class) {
                        // Convertible image assets take the same steps; this is the last class
                        // tested.
                        ConvertibleImageAssetIdentity id =
                                (ConvertibleImageAssetIdentity) assetId;

                        assetManager =
                                RepositoryObjectManager.getInstance(id);

                        ConvertibleImageAsset asset = (ConvertibleImageAsset)
                                assetManager.retrieveObject(
                                        getPolicyConnection(pageContext), id
                                );

                        out.printAsset(asset);
                    }
                }
            } catch (RepositoryException repe) {
                // A RepositoryException ends the loop for all remaining children, whatever their
                // class. The close is still written.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a link component with its link assets, in the same shape as generateAudioComponent.
     */
    protected void generateLinkComponent(HttpServletRequest request,
                                         HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;
        RepositoryObjectManager assetManager = null;

        LinkComponent component = null;
        LinkComponentIdentity componentId =
                new LinkComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            component = (LinkComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponentOpen(component);

            // Retrieve the assets.
            try {
                RepositoryEnumeration ren =
                        componentManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), componentId
                        );

                while (ren.hasNext()) {
                    // Each child identity is cast to LinkAssetIdentity and fetched through its own
                    // manager.
                    LinkAssetIdentity assetId = (LinkAssetIdentity) ren.next();

                    assetManager = RepositoryObjectManager.getInstance(assetId);

                    LinkAsset asset = (LinkAsset)
                            assetManager.retrieveObject(
                                    getPolicyConnection(pageContext), assetId
                            );

                    out.printAsset(asset);
                }
            } catch (RepositoryException repe) {
                // A failure stops the loop. The assets printed so far stay, and the component is
                // still closed.
                logger.error(8, repe);
            }

            // Complete printing the component
            out.printComponentClose(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Returns a rollover image component on its own, like generateButtonImageComponent. No
     * children are enumerated.
     */
    protected void generateRolloverImageComponent(HttpServletRequest request,
                                                  HttpServletResponse response)
            throws ServletException, IOException {
        // Getting MCS variables
        Ixlaria housing = getIxlariaBean();

        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        // The requested component URL
        String componentURL = HttpUtils.getRequestURL(request).toString();

        // Construct the component name
        String componentName = getComponentName(request);

        RepositoryObjectManager componentManager = null;

        RolloverImageComponent component = null;
        RolloverImageComponentIdentity componentId =
                new RolloverImageComponentIdentity(componentName);

        // Get the component.
        try {
            componentManager = RepositoryObjectManager.getInstance(componentId);

            // A failed retrieval is logged and leaves component null, which gives the header with
            // 2.
            component = (RolloverImageComponent)
                    componentManager.retrieveObject(getPolicyConnection(pageContext),
                            componentId);
        } catch (RepositoryException rex) {
            component = null;
            logger.error(7, rex);
        }

        // Generating the output.
        String rootURL = getRootURL(componentURL);

        // Getting the PrintWriter for MCS to write the response.
        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (component == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // Print the component.
            out.printComponent(component);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * Answer a theme with its device themes, each as CSS, as the remote
     * repository client asks for them.
     */
    protected void generateTheme(HttpServletRequest request,
                                 HttpServletResponse response)
            throws ServletException, IOException {
        // No Ixlaria bean is fetched here. The theme is found through
        // RepositoryObjectManager.getInstance, as the components are.
        MarinerServletRequestContext requestContext =
                (MarinerServletRequestContext)
                        getMarinerRequestContext(request, response);

        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        String themeURL = HttpUtils.getRequestURL(request).toString();

        String themeName = getComponentName(request);

        RepositoryObjectManager themeManager = null;

        Theme theme = null;
        // The theme identity is built from the header name or from the request path, as for
        // components.
        ThemeIdentity themeId = new ThemeIdentity(themeName);

        try {
            themeManager = RepositoryObjectManager.getInstance(themeId);

            // A RepositoryException, including one from getPolicyConnection, is logged and leaves
            // theme null.
            theme = (Theme) themeManager.retrieveObject(
                    getPolicyConnection(pageContext), themeId);
        } catch (RepositoryException rex) {
            theme = null;
            logger.error(7, rex);
        }

        String rootURL = getRootURL(themeURL);

        response.setContentType("text/plain; charset=UTF-8");
        MarlinRpdmWriter out = new MarlinRpdmWriter(response.getWriter());

        if (theme == null) {
            out.printHeader(rootURL, 2);
        } else {
            out.printHeader(rootURL, 0);

            // The theme is opened like a component, and its device themes are written between the
            // open and the close as if they were assets.
            out.printComponentOpen(theme);

            try {
                RepositoryEnumeration ren =
                        themeManager.enumerateChildIdentities(
                                getPolicyConnection(pageContext), themeId);

                while (ren.hasNext()) {
                    // Each child identity is cast to DeviceThemeIdentity. Its manager is looked up
                    // inline for that identity.
                    DeviceThemeIdentity deviceThemeId =
                            (DeviceThemeIdentity) ren.next();

                    DeviceTheme deviceTheme = (DeviceTheme)
                            RepositoryObjectManager.getInstance(deviceThemeId)
                                    .retrieveObject(getPolicyConnection(pageContext),
                                            deviceThemeId);

                    // Device themes are printed in enumeration order, one per printAsset call.
                    out.printAsset(deviceTheme);
                }
            } catch (RepositoryException repe) {
                // A failure stops the loop. Device themes already printed remain, and the theme is
                // still closed.
                logger.error(8, repe);
            }

            out.printComponentClose(theme);
        }

        out.printFooter();
        out.close();

        requestContext.release();
    }

    /**
     * The connection to the policies of the page's project: the page's own
     * connection reads only what the page itself defines.
     */
    private RepositoryConnection getPolicyConnection(
            MarinerPageContext pageContext) throws RepositoryException {
        // The page context's connection is cast to AbstractRepositoryConnection so that
        // findRepositoryConnection can locate the project repository connection. A
        // RepositoryException from this lookup reaches the caller's catch, which treats it like a
        // failed retrieval.
        return ((AbstractRepositoryConnection) pageContext.getConnection())
                .findRepositoryConnection(
                        RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION);
    }

    /**
     * Joins the canvas base and the request path with no separator added, so the slash must come
     * from the base or the path: base "B" with path info "/pages/home.xml" gives
     * "B/pages/home.xml".
     */
    protected String getActualURL(String baseURL, HttpServletRequest request) {
        // Path info is preferred because it is the part of the path after the servlet mapping. It
        // is null when the mapping leaves no extra path.
        String uri = request.getPathInfo();

        if (uri == null) {
            // No path info: fall back to the request URI without the
            // context path.
            uri = request.getRequestURI();

            // The context path is stripped from the start of the URI: context "/ddm" with URI
            // "/ddm/pages/home.xml" leaves "/pages/home.xml".
            if (uri.startsWith(request.getContextPath())) {
                uri = uri.substring(request.getContextPath().length());
            }
        }

        return baseURL + uri;
    }

    /**
     * Works out the root URL written into the reply header. It reads the thread-local name, so it
     * must run on the thread whose request processRequest has just stored.
     */
    protected String getRootURL(String fileURL) {
        // Computing the root url.
        String rootURL;

        // With no header name the root comes from the URL passed in, so the reply's root follows
        // the request location.
        if (theComponentName.get() == null) {
            int lastSlash = fileURL.lastIndexOf('/');

            // The root keeps its last "/": the client joins it to the
            // names of the reply without a separator.
            if (lastSlash < 0) {
                // A URL with no slash has no directory part, so the root is the empty string.
                rootURL = "";
            } else {
                // Keeps everything up to and including the last slash: "B/pages/home.xml" gives
                // "B/pages/".
                rootURL = fileURL.substring(0, lastSlash + 1);
            }
        } else {
            // When a header name was sent, a fixed policies base is returned and the passed URL is
            // not looked at.
            rootURL = "http://www.vendor.example/policies/";
        }

        return rootURL;
    }

    /**
     * A header name, when present, wins over the path. Otherwise the path is used, taken from path
     * info or from the URI without the context path, with one leading slash dropped.
     */
    protected String getComponentName(HttpServletRequest request) {
        if (theComponentName.get() == null) {
            // Same fallback as getActualURL: path info first, then the request URI without the
            // context path.
            String name = request.getPathInfo();

            if (name == null) {
                name = request.getRequestURI();

                if (name.startsWith(request.getContextPath())) {
                    name = name.substring(request.getContextPath().length());
                }
            }

            // Drop the leading /
            if (name.startsWith("/")) {
                // Only one leading slash is removed: "/menus/main" gives "menus/main" and "//x"
                // gives "/x". Inner slashes remain part of the repository name.
                name = name.substring(1);
            }

            return name;
        } else {
            // The raw header text is returned unchanged and used directly as the repository name.
            return (String) theComponentName.get();
        }
    }
}
