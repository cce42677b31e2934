/*
 * Adapts any RepositoryObjectAccessor so it can be driven with an IMD repository connection. Each
 * call that takes a connection casts it to IMDRepositoryConnection, takes its local repository
 * connection and hands that to the wrapped accessor, with the other arguments unchanged. Calls
 * that take no connection, such as getSupportedClass, supports and the two accessor-collection
 * getters, go straight to the wrapped accessor. The wrapper keeps no state besides the wrapped
 * accessor, so every result and exception is whatever the wrapped accessor produces for the local
 * connection.
 */
package com.ixlaria.mcs.runtime.accessors.imd;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryConnection;

import java.util.Collection;

/**
 * Wrapper for accessors that need to work on the local connection
 * underlying an IMD repository connection.
 */
public class IMDLocalAccessorWrapper
    implements RepositoryObjectAccessor {

    /**
     * Set once in the constructor and never replaced. Every method delegates to it, so a null
     * accessor makes the first call fail with NullPointerException.
     */
    private RepositoryObjectAccessor wrappedAccessor;

    /**
     * Create a wrapper that passes every call on to the given accessor,
     * using the local connection of the IMD connection supplied.
     *
     * @param accessor The Accessor that is being wrapped.
     */
    public IMDLocalAccessorWrapper(RepositoryObjectAccessor accessor) {
        this.wrappedAccessor = accessor;
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection conn,
                          RepositoryObject obj) throws RepositoryException {
        // The object is passed on as given; only the connection is swapped, so the wrapped
        // accessor never sees the IMD connection itself.
        wrappedAccessor.addObject(getLocalConnection(conn), obj);
    }

    // Javadoc inherited.
    public void changeObject(RepositoryConnection conn,
                             RepositoryObjectIdentity repositoryObjectIdentity,
                             RepositoryObject needed)
        throws RepositoryException {
        wrappedAccessor.changeObject(getLocalConnection(conn),
                                     repositoryObjectIdentity, needed);
    }

    // Javadoc inherited.
    public void changeObjectIdentities(RepositoryConnection conn,
                                       RepositoryObjectIdentity oldParentID,
                                       RepositoryObjectIdentity newParentID)
        throws RepositoryException {
        // Both parent identities are forwarded untouched; as everywhere in this class, only the
        // connection argument is replaced.
        wrappedAccessor.changeObjectIdentities(getLocalConnection(conn),
                                               oldParentID, newParentID);
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection conn,
                           RepositoryObjectIdentity src,
                           RepositoryObjectIdentity dst)
        throws RepositoryException {
        wrappedAccessor.copyObject(getLocalConnection(conn), src, dst);
    }

    // Javadoc inherited.
    public void copyObjects(RepositoryConnection conn,
                            RepositoryObjectIdentity src,
                            RepositoryObjectIdentity dst)
        throws RepositoryException {
        wrappedAccessor.copyObjects(getLocalConnection(conn), src, dst);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection conn,
        RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        // The enumeration is returned exactly as the wrapped accessor builds it from the local
        // connection; the wrapper adds no layer around it.
        return wrappedAccessor.enumerateObjectIdentities(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // The dependent accessors returned here are the wrapped accessor's own, not
        // IMDLocalAccessorWrapper instances, so calls made on them see whatever connection the
        // caller passes.
        return wrappedAccessor.getDependentAccessors();
    }

    // Javadoc inherited.
    public Collection getHierarchicalAccessors() {
        return wrappedAccessor.getHierarchicalAccessors();
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return wrappedAccessor.getSupportedClass();
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection conn,
                           RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        wrappedAccessor.lockObject(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public void removeObject(RepositoryConnection conn,
                             RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        wrappedAccessor.removeObject(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public void removeChildren(RepositoryConnection conn,
                               RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        wrappedAccessor.removeChildren(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public void renameObject(RepositoryConnection conn,
                             RepositoryObject repositoryObject,
                             String newName) throws RepositoryException {
        wrappedAccessor.renameObject(getLocalConnection(conn), repositoryObject, newName);
    }

    // Javadoc inherited.
    public RepositoryObject retrieveObject(RepositoryConnection conn,
                                           RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        return wrappedAccessor.retrieveObject(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public Collection retrieveChildren(
        RepositoryConnection conn,
        RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        return wrappedAccessor.retrieveChildren(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public boolean supports(RepositoryObjectIdentity identity) {
        // Needs no connection, so it is forwarded without any cast and works whatever kind of
        // connection the caller holds.
        return wrappedAccessor.supports(identity);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection conn,
                             RepositoryObjectIdentity repositoryObjectIdentity)
        throws RepositoryException {
        wrappedAccessor.unlockObject(getLocalConnection(conn), repositoryObjectIdentity);
    }

    // Javadoc inherited.
    public void updateObject(RepositoryConnection conn,
                             RepositoryObject updated)
        throws RepositoryException {
        wrappedAccessor.updateObject(getLocalConnection(conn), updated);
    }

    /**
     * Get the local connection underlying the given IMD connection.
     *
     * @param connection The connection to unwrap.
     * @return The underlying connection.
     * @throws RepositoryException If unable to unwrap the connection.
     */
    private RepositoryConnection getLocalConnection(RepositoryConnection connection)
        throws RepositoryException {
        // The cast is unchecked. A connection that is not an IMDRepositoryConnection raises
        // ClassCastException, not the declared RepositoryException, and a null connection raises
        // NullPointerException. Any RepositoryException can only come from
        // getLocalRepositoryConnection itself.
        return ((IMDRepositoryConnection) connection).
                getLocalRepositoryConnection();
    }
}
