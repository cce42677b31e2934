package com.ixlaria.mcs.servlet;

import com.ixlaria.mcs.cli.drb.DeviceRepositoryBuilder;
import com.ixlaria.mcs.context.EnvironmentContext;
import com.ixlaria.mcs.context.MarinerContextException;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.context.MarinerSessionContext;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.mcs.utilities.MarinerURL;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The context of a request that a servlet container serves. It opens the
 * request's page for the device of the request's User-Agent, written to the
 * response.
 */
public class MarinerServletRequestContext extends MarinerRequestContext {

    /**
     * The context parameter that names the directory of the XML repository.
     */
    public static final String REPOSITORY_DIRECTORY_PARAMETER =
            "repositoryDirectory";

    /**
     * The context parameter that names the device repository: a zip file,
     * or a devices file, from which the zip is built at the start.
     */
    public static final String DEVICE_REPOSITORY_PARAMETER =
            "deviceRepository";

    /**
     * The context parameter that says where the style sheets of pages go:
     * "external" links pages to the style sheets that the MarinerCSS servlet
     * generates; else they are written in the pages.
     */
    public static final String STYLE_SHEET_LOCATION_PARAMETER =
            "styleSheetLocation";

    private final ServletContext servletContext;

    private final HttpServletRequest request;

    /**
     * Opens the page of a request.
     */
    public MarinerServletRequestContext(ServletContext servletContext,
                                        HttpServletRequest request,
                                        final HttpServletResponse response)
            throws RepositoryException {
        this.servletContext = servletContext;
        this.request = request;
        MarinerPageContext pageContext = new MarinerPageContext(this, new EnvironmentContext() {
            public Writer getResponseWriter() throws MarinerContextException {
                try {
                    return response.getWriter();
                } catch (IOException e) {
                    throw new MarinerContextException(e);
                }
            }

            public void setContentType(String mimeType) {
                response.setContentType(mimeType);
            }

            public OutputStream getResponseOutputStream()
                    throws MarinerContextException {
                try {
                    return response.getOutputStream();
                } catch (IOException e) {
                    throw new MarinerContextException(e);
                }
            }

            public void setCacheControlMaxAge(int maxAge) {
                response.setHeader("Cache-Control", "max-age=" + maxAge);
            }

            public MarinerURL getContextPathURL() {
                return new MarinerURL(request.getContextPath() + "/");
            }
        }, getIxlariaBean(servletContext));
        pageContext.setSessionContext(getSessionContext(request.getSession()));
        pageContext.openPage(request.getHeader("User-Agent"));
    }

    /**
     * The session context of an HTTP session, kept as a session attribute.
     */
    private static synchronized MarinerSessionContext getSessionContext(
            HttpSession session) {
        MarinerSessionContext context = (MarinerSessionContext)
                session.getAttribute(MarinerSessionContext.class.getName());
        if (context == null) {
            context = new MarinerSessionContext();
            session.setAttribute(MarinerSessionContext.class.getName(), context);
        }
        return context;
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public ServletRequest getRequest() {
        return request;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    /**
     * The runtime bean of a web application, kept as a servlet context
     * attribute. It is made on first use and started with the repository
     * directory and the device repository that the context parameters name
     * (paths in the web application, or else in the file system). A devices
     * file (".xml") is first built into a device repository in the
     * application's temporary directory. The context parameters are also the
     * settings of the bean's remote repository.
     */
    public static synchronized Ixlaria getIxlariaBean(
            ServletContext servletContext) throws RepositoryException {
        Ixlaria bean = (Ixlaria) servletContext.getAttribute(
                Ixlaria.class.getName());
        if (bean == null) {
            String deviceRepository = getPath(servletContext,
                    DEVICE_REPOSITORY_PARAMETER);
            if (deviceRepository.endsWith(".xml")) {
                String built = new File((File) servletContext.getAttribute(
                        "javax.servlet.context.tempdir"),
                        "devices.mdpr").getPath();
                DeviceRepositoryBuilder.main(
                        new String[] {deviceRepository, built});
                deviceRepository = built;
            }
            bean = new Ixlaria();
            for (Enumeration names = servletContext.getInitParameterNames();
                 names.hasMoreElements(); ) {
                String name = (String) names.nextElement();
                bean.getRemoteRepositorySettings().put(name,
                        servletContext.getInitParameter(name));
            }
            bean.start(getPath(servletContext, REPOSITORY_DIRECTORY_PARAMETER),
                    deviceRepository);
            if ("external".equals(servletContext.getInitParameter(
                    STYLE_SHEET_LOCATION_PARAMETER))) {
                StyleSheetConfiguration configuration =
                        bean.getStyleSheetConfiguration();
                configuration.setPreferredLocation(
                        StyleSheetConfiguration.EXTERNAL);
                configuration.setSupportsExternal(true);
            }
            servletContext.setAttribute(Ixlaria.class.getName(), bean);
        }
        return bean;
    }

    private static String getPath(ServletContext servletContext,
                                  String parameter) {
        String path = servletContext.getInitParameter(parameter);
        String real = path == null ? null : servletContext.getRealPath(path);
        return real != null && new File(real).exists() ? real : path;
    }
}
