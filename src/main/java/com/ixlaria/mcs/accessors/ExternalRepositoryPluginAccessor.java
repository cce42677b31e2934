/*
 * Maps the generic repository object operations onto plugin definitions. Add, retrieve, remove and
 * enumerate cast their arguments to the plugin definition types and forward them to the plugin
 * definition accessor, which is looked up from the connection's repository on every call. For
 * removal and retrieval an identity is split into its name and repository type. Update is a remove
 * followed by an add, while rename, copy, lock and unlock throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinition;
import com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinitionIdentity;

/**
 * The object accessor of the repository plugin definitions, which hands
 * the work to the plugin definition accessor of the repository.
 */
public class ExternalRepositoryPluginAccessor
        extends AbstractRepositoryObjectAccessor {

    /**
     * Created by the first getSingleton call and returned by every later one.
     */
    private static ExternalRepositoryPluginAccessor singleton;

    protected ExternalRepositoryPluginAccessor() {
    }

    public static ExternalRepositoryPluginAccessor getSingleton() {
        if (singleton == null) {
            singleton = new ExternalRepositoryPluginAccessor();
        }
        return singleton;
    }

    private static RepositoryPluginDefinitionAccessor getAccessor(
            RepositoryConnection connection) {
        // The repository is cast to AbstractRepository, so a connection to any other kind of
        // repository throws ClassCastException here.
        return RepositoryHelper.getRepositoryAccessorManager(
                (com.ixlaria.mcs.repository.AbstractRepository)
                connection.getRepository())
                .getRepositoryPluginDefinitionAccessor();
    }

    public Class getSupportedClass() {
        return RepositoryPluginDefinition.class;
    }

    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // A non-RepositoryPluginDefinition object fails the cast before anything is stored.
        getAccessor(connection).addRepositoryPluginDefinition(connection,
                (RepositoryPluginDefinition) object);
    }

    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        // The entry is first removed by the object's identity and then added again, and the two
        // steps together replace it.
        removeObject(connection, object.getIdentity());
        addObject(connection, object);
    }

    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Only a RepositoryPluginDefinitionIdentity is accepted; its name and repository type are
        // the two values passed on.
        RepositoryPluginDefinitionIdentity id =
                (RepositoryPluginDefinitionIdentity) identity;
        getAccessor(connection).removeRepositoryPluginDefinition(connection,
                id.getName(), id.getRepositoryType());
    }

    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        RepositoryPluginDefinitionIdentity id =
                (RepositoryPluginDefinitionIdentity) identity;
        return getAccessor(connection).retrieveRepositoryPluginDefinition(
                connection, id.getName(), id.getRepositoryType());
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        // The parent is ignored, so every plugin definition identity is enumerated whichever
        // parent is given.
        return getAccessor(connection)
                .enumerateRepositoryPluginDefinitionIdentities(connection);
    }

    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
            throws RepositoryException {
        // Plugin definitions support only add, update, remove, retrieve and enumerate; this method
        // and the three below it always throw.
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
