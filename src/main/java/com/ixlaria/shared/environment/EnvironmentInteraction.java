package com.ixlaria.shared.environment;

/**
 * The environment (such as a JSP page) in which a pipeline runs.
 */
public interface EnvironmentInteraction {
}
