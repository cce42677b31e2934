/*
 * Turns one chart asset element of a remote policy reply into a ChartAsset named after the
 * component of the RemoteCacheEntry on top of the parse stack. Each attribute that is present is
 * copied onto the asset, which is then added to that entry. An absent attribute leaves its setter
 * uncalled, and the handler pushes nothing, so it leaves the stack as it found it.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * Builds a ChartAsset object representing a chart asset.
 */
public class SAXChartAssetBuilder extends SAXElementHandlerImpl {

    /**
     * Initialize the logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXChartAssetBuilder");

    private static SAXChartAssetBuilder singleton =
            new SAXChartAssetBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXChartAssetBuilder() {
    }

    /**
     * The one shared instance, which holds no state for a parse; that state is kept in the
     * SAXContext.
     */
    public static SAXChartAssetBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        RemoteCacheEntry parent =
                (RemoteCacheEntry)context.peek();

        ChartAsset asset = new ChartAsset(parent.getComponent().getName());
        asset.setProject(RemoteProject.instance);

        String value = null;

        value = atts.getValue("assetGroupName");
        if (value != null) {
            asset.setAssetGroupName(value);
        }

        // The four size and interval hints are parsed as decimal ints. A value such as "12px"
        // throws NumberFormatException out of startElement, and the asset is never added.
        value = atts.getValue("widthHint");
        if (value != null) {
            asset.setWidthHint(Integer.parseInt(value));
        }

        value = atts.getValue("heightHint");
        if (value != null) {
            asset.setHeightHint(Integer.parseInt(value));
        }

        value = atts.getValue("xInterval");
        if (value != null) {
            asset.setXInterval(Integer.parseInt(value));
        }

        value = atts.getValue("yInterval");
        if (value != null) {
            asset.setYInterval(Integer.parseInt(value));
        }

        value = atts.getValue("type");
        if (value != null) {
            asset.setType(value);
        }

        value = atts.getValue("xTitle");
        if (value != null) {
            asset.setXTitle(value);
        }

        value = atts.getValue("yTitle");
        if (value != null) {
            asset.setYTitle(value);
        }

        // Same entry as parent, since nothing was pushed in between.
        RemoteCacheEntry component = (RemoteCacheEntry)context.peek();
        component.addAsset(asset);
    }

}
