package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.EnvironmentContext;
import com.ixlaria.mcs.context.MarinerContextException;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.context.MarinerSessionContext;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.LayoutDeviceTheme;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.css.converter.AbstractSelectorVisitor;
import com.ixlaria.mcs.protocols.css.converter.RuleManipulator;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.DeprecatedStyleProperties;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SelectorVisitor;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.cache.GenericCache;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * StyleSheetGenerator is responsible for retrieving a theme and generating
 * CSS file (style sheet) from it.
 */
public class StyleSheetGenerator {
    private static final LogDispatcher logger = LocalizationFactory
            .createLogger(StyleSheetGenerator.class);

    private static StyleSheetGenerator singleton = new StyleSheetGenerator();
    
    /** Request parameter containing theme name */
    public static String PARAM_THEME = "theme";
    
    /** Request parameter containing layout name */
    public static String PARAM_LAYOUT = "layout";
    
    /** Directory name for theme-generated CSS files */
    public static String THEME_DIR = PARAM_THEME;

    /** Directory name for device-layout-generated CSS files */
    public static String LAYOUT_DIR = PARAM_LAYOUT;

    /** File extension for theme-generated CSS files */
    public static String FILE_EXT = ".css";
    
    /** Request parameter giving external style sheet path */
    public static String PARAM_SHORT_INCLUSION_PATH = "path";
    
    /**
     * The instance is created once, when the class is initialised. Subclasses can be created
     * through the protected constructor.
     */
    public static StyleSheetGenerator getSingleton() {
        return singleton;
    }
    
    /**
     * This is not really a singleton, but allow protected constructor so
     * plugins can provide a different implementation.
     */
    protected StyleSheetGenerator() {
    }
    
    /**
     * Generate a style sheet and write it to the response.
     * 
     * @param requestContext The current request context
     * @throws MarinerRuntimeException This wraps any exceptions thrown by the 
     *     methods invoked from this method.
     * @throws IOException If there are problems opening the OutputStream 
     *     for writing
     */
    public void generateStyleSheet(MarinerRequestContext requestContext)
            throws IOException, MarinerRuntimeException {

        try {
            MarinerPageContext pageContext = ContextInternals
                    .getMarinerPageContext(requestContext);
            
            EnvironmentContext environmentContext = pageContext
                    .getEnvironmentContext();

            Ixlaria ixlariaBean = pageContext.getIxlariaBean();

            environmentContext.setContentType("text/css");

            // If an external max age is configured, the max-age HTTP header
            // is set so that the browser caches the style sheet.
            StyleSheetConfiguration configuration = ixlariaBean
                    .getStyleSheetConfiguration();

            boolean useInternalCaches = configuration.isInternalCacheEnabled();

            int maxAge = configuration.getExternalMaxAge();
            // -1 means no external max age is configured, and then no Cache-Control max-age is
            // set.
            if (maxAge != -1) {
                environmentContext.setCacheControlMaxAge(maxAge);
            }

            String theme = null;
            String layout = null;
            boolean layoutTheme = false;

            String directory = null;

            String themeName = requestContext.getParameter("theme");
            String shortInclusionPath = requestContext
                    .getParameter(PARAM_SHORT_INCLUSION_PATH);

            // Render protocol theme and return if it has been specified.
            if (generateProtocolBasedStyleSheet(pageContext, requestContext,
                    environmentContext, configuration)) {
                return;
            }

            // If theme was not specified then layout must be
            if (themeName == null) {
                // With no theme parameter, the layout parameter names the layout to render, and
                // the layout directory and caches are used.
                layout = requestContext.getParameter("layout");
                theme = layout;
                if (shortInclusionPath != null) {
                    // The short inclusion path is appended so that each inclusion of one layout
                    // gets its own file cache name. For example, layout "main" with path "/side"
                    // gives "main/side", which is stored as "main/side.css" in a subdirectory of
                    // the device directory.
                    theme = theme + shortInclusionPath;
                }
                layoutTheme = true;
                directory = LAYOUT_DIR;
                if (logger.isDebugEnabled()) {
                    logger.debug(
                            "From request: layout = " + theme);
                }
            } else {
                theme = themeName;
                directory = THEME_DIR;
                if (logger.isDebugEnabled()) {
                    logger.debug("From request: theme = " + theme);
                }
            }
            
            // A theme given as an http: URL is a temporary (remote) theme
            boolean isTemporaryTheme = 
                (theme != null && theme.startsWith("http:"));
 
            String projectNumber = null;
            Project project = null;
            if (isTemporaryTheme) {
                // This is a temporary theme, need to be a temporary project.
                projectNumber = "-1";
                project = RemoteProject.instance;
            } else {
                projectNumber = requestContext.getParameter("pnum");
                project = retrieveProjectFromSession(
                        requestContext,
                        projectNumber);
            }

            // Keep a reference to the generated file, but only if external
            // caching is enabled.
            File file = null; 

            // Only dump out style sheets based on the full theme, if a single
            // element, class etc is requested then there is no point in
            // caching it.
            boolean useFileCache =
                requestContext.getParameter("element") == null &&
                requestContext.getParameter("class") == null &&
                requestContext.getParameter("id") == null;
            
            if (useFileCache) {
                if (layoutTheme) {
                    // use the layout cache setting
                    useFileCache = !isTemporaryTheme && ixlariaBean.isLayoutCacheEnabled();
                } else {
                    // use the theme cache setting
                    useFileCache = !isTemporaryTheme 
                            && configuration.getExternalCacheEnabled();
                }
            }

            // Look for a previously generated file in the file cache
            if (useFileCache) {
                // The cached file is laid out as baseDirectory/("theme" or
                // "layout")/projectNumber/deviceName/name.css. For example, theme "blue" in
                // project 3 on device "PC" gives base/theme/3/PC/blue.css.
                File baseDir = new File(configuration.getBaseDirectory(),
                        directory);
                File projectDir = new File(baseDir, projectNumber);
                File deviceDir = new File(projectDir,
                        ((AbstractRepositoryObject) pageContext.getDevice())
                        .getName());
                
                file = new File(deviceDir, theme + FILE_EXT);

                // Names that resolve to a location outside the device
                // directory are rendered without using the file cache.
                if (!isWithinDirectory(deviceDir, file)) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Not using file cache for " + file);
                    }
                    useFileCache = false;
                    file = null;
                }
            }

            if (useFileCache) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Looking for cached file " + file);
                }
                
                // If the file already exists then stream its contents
                // and return.
                if (file.exists()) {
                    // If we found a matching theme file, write it to the
                    // response
                    sendFile(environmentContext.getResponseOutputStream(),
                            file);
                    return;
                }
            }
            
            IxlariaProtocol protocol = pageContext.getProtocol();
            DeviceTheme cssTheme = null; 
            
            if (!layoutTheme) {
                cssTheme = retrieveDeviceTheme(theme, ixlariaBean,
                    requestContext, protocol, project);
                if (cssTheme == null) {
                    logger.warn("theme-missing",
                                new Object[] { themeName, 
                                pageContext.getDevice().getName() });
                    // The content type has already been set, so the response is an empty text/css
                    // body.
                    return;
                }
            } else {
                RepositoryObjectIdentity layoutIdentity = 
                        new LayoutIdentity(project, layout);
                ObjectSelectionPolicy deviceLayoutSelectionPolicy =
                        ixlariaBean.getDeviceLayoutSelectionPolicy(false);
                DeviceLayout deviceLayout = (DeviceLayout)
                        deviceLayoutSelectionPolicy.retrieveBestObject(
                        requestContext, layoutIdentity, null);
                if (deviceLayout == null) {
                    logger.warn("layout-missing",
                            new Object[] {layout, pageContext.getDevice().getName()});
                    return ;
                }
                //now try and find the requested device theme
                DeviceLayoutContext deviceLayoutContext = 
                        new DeviceLayoutContext();
                // The layout and the page context are set before initialise is called. The context
                // is stored on the page context so later rendering can reach it.
                deviceLayoutContext.setDeviceLayout(deviceLayout);
                deviceLayoutContext.setMarinerPageContext(pageContext);
                deviceLayoutContext.initialise();
                pageContext.setDeviceLayoutContext(deviceLayoutContext);

                LayoutDeviceTheme ldt = deviceLayoutContext.getLayoutDeviceTheme();
                if (ldt == null) {
                    //log & return
                    logger.warn("missing-layout-device-theme",
                        new Object[]{layout, pageContext.getDevice().getName()});
                    return;
                }
                // The short inclusion path selects which of the layout's device themes to render;
                // it may be null.
                cssTheme = ldt.getDeviceTheme(shortInclusionPath);
                if (cssTheme == null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("No DeviceTheme created for layout: " +
                                layout);
                    }
                    return;
                }
            }
            GenericCache cache = null; 
            // get the appropriate cache.
            if (layoutTheme) {
                cache = configuration.getLayoutInternalCache();
            } else {
                cache = configuration.getThemeInternalCache();
            }
            
            writeOutStyleSheet(useFileCache, file, cssTheme, 
                    protocol, environmentContext,
                    requestContext, useInternalCaches,
                    cache);
            
        } catch (MarinerContextException e) {
            logger.error("cannot-generate-stylesheet", e);
            throw new MarinerRuntimeException(e);
        } catch (RepositoryException e) {
            logger.error("cannot-generate-stylesheet", e);
            throw new MarinerRuntimeException(e);
        } catch (Exception e) {
            logger.error("cannot-generate-stylesheet", e);
            throw new MarinerRuntimeException(e);
        }
    }

    /**
     * Method to write out the requested style sheet.  Depending on the 
     * configuration this will be written to the file cache, to the internal
     * cache or if not caching then written direct to the response output
     * stream.
     * 
     * @param useFileCache Is the file cache enabled.
     * @param file The file that the style sheet will be written to if we're
     *     caching to the file system.
     * @param cssTheme The DeviceTheme that will be rendered as a style sheet.
     * @param protocol The current IxlariaProtocol.
     * @param environmentContext The environment context we'll be writing our
     *     response to.
     * @param requestContext The request context used by the renderer.
     * @param useInternalCaches Are we using the internal cache.
     * @param cache The cache to use.
     * @throws IOException
     * @throws MarinerContextException
     */
    private void writeOutStyleSheet(boolean useFileCache, File file,
            DeviceTheme cssTheme,
            IxlariaProtocol protocol, EnvironmentContext environmentContext,
            MarinerRequestContext requestContext,
            boolean useInternalCaches, GenericCache cache)
            throws IOException, MarinerContextException {

        // Get the correct StyleSheetRenderer for this protocol and device
        StyleSheetRenderer renderer = protocol.getStyleSheetRenderer();

        if (logger.isDebugEnabled()) {
            logger.debug("Renderer is " + renderer);
        }
        
        // Find out which version of CSS is supported by this protocol
        CSSVersion cssVersion = protocol.getCSSVersion();

        if (logger.isDebugEnabled()) {
            logger.debug("CSS Version is " + cssVersion);
        }
        
        Writer writer = null;

        String renderedCSS = null;

        // The element, class and id narrow what is rendered, so the internal
        // cache keeps a rendering by the theme together with them.
        SimpleSelectorSequence inlineCSS =
                createSimpleSelectorSequence(requestContext);
        Object cacheKey = Arrays.asList(new Object[] {cssTheme, inlineCSS});

        // If we are creating this file cache, then create a new FileOutputWriter
        // to use.
        // If we are using the internal cache, and we already have something
        // in the cache then we'll use that.
        if (useFileCache) {
            // Make sure that the directories exists
            File directory = file.getParentFile();
            if (logger.isDebugEnabled()) {
                logger.debug("Ensuring that directory " + directory +
                        " exists");
            }
            directory.mkdirs();

            if (logger.isDebugEnabled()) {
                logger.debug("Opening " + file + " for writing");
            }

            // Create a OutputStreamWriter from the output stream for the
            // file, we'll send the generated style sheets content to this
            // to both generate the style sheet and cache it into the file 
            // system at the same time.
            OutputStream outputStream = new FileOutputStream(file);
            // OutputStreamWriter without a charset encodes with the platform default. sendFile
            // then streams these bytes unchanged.
            writer = new OutputStreamWriter(outputStream);
        } else if (useInternalCaches) {
            if (logger.isDebugEnabled()) {
                logger.debug("Using internal style sheet cache.  " +
                           "Cache size: " + cache.size());
            }
            // A hit leaves writer null and skips rendering entirely.
            renderedCSS = (String) cache.get(cacheKey);
        }
        
        // Rendering happens only on an internal cache miss, or when the cache is not used. A
        // StringWriter is chosen only when no file writer was opened.
        if (renderedCSS == null) {
            if (writer == null) {
                writer = new StringWriter();
            }
                    
            RuntimeRendererContext rendererContext = 
                    new RuntimeRendererContext(
                            requestContext, writer, renderer, cssVersion);

            rendererContext.setInlineCSS(inlineCSS);
            boolean rendered = false;
            try {
                renderer.renderDeviceTheme(cssTheme, rendererContext);
                rendered = true;
            } finally {
                if (!rendered && useFileCache) {
                    try {
                        writer.close();
                    } finally {
                        file.delete();
                    }
                }
            }
            
            if (!useFileCache) {
                renderedCSS = writer.toString();
            }
        }
        // In the file-cache case the writer must be closed before sendFile runs, so that the
        // OutputStreamWriter's buffered characters reach the file before it is read back.
        // renderedCSS stays null here, so nothing goes into the internal cache.
        if (useFileCache) {
            // Close the file
            writer.close();

            // If we cached the file then stream it out to the client
            sendFile(environmentContext.getResponseOutputStream(), file);
        } else {
            // If we're using the internal cache then cache the rendered CSS
            // now, as the writer in this case is a StringWriter we just have
            // to write the string to the cache.
            if (useInternalCaches) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Internally caching style sheet " +
                            ((AbstractRepositoryObject)cssTheme).getName());
                }
                cache.put(cacheKey, renderedCSS);
            }
            
            // We've not cached the file so we just need to send the cached
            // content to the client.
            sendCachedRendering(environmentContext, renderedCSS);
        }
    }

    /**
     * Retrieve the DeviceTheme that is identified by the passed in theme name
     * using the current policy and filter it appropriately.
     * @param theme The them to retrieve 
     * @param ixlariaBean The object context.
     * @param requestContext The request context.
     * @param protocol The protocol for the current request.
     * @param project The project the device theme is in.
     * @return The DeviceTheme.
     * @throws RepositoryException
     */
    private DeviceTheme retrieveDeviceTheme(String theme,
            Ixlaria ixlariaBean, MarinerRequestContext requestContext,
            IxlariaProtocol protocol, Project project)
            throws RepositoryException {
        DeviceTheme cssTheme = null;
        ThemeIdentity themeIdentity = new ThemeIdentity(project, theme);
        
        ObjectSelectionPolicy deviceThemeSelectionPolicy = 
                ixlariaBean.getDeviceThemeSelectionPolicy(false);
        cssTheme = (DeviceTheme)
                deviceThemeSelectionPolicy.retrieveBestObject(
                        requestContext, themeIdentity, null);
        if (cssTheme != null) {
            // Menus rendered using divs must be displayed inline.
            if (protocol.usesDivForMenus() && 
                    cssTheme.hasElementRule(Theme.MARINER_MENU_TAG)) {
                addDisplayInlineStyle(cssTheme, Theme.MARINER_MENU_TAG);	
            }
            // If we cannot send a URL to an external stylesheet
            // we create a transformed device theme.
            if (!cssTheme.hasExternalStyleSheetURL()) {
                RuleManipulator converter = new RuleManipulator();
                // Convert rules to support multiple classes if required.
                String multiClassSupport = requestContext.getDevicePolicyValue(
                        "css.multiclass.support");
                cssTheme = converter.makeTransformedDeviceTheme(
                        cssTheme, multiClassSupport, protocol.getElementMapping());
            }
        }
        return cssTheme;
    }

    /**
     * Finds specified project (specified id) in the session.
     *
     * @param requestContext current request context 
     * @param projectNumber The id of the project to look for.
     * @return Project
     */
    private Project retrieveProjectFromSession(
            MarinerRequestContext requestContext,
            String projectNumber) {
        Project project;
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(requestContext);

        MarinerSessionContext sessionContext =
                pageContext.getSessionContext();

        // The project number must be present, non-empty and known to the session. Any other case
        // throws instead of returning null.
        if (projectNumber != null &&
                !projectNumber.equals("")) {
            // A non-numeric project number makes the Integer constructor throw
            // NumberFormatException. Like the IllegalStateExceptions here, it is wrapped by the
            // caller's catch-all.
            project = sessionContext.getProject(
                    new Integer(projectNumber));
            if (project == null) {
                throw new IllegalStateException(
                        "Project number " + projectNumber +
                        " not found in session");
            }
        } else {
            throw new IllegalStateException(
                    "No project number in style sheet URL");        
        }
        return project;
    }

    /**
     * Generates the theme for the protocol specified in the request.
     * @param pageContext the current page context
     * @param requestContext current request context 
     * @param environmentContext the environment context
     * @param configuration the stylesheet config
     * @return whether a stylesheet was generated
     * @throws IOException
     * @throws MarinerContextException
     */
    private boolean generateProtocolBasedStyleSheet(
            MarinerPageContext pageContext, 
            MarinerRequestContext requestContext, 
            EnvironmentContext environmentContext, 
            StyleSheetConfiguration configuration) 
        throws IOException, MarinerContextException {
        boolean result = false;
        String protocolKey = requestContext.getParameter("device");
        if (protocolKey != null) {
            DeviceTheme protocolStyleSheet = 
                    pageContext.getProtocol().getProtocolStyleSheet();
            // The protocol may not provide a style sheet.
            if (protocolStyleSheet != null) {
                // The protocol's style sheet is given the request's "device" value as its device
                // name, and this class's name as its name, before it is rendered and cached.
                protocolStyleSheet.setDeviceName(protocolKey);
                ((AbstractRepositoryObject)protocolStyleSheet).setName(
                        this.getClass().getName());
                GenericCache cache = 
                        configuration.getProtocolInternalCache();
                IxlariaProtocol protocol = pageContext.getProtocol();
                protocol.renderAndCacheDeviceTheme(protocolStyleSheet,
                                                   protocol,
                                                   cache,
                                                   environmentContext
                                                   .getResponseWriter(),
                                                   createSimpleSelectorSequence(requestContext));
            }
            // The result is true whenever the "device" parameter is present, not only when
            // something was rendered. The caller therefore returns without looking for a theme or
            // layout.
            result = true;
        }
        return result;
    }

    
    /**
     * Send the cached rendering of a device theme to the response output
     * stream.
     * @param environmentContext The environment context
     * @param renderedCSS The text to be sent to the response.
     * @throws MarinerContextException
     * @throws IOException
     */
    private void sendCachedRendering(EnvironmentContext environmentContext, 
            String renderedCSS) throws MarinerContextException, IOException {
        // Send the cached CSS to the client
        Writer writer = environmentContext.getResponseWriter();
        writer.write(renderedCSS);
    }

    /**
     * This method sets the display of the tag <code>tag</code> to 
     * the inline value in every rule of the theme that selects it.
     * 
     * @param theme the theme to modify.
     * @param tag the tag for the menu.
     */
    protected void addDisplayInlineStyle(
            DeviceTheme theme, final String tag) {

        SelectorVisitor visitor = new AbstractSelectorVisitor() {
            // Only type selectors naming the tag are changed. Class and ID selectors fall through
            // to the default visitor behaviour.
            public boolean visit(TypeSelector selector, Object o) {
                if (tag.equals(selector.getType())) {
                    Rule rule = (Rule)o;
                    StyleProperties styleProperties = rule.getProperties();
                    DeprecatedStyleProperties deprecatedStyleProperties =
                            (DeprecatedStyleProperties)styleProperties;

                    // The rule is passed in as the visitor data, so the display is set on the
                    // whole rule that contains the matching selector.
                    deprecatedStyleProperties.setDisplay(DISPLAY_INLINE);
                }
                return false;
            }

            // Combined and sequence selectors delegate to their children. A rule whose selector
            // mentions the tag anywhere, for example "div menu", therefore also gets the inline
            // display.
            public boolean visit(CombinedSelector selector, Object o) {
                return selector.visitChildSelectors(this, o);
            }

            public boolean visit(SimpleSelectorSequence selector, Object o) {
                return selector.visitChildSelectors(this, o);
            }
        };

        List rules = theme.getRules();
        Iterator iterator = rules.iterator();
        List selectors = null;
        while (iterator.hasNext()) {
            Rule rule = (Rule) iterator.next();
            selectors = rule.getSelectors();
            Iterator selectorsIterator = selectors.iterator();
            while (selectorsIterator.hasNext()) {
                Selector selector = (Selector) selectorsIterator.next();
                // Every selector of every rule is visited, so a rule with several selectors is
                // updated if any of them names the tag.
                selector.visit(visitor, rule);
            }
        }
    }

    /**
     * The display keyword applied to menus rendered using divs.
     */
    static final StyleKeyword DISPLAY_INLINE =
        new StyleKeyword(0);

    private SimpleSelectorSequence createSimpleSelectorSequence(
            MarinerRequestContext requestContext) {
        // The element, class and id are used both to narrow down a CSS to
        // only a part of it, when designing and to allow the best fitting 
        // declarations to be chosen for inline rendering of an element.
        String element = requestContext.getParameter("element");
        String clazz = requestContext.getParameter("class");
        String id = requestContext.getParameter("id");
        
        SimpleSelectorSequence sequence = null;
        // A sequence is built only when a class or id is given. An element alone returns null,
        // meaning no inline narrowing. For example, element=p with class=x gives the sequence
        // "p.x". Class is always added before id.
        if (clazz != null || id != null) {
            List optionalSelectors = new ArrayList(2);
            if (clazz != null) {
                ClassSelector classSelector = new ClassSelector();
                classSelector.setStyleClass(clazz);
                optionalSelectors.add(classSelector);
            }
            if (id != null) {
                IDSelector idSelector = new IDSelector();
                idSelector.setId(id);
                optionalSelectors.add(idSelector);
            }
            sequence = new SimpleSelectorSequence();
            if (element != null) {
                TypeSelector typeSelector = new TypeSelector();
                typeSelector.setType(element);
                sequence.setElementSelector(typeSelector);
            }
            sequence.setOptionalSelectors(optionalSelectors);            
        }
        return sequence;
    }
    
    /**
     * Send the contents of the file to the output stream.
     * 
     * @param out The OutputStream to which the file contents should be 
     * written
     * @param file The File from which the contents should be read
     * @throws IOException If there are any exceptions streaming the file
     */
    private static boolean isWithinDirectory(File directory, File file)
            throws IOException {
        String directoryPath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }
        // Both paths are canonical, so "..", "." and symbolic links are resolved before comparing.
        // The separator is appended so that a sibling whose name merely starts with the
        // directory's name does not match. For example, "/cache/theme/1/dev" becomes
        // "/cache/theme/1/dev/", and "/cache/theme/1/dev2/x.css" is rejected. getCanonicalPath can
        // throw IOException, which the caller's catch blocks wrap.
        return filePath.startsWith(directoryPath);
    }

    private void sendFile(OutputStream out, File file) throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("Sending contents of " + file);
        }

        // The file is copied in 128-byte chunks until read returns -1. The output stream is left
        // open for the response.
        byte[] buffer = new byte[128];
        InputStream in = new FileInputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
    
    /**
     * Get the base URL of the stylesheet generation servlet.
     * 
     * @param pageContext is the current page context
     * @return the URL of the stylesheet servlet
     */
    protected MarinerURL getBaseURL(MarinerPageContext pageContext) {
        StyleSheetConfiguration styleSheetConfiguration = 
            pageContext.getIxlariaBean().getStyleSheetConfiguration();
        MarinerURL baseURL = styleSheetConfiguration.getBaseURL();
            
        if (baseURL == null) {
            // No base URL is configured so build one from the context path.
            EnvironmentContext envx = pageContext.getEnvironmentContext();
            MarinerURL contextPathURL = envx.getContextPathURL();

            if (logger.isDebugEnabled()) {
                logger.debug("Context path is " +
                        contextPathURL.getExternalForm());
            }

            // Without a configured base URL, the servlet path "MarinerCSS" is resolved against the
            // context path.
            baseURL = new MarinerURL(contextPathURL, "MarinerCSS");
        } else {
            // A new MarinerURL is built, so parameters set by callers go on this instance and not
            // on the configured base URL.
            baseURL = new MarinerURL(baseURL);
        }
        return baseURL;
    }
    
    /**
     * Get the a URL for the style sheet generation servlet.
     * 
     * @param pageContext is the current page context
     * @param deviceName is the name of the device (hint for cache key)
     * @param themeName is the name of the theme
     * @param typeParameter the parameter name to use when specifying the 
     *     type of style sheet URL to fetch (theme or layout)
     * @param shortStyleSheetPath the short inclusion path, may be null
     * @return the URL of the stylesheet servlet
     */
    public MarinerURL getThemeURL(MarinerPageContext pageContext,
            String deviceName, String themeName, String typeParameter,
            String shortStyleSheetPath) {

        MarinerURL url = getBaseURL(pageContext);

        // NOTE this could be a very long URL
        url.setParameterValue(typeParameter, themeName);
        if (shortStyleSheetPath != null) {
            url.setParameterValue(
                    PARAM_SHORT_INCLUSION_PATH, shortStyleSheetPath);
        }
        return url;
    }

    public MarinerURL getDeviceURL(MarinerPageContext pageContext) {
        MarinerURL url = getBaseURL(pageContext);
        // Any "device" parameter sends the request down the protocol style sheet branch. Its value
        // becomes the device name set on the protocol style sheet.
        url.setParameterValue("device", "device");
        return url;
    }
}
