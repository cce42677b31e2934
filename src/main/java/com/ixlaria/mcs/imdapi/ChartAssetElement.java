/*
 * Handles a chart asset element that sits inside a chart component element. On start it takes the
 * enclosing ChartComponentElement from the top of the page context's element stack before pushing
 * itself. It builds a ChartAsset from the axis titles and intervals, the size hints, the type, the
 * component's name and the current project, and adds it through the page repository connection. On
 * end it resets the attributes and pops itself, restoring the component as the top of the stack.
 */
package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.ChartAsset;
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
 * Element handler that adds a ChartAsset, named after its enclosing
 * chart component, to the IMD repository.
 */
public final class ChartAssetElement extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Evaluated once when the class is initialized. It loads ChartAsset by name, caches it in
     * chartAssetClass and maps it to the repository accessor index.
     */
    private static int index =
        RepositoryAccessorManager
                .getAccessorIndex(ChartAssetElement.chartAssetClass == null
                                  ? ChartAssetElement.chartAssetClass =
                                  loadClass("com.ixlaria.mcs.assets.ChartAsset")
                                  : ChartAssetElement.chartAssetClass);

    public void elementStart (MarinerRequestContext mrc,
                              ChartAssetAttributes attrs)
                              throws RepositoryException {

        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);

        // Must run before the push below, otherwise this element would be on top; a top of another
        // type throws ClassCastException, and an empty result throws IllegalStateException.
        ChartComponentElement component = (ChartComponentElement) pageContext
            .getIMDAPIElement();
        if (component == null) {
            throw new IllegalStateException(
                "Cannot get ChartComponentElement from the stack");
        }
        ChartComponentAttributes componentAttributes =
            component.getAttributes();
        pageContext.pushIMDAPIElement(this);
        ChartAsset asset = new ChartAsset();
        // The axis intervals and size hints arrive as text and are parsed with Integer.parseInt,
        // so an X interval of "10" becomes 10. Any null or non-numeric value among the four throws
        // NumberFormatException before the asset reaches the repository.
        asset.setXInterval(Integer.parseInt(attrs.getXInterval()));
        asset.setXTitle(attrs.getXTitle());
        asset.setYInterval(Integer.parseInt(attrs.getYInterval()));
        asset.setYTitle(attrs.getYTitle());
        asset.setHeightHint(Integer.parseInt(attrs.getHeightHint()));
        asset.setName(attrs.getName());
        asset.setType(attrs.getType());
        asset.setWidthHint(Integer.parseInt(attrs.getWidthHint()));
        // Replaces the name set from the asset attributes, so the stored chart asset always takes
        // the enclosing component's name.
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

        // Stores the asset through the ChartAsset accessor on the page repository connection.
        accessor.addObject(connection, asset);
    }

    public void elementEnd (MarinerRequestContext mrc,
                            ChartAssetAttributes attrs) {

        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);

        attrs.reset();
        // Pairs with the push in elementStart; without it the next sibling asset would find this
        // element instead of the component.
        pageContext.popIMDAPIElement();
    }

    static Class chartAssetClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so a missing asset class aborts
     * static initialization rather than leaving index unset.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
