/*
 * Caches objects chosen by a selection policy inside the page map entry of their parent, keyed by
 * whatever key the caller passes. Both putSelectedObject and getSelectedObject first reach the
 * page repository connection through getPageRepositoryConnection. They then look up the parent
 * identity in that connection's page repository map, and the entry found there holds the stored
 * objects. When the parent has no entry, put drops the object and get returns null, with only a
 * debug log in either case.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.runtime.SelectedObjectCacher;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class caches selected objects in the page map entry of their parent.
 */
public class PageSelectedObjectCacher
        implements SelectedObjectCacher {

    /**
      * Standard Logger.
      */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.runtime.repository.page.PageSelectedObjectCacher");

    protected RepositoryObjectManager manager;

    public PageSelectedObjectCacher(RepositoryObjectManager manager) {
        this.manager = manager;
    }

    // javadoc inherited
    public boolean isCachingEnabled(
            MarinerRequestContext requestContext,
            RepositoryConnection connection)
            throws RepositoryException {
        // Always true: the request context and the connection are not consulted.
        return true;
    }


    public void putSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key, Object object)
        throws RepositoryException {
        // The connection passed in must be an AbstractRepositoryConnection, or the cast inside the
        // helper throws ClassCastException.
        PageRepositoryConnection prc =
                getPageRepositoryConnection(connection);
        PageMapEntry component = (PageMapEntry) prc.getPageRepositoryMap()
                .get(parentIdentity);
        // A parent missing from the page map is not an error; the object is simply not cached and
        // the caller is not told.
        if (component == null) {
            if (logger.isDebugEnabled()){
                logger.debug("Could not find " + parentIdentity);
            }
            return;
        }

        component.putSelectedObject(key, object);
        if (logger.isDebugEnabled()){
            logger.debug("Put " + object + " with " + key);
        }

    }

    public Object getSelectedObject(MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity parentIdentity, Object key)
        throws RepositoryException {
        PageRepositoryConnection prc =
                getPageRepositoryConnection(connection);
        PageMapEntry component = (PageMapEntry) prc.getPageRepositoryMap()
                .get(parentIdentity);
        if (component == null) {
            if (logger.isDebugEnabled()){
                logger.debug("Could not find " + parentIdentity);
            }
            // A missing parent reads to the caller as nothing cached.
            return null;
        }
        Object object = component.getSelectedObject(key);
             if (logger.isDebugEnabled()){
         logger.debug("Got " + object + " with " + key);
     }


        return object;
    }

    protected PageRepositoryConnection getPageRepositoryConnection( RepositoryConnection connection )
            throws RepositoryException {
        // Get the connection this accessor wants.
        AbstractRepositoryConnection conn =
                (AbstractRepositoryConnection) connection;
        // Looks up the page-typed connection reachable from the given one. If this returns null,
        // both callers fail with a NullPointerException at their map lookup.
        PageRepositoryConnection pageRepConn =
                (PageRepositoryConnection) conn.findRepositoryConnection(
                RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION);

        return pageRepConn;
    }



}
