/*
 * Stores a chart component as a root element that carries three optional fallback names: a chart,
 * an image and a text component. Its chart assets live in the same file and are handled by the
 * dependent XMLChartAssetAccessor built in the constructor.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the chart components of the XML repository: one file per
 * component, holding its chart assets.
 */
public class XMLChartComponentAccessor extends AbstractXMLPolicyAccessor {

    public XMLChartComponentAccessor() {
        super("chartComponent", "chartComponents", ChartComponentIdentity.class);
        // The asset accessor gets this instance as its parent, so its getParentElement resolves
        // through this class's getElement.
        addDependentAccessor(new XMLChartAssetAccessor(this));
    }

    public Class getSupportedClass() {
        return ChartComponent.class;
    }

    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
        ChartComponent chartComponent = (ChartComponent) policy;
        // Each fallback name is removed when null and throws when over 255 characters.
        setAttribute(element, "fallbackChartComponentName",
                chartComponent.getFallbackChartComponentName());
        setAttribute(element, "fallbackImageComponentName",
                chartComponent.getFallbackImageComponentName());
        setAttribute(element, "fallbackTextComponentName",
                chartComponent.getFallbackTextComponentName());
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        ChartComponent chartComponent =
                new ChartComponent((ChartComponentIdentity) identity);
        // A missing attribute leaves the corresponding fallback name null.
        chartComponent.setFallbackChartComponentName(
                element.getAttributeValue("fallbackChartComponentName"));
        chartComponent.setFallbackImageComponentName(
                element.getAttributeValue("fallbackImageComponentName"));
        chartComponent.setFallbackTextComponentName(
                element.getAttributeValue("fallbackTextComponentName"));
        return chartComponent;
    }
}
