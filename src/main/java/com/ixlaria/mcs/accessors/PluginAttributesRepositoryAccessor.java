/*
 * Declares the storage operations for plugin attributes that PluginAttributesAccessor calls, where
 * a plugin name together with an attribute name addresses one stored attribute. Besides
 * single-attribute add, remove and retrieve, it offers retrieval for one plugin or for the whole
 * repository, an enumeration, and locking tagged with an owner.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.PluginAttribute;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Vector;

/**
 * Keeps the attributes of the repository plugins.
 */
public interface PluginAttributesRepositoryAccessor {

    public void addPluginAttribute(RepositoryConnection connection,
                                   PluginAttribute pluginAttribute)
            throws RepositoryException;

    public void removePluginAttribute(RepositoryConnection connection,
                                      String name, String attribute)
            throws RepositoryException;

    public PluginAttribute retrievePluginAttribute(
            RepositoryConnection connection, String name, String attribute)
            throws RepositoryException;

    /**
     * The attributes of one plugin.
     */
    public Vector retrievePluginAttributes(RepositoryConnection connection,
                                           String name)
            throws RepositoryException;

    /**
     * Unlike retrievePluginAttributes, this one is not limited to a single plugin.
     */
    public Vector retrieveAllPluginAttributes(RepositoryConnection connection)
            throws RepositoryException;

    public RepositoryEnumeration enumeratePluginAttributes(
            RepositoryConnection connection) throws RepositoryException;

    /**
     * The owner is passed with the lock, and unlock takes the same plugin name, attribute name and
     * owner.
     */
    public void lockPluginAttribute(RepositoryConnection connection,
                                    String name, String attribute,
                                    String owner) throws RepositoryException;

    public void unlockPluginAttribute(RepositoryConnection connection,
                                      String name, String attribute,
                                      String owner) throws RepositoryException;
}
