package com.ixlaria.mcs.runtime.repository;

import com.ixlaria.mcs.accessors.ForwardingObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.PolicySource;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemotePolicySource;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Provides a composed object accessor for use with the runtime repository.
 * <p>
 * Each operation is forwarded using either the local or the remote
 * connection, depending on the policy source of the object's project.
 */
public class RuntimeObjectAccessor
        extends ForwardingObjectAccessor {
    /**
     * Used to uniquely identify this class for debugging.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.repository.RuntimeObjectAccessor");

    /**
     * A list of all the instances of this class indexed by supported class
     * index.
     */
    private static List instances = new ArrayList();

    /**
     * The connection to the repository.
     */
    private RepositoryConnection realConnection;

    /**
     * Get the instance of this class for the given supported class, creating
     * it with the given accessors if there is none yet.
     *
     * @param supportedClass        The class supported by this object
     *                              accessor.
     * @param dependentAccessors    The dependent accessors.
     * @param hierarchicalAccessors The hierarchical accessors.
     * @return The accessor for the supported class.
     */
    public static RuntimeObjectAccessor getRuntimeInstance(
            Class supportedClass,
            Collection dependentAccessors,
            Collection hierarchicalAccessors) {
        // The check for an existing accessor and the creation of a new one happen under one lock
        // on the shared list, so concurrent callers asking for the same class always receive the
        // same instance.
        synchronized (instances) {
            int index = RepositoryAccessorManager.getAccessorIndex(
                    supportedClass);

            // Pad the list with nulls up to the index so the get and set below cannot go out of
            // range. For example, size 3 and index 5 adds nulls at 3, 4 and 5, giving size 6; an
            // index already inside the list adds nothing.
            int size = instances.size();
            for (int i = size; i <= index; i++) {
                instances.add(null);
            }

            RuntimeObjectAccessor accessor =
                    (RuntimeObjectAccessor) instances.get(index);
            // Only the first call for a class creates the accessor. On later calls the dependent
            // and hierarchical collections passed in are ignored and the cached instance is
            // returned.
            if (accessor == null) {
                accessor = new RuntimeObjectAccessor(
                        supportedClass, index,
                        dependentAccessors,
                        hierarchicalAccessors);
                instances.set(index, accessor);
            }

            return accessor;
        }
    }

    // Javadoc inherited.
    protected RuntimeObjectAccessor(
            Class supportedClass, int index,
            Collection dependentAccessors,
            Collection hierarchicalAccessors) {
        super(supportedClass, index, dependentAccessors,
                hierarchicalAccessors);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object) throws RepositoryException {
        // Every operation replaces the caller's connection with the one chosen from the object's
        // project before forwarding to the superclass.
        super.addObject(getRealConnection(connection, object.getIdentity()),
                object);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.removeObject(getRealConnection(connection, identity), identity);
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        return super.retrieveObject(getRealConnection(connection, identity),
                identity);
    }

    // Javadoc inherited.
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity)
            throws RepositoryException {
        return super.retrieveChildren(getRealConnection(connection, identity),
                identity);
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // The connection is chosen from the source identity only; the destination is handled
        // through that same connection.
        super.copyObject(getRealConnection(connection, srcIdentity),
                srcIdentity, dstIdentity);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        return super.enumerateObjectIdentities(
                getRealConnection(connection, parent), parent);
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object, String newName)
            throws RepositoryException {
        super.renameObject(getRealConnection(connection, object.getIdentity()),
                object, newName);
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object) throws RepositoryException {
        super.updateObject(getRealConnection(connection, object.getIdentity()),
                object);
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.lockObject(getRealConnection(connection, identity), identity);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.unlockObject(getRealConnection(connection, identity), identity);
    }

    /**
     * Get the connection to perform the operation on. This connection is based
     * on the location of the object being acted on.
     *
     * @param connection The connection to be used by the accessors.
     * @param identity   The identity of the object being acted on. Its
     *                   project's policy source determines which connection
     *                   is used.
     * @return the connection to perform the operation on, may be an alternate
     *         connection to the one given.
     */
    private RepositoryConnection getRealConnection(
        RepositoryConnection connection, RepositoryObjectIdentity identity)
        throws RepositoryException {

        // The identity's project must be an InternalProject and the connection a
        // RuntimeRepositoryConnection, otherwise these casts throw ClassCastException.
        InternalProject project = (InternalProject) identity.getProject();
        PolicySource policySource = project.getPolicySource();
        RuntimeRepositoryConnection rrc =
            (RuntimeRepositoryConnection) connection;


        // Only a RemotePolicySource selects the remote connection; any other source, including a
        // null one, falls through to the local connection.
        if (policySource instanceof RemotePolicySource) {
            if (logger.isDebugEnabled()) {
                logger.debug("Using remote connection");
            }
            // The remote connection is looked up by type on the runtime connection rather than
            // opened here.
            return rrc.findRepositoryConnection(
                    RepositoryConnectionType.REMOTE_REPOSITORY_CONNECTION);
        } else {
             if (logger.isDebugEnabled()) {
                logger.debug("Using local connection");
            }
            return rrc.getLocalRepositoryConnection();
        }
    }
}
