/*
 * Keeps a chart asset as a "chartAsset" element under its chart component's element. The parent
 * element is reached through the chart component accessor without creating it. The four sizes and
 * intervals are always written as integers, and the type and titles are written as optional
 * strings.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the chart assets of the XML repository: the one element of
 * the file of its chart component, which serves every device.
 */
public class XMLChartAssetAccessor extends AbstractXMLAssetAccessor {

    private final XMLChartComponentAccessor parentAccessor;

    public XMLChartAssetAccessor(XMLChartComponentAccessor parentAccessor) {
        super("chartComponents", "chartAsset");
        this.parentAccessor = parentAccessor;
    }

    public Class getSupportedClass() {
        return ChartAsset.class;
    }

    /**
     * create is false, so the component's element must already exist; required is passed through.
     */
    protected Element getParentElement(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity,
                                       boolean required)
            throws RepositoryException {
        return parentAccessor.getElement(connection, identity, false, required);
    }

    protected Asset createAsset() {
        return new ChartAsset();
    }

    protected void writeAttributes(Element element, Asset asset)
            throws RepositoryException {
        ChartAsset chartAsset = (ChartAsset) asset;
        // These four ints are always written, which is what lets readAttributes parse them without
        // a null check.
        element.setAttribute("widthHint",
                String.valueOf(chartAsset.getWidthHint()));
        element.setAttribute("heightHint",
                String.valueOf(chartAsset.getHeightHint()));
        element.setAttribute("xInterval",
                String.valueOf(chartAsset.getXInterval()));
        element.setAttribute("yInterval",
                String.valueOf(chartAsset.getYInterval()));
        // Uses the policy accessor's helper, so a null type or title removes the attribute and
        // more than 255 characters throws.
        AbstractXMLPolicyAccessor.setAttribute(element, "type",
                chartAsset.getType());
        AbstractXMLPolicyAccessor.setAttribute(element, "xTitle",
                chartAsset.getXTitle());
        AbstractXMLPolicyAccessor.setAttribute(element, "yTitle",
                chartAsset.getYTitle());
    }

    protected void readAttributes(Element element, Asset asset) {
        ChartAsset chartAsset = (ChartAsset) asset;
        // A missing numeric attribute makes Integer.parseInt(null) throw NumberFormatException.
        chartAsset.setWidthHint(
                Integer.parseInt(element.getAttributeValue("widthHint")));
        chartAsset.setHeightHint(
                Integer.parseInt(element.getAttributeValue("heightHint")));
        chartAsset.setXInterval(
                Integer.parseInt(element.getAttributeValue("xInterval")));
        chartAsset.setYInterval(
                Integer.parseInt(element.getAttributeValue("yInterval")));
        // Absent optional attributes read back as null, matching the removal on write.
        chartAsset.setType(element.getAttributeValue("type"));
        chartAsset.setXTitle(element.getAttributeValue("xTitle"));
        chartAsset.setYTitle(element.getAttributeValue("yTitle"));
    }
}
