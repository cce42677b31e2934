/*
 * Adapts plugin attributes to the generic object accessor contract: each supported operation finds
 * the repository's PluginAttributesRepositoryAccessor through the connection and turns a
 * PluginAttributeIdentity into its name and attribute strings. A single shared instance is created
 * lazily by getSingleton. Update is built from remove then add, enumeration does not use its
 * parent, and rename, copy, lock and unlock throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.objects.PluginAttribute;
import com.ixlaria.mcs.objects.PluginAttributeIdentity;

/**
 * The object accessor of the plugin attributes, which hands
 * the work to the plugin attributes accessor of the repository.
 */
public class PluginAttributesAccessor
        extends AbstractRepositoryObjectAccessor {

    private static PluginAttributesAccessor singleton;

    protected PluginAttributesAccessor() {
    }

    public static PluginAttributesAccessor getSingleton() {
        if (singleton == null) {
            singleton = new PluginAttributesAccessor();
        }
        return singleton;
    }

    /**
     * Looked up on each call from the connection's repository, which must be an AbstractRepository
     * or the cast throws ClassCastException.
     */
    private static PluginAttributesRepositoryAccessor getAccessor(
            RepositoryConnection connection) {
        return RepositoryHelper.getRepositoryAccessorManager(
                (com.ixlaria.mcs.repository.AbstractRepository)
                connection.getRepository())
                .getPluginAttributesRepositoryAccessor();
    }

    public Class getSupportedClass() {
        return PluginAttribute.class;
    }

    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        getAccessor(connection).addPluginAttribute(connection,
                (PluginAttribute) object);
    }

    /**
     * Replaces the stored attribute by removing the entry under the object's identity and then
     * adding the object, both through this class's own methods; if the add throws, the removal has
     * already happened.
     */
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        removeObject(connection, object.getIdentity());
        addObject(connection, object);
    }

    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a PluginAttributeIdentity or the cast throws ClassCastException;
        // its name and attribute together address one stored attribute.
        PluginAttributeIdentity id =
                (PluginAttributeIdentity) identity;
        getAccessor(connection).removePluginAttribute(connection,
                id.getName(), id.getAttribute());
    }

    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        PluginAttributeIdentity id =
                (PluginAttributeIdentity) identity;
        return getAccessor(connection).retrievePluginAttribute(
                connection, id.getName(), id.getAttribute());
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        // The parent is not used, so the enumeration covers every plugin attribute in the
        // repository.
        return getAccessor(connection)
                .enumeratePluginAttributes(connection);
    }

    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
            throws RepositoryException {
        // Unchecked, so callers that catch only RepositoryException will not catch it; copy, lock
        // and unlock below behave the same way.
        throw new UnsupportedOperationException();
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException();
    }
}
