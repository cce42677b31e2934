package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.accessors.ForwardingObjectAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.PolicySource;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCPolicySource;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Implements a object accessor for Project enabled repositories.
 */
public class ProjectObjectAccessor
        extends ForwardingObjectAccessor {

    /**
     * The version string.
     * <p>This is included in the source so that it is visible in the generated
     * object code. The compiler generates an unused private fields warning as
     * it doesn't understand how a static field can be accessed by reflection
     * but that is a small price to pay.</p>
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging
     */
    private static Category logger = Category
            .getInstance(
                    "com.ixlaria.mcs.runtime.repository.imd.IMDObjectAccessor");

    /**
     * The instances of this class, indexed by accessor index.
     */
    private static List instances = new ArrayList();

    /**
     * The connection to the real policy source.
     */
    private RepositoryConnection realConnection;

    /**
     * Get instance of this class for the specified parameters.
     *
     * @param supportedClass        the class for which this is providing access
     * @param dependentAccessors    collection of accessors for classes that this
     *                              class is dependent upon.
     * @param hierarchicalAccessors collection of hierarchical accessors.
     * @return the ProjectObjectAccessor for the class.
     */
    public static ProjectObjectAccessor getProjectInstance(Class supportedClass,
                                                           Collection dependentAccessors,
                                                           Collection hierarchicalAccessors) {
        // Growing the list and reading or filling a slot all happen under this lock, so concurrent
        // callers for the same class end up sharing one accessor.
        synchronized (instances) {
            // Slots are keyed by the manager's per-class index, so each supported class has one
            // slot for the whole process, whichever manager asks.
            int index = RepositoryAccessorManager
                    .getAccessorIndex(supportedClass);
            int size = instances.size();
            // Pad with nulls up to and including the index so the get and set below cannot go out
            // of range. For example, size 3 and index 5 adds slots 3, 4 and 5. When the index is
            // already below the size, nothing is added.
            for (int i = size; i <= index; i++) {
                instances.add(null);
            }

            ProjectObjectAccessor accessor =
                    (ProjectObjectAccessor) instances.get(index);
            // Only the first call for a class builds the accessor. Later calls return that same
            // instance, and the dependent and hierarchical accessors they pass are ignored.
            if (accessor == null) {
                accessor =
                        new ProjectObjectAccessor(supportedClass, index,
                                dependentAccessors, hierarchicalAccessors);
                instances.set(index, accessor);
            }
            return accessor;
        }
    }

    /**
     * Create an ProjectObjectAccessor.
     *
     * @param supportedClass        the class for which this is a accessor.
     * @param index                 the index for the given class.
     * @param dependentAccessors    collection of accessors for classes that this
     *                              class is dependent upon.
     * @param hierarchicalAccessors collection of hierarchical accessors.
     */
    protected ProjectObjectAccessor(Class supportedClass, int index,
                                    Collection dependentAccessors,
                                    Collection hierarchicalAccessors) {
        super(supportedClass, index, dependentAccessors, hierarchicalAccessors);
    }

    // Javadoc inherited.
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // Every operation first swaps the project connection for the JDBC or XML connection that
        // owns the object's policy source. The superclass therefore never sees the project
        // connection itself.
        super.addObject(getRealConnection(connection, object.getIdentity()),
                object);
    }

    /**
     * Remove the specified object from the repository.
     *
     * Any objects that reference this object should be altered so that they no
     * longer reference the object.
     *
     * (e.g. Asset groups will have a reference (asset ref) for every asset
     * they
     * reference.
     *
     * When the asset is deleted any parent asset groups should have that
     * reference removed.
     *
     * @param connection the connection to use.
     * @param identity   the identity of the object to remove.
     * @throws com.ixlaria.mcs.repository.RepositoryException if remove could
     *         not be performed for some reason.
     */
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        super.removeObject(getRealConnection(connection, identity), identity);
    }

    /**
     * Retrieve an existing object of the specified type with the specified
     * name from the repository.
     *
     * Any retrieved objects, or objects referenced by the retrieved object
     * should be locked.  For example, retrieving an asset group should result
     * in all child assets being locked.  Any changes to the objects retrieved
     * should be made using update.
     *
     * <p><strong>Note</strong>: If the object is found and if, for any reason,
     * the lock requested was a write lock and some or all of the resources
     * could not be obtained then this method will throw an
     * UnobtainableResourceException. It is up to the caller to ensure that
     * they have locks on all of the resources required, the items that cannot
     * be obtained can be retrieved with UnobtainableResourceException.getResources.
     * If this exception is thrown then no locks will be held on any of the
     * resources.
     * </p>
     *
     *
     * @param connection the connection to use.
     * @param identity   the identity of the object to retrieve.
     * @return the object that was retrieved, null if no object was found.
     * @throws com.ixlaria.mcs.repository.RepositoryException if retrieve
     *         could not be performed for some reason.
     */
    public RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        return super.retrieveObject(
                getRealConnection(connection, identity), identity);
    }

    // Javadoc inherited.
    public Collection retrieveChildren(final RepositoryConnection connection,
                                       RepositoryObjectIdentity identity)
            throws RepositoryException {

        return super.retrieveChildren(
                getRealConnection(connection, identity), identity);

    }

    /**
     * Create a copy of the specified object with a new name, the copies should
     * be added to the repository.
     *
     * @param connection the connection to use.
     * @param srcIdentity      the identity of the object in the repository
     *                         to copy.
     * @param destIdentity     the identity of the destination in the repository
     *                         to copy. All properties except the name
     *                         will be used.
     * @throws com.ixlaria.mcs.repository.RepositoryException if create could
     *         not be performed for some reason.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity destIdentity)
            throws RepositoryException {

        // The connection is chosen from the source identity only. The destination is written
        // through that same connection, even if its own identity would route elsewhere.
        super.copyObject(getRealConnection(connection, srcIdentity),
                srcIdentity, destIdentity);
    }

    /**
     * Enumerate over the object identities of a particular class in the
     * repository.
     *
     * If a null parent is specified then the identities will be for top level
     * objects for this type. If a non null parent is specified then the identities
     * will be for objects that are children of that object.
     *
     * @param connection the connection to use.
     * @param parent     the object to enumerate from.
     * @return the object identities in this repository.
     * @throws com.ixlaria.mcs.repository.RepositoryException if enumerate
     *         could not be performed for some reason.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        return super.enumerateObjectIdentities(
                getRealConnection(connection, parent), parent);
    }

    /**
     * Rename an existing object.
     *
     * This will change the name as seen in the repository and also any
     * references
     * it makes will be updated accordingly.
     *
     * The object must already be in the repository. The updates will be written
     * to the database when the connection is closed.
     *
     * @param connection the connection to use.
     * @param object     the object whose name is to be changed.
     * @param newName    the new name for the object.
     * @throws com.ixlaria.mcs.repository.RepositoryException if rename could
     *         not be performed for some reason.
     */
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object,
                             String newName)
            throws RepositoryException {

        // Routing uses the object's current identity, so the rename is applied in the store that
        // holds it under its old name.
        super.renameObject(getRealConnection(connection, object.getIdentity()),
                object, newName);
    }

    // javadoc inherited
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {

        super.updateObject(getRealConnection(connection, object.getIdentity()),
                object);
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        super.lockObject(getRealConnection(connection, identity), identity);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        super.unlockObject(getRealConnection(connection, identity), identity);
    }

    /**
     * Get the RepositoryConnection to use
     */
    protected RepositoryConnection getRealConnection(
            RepositoryConnection originalProjectConnection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the PolicySource that this identity "Belongs " to
        PolicySource policySource =
                ProjectRepositoryHelper.getPolicySource(
                        originalProjectConnection, identity);

        // Switch to the realConnection if required
        AbstractRepositoryConnection projectConnection =
                (AbstractRepositoryConnection) originalProjectConnection;
        // The cast above means the incoming connection must be an AbstractRepositoryConnection, or
        // a ClassCastException is thrown. Only JDBC and XML policy sources are recognised.
        if (policySource instanceof JDBCPolicySource) {
            return projectConnection.findRepositoryConnection(
                    RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION);
        } else if (policySource instanceof XMLPolicySource) {
            return projectConnection.findRepositoryConnection(
                    RepositoryConnectionType.XML_REPOSITORY_CONNECTION);
        } else {
            // Any other policy source ends here, including a null one, since instanceof is false
            // for null. This is an unchecked exception, not a RepositoryException, so callers
            // declaring RepositoryException will not catch it.
            throw new IllegalStateException("Invalid PolicySource " +
                    policySource);
        }
    }
}
