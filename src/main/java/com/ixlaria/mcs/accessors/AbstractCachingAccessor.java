package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectActivatorFactory;
import com.ixlaria.synergetics.cache.GenericCache;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * accessor for a repository objct. An implementor will either
 * persist a repository object object to the attached storage,
 * or retrieve an object from the storage.
 */
public abstract class AbstractCachingAccessor
    extends AbstractRepositoryObjectAccessor {

    private static Category logger =
        Category.getInstance(AbstractCachingAccessor.class);

    /**
     * The cache for repository object types.
     * If an object was not found it is cached via a NOT_FOUND object.
     * This is to ensure that the same thread, or other threads do not
     * keep hitting the repository looking for non-existent objects.
     */
    private GenericCache localCache;

    /**
     * List of activators that will be used by {@link #retrieveObject} and
     * {@link #retrieveChildren} to activate the retrieved objects.
     */
    protected List activators;

    /**
     * Dummy object used to mark objects as not being found in the cache.
     * It is not only weird passing a null object into a hash map but
     * once the object has been retrieved from the map you cannot
     * tell if it was not present in the cache or marked as not found.
     * Hence the dummy NOT_FOUND object.
     */
    private static Object NOT_FOUND = new Object();

    /**
     * This constructor initialiazes the accessor. It sets up the activation
     * list.
     */
    protected AbstractCachingAccessor() {
        // Initialise the list of activators.
        RepositoryObjectActivatorFactory factory =
            RepositoryObjectActivatorFactory.getInstance();
        // With no factory, activators stays null and is passed as null to every activate call.
        if (factory != null) {
            activators = factory.getActivators(getSupportedClass());
        }
    }

    /**
     * Set the cache used by the connection to store
     * retrieved Repository objects.
     */
    public void setCache(GenericCache cache) {
        // A null cache turns caching off. Every method checks for null before touching it.
        this.localCache = cache;
    }

    /**
     * If there is no cache set up, then there is no work to perform.
     * Otherwise clear out the existing cache, leaving the cache
     * available for future use.
     */
    public void refreshCache() {
        if (localCache != null) {
            localCache.clear();
        }
        else {
            logger.warn("Attempt was made to refresh a null cache");
        }
    }

    /**
     * Add the object into the attached repository.
     * <p>
     * The passed in object must have been created an initialized using one
     * of the create new facilities.
     * <p>
     * This will immediately cause an update to occur in the repository.
     *
     * @param connection The connection to use
     * @param object     The object to add
     * @throws RepositoryException A generic exception to indicate some error
     *                             occurred during the add.
     */
    public void addObject(RepositoryConnection connection,
                          RepositoryObject object)
            throws RepositoryException {
        // The repository is written first. The cache is updated only if addObjectImpl returns
        // normally. It is cleared first, which drops any NOT_FOUND marker that an earlier
        // retrieveObject left for this identity and any children collection that retrieveChildren
        // cached for the object's parent.
        addObjectImpl(connection, object);
        if (null != localCache) {
            localCache.clear();
            localCache.put(object.getIdentity(), object);
        }
    }

    /**
     * Add the object into the attached repository.
     * <p>
     * The passed in object must have been created an initialized using one
     * of the create new facilities.
     * <p>
     * This will immediately cause an update to occur in the repository.
     *
     * @param connection The connection to use
     * @param object     The object to add
     * @throws RepositoryException A generic exception to indicate some error
     *                             occurred during the add.
     */
    protected abstract void addObjectImpl(RepositoryConnection connection,
                                          RepositoryObject object)
            throws RepositoryException;

    /**
     * Update the object in the attached repository.
     * <p>
     * This will immediately cause an update to occur in the repository.
     *
     * @param connection The connection to use
     * @param object     The object to update. Must have been retrieved
     *                   previously and in a modifiable form
     * @throws RepositoryException If the object does not exist in the
     *                             repository. A generic exception to
     *                             indicate some other error occurred.
     */
    public void updateObject(RepositoryConnection connection,
                             RepositoryObject object)
            throws RepositoryException {
        // Updates are refused whenever a cache is set, and before anything is written. A cached
        // copy therefore never differs from the repository because of an update.
        if (null != localCache) {
            // Updates are not supported while a cache is in use.
            // TODO: implement
            throw new RepositoryException(13);
        }
        updateObjectImpl(connection, object);
    }

    /**
     * Update the object in the attached repository.
     * <p>
     * This will immediately cause an update to occur in the repository.
     *
     * @param connection The connection to use
     * @param object     The object to update. Must have been retrieved
     *                   previously and in a modifiable form
     * @throws RepositoryException If the object does not exist in the
     *                             repository. A generic exception to
     *                             indicate some other error occurred.
     */
    protected abstract void updateObjectImpl(RepositoryConnection connection,
                                             RepositoryObject object)
            throws RepositoryException;

    /**
     * Remove the object identified by the this id with its
     * associated data type. If any other object depends on the the
     * object to be deleted it is responsability of the caller to verify
     * this before calling this method. Please note that this method does
     * not remove the child objects either.
     *
     * @param connection The connection to use
     * @param id         the unique id and data type of the object to delte. The
     *                   state of the object - if it is active or deleted is not
     *                   checked. Removing an object which does not exist does
     *                   not propocate any exceptions.
     * @throws RepositoryException on error
     */
    public void removeObject(RepositoryConnection connection,
                             RepositoryObjectIdentity id)
            throws RepositoryException {
        // The cache is cleared only after the repository removal succeeds, which also drops any
        // children collection cached for the object's parent. The next retrieveObject then goes
        // to the repository and may cache NOT_FOUND.
        removeObjectImpl(connection, id);
        if (null != localCache) {
            localCache.clear();
        }
    }

    /**
     * Remove the object identified by the this id with its
     * associated data type. If any other object depends on the the
     * object to be deleted it is responsability of the caller to verify
     * this before calling this method. Please note that this method does
     * not remove the child objects either.
     *
     * @param connection The connection to use
     * @param id         the unique id and data type of the object to delte. The
     *                   state of the object - if it is active or deleted is not
     *                   checked. Removing an object which does not exist does
     *                   not propocate any exceptions.
     * @throws RepositoryException on error
     */
    protected abstract void removeObjectImpl(RepositoryConnection connection,
                                             RepositoryObjectIdentity id)
            throws RepositoryException;

    /**
     * Remove all the children of some object.
     * NOTE: This does not remove the object itself
     *
     * @param connection The connection to use
     * @param id         the unique id and data type of the object to delte. The
     *                   state of the object - if it is active or deleted is not
     *                   checked. Removing an object which does not exist does
     *                   not propocate any exceptions.
     * @throws RepositoryException on error
     */
    public void removeChildren(RepositoryConnection connection,
                               RepositoryObjectIdentity id)
            throws RepositoryException {
        // retrieveChildren caches the children collection under the parent's identity, and
        // retrieveObject each child under its own. Clearing the cache drops them all, so the next
        // lookup goes back to the repository.
        removeChildrenImpl(connection, id);
        if (null != localCache) {
            localCache.clear();
        }
    }


    /**
     * Remove all the children of some object.
     * NOTE: This does not remove the object itself
     *
     * @param connection The connection to use
     * @param id         the unique id and data type of the object to delte. The
     *                   state of the object - if it is active or deleted is not
     *                   checked. Removing an object which does not exist does
     *                   not propocate any exceptions.
     * @throws RepositoryException on error
     */
    protected abstract void removeChildrenImpl(RepositoryConnection connection,
                             RepositoryObjectIdentity id)
        throws RepositoryException;

    /**
     * Retrieves a previously persisted object.
     * It performs a deep retrieve.
     * Therefore all dependants of this object are retrieved in the same call.
     *
     * @param connection The connection to use
     * @param id         the unique identifier and data type of the object
     *                   to retrieve
     * @return the object or null if the id does not match any object of that
     *         type in the repository.
     * @throws RepositoryException on error
     */
    public synchronized RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity id)
            throws RepositoryException {

        // Synchronized so that, among retrieveObject calls on this accessor, the cache lookup and
        // the later put happen as one step.
        RepositoryObject object = null;

        if (null != localCache) {
            Object cachedObject = localCache.get(id);
            // Compared by reference, because NOT_FOUND is a private marker instance. Without it a
            // cached miss would look the same as an absent entry, since get yields null for both.
            if (cachedObject == NOT_FOUND){
                // this object has not been found in the repository
                // so do not attempt to retrieve it.
                return null;
            }
            if (cachedObject instanceof RepositoryObject) {
                // Returned as cached, without activating again. Objects are activated once, before
                // they are stored.
                return (RepositoryObject) cachedObject;
            }
        }

        object = retrieveObjectImpl(connection, id);
        // Activation runs before caching, so cache hits are already activated. It is also called
        // when object is null.
        RepositoryObjectActivatorFactory.activate(activators,
                                                        object, connection);

        if (null != localCache){
            // if the object is not found then store it with a NOT_FOUND
            // marker, otherwise store the object along with its ID.
            if (null != object){
                localCache.put(id, object);
            }
            else {
                // From now on, lookups for this identity skip the repository and return null. That
                // lasts until addObject, removeObject, removeChildren or refreshCache clears the
                // cache.
                localCache.put(id, NOT_FOUND);
            }
        }

        return object;
    }

    /**
     * Retrieves a previously persisted object.
     * It performs a deep retrieve.
     * Therefore all dependants of this object are retrieved in the same call.
     *
     * @param connection The connection to use
     * @param id         the unique identifier and data type of the object
     *                   to retrieve
     * @return the object or null if the id does not match any object of that
     *         type in the repository.
     * @throws RepositoryException on error
     */
    protected abstract RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity id)
            throws RepositoryException;
    /**
     * Change the name of an object that exists within the attached
     * repository.
     *
     * @param connection  The connection to use
     * @param object_originalState  The object whose name should be changed
     * @param newName     The new name of the object
     * @throws RepositoryException A generic exception to
     *                             indicate some error occurred during the
     *                             rename - like duplicate name of existing
     *                             object.
     */
    public void renameObject(RepositoryConnection connection,
                             RepositoryObject object_originalState,
                             String newName)
            throws RepositoryException {
        // Delegates to the identity form, so the same refusal applies while a cache is set.
        renameObject(connection, object_originalState.getIdentity(), newName);
    }

    /**
     * Change the name of an object that exists within the attached
     * repository.
     *
     * @param connection  The connection to use
     * @param id    The identity object identifing whose name should be changed
     * @param newName     The new name of the object
     * @throws RepositoryException A generic exception to
     *                             indicate some error occurred during the
     *                             rename - like duplicate name of existing
     *                             object.
     */
    public void renameObject(RepositoryConnection connection,
                             RepositoryObjectIdentity id,
                             String newName)
            throws RepositoryException {
        // Renaming is refused while a cache is set, before the repository is touched. Cached
        // objects and collections are keyed by identity and would otherwise be left under the old
        // name.
        if (null != localCache){
            // Renaming is not supported while a cache is in use.
            // TODO: implement
            throw new RepositoryException(13);
        }
        renameObjectImpl(connection, id, newName);
    }

    /**
     * Change the name of an object that exists within the attached
     * repository.
     *
     * @param connection  The connection to use
     * @param id    The identity object identifing whose name should be changed
     * @param newName     The new name of the object
     * @throws RepositoryException A generic exception to
     *                             indicate some error occurred during the
     *                             rename - like duplicate name of existing
     *                             object.
     */
    protected abstract void renameObjectImpl(RepositoryConnection connection,
                             RepositoryObjectIdentity id,
                             String newName)
            throws RepositoryException;

    /**
     * Retrieves the children of a parent object. The parent object must denote
     * some existing object previously persisted, it must not be an attempt to
     * reference a non persisted object or a copy of an object which this
     * objects existing state is different than its persisted state.
     *
     * @param connection    The connection to use
     * @param parentIdentity  The identity of an object that may contain
     *                      children.
     * @return Collection   All the children of the RepositoryObject.
     * @throws RepositoryException on error
     */
    public Collection retrieveChildren(RepositoryConnection connection,
                                       RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {

        // Begin Cache Check
        // Check to see if the cache should/could be used.
        Collection objectList;

        // A null parent bypasses the cache for both the lookup and the store.
        if (null != parentIdentity && null != localCache) {
            // It is legal for parent to be null.  In this case we
            // just want to execute normally and not reach the code
            // below the cache check.
            Object cached = localCache.get(parentIdentity);
            objectList = cached instanceof Collection ? (Collection) cached : null;

            // An empty collection counts as a hit. Only null is a miss. Children have no NOT_FOUND
            // marker, so a null result from retrieveChildrenImpl is fetched again on every call.
            if (objectList != null) {
                return objectList;
            }
        }
        // End Cache Check

        objectList = retrieveChildrenImpl(connection, parentIdentity);
        // Activation runs before caching, so a cached collection holds objects that are already
        // activated.
        RepositoryObjectActivatorFactory.
            activate(activators, objectList, connection);

        // Add information to cache if cache used and object not already cached
        if (null != parentIdentity &&
            null != objectList &&
            null != localCache) {
            // Stored under the parent identity itself, the same key retrieveObject uses for that
            // identity.
            localCache.put(parentIdentity, objectList);
        }

        return objectList;
    }

    /**
     * Retrieves the children of a parent object. The parent object must denote
     * some existing object previously persisted, it must not be an attempt to
     * reference a non persisted object or a copy of an object which this
     * objects existing state is different than its persisted state.
     *
     * @param connection    The connection to use
     * @param parentIdentity  The identity of an object that may contain
     *                      children.
     * @return Collection   All the children of the RepositoryObject.
     * @throws RepositoryException on error
     */
    protected abstract Collection retrieveChildrenImpl(RepositoryConnection connection,
                                       RepositoryObjectIdentity parentIdentity)
            throws RepositoryException;

    /**
     * Retrieve the identification objects for the children of the
     * specified parent.
     *
     * @param connection The connection to use
     * @param parentId The identity of the parent folder whose contents
     *                 are to be returned
     * @return A collection of the identities of the objects in the repository.
     * @throws RepositoryException Thrown if anything goes wrong.
     */
    public abstract Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parentId)
            throws RepositoryException;

    /**
     * Rename the children of the specified objects.
     *
     * @param connection The connection to use
     * @param oldParent The identity of the parent folder havein it's children
     *                 renamed
     * @param newParent The identity of the parent folder which should be used
     *                  in the new names.
     * @throws RepositoryException Thrown if anything goes bang.
     */
    public void renameChildren(RepositoryConnection connection,
            RepositoryObjectIdentity oldParent,
            RepositoryObjectIdentity newParent)
            throws RepositoryException {
        // Refused while a cache is set, for the same reason as renameObject.
        if (null != localCache){
            // Renaming is not supported while a cache is in use.
            // TODO: implement
            throw new RepositoryException(13);
        }
        renameChildrenImpl(connection, oldParent, newParent);
    }

    /**
     * Rename the children of the specified objects.
     *
     * @param connection The connection to use
     * @param oldParent The identity of the parent folder havein it's children
     *                 renamed
     * @param newParent The identity of the parent folder which should be used
     *                  in the new names.
     * @throws RepositoryException Thrown if anything goes bang.
     */
    protected abstract void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity oldParent,
            RepositoryObjectIdentity newParent)
            throws RepositoryException;
}
