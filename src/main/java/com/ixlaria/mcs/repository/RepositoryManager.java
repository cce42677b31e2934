package com.ixlaria.mcs.repository;

/**
 * Base of the managers that give typed access to one kind of non-object
 * data of a repository (resource bundles, user interface objects) through
 * the accessor its repository provides.
 */
public abstract class RepositoryManager {
}
