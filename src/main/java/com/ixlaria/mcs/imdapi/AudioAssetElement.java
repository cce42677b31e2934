/*
 * Handles an audio asset element that sits inside an audio component element. On start it reads
 * the enclosing AudioComponentElement from the top of the page context's element stack and then
 * pushes itself. It builds an AudioAsset from the tag attributes, the component's name and the
 * request's current project, and adds it through the page repository connection. On end it resets
 * the attributes and pops itself, so start and end calls must come in nesting order.
 */
package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;

/**
 * Element handler that adds an AudioAsset, named after its enclosing
 * audio component, to the IMD repository.
 */
public final class AudioAssetElement extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Computed once, when the class is initialized. It loads AudioAsset by name, caches the class
     * in audioAssetClass and maps it to the accessor index that RepositoryHelper.getAccessor uses.
     */
    private static int index =
        RepositoryAccessorManager
                .getAccessorIndex(AudioAssetElement.audioAssetClass == null
                                ? AudioAssetElement.audioAssetClass =
                                loadClass("com.ixlaria.mcs.assets.AudioAsset")
                                : AudioAssetElement.audioAssetClass);

    public void elementStart (MarinerRequestContext mrc,
                              AudioAssetAttributes attrs)
                              throws RepositoryException {
        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);

        // Read before this element is pushed, so the top of the stack is still the enclosing
        // component; any other element type there raises ClassCastException.
        AudioComponentElement component = (AudioComponentElement) pageContext
            .getIMDAPIElement();
        if (component == null) {
            throw new IllegalStateException(
                "Cannot get AudioComponentElement from the stack");
        }
        AudioComponentAttributes componentAttributes =
            component.getAttributes();
        pageContext.pushIMDAPIElement(this);
        AudioAsset asset = new AudioAsset();
        asset.setAssetGroupName(attrs.getAssetGroupName());
        // The encoding arrives as text, so "3" becomes 3; a null or non-numeric value throws
        // NumberFormatException.
        asset.setEncoding(Integer.parseInt(attrs.getEncoding()));
        asset.setName(attrs.getName());
        asset.setValue(attrs.getValue());
        // Overrides the name set above, so the stored asset carries the enclosing component's
        // name.
        asset.setName(componentAttributes.getName());
        asset.setProject(mrc.getCurrentProject());

        AbstractRepositoryConnection abstractConnection =
            (AbstractRepositoryConnection) pageContext.getConnection();
        PageRepositoryConnection connection =
            (PageRepositoryConnection) abstractConnection
            .findRepositoryConnection
            (RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION);

        RepositoryObjectAccessor accessor =
            RepositoryHelper.getAccessor(connection, index);

        accessor.addObject(connection, asset);
    }

    public void elementEnd (MarinerRequestContext mrc,
                            AudioAssetAttributes attrs) {
        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);

        attrs.reset();
        // Removes the entry pushed in elementStart, which exposes the enclosing component again.
        pageContext.popIMDAPIElement();
    }

    /**
     * Has no initializer, so the value assigned while index is computed is not reset to null
     * afterwards; static initializers run in textual order.
     */
    static Class audioAssetClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
