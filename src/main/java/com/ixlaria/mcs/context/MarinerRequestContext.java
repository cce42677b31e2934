package com.ixlaria.mcs.context;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.xml.expression.ExpressionContext;

/**
 * The context of one request. The page context opened for it is reached
 * through {@link ContextInternals}.
 */
public class MarinerRequestContext {

    /**
     * The page context of the request, once a page has been opened.
     */
    MarinerPageContext pageContext;

    /**
     * The context the request's expressions are evaluated in, or null until
     * one is needed.
     */
    private ExpressionContext expressionContext;

    /**
     * The project whose policies the request names, when they name none.
     */
    private Project currentProject;

    public ExpressionContext getExpressionContext() {
        return expressionContext;
    }

    public void setExpressionContext(ExpressionContext expressionContext) {
        this.expressionContext = expressionContext;
    }

    public Project getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(Project currentProject) {
        this.currentProject = currentProject;
    }

    /**
     * The connection to the repository the page reads its policies through.
     */
    public RepositoryConnection getPageConnection() {
        return pageContext.getConnection();
    }

    /**
     * The name of the device of the request's page.
     */
    public String getDeviceName() {
        return pageContext.getDeviceName();
    }

    /**
     * The value of a policy of the device of the request's page, or null.
     */
    public String getDevicePolicyValue(String policy) {
        return pageContext.getDevicePolicyValue(policy);
    }

    /**
     * The value of a parameter of the request, or null; a request with no
     * parameters has none.
     */
    public String getParameter(String name) {
        return null;
    }

    /**
     * Ends the request: the page opened for it is released.
     */
    public void release() {
        if (pageContext != null) {
            pageContext.release();
        }
    }
}
