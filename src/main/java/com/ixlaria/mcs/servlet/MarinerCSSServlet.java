package com.ixlaria.mcs.servlet;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers the style sheet URLs that {@link StyleSheetGenerator} builds (the
 * path "MarinerCSS" of the web application) with the style sheet of the
 * theme, layout or protocol they name, for the device of the request.
 */
public class MarinerCSSServlet extends AbstractMarinerServlet {

    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response)
            throws ServletException, IOException {
        MarinerRequestContext requestContext =
                getMarinerRequestContext(request, response);
        try {
            StyleSheetGenerator.getSingleton().generateStyleSheet(
                    requestContext);
        } finally {
            requestContext.release();
        }
    }
}
