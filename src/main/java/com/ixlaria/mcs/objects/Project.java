package com.ixlaria.mcs.objects;

/**
 * A project: a set of policies that belong together.
 */
public interface Project {
}
