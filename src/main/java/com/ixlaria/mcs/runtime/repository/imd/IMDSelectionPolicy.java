/*
 * Combines two selection policies for one object type: a page policy that is consulted first and a
 * local policy that is used after it. The page policy is skipped for object classes in the
 * unsupported list. If the page policy returns a PageAssetNotFound, the lookup ends with null. If
 * it returns null, the lookup falls through to the local policy, which is given the project
 * repository connection found from the supplied connection. A fallback policy set on this class is
 * passed down to both wrapped policies.
 */
package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.WrappedSelectionPolicy;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;

public class IMDSelectionPolicy implements WrappedSelectionPolicy {
    /**
     * logger
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.repository.imd.IMDSelectionPolicy");

    /**
     * Class objects are cached in static fields so that each class name is loaded once. The static
     * initializer fills all of them except pageAssetNotFoundClass, which is loaded the first time
     * retrieveBestObject needs it.
     */
    static Class folderClass;
    static Class layoutClass;
    static Class themeClass;
    static Class deviceThemeClass;
    static Class pluginAttributeClass;
    static Class userInterfaceObjectClass;
    static Class applicationPropertiesClass;
    static Class pageAssetNotFoundClass;

    /**
     * constants for the item types which we do not support
     */
    private static ArrayList unsupportedAccessors;
    static {
        // During class initialization every field is still null, so each ternary loads its class.
        // If a class is missing, loadClass throws NoClassDefFoundError and class initialization
        // fails.
        unsupportedAccessors = new ArrayList();
        unsupportedAccessors.add(folderClass==null?(folderClass=loadClass("com.ixlaria.mcs.objects.Folder")):folderClass);
        unsupportedAccessors.add(layoutClass==null?(layoutClass=loadClass("com.ixlaria.mcs.layouts.Layout")):layoutClass);
        unsupportedAccessors.add(themeClass==null?(themeClass=loadClass("com.ixlaria.mcs.themes.Theme")):themeClass);
        unsupportedAccessors.add(deviceThemeClass==null?(deviceThemeClass=loadClass("com.ixlaria.mcs.themes.DeviceTheme")):deviceThemeClass);
        unsupportedAccessors.add(pluginAttributeClass==null?(pluginAttributeClass=loadClass("com.ixlaria.mcs.objects.PluginAttribute")):pluginAttributeClass);
        unsupportedAccessors.add(userInterfaceObjectClass == null ? (userInterfaceObjectClass = loadClass("com.ixlaria.mcs.objects.UserInterfaceObject")) : userInterfaceObjectClass);
        unsupportedAccessors.add(applicationPropertiesClass == null ?
                (applicationPropertiesClass = loadClass("com.ixlaria.mcs.distributed.ApplicationProperties")) : applicationPropertiesClass);
    }
    /**
     * fields
     */
    private WrappedSelectionPolicy localSelectionPolicy;
    private WrappedSelectionPolicy pageSelectionPolicy;

    /**
     * construct me 
     */
    public IMDSelectionPolicy(WrappedSelectionPolicy local, 
                              WrappedSelectionPolicy page) {
       this.localSelectionPolicy = local;
       this.pageSelectionPolicy = page;
    }


    // javadoc inherited
    public Class getSupportedClass() {
        // Delegates to the local policy, so localSelectionPolicy must not be null when this is
        // called.
        return localSelectionPolicy.getSupportedClass();
    }

    // javadoc inherited
    public RepositoryObject retrieveBestObject(
            MarinerRequestContext context,
            RepositoryConnection connection,
            RepositoryObjectIdentity id, Object cachePolicy)
            throws RepositoryException {
        RepositoryObject retrievedObject = null;
        // indexOf compares with equals, which for Class means identity, so only these exact
        // classes skip the page policy. A subclass of one of them would still be sent to the page
        // policy.
        if (pageSelectionPolicy != null
                && unsupportedAccessors.indexOf(id.getObjectClass()) == -1) {
            retrievedObject = pageSelectionPolicy.retrieveBestObject(context, connection,
                    id, cachePolicy);
            // The exact class is compared rather than using instanceof. Because && short-circuits,
            // the class is looked up only when the page policy returned something.
            if (retrievedObject != null && retrievedObject.getClass()
                    ==(pageAssetNotFoundClass==null?(pageAssetNotFoundClass=loadClass("com.ixlaria.mcs.runtime.repository.page.PageAssetNotFound")):pageAssetNotFoundClass)) {
                // PageAssetNotFound object returns, do not look at imd
                return null;
            }
            // otherwise continue
        }
        // Reached when the page policy is absent, was skipped, or returned null. For example, an
        // identity whose object class is Layout always ends up here.
        if (retrievedObject == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Not found in page, trying local repository.");
            }
            // The cast requires an AbstractRepositoryConnection. The local policy gets the project
            // connection found from it, not the connection passed in.
            AbstractRepositoryConnection arc =
                    (AbstractRepositoryConnection)connection;
            RepositoryConnection localconn = arc.findRepositoryConnection(
                RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION);
            retrievedObject =
                    localSelectionPolicy.retrieveBestObject(context, localconn,
                    id, cachePolicy);
        }
        return retrievedObject;
    }

    // javadoc inherited
    public void setFallbackSelectionPolicy(ObjectSelectionPolicy objectSelectionPolicy) {
        // The same fallback goes to both wrapped policies, and a null policy is skipped.
        if (localSelectionPolicy != null) {
            localSelectionPolicy.setFallbackSelectionPolicy(objectSelectionPolicy);
        }
        if (pageSelectionPolicy != null) {
            pageSelectionPolicy.setFallbackSelectionPolicy(objectSelectionPolicy);
        }
    }


    public WrappedSelectionPolicy getLocalSelectionPolicy() {
        return localSelectionPolicy;
    }

    /**
     * Return the selection policy for dealing with page repository
     * connections.
     * @return The page selection policy.
     */
    public WrappedSelectionPolicy getPageSelectionPolicy() {
        return pageSelectionPolicy;
    }

    // javadoc inherited
    public RepositoryObject retrieveBestObject(
            MarinerRequestContext context,
            RepositoryObjectIdentity id, Object cachePolicy)
            throws RepositoryException {
        return null;
    }


    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so callers need
     * not catch it. When called from the static block, a failure stops class initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
