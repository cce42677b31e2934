/*
 * Supplies the accessors that a page repository uses. Ten page component accessors are registered
 * by createAccessors. Requests for device, layout, user interface, plugin attribute, plugin
 * definition and policy preference accessors are forwarded to the accessor manager of the parent
 * repository. One instance is shared through getSingleton and is built from the first page
 * repository passed in. That repository's parent must be set before the first call, because the
 * parent's manager is read once and kept.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;
import com.ixlaria.mcs.runtime.accessors.page.PageAssetGroupAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageAudioComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageButtonImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageChartComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageDynamicVisualComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageLinkComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageRolloverImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageScriptComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.page.PageTextComponentAccessor;
import com.ixlaria.synergetics.log.LogDispatcher;

public class PageRepositoryAccessorManager
    extends RepositoryAccessorManager {
    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.page.PageRepositoryAccessorManager");

    /**
     * The parent repository's manager, fixed at construction. Every accessor request that is not
     * page specific is forwarded to it.
     */
    private RepositoryAccessorManager wrappedRepositoryAccessorManager;

    /**
     * Protected, so instances are normally obtained through getSingleton, but a subclass or code
     * in the same package could still build another.
     */
    protected PageRepositoryAccessorManager(RepositoryAccessorManager
                                          repositoryAccessorManager) {
        wrappedRepositoryAccessorManager = repositoryAccessorManager;
    }

    /**
     * The SingleTon instance of the Page Repository Accessor Manager.
     */
    static private PageRepositoryAccessorManager singleton;
    /**
     * Get the shared instance of the PageRepositoryAccessorManager, creating
     * it on first use.
     * @param repository the page repository, whose parent repository's manager is wrapped.
     * @return the PageRepositoryAccessorManager.
     */
    public static PageRepositoryAccessorManager
                getSingleton(AbstractRepository repository) {
        // Every caller gets the same instance, which wraps the manager of the parent repository
        // of the repository passed first.
        if (singleton == null) {
            // The argument must be a PageRepository whose parent is set and is an
            // AbstractRepository, or this cast or call fails. On later calls the argument is
            // ignored, even if it has a different parent.
            singleton = new PageRepositoryAccessorManager(((AbstractRepository)
                    ((PageRepository) repository).getParentRepository())
                    .getRepositoryAccessorManager());
        }
        return singleton;
    }

    // Javadoc inherited from superclass
    protected void createAccessors() {
        if (logger.isDebugEnabled()) {
            logger.debug("Adding Page accessors");
        }
        // Only these ten page component accessors belong to this manager itself. The getters below
        // do not draw on this list.
        addAccessor(new PageAssetGroupAccessor());
        addAccessor(new PageScriptComponentAccessor());
        addAccessor(new PageTextComponentAccessor());
        addAccessor(new PageLinkComponentAccessor());
        addAccessor(new PageAudioComponentAccessor());
        addAccessor(new PageButtonImageComponentAccessor());
        addAccessor(new PageChartComponentAccessor());
        addAccessor(new PageDynamicVisualComponentAccessor());
        addAccessor(new PageImageComponentAccessor());
        addAccessor(new PageRolloverImageComponentAccessor());
    }

    //javadoc inherited
    public RepositoryPluginDefinitionAccessor
            getRepositoryPluginDefinitionAccessor() {
        // Plugin definitions come from the parent's manager, and so do the other accessors
        // returned below.
        return wrappedRepositoryAccessorManager
                .getRepositoryPluginDefinitionAccessor();
    }

    //javadoc inherited
    public PolicyPreferencesRepositoryPlugin
            getPolicyPreferencesRepositoryPlugin(
                    RepositoryConnection repositoryConnection,
                    String pluginName)
            throws RepositoryException {
        // The connection and plugin name are forwarded unchanged, and any RepositoryException from
        // the parent's manager propagates to the caller.
        return wrappedRepositoryAccessorManager
                .getPolicyPreferencesRepositoryPlugin(
                repositoryConnection, pluginName);
    }

    //javadoc inherited
    public PluginAttributesRepositoryAccessor
            getPluginAttributesRepositoryAccessor() {
        return wrappedRepositoryAccessorManager
                .getPluginAttributesRepositoryAccessor();
    }

    //javadoc inherited
    public DeviceRepositoryAccessor getDeviceRepositoryAccessor() {
        // Device, layout and user interface accessors are returned exactly as the parent's manager
        // gives them.
        return wrappedRepositoryAccessorManager.getDeviceRepositoryAccessor();
    }

    //javadoc inherited
    public LayoutRepositoryAccessor getLayoutRepositoryAccessor() {
        return wrappedRepositoryAccessorManager.getLayoutRepositoryAccessor();
    }

    //javadoc inherited
    public UserInterfaceRepositoryAccessor getUserInterfaceRepositoryAccessor() {
        return wrappedRepositoryAccessorManager.getUserInterfaceRepositoryAccessor();
    }

}
