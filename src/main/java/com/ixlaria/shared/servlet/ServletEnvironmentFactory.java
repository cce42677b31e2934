/*
 * Creates a new ServletEnvironment for each context passed in. The factory keeps no state of its
 * own, so its one default instance can be shared by all callers.
 */
package com.ixlaria.shared.servlet;

import javax.servlet.ServletContext;

/**
 * Creates servlet environments.
 */
public class ServletEnvironmentFactory {

    private static final ServletEnvironmentFactory DEFAULT_INSTANCE =
            new ServletEnvironmentFactory();

    public static ServletEnvironmentFactory getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public ServletEnvironment createEnvironment(ServletContext context) {
        return new ServletEnvironment(context);
    }
}
