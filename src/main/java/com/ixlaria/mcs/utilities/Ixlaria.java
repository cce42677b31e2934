package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.runtime.LocalSelectionPolicyManager;
import com.ixlaria.mcs.runtime.RuntimeSelectionPolicyManager;
import com.ixlaria.mcs.runtime.SelectionPolicyManager;
import com.ixlaria.mcs.runtime.repository.imd.IMDSelectionPolicyManager;
import com.ixlaria.mcs.runtime.repository.page.PageSelectionPolicyManager;
import com.ixlaria.mcs.themes.DeviceTheme;

/**
 * The runtime bean that houses what the pages of one application share.
 */
public class Ixlaria {

    /**
     * The pool of reusable page objects.
     */
    private final ClassPool classPool = new ClassPool();

    /**
     * Returns a pooled object of the key's class.
     */
    public Object allocatePoolObject(ClassPool.Key key) {
        return classPool.allocate(key);
    }

    /**
     * Returns an object to the pool of its key.
     */
    public void freePoolObject(ClassPool.Key key, Object object) {
        classPool.free(key, object);
    }

    /**
     * The selection policies of the runtime, and those that see the policies
     * a page adds first.
     */
    private SelectionPolicyManager selectionPolicyManager;

    private SelectionPolicyManager imdSelectionPolicyManager;

    /**
     * Creates the selection policies. The caches set with
     * {@link LocalSelectionPolicyManager#setCache} before are used.
     *
     * @param remoteManager the manager of the remote repository's policies,
     *                      or null.
     */
    public void createSelectionPolicies(SelectionPolicyManager remoteManager) {
        selectionPolicyManager = new RuntimeSelectionPolicyManager(
                new LocalSelectionPolicyManager(), remoteManager);
        imdSelectionPolicyManager = new RuntimeSelectionPolicyManager(
                new IMDSelectionPolicyManager(new LocalSelectionPolicyManager(),
                        new PageSelectionPolicyManager()), remoteManager);
    }

    /**
     * The selection policy of a class of object.
     *
     * @param imd whether the policies the page adds are seen first.
     */
    public ObjectSelectionPolicy getObjectSelectionPolicy(Class objectClass,
                                                          boolean imd) {
        return (imd ? imdSelectionPolicyManager : selectionPolicyManager)
                .getSelectionPolicy(objectClass);
    }

    public ObjectSelectionPolicy getImageAssetSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(ImageAsset.class, imd);
    }

    public ObjectSelectionPolicy getDynamicVisualAssetSelectionPolicy(
            boolean imd) {
        return getObjectSelectionPolicy(DynamicVisualAsset.class, imd);
    }

    public ObjectSelectionPolicy getDeviceLayoutSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(DeviceLayout.class, imd);
    }

    public ObjectSelectionPolicy getDeviceThemeSelectionPolicy(boolean imd) {
        return getObjectSelectionPolicy(DeviceTheme.class, imd);
    }
}
