/*
 * Holds the ServletContext of a web application, fixed at construction, so that environments such
 * as the JSP interaction can reach it.
 */
package com.ixlaria.shared.servlet;

import javax.servlet.ServletContext;

/**
 * The environment of a web application.
 */
public class ServletEnvironment {

    private final ServletContext servletContext;

    public ServletEnvironment(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }
}
