package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.distributed.ApplicationProperties;
import com.ixlaria.mcs.distributed.ApplicationPropertiesIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Accessor of the application properties of the XML repository: one file per set of properties.
 */
public class XMLApplicationPropertiesAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    private Collection dependentAccessors = new ArrayList();

    public XMLApplicationPropertiesAccessor() {
    }

    public Class getSupportedClass() {
        return ApplicationProperties.class;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * The root element of the policy file of an identity, or of the policy
     * its assets belong to: the one waiting in the current operation set,
     * else the one in its file, made if asked for.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create,
                                 boolean required)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        String projectDir = xmlConnection.getProjectDirectory(identity);
        String name = identity.getName();
        checkName(name);
        Element element = xmlConnection.getPolicyRoot(projectDir, name);
        if (element != null) {
            return element;
        }
        element = XMLAccessorHelper.getPolicyRoot(projectDir, name,
                "applicationProperties", create);
        if (element == null && required) {
            XMLAccessorHelper.missingElement("applicationProperties", "name", name);
        }
        if (create && element != null) {
            element.setAttribute("name", name);
        }
        return element;
    }

    /**
     * Write the attributes of a policy to its root element.
     */
    private void setAttributes(Element element, ApplicationProperties policy)
            throws RepositoryException {
        element.setAttribute("name", policy.getName());
        setAttribute(element, "proxyNamespaceBaseURL", policy.getProxyNamespaceBaseURL());
        setAttribute(element, "cacheBaseDirectory", policy.getCacheBaseDirectory());
        setAttribute(element, "policyBaseURL", policy.getPolicyBaseURL());
        setAttribute(element, "canvasBaseURL", policy.getCanvasBaseURL());
        setAttribute(element, "themeBaseURL", policy.getThemeBaseURL());
        setAttribute(element, "layoutBaseURL", policy.getLayoutBaseURL());
        setAttribute(element, "componentBaseURL", policy.getComponentBaseURL());
        element.setAttribute("mapCookiesEnabled",
                String.valueOf(policy.isMapCookiesEnabled()));
    }

    private static void setAttribute(Element element, String name,
                                     String value)
            throws RepositoryException {
        if (value == null) {
            element.removeAttribute(name);
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        } else {
            element.setAttribute(name, value);
        }
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        ApplicationProperties policy = (ApplicationProperties) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        String projectDir =
                xmlConnection.getProjectDirectory(policy.getIdentity());
        Element element = getElement(connection, policy.getIdentity(),
                true, true);
        setAttributes(element, policy);
        xmlConnection.updatePolicy(projectDir, policy.getName(),
                element.getDocument());
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        ApplicationProperties policy = (ApplicationProperties) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        String projectDir =
                xmlConnection.getProjectDirectory(policy.getIdentity());
        Element element = getElement(connection, policy.getIdentity(),
                false, true);
        setAttributes(element, policy);
        xmlConnection.updatePolicy(projectDir, policy.getName(),
                element.getDocument());
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        checkName(identity.getName());
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.deletePolicy(
                xmlConnection.getProjectDirectory(identity),
                identity.getName());
    }

    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        Element element = getElement(connection, identity, false, false);
        if (element == null) {
            return null;
        }
        ApplicationProperties policy = new ApplicationProperties();
        policy.setProject(identity.getProject());
        policy.setName(identity.getName());
        policy.setProxyNamespaceBaseURL(element.getAttributeValue("proxyNamespaceBaseURL"));
        policy.setCacheBaseDirectory(element.getAttributeValue("cacheBaseDirectory"));
        policy.setPolicyBaseURL(element.getAttributeValue("policyBaseURL"));
        policy.setCanvasBaseURL(element.getAttributeValue("canvasBaseURL"));
        policy.setThemeBaseURL(element.getAttributeValue("themeBaseURL"));
        policy.setLayoutBaseURL(element.getAttributeValue("layoutBaseURL"));
        policy.setComponentBaseURL(element.getAttributeValue("componentBaseURL"));
        policy.setMapCookiesEnabled(
                "true".equals(element.getAttributeValue("mapCookiesEnabled")));
        return policy;
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        checkName(identity.getName());
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.renamePolicy(
                xmlConnection.getProjectDirectory(identity),
                identity.getName(), newName);
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        ApplicationProperties original = (ApplicationProperties) retrieveObject(connection, srcIdentity);
        ApplicationProperties copy = new ApplicationProperties((ApplicationPropertiesIdentity) dstIdentity);
        copy.setProxyNamespaceBaseURL(original.getProxyNamespaceBaseURL());
        copy.setCacheBaseDirectory(original.getCacheBaseDirectory());
        copy.setPolicyBaseURL(original.getPolicyBaseURL());
        copy.setCanvasBaseURL(original.getCanvasBaseURL());
        copy.setThemeBaseURL(original.getThemeBaseURL());
        copy.setLayoutBaseURL(original.getLayoutBaseURL());
        copy.setComponentBaseURL(original.getComponentBaseURL());
        copy.setMapCookiesEnabled(original.isMapCookiesEnabled());
        addObject(connection, copy);
    }

    /**
     * The names of the policies of this type, which are all at the top.
     */
    private Collection getNames(RepositoryConnection connection,
                                RepositoryObjectIdentity parent) {
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '"
                    + parent + "'");
        }
        return XMLAccessorHelper.getRepositoryPolicyNames(
                ((XMLRepositoryConnection) connection).getXMLRepository(),
                "applicationProperties");
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        return new StringToIdentityEnumeration(
                new CollectionRepositoryEnumeration(
                        getNames(connection, parent)),
                ApplicationPropertiesIdentity.class);
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        List identities = new ArrayList();
        for (Iterator i = getNames(connection, parent).iterator(); i.hasNext();) {
            identities.add(new ApplicationPropertiesIdentity((String) i.next()));
        }
        return identities;
    }

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    protected Collection retrieveChildrenImpl(RepositoryConnection connection,
                                              RepositoryObjectIdentity parent)
            throws RepositoryException {
        List objects = new ArrayList();
        for (Iterator i = getNames(connection, parent).iterator(); i.hasNext();) {
            objects.add(retrieveObjectImpl(connection,
                    new ApplicationPropertiesIdentity((String) i.next())));
        }
        return objects;
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on ApplicationPropertiess");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((XMLRepositoryConnection) connection).lock(identity);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((XMLRepositoryConnection) connection).unlock(identity);
    }

    private static void checkName(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }
}
