/*
 * Gives each plugin attribute operation a public entry point that calls the abstract Impl method
 * of the same name with the same arguments and returns its result unchanged. A storage-specific
 * subclass supplies the five Impl methods. The entry methods add no checks, conversion or
 * exception handling, so a RepositoryException from an Impl method reaches the caller as it is.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.PluginAttribute;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Vector;

/**
 * Base of the plugin attribute accessors: each operation is done by the
 * matching <code>Impl</code> method of the storage.
 */
public abstract class AbstractPluginAttributesRepositoryAccessor
        implements PluginAttributesRepositoryAccessor {

    public void addPluginAttribute(RepositoryConnection connection,
                                   PluginAttribute pluginAttribute)
            throws RepositoryException {
        // The attribute object is handed over exactly as received, so any validation of its fields
        // must happen in the subclass.
        addPluginAttributeImpl(connection, pluginAttribute);
    }

    public abstract void addPluginAttributeImpl(
            RepositoryConnection connection, PluginAttribute pluginAttribute)
            throws RepositoryException;

    public void removePluginAttribute(RepositoryConnection connection,
                                      String name, String attribute)
            throws RepositoryException {
        removePluginAttributeImpl(connection, name, attribute);
    }

    public abstract void removePluginAttributeImpl(
            RepositoryConnection connection, String name, String attribute)
            throws RepositoryException;

    public PluginAttribute retrievePluginAttribute(
            RepositoryConnection connection, String name, String attribute)
            throws RepositoryException {
        // Returns whatever retrievePluginAttributeImpl returns; the result for a name and
        // attribute with no stored entry is decided by the subclass.
        return retrievePluginAttributeImpl(connection, name, attribute);
    }

    public abstract PluginAttribute retrievePluginAttributeImpl(
            RepositoryConnection connection, String name, String attribute)
            throws RepositoryException;

    public Vector retrievePluginAttributes(RepositoryConnection connection,
                                           String name)
            throws RepositoryException {
        // The Vector is built by the subclass and passed back as it is; its element type is not
        // checked here.
        return retrievePluginAttributesImpl(connection, name);
    }

    public abstract Vector retrievePluginAttributesImpl(
            RepositoryConnection connection, String name)
            throws RepositoryException;

    public Vector retrieveAllPluginAttributes(RepositoryConnection connection)
            throws RepositoryException {
        return retrieveAllPluginAttributesImpl(connection);
    }

    public abstract Vector retrieveAllPluginAttributesImpl(
            RepositoryConnection connection) throws RepositoryException;
}
