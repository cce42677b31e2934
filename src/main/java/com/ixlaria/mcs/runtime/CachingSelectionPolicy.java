package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Arrays;

/**
 * A selection policy that keeps what it selected in its cacher, keyed by the
 * identity asked for, the page's device and the extra information, so that
 * the same selection is made only once.
 */
public abstract class CachingSelectionPolicy extends AbstractSelectionPolicy {

    /**
     * Stands in the cache (and is returned by a selection) for an object
     * that is known to be absent.
     */
    public static final RepositoryObject OBJECT_IS_NULL =
            new AbstractRepositoryObject("OBJECT_IS_NULL") {
                protected RepositoryObjectIdentity createIdentity() {
                    return null;
                }
            };

    // Javadoc inherited.
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryConnection connection,
                                               RepositoryObjectIdentity id,
                                               Object extraInfo)
            throws RepositoryException {
        SelectedObjectCacher cacher = getSelectedObjectCacher();
        boolean caching = cacher != null
                && cacher.isCachingEnabled(context, connection);
        Object key = null;
        RepositoryObject object = null;
        if (caching) {
            MarinerPageContext pageContext =
                    ContextInternals.getMarinerPageContext(context);
            key = Arrays.asList(new Object[] {id,
                    pageContext.getDevice().getName(), extraInfo});
            object = (RepositoryObject) cacher.getSelectedObject(context,
                    connection, id, key);
        }
        if (object == null) {
            object = selectObject(context, connection, id, extraInfo);
            if (object == null) {
                object = OBJECT_IS_NULL;
            }
            if (caching) {
                cacher.putSelectedObject(context, connection, id, key, object);
            }
        }
        return object == OBJECT_IS_NULL ? null : object;
    }

    /**
     * Selects the object when the cache does not hold it.
     *
     * @return the object, {@link #OBJECT_IS_NULL} or null when there is none.
     */
    protected abstract RepositoryObject selectObject(
            MarinerRequestContext context, RepositoryConnection connection,
            RepositoryObjectIdentity id, Object extraInfo)
            throws RepositoryException;
}
