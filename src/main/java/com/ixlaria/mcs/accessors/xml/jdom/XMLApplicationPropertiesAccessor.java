/*
 * Stores application properties as the root attributes of their own file. Seven optional strings
 * are written through setAttribute, and the cookie flag is always written as "true" or "false".
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.distributed.ApplicationProperties;
import com.ixlaria.mcs.distributed.ApplicationPropertiesIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the application properties of the XML repository: one file
 * per set of properties.
 */
public class XMLApplicationPropertiesAccessor extends AbstractXMLPolicyAccessor {

    public XMLApplicationPropertiesAccessor() {
        // The same string serves as the root element name and as the group name used to list these
        // files.
        super("applicationProperties", "applicationProperties", ApplicationPropertiesIdentity.class);
    }

    public Class getSupportedClass() {
        return ApplicationProperties.class;
    }

    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
        ApplicationProperties applicationProperties = (ApplicationProperties) policy;
        // Each of these seven strings is removed from the root when null and throws when longer
        // than 255 characters.
        setAttribute(element, "proxyNamespaceBaseURL",
                applicationProperties.getProxyNamespaceBaseURL());
        setAttribute(element, "cacheBaseDirectory",
                applicationProperties.getCacheBaseDirectory());
        setAttribute(element, "policyBaseURL",
                applicationProperties.getPolicyBaseURL());
        setAttribute(element, "canvasBaseURL",
                applicationProperties.getCanvasBaseURL());
        setAttribute(element, "themeBaseURL",
                applicationProperties.getThemeBaseURL());
        setAttribute(element, "layoutBaseURL",
                applicationProperties.getLayoutBaseURL());
        setAttribute(element, "componentBaseURL",
                applicationProperties.getComponentBaseURL());
        // Set directly rather than through setAttribute: String.valueOf of a boolean is never null
        // and is always "true" or "false".
        element.setAttribute("mapCookiesEnabled",
                String.valueOf(applicationProperties.isMapCookiesEnabled()));
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        // An absent attribute reads back as null for each of the seven strings.
        ApplicationProperties applicationProperties =
                new ApplicationProperties((ApplicationPropertiesIdentity) identity);
        applicationProperties.setProxyNamespaceBaseURL(
                element.getAttributeValue("proxyNamespaceBaseURL"));
        applicationProperties.setCacheBaseDirectory(
                element.getAttributeValue("cacheBaseDirectory"));
        applicationProperties.setPolicyBaseURL(
                element.getAttributeValue("policyBaseURL"));
        applicationProperties.setCanvasBaseURL(
                element.getAttributeValue("canvasBaseURL"));
        applicationProperties.setThemeBaseURL(
                element.getAttributeValue("themeBaseURL"));
        applicationProperties.setLayoutBaseURL(
                element.getAttributeValue("layoutBaseURL"));
        applicationProperties.setComponentBaseURL(
                element.getAttributeValue("componentBaseURL"));
        // Only an exact "true" reads as true. A missing attribute or "TRUE" gives false.
        applicationProperties.setMapCookiesEnabled(
                "true".equals(element.getAttributeValue("mapCookiesEnabled")));
        return applicationProperties;
    }
}
