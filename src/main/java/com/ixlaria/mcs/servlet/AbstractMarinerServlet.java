package com.ixlaria.mcs.servlet;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.utilities.Ixlaria;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of the servlets of the runtime: each has the runtime bean of its
 * web application and opens a page for each request.
 */
public abstract class AbstractMarinerServlet extends HttpServlet {

    private Ixlaria ixlariaBean;

    /**
     * Finds the runtime bean of the web application, made and started on
     * first use.
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        try {
            ixlariaBean = MarinerServletRequestContext.getIxlariaBean(
                    config.getServletContext());
        } catch (RepositoryException e) {
            throw new ServletException(e);
        }
    }

    public Ixlaria getIxlariaBean() {
        return ixlariaBean;
    }

    /**
     * The context of a request, with its page opened for the device of the
     * request and written to the response.
     */
    protected MarinerRequestContext getMarinerRequestContext(
            HttpServletRequest request, HttpServletResponse response)
            throws ServletException {
        try {
            return new MarinerServletRequestContext(getServletContext(),
                    request, response);
        } catch (RepositoryException e) {
            throw new ServletException(e);
        }
    }
}
