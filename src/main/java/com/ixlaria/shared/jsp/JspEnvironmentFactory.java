package com.ixlaria.shared.jsp;

import com.ixlaria.shared.environment.EnvironmentInteraction;
import com.ixlaria.shared.servlet.ServletEnvironment;

import javax.servlet.jsp.PageContext;

/**
 * Creates the environment interactions of JSP pages.
 */
public class JspEnvironmentFactory {

    private static final JspEnvironmentFactory DEFAULT_INSTANCE =
            new JspEnvironmentFactory();

    public static JspEnvironmentFactory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * @param servletEnvironment the environment of the web application
     * @param pageContext        the page
     * @return the interaction with the page within its web application
     */
    public EnvironmentInteraction createEnvironmentInteraction(
            ServletEnvironment servletEnvironment, PageContext pageContext) {
        return new JspEnvironmentInteraction(servletEnvironment, pageContext);
    }

    /**
     * The interaction with a JSP page.
     */
    public static class JspEnvironmentInteraction
            implements EnvironmentInteraction {

        private final ServletEnvironment servletEnvironment;

        private final PageContext pageContext;

        JspEnvironmentInteraction(ServletEnvironment servletEnvironment,
                                  PageContext pageContext) {
            this.servletEnvironment = servletEnvironment;
            this.pageContext = pageContext;
        }

        public ServletEnvironment getServletEnvironment() {
            return servletEnvironment;
        }

        public PageContext getPageContext() {
            return pageContext;
        }
    }
}
