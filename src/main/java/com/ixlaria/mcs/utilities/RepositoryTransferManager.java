package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Iterator;

/**
 * Manage the transfer of all type of repository object between two repositories.
 * <p>
 * A repository object manager is used to handle each object type. The
 * repository objects are retrieved from the source repository and dealt with
 * according to the specification provided by the RepositoryTransferStrategy. If
 * requested the existing repository object from the destination repository is
 * also obtained for use by the transfer strategy.</p><p>
 * In addition and repository policies that are dependant on the processed policy
 * are also enumerated and processed according to the transfer strategy.</p>
 */
public class RepositoryTransferManager {
    
    private static final String mark = "(c) Ixlaria Systems Ltd 2002. All Rights Reserved.";
    
    /**
      * The Logger.
      */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.utilities.RepositoryTransferManager");
    
    /**
     * The source repository connection from which repository objects are obtained.
     */
    protected RepositoryConnection srcConnection;
    
    /**
     * The destination repository connection to which repository objects are written.
     */
    protected RepositoryConnection dstConnection;
    
    /**
     * Construct a repository transfer manager on a source and destination
     * repository.
     * @param srcConnection The connection from which repository objects are obtained.
     * @param dstConnection The connection to which repository objects are written.
     */
    public RepositoryTransferManager(RepositoryConnection srcConnection,
        RepositoryConnection dstConnection) {
        this.srcConnection = srcConnection;
        this.dstConnection = dstConnection;
    }
    
    /**
     * Transfer objects of the specified types between repositories.
     * @param repositoryObjectClasses The RepositoryObject sub-classes of the
     * repository objects to be transfered.
     * @param strategy The strategy to use for the transfer.
     * @throws RepositoryException If an error occurs accessing the repositories.
     * @throws InterruptedException If the strategy requests that the transfer
     * be aborted.
     */
    public void transfer(Class[] repositoryObjectClasses,
        RepositoryTransferStrategy strategy)
    throws RepositoryException, InterruptedException {
        // Classes are handled strictly in array order, each one finished (deletion, copy and
        // dependents) before the next starts. An exception from one class stops all later classes,
        // and an empty array transfers nothing.
        for(int i = 0; i < repositoryObjectClasses.length; i++) {
            transfer(repositoryObjectClasses[i], strategy);
        }
    }
    
    /**
     * Transfer objects of the specified type between repositories according to
     * the specified strategy.
     * @param repositoryObjectClass The RepositoryObject sub-class of the
     * repository objects to be transfered.
     * @param strategy The strategy to use for the transfer.
     * @throws RepositoryException If an error occurs accessing the repositories.
     * @throws InterruptedException If the strategy requests that the transfer
     * be aborted.
     */
    private void transfer(Class repositoryObjectClass,
        RepositoryTransferStrategy strategy)
    throws RepositoryException, InterruptedException {
        // Obtain the Object manager for the object
        RepositoryObjectManager roManager =
            RepositoryObjectManager.getInstance( repositoryObjectClass );
        
        RepositoryEnumeration e;
        // Deletion runs before the source is enumerated, so objects written in this pass are never
        // removed by it. The strategy decides per class, and deleting first means existing
        // destination objects of that class are gone before the lookup in transferPolicy.
        if (strategy.deleteAllExistingObjects(repositoryObjectClass)) {
            // Delete all existing 'unwanted' objects
            e = roManager.enumerateObjectIdentities( dstConnection, null );
            // The finally closes the enumeration even when a removeObject call throws part way
            // through.
            try {
                while(e.hasNext()) {
                    RepositoryObjectIdentity identity =
                        (RepositoryObjectIdentity)e.next();
                    roManager.removeObject( dstConnection, identity );
                }
            }
            finally {
                e.close();
            }
        }
        // Enumerate objects of the appropriate type that need to be transferred
        // from the source repository and transfer them.
        e = roManager.enumerateObjectIdentities( srcConnection, null );
        // The top-level enumeration passes null as the second argument, while dependent
        // enumerations pass the parent identity so that only its children are listed.
        try {
            while(e.hasNext()) {
                RepositoryObjectIdentity identity =
                    (RepositoryObjectIdentity)e.next();
                transferPolicy(roManager, identity, strategy);
            }
        }
        finally {
            e.close();
        }
    }
    
    /**
     * Transfer the specified policy between repositories according to the
     * specification given be the strategy.
     * @param manager The repository object manager for the class of the policy.
     * @param identity The identity of the object to be transfered.
     * @param strategy The strategy to use for the transfer.
     * @throws RepositoryException If an error occurs accessing the repositories.
     * @throws InterruptedException If the strategy requests that the transfer
     * be aborted.
     */
    protected void transferPolicy(RepositoryObjectManager manager,
        RepositoryObjectIdentity identity,
        RepositoryTransferStrategy strategy)
    throws RepositoryException, InterruptedException {
        // Obtain the associated policy from the source repository.
        RepositoryObject srcObject =
            manager.retrieveObject( srcConnection, identity );
        // Identities come from enumerating the source, so a null here is treated as an error
        // rather than skipped. It is thrown before any dependents of this identity are visited.
        if(srcObject != null) {
            // The abort check comes before any destination read or write for this object. The
            // InterruptedException passes through every recursion level and every enumeration
            // loop, each closing its enumeration in its finally.
            if(strategy.abort(srcObject)) {
                throw new InterruptedException();
            }
            // Obtain the current version from the destination repository,
            // if required
            RepositoryObject dstObject = null;
            // When the strategy skips this lookup, dstObject stays null and the object is always
            // added, never updated, even if the destination already holds it.
            if (strategy.needExistingObject(srcObject)) {
                dstObject =
                    manager.retrieveObject(dstConnection, identity);
            }
            // Request the strategy decide what needs to be transfered
            RepositoryObject transferee =
                strategy.getTransferObject(srcObject,dstObject);
            // A null transferee leaves the destination as it is for this object; its dependents
            // are still processed below.
            if( null != transferee ) {
                // The destination policy is an old version, replace it with
                // with the new one.
                if (dstObject != null) {
                    // Update or add is chosen by whether an existing destination object was
                    // fetched and found, not by anything in the transferee.
                    manager.updateObject(dstConnection,transferee);
                }
                else {
                    // There was no old version, add the policy.
                    manager.addObject(dstConnection,transferee);
                }
            }
        }
        else {
            throw new RepositoryException(
                "The policy named " + identity.getName() +
                " was not in the source repository"
                );
        }
        // Enumerate and process any policies that depend on this one according
        // to the specified strategy.
        Collection managers = manager.getDependentManagers();
        // A null collection means the manager has no dependent types.
        if( null != managers ) {
            Iterator i = managers.iterator();
            while(i.hasNext()) {
                RepositoryObjectManager dependent =
                    (RepositoryObjectManager)i.next();
                // Recursion depth follows the depth of the dependency chain. Each level opens its
                // own enumeration and closes it in its finally.
                RepositoryEnumeration e = dependent.enumerateObjectIdentities( srcConnection, identity );
                try {
                    while(e.hasNext()) {
                        RepositoryObjectIdentity id = (RepositoryObjectIdentity)e.next();
                        transferPolicy( dependent, id, strategy);
                    }
                }
                finally {
                    e.close();
                }
            }
        }

        managers = manager.getHierarchicalManagers();
        // Hierarchical managers are visited only after every dependent manager has been processed.
        if( null != managers ) {
            Iterator i = managers.iterator();
            while(i.hasNext()) {
                manager = (RepositoryObjectManager)i.next();
                RepositoryEnumeration e = manager.enumerateObjectIdentities( srcConnection, identity );
                try {
                    while(e.hasNext()) {
                        RepositoryObjectIdentity id = (RepositoryObjectIdentity)e.next();
                        transferPolicy( manager, id, strategy);
                    }
                }
                finally {
                    e.close();
                }
            }
        }
    }
}
