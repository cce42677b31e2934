/*
 * Routes repository operations for each supported class through one of two connections derived
 * from the caller's connection. retrieveObject and retrieveChildren go through getRealConnection,
 * which asks the connection for its page repository connection. add, remove, copy, enumerate,
 * rename, update, lock and unlock go through getLocalConnection, which takes the local connection
 * of an IMDRepositoryConnection. Accessors are cached in a static list indexed by the accessor
 * index that RepositoryAccessorManager gives for the class. Subclasses can override
 * getRealConnection to change where reads go, and a retrieved PageAssetNotFound comes back as
 * null.
 */
package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.accessors.ForwardingObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.page.PageAssetNotFound;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The IMDObjectAccessor forwards retrievals to the page repository
 * connection and all other operations to the local repository connection.
 */
public class IMDObjectAccessor extends ForwardingObjectAccessor {
    /**
     * The mark string.
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /** my personal logger */
    private static LogDispatcher logger = new LogDispatcher("com.ixlaria.mcs.runtime.repository.imd.IMDObjectAccessor");

    /**
     * Shared cache of singletons: slot i holds the accessor for accessor index i, and a null slot
     * means no accessor has been created for that index yet. The list is guarded by synchronizing
     * on the list itself.
     */
    private static List instances = new ArrayList();

    /** The page repository connection */
    private RepositoryConnection realConnection;

    /**
     * Get a singleton instance of IMDObjectAccessor.
     *
     * @param supportedClass
     * @param dependentAccessors
     * @param hierarchicalAccessors
     * @return the accessor.
     */
    public static IMDObjectAccessor getRuntimeInstance(
            Class supportedClass, Collection dependentAccessors,
            Collection hierarchicalAccessors) {
        // Holding the list's lock makes the grow, check and set steps one atomic unit, so two
        // threads asking for the same class get the same accessor.
        synchronized (instances) {
            int index =
                    RepositoryAccessorManager.getAccessorIndex(supportedClass);
            int size = instances.size();
            // Pads the list with nulls up to and including index, so the get and set below stay in
            // range. For example, size 2 and index 4 adds slots 2, 3 and 4; nothing is added when
            // index is less than size.
            for (int i = size; i <= index; i++) {
                instances.add(null);
            }

            IMDObjectAccessor accessor = (IMDObjectAccessor) instances.get(index);
            // The dependent and hierarchical accessor collections only matter on first creation.
            // Later calls for the same index return the cached accessor and ignore the arguments
            // passed.
            if (accessor == null) {
                accessor = new IMDObjectAccessor(
                        supportedClass, index,
                        dependentAccessors, hierarchicalAccessors);
                instances.set(index, accessor);
            }
            
            return accessor;
        }
    }

    /**
     * Initialise.
     *
     * @param supportedClass
     * @param index
     * @param dependentAccessors
     * @param hierarchicalAccessors
     */
    protected IMDObjectAccessor(Class supportedClass,
                                int index,
                                Collection dependentAccessors,
                                Collection hierarchicalAccessors) {
        super(supportedClass, index, dependentAccessors, hierarchicalAccessors);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // Writes go to the local repository connection, not to the page connection that reads use.
        super.addObject(getLocalConnection(connection), object);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.removeObject(getLocalConnection(connection), identity);
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Reads use getRealConnection, which a subclass may override to pick the page or the local
        // connection per call.
        RepositoryObject o = super.retrieveObject(
                getRealConnection(connection), identity);

        // A PageAssetNotFound is placeholder data that the runtime does not
        // need, so treat it as not found.
        if (o instanceof PageAssetNotFound) {
            if (logger.isDebugEnabled()) {
                logger.debug("Found a page component, but no assets");
            }
            // Returning null makes a placeholder look exactly like a missing object to the caller.
            // IMDAssetGroupAccessor relies on this null to repeat the lookup against the local
            // connection.
            return null;
        }

        return o;
    }

    // Javadoc inherited.
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Children are read from the same connection as retrieveObject. Unlike retrieveObject, the
        // collection is passed back as is, with no PageAssetNotFound check.
        Collection c = super.retrieveChildren(
                getRealConnection(connection), identity);
        return c;
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        super.copyObject(getLocalConnection(connection), srcIdentity,
                         dstIdentity);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Enumeration uses the local connection, so the identities listed come from the local
        // repository even though retrieveObject reads from the page connection.
        return super.enumerateObjectIdentities(
                getLocalConnection(connection), parent);
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
            throws RepositoryException {
        super.renameObject(getLocalConnection(connection), object, newName);
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        super.updateObject(getLocalConnection(connection), object);
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.lockObject(
                getLocalConnection(connection), identity);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.unlockObject(getLocalConnection(connection), identity);
    }

    /**
     * Use the PAGE_REPOSITORY_CONNECTION
     * @param connection The connection.
     * @return The page repository connection
     * @throws RepositoryException if there is no connection.
     */
    protected RepositoryConnection getRealConnection(RepositoryConnection connection)
            throws RepositoryException {
            // The connection must be an AbstractRepositoryConnection. A
            // RuntimeRepositoryConnection, for instance, answers this page type by delegating to
            // its local connection's own findRepositoryConnection.
            return ((AbstractRepositoryConnection) connection).
                findRepositoryConnection(RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION);
    }

    /**
     * Use the local repository connection
     * @param connection The connection.
     * @return The local repository connection
     * @throws RepositoryException if there is no connection.
     */
    protected RepositoryConnection getLocalConnection(RepositoryConnection connection)
            throws RepositoryException {
        
        // Precondition: the connection passed in must be an IMDRepositoryConnection, or this cast
        // throws ClassCastException. Every write method in this class depends on it.
        IMDRepositoryConnection irc =
                (IMDRepositoryConnection) connection;

        return irc.getLocalRepositoryConnection();
     }
}
