package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is an extension of IMDObjectAccessor. It is used to access
 * AssetGroups.
 */
public class IMDAssetGroupAccessor extends IMDObjectAccessor {

    /**
     * One shared accessor per accessor index, kept apart from the IMDObjectAccessor list. Unused
     * slots hold null.
     */
    private static List instances = new ArrayList();

    /**
     * When we retrieve an object we first try using the page connection.
     * If nothing is found there, this flag is cleared and the retrieve is
     * repeated against the local repository connection.
     */
    private boolean pageConnectionRequired;

    /**
     * Get a singleton instance of IMDAssetGroupAccessor.
     *
     *
     * @param supportedClass
     * @param dependentAccessors
     * @param hierarchicalAccessors
     * @return the accessor.
     */
    public static IMDAssetGroupAccessor getAssetGroupInstance(
            Class supportedClass, Collection dependentAccessors,
            Collection hierarchicalAccessors) {
        // Locking the list makes concurrent callers for the same class get the same instance.
        synchronized (instances) {
            int index =
                    RepositoryAccessorManager.getAccessorIndex(supportedClass);
            int size = instances.size();
            // Pads the list with nulls so that index is valid, e.g. size 2 and index 4 add slots
            // 2, 3 and 4.
            for (int i = size; i <= index; i++) {
                instances.add(null);
            }

            IMDAssetGroupAccessor accessor = (IMDAssetGroupAccessor) instances.get(index);
            // Once an accessor exists, the collections passed by later calls for the same class
            // are ignored.
            if (accessor == null) {
                accessor = new IMDAssetGroupAccessor(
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
    protected IMDAssetGroupAccessor(Class supportedClass,
                                    int index,
                                    Collection dependentAccessors,
                                    Collection hierarchicalAccessors) {

        super(supportedClass, index, dependentAccessors, hierarchicalAccessors);
    }

    // javadoc inherited
    public synchronized RepositoryObject retrieveObject(RepositoryConnection connection,
                                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The first pass uses the page connection through getRealConnection. A null result, which
        // includes a PageAssetNotFound mapped to null by the superclass, triggers a second pass on
        // the local connection.
        pageConnectionRequired = true;
        RepositoryObject o =  super.retrieveObject(connection, identity);
        if (o == null) {
            // The flag stays false after a fallback until the next retrieveObject sets it, so
            // other calls through getRealConnection use the local connection meanwhile.
            pageConnectionRequired = false;
            o =  super.retrieveObject(connection, identity);
        }
        return o;
    }

    // Javadoc inherited.
    protected synchronized RepositoryConnection getRealConnection(RepositoryConnection connection)
            throws RepositoryException {
        if (pageConnectionRequired) {
            return super.getRealConnection(connection);
        } else {
            return super.getLocalConnection(connection);
        }
    }


}
