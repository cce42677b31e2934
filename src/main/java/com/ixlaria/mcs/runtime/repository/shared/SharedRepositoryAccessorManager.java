/*
 * Registers the accessors for the policies kept in the shared persistent cache when the base
 * manager calls createAccessors, one per kind of policy, twelve in all. The repository given to
 * the constructor is held only to be handed to the text component accessor. Every other accessor
 * is built with no arguments, so none of them is tied to this repository.
 */
package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.runtime.accessors.shared.SharedAssetGroupAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedAudioComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedButtonImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedChartComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedDynamicVisualComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedLayoutAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedLinkComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedRolloverImageComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedScriptComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedTextComponentAccessor;
import com.ixlaria.mcs.runtime.accessors.shared.SharedThemeAccessor;

/**
 * Registers the accessors of the remote policies kept in the shared
 * persistent cache.
 */
public class SharedRepositoryAccessorManager extends RepositoryAccessorManager {

    /**
     * The shared repository this manager was built for. It is read only when the text component
     * accessor is created.
     */
    private final SharedRepository repository;

    public SharedRepositoryAccessorManager(SharedRepository repository) {
        this.repository = repository;
    }

    // Javadoc inherited.
    protected void createAccessors() {
        addAccessor(new SharedAssetGroupAccessor());
        addAccessor(new SharedAudioComponentAccessor());
        addAccessor(new SharedButtonImageComponentAccessor());
        addAccessor(new SharedChartComponentAccessor());
        addAccessor(new SharedDynamicVisualComponentAccessor());
        addAccessor(new SharedImageComponentAccessor());
        addAccessor(new SharedLayoutAccessor());
        addAccessor(new SharedLinkComponentAccessor());
        addAccessor(new SharedRolloverImageComponentAccessor());
        addAccessor(new SharedScriptComponentAccessor());
        // This is the only accessor of the twelve that is given the shared repository. If the
        // field were null when this runs, the accessor would get null.
        addAccessor(new SharedTextComponentAccessor(repository));
        addAccessor(new SharedThemeAccessor());
    }
}
