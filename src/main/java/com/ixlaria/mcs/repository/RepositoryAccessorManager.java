package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.PluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.PolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.RepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.ResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.accessors.UserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.plugins.PolicyPreferencesRepositoryPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the accessors that work on one kind of repository: one accessor per
 * policy class, found by an index that is the same for every manager, and
 * the accessors of the repository-wide data.
 */
public abstract class RepositoryAccessorManager {

    /**
     * The index of each policy class, shared by all managers.
     */
    private static final Map classToIndex = new HashMap();

    protected DeviceRepositoryAccessor deviceAccessor;

    protected LayoutRepositoryAccessor layoutAccessor;

    protected PluginAttributesRepositoryAccessor pluginAttributesAccessor;

    protected RepositoryPluginDefinitionAccessor repositoryPluginAccessor;

    protected PolicyDescriptorRepositoryAccessor policyDescriptorAccessor;

    protected ResourceBundleRepositoryAccessor resourceBundleAccessor;

    protected UserInterfaceRepositoryAccessor userInterfaceAccessor;

    /**
     * The object accessors by index.
     */
    private final List accessors = new ArrayList();

    private boolean created;

    /**
     * The index under which the accessor of a class is kept, given out in
     * the order the classes are first asked for.
     */
    public static int getAccessorIndex(Class objectClass) {
        synchronized (classToIndex) {
            Integer index = (Integer) classToIndex.get(objectClass);
            if (index == null) {
                index = new Integer(classToIndex.size());
                classToIndex.put(objectClass, index);
            }
            return index.intValue();
        }
    }

    /**
     * Create the accessors, once.
     */
    synchronized void initialise() {
        if (!created) {
            created = true;
            createAccessors();
        }
    }

    /**
     * Create the accessors and register them with {@link #addAccessor}.
     */
    protected abstract void createAccessors();

    /**
     * Register an accessor, and the accessors of the objects that depend
     * on its objects.
     */
    protected void addAccessor(RepositoryObjectAccessor accessor) {
        int index = getAccessorIndex(accessor.getSupportedClass());
        while (accessors.size() <= index) {
            accessors.add(null);
        }
        accessors.set(index, accessor);
        Collection dependents = accessor.getDependentAccessors();
        if (dependents != null) {
            for (Iterator i = dependents.iterator(); i.hasNext();) {
                addAccessor((RepositoryObjectAccessor) i.next());
            }
        }
    }

    /**
     * The accessor at an index, null if there is none.
     */
    public RepositoryObjectAccessor getAccessor(int index) {
        initialise();
        return index < accessors.size()
                ? (RepositoryObjectAccessor) accessors.get(index) : null;
    }

    public DeviceRepositoryAccessor getDeviceRepositoryAccessor() {
        return deviceAccessor;
    }

    public LayoutRepositoryAccessor getLayoutRepositoryAccessor() {
        return layoutAccessor;
    }

    public PluginAttributesRepositoryAccessor
            getPluginAttributesRepositoryAccessor() {
        return pluginAttributesAccessor;
    }

    public RepositoryPluginDefinitionAccessor
            getRepositoryPluginDefinitionAccessor() {
        return repositoryPluginAccessor;
    }

    public PolicyDescriptorRepositoryAccessor
            getPolicyDescriptorRepositoryAccessor() {
        return policyDescriptorAccessor;
    }

    public ResourceBundleRepositoryAccessor
            getResourceBundleRepositoryAccessor() {
        return resourceBundleAccessor;
    }

    public UserInterfaceRepositoryAccessor
            getUserInterfaceRepositoryAccessor() {
        return userInterfaceAccessor;
    }

    /**
     * The plugin that keeps the policy preferences of a repository; no
     * repository of this program has one.
     */
    public PolicyPreferencesRepositoryPlugin getPolicyPreferencesRepositoryPlugin(
            RepositoryConnection connection, String repositoryName)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "PolicyPreferencesRepositoryPlugin is not supported");
    }
}
