package com.ixlaria.mcs.runtime.accessors.remote;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of the <code>DeviceThemeAccessor</code> class for a 
 * remote repository.
 */
public class RemoteDeviceThemeAccessor extends AbstractCachingAccessor {

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.remote.RemoteDeviceThemeAccessor");

    /**
     * The parent accessor for this accessor.
     */
    private RemoteThemeAccessor parentAccessor;

    /**
     * This is a list of any accessor that this accessor depends on. In this
     * implementation it is empty.
     */
    private Collection dependentAccessors;

    /**
     * Creates a new instance of <code>RemoteDeviceThemeAccessor</code>
     *
     * @param parent the parent accessor for this accessor.
     */
    public RemoteDeviceThemeAccessor(RemoteThemeAccessor parent) {
        // The parent is kept so that device themes can be read from the cache entries held by the
        // parent theme accessor. This accessor never fetches them itself.
        parentAccessor = parent;
        // This is a shared, immutable empty list, because no other accessor depends on this one.
        // Adding to it would throw UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited from super class
    public Class getSupportedClass() {
        // The class is loaded by name on first use and then reused by all instances through the
        // static field. A missing class ends in NoClassDefFoundError.
        if (deviceThemeClass == null) {
            deviceThemeClass =
                    loadClass("com.ixlaria.mcs.themes.DeviceTheme");
        }
        return deviceThemeClass;
    }

    // Javadoc inherited from super class
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * Not supported by this accessor.
     *
     * @param   connection RepositoryConnection with which to perform the
     *                    operation.
     * @param   objectIdentity         The identity of the required object.
     * @return never returns normally.
     * @throws UnsupportedOperationException always.
     */
    public RemoteCacheEntry retrieveCacheEntryImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        // Cache entries for device themes exist only as dependents of a theme's entry, so this
        // accessor never creates one.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve a cache entry");
    }

    // Javadoc inherited from super class
    protected void addObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        // All operations that would modify the repository throw, so themes can only be read
        // through this accessor.
        throw new UnsupportedOperationException(
            "RemoteRepository cannot add an object");
    }

    // Javadoc inherited from super class
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject obj)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot update an object");
    }

    // Javadoc inherited from super class
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot remove an object");
    }
    
    /**
     * @inheritDoc
     * 
     * This implementation does not retrieve any data via a connection.  It
     * gets the cache entry corresponding to the parent from the parent
     * accessor and returns the dependent of that entry associated with the
     * given ID.  If there is no cache entry for the parent, null is returned.
     * 
     * This method does not catch and alter any RepositoryExceptions.
     */ 
    protected RepositoryObject retrieveObjectImpl(
    		RepositoryConnection connection,
		RepositoryObjectIdentity objectIdentity) 
		throws RepositoryException {
		
	    // First we need to build this object's parent ID so that we can
	    // look up the parent in the cache
	    RepositoryObjectIdentity id = 
		    new ThemeIdentity(objectIdentity.getName());
		
        // The cast needs the parent to be an AbstractRemoteCachingAccessor at runtime; otherwise
        // it throws ClassCastException. The lookup uses the ThemeIdentity built from the name, not
        // the given identity.
        RemoteCacheEntry parentCacheEntry = 
            ((AbstractRemoteCachingAccessor) parentAccessor).
		        retrieveCacheEntry(connection, id);
        // With no entry for the parent theme there can be no device theme, so null is returned.
        if (parentCacheEntry == null) {
            return null;
        }
		
        // The dependent is looked up by the original device theme identity. For example, a device
        // theme named "/t.mthm" is searched for inside the entry of ThemeIdentity("/t.mthm").
        RepositoryObject cacheEntry = 
            parentCacheEntry.getDependent(objectIdentity);		
        return cacheEntry;
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity id, 
            String name)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename an object");
    }

    // javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity src,
                           RepositoryObjectIdentity dst)
            throws RepositoryException {
        throw new UnsupportedOperationException(
            "RemoteRepository cannot copy an object");
    }

    // Javadoc inherited from super class
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity objectId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot enumerate identities"); 
    }

    // Javadoc inherited from super class
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot retrieve multiple identities"); 
    }
    
    // Javadoc inherited from super class
    protected void removeChildrenImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity objectId) 
            throws RepositoryException {
    	
    	// Nothing to do.
    }
	
	
	/**
	 * @inheritDoc
	 * 
	 * This gets the RemoteCacheEntry of the given parent ID from the parent
	 * accessor and returns its dependents.
	 * If there is no RemoteCacheEntry for the parent in the cache, then this will 
	 * simply return null.
	 * 
	 * This method does not catch and alter any RepositoryExceptions.
	 */         
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,             		 
            RepositoryObjectIdentity parentId) 
            throws RepositoryException {

        // parentId is used as given, so it must already identify the parent theme rather than a
        // device theme.
        RemoteCacheEntry parentCacheEntry =
            ((AbstractRemoteCachingAccessor) parentAccessor).
                retrieveCacheEntry(connection, parentId);
		
        // Callers receive null, not an empty collection, when the parent theme has no cache entry.
        if (parentCacheEntry == null) {
            return null;
        }
		
        // Every dependent of the parent entry is returned, without any filtering.
        return parentCacheEntry.getDependents();
    }

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcId,
            RepositoryObjectIdentity dstId)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot rename multiple");
    }

    // javadoc inherited from super class
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        throw new UnsupportedOperationException(
            "RemoteRepository cannot lock an object");
    }

    // javadoc inherited from super class
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        
        throw new UnsupportedOperationException(
            "RemoteRepository cannot unlock an object");
    }

    /**
     * Filled on the first call to getSupportedClass and null before that.
     */
    static Class deviceThemeClass;

    /**
     * Wraps ClassNotFoundException in an Error so that callers need not handle a checked
     * exception. Only the message is kept.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}
