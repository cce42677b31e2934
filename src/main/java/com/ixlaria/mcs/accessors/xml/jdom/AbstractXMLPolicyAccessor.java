/*
 * Stores each policy in its own file as the attributes of that file's root element, reached
 * through an XMLRepositoryConnection. Adding and updating both go through writePolicy, which gets
 * the root with getElement, sets the name and the subclass's attributes, and hands the root's
 * document to the connection. Retrieval reads the root and has the subclass's createPolicy build
 * the object from it. Listing works by group name and only at the top level, with a null parent.
 * Subclasses supply writeAttributes and createPolicy, and their constructors may register the
 * accessors of objects kept inside the same file.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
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
 * Base of the accessors of the policies that are kept one per file, as the
 * attributes of the file's root element, in the way of
 * XMLTextComponentAccessor: the file is named by the policy and the
 * policies of a type are found by the suffix of their group.
 */
public abstract class AbstractXMLPolicyAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * The root element of the policy files, the group of their suffix and
     * the class of the identities.
     */
    private final String elementName;

    /**
     * Passed to getRepositoryPolicyNames to list this type's policies, and named in the
     * rename-children error.
     */
    private final String groupName;

    /**
     * Must have a public constructor taking one String: createIdentity looks it up by reflection,
     * and StringToIdentityEnumeration is also given this class.
     */
    private final Class identityClass;

    /**
     * Filled by subclass constructors. getDependentAccessors returns this same list, not a copy.
     */
    private final Collection dependentAccessors = new ArrayList();

    protected AbstractXMLPolicyAccessor(String elementName, String groupName,
                                        Class identityClass) {
        this.elementName = elementName;
        this.groupName = groupName;
        this.identityClass = identityClass;
    }

    protected void addDependentAccessor(RepositoryObjectAccessor accessor) {
        dependentAccessors.add(accessor);
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Write the attributes of a policy, other than its name, to its root
     * element.
     */
    protected abstract void writeAttributes(Element element,
                                            RepositoryObject policy)
            throws RepositoryException;

    /**
     * The policy of an identity with the attributes of its root element.
     */
    protected abstract RepositoryObject createPolicy(
            RepositoryObjectIdentity identity, Element element)
            throws RepositoryException;

    /**
     * Set an optional attribute of up to 255 characters, or remove it.
     */
    protected static void setAttribute(Element element, String name,
                                       String value)
            throws RepositoryException {
        // A null value removes the attribute, so clearing a value on update drops the old
        // attribute from an existing root. A value of 255 characters is kept, while 256 throws.
        if (value == null) {
            element.removeAttribute(name);
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        } else {
            element.setAttribute(name, value);
        }
    }

    /**
     * The root element of the policy file of an identity, or of the policy
     * its dependents belong to: the one waiting in the current operation
     * set, else the one in its file, made if asked for.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create,
                                 boolean required)
            throws RepositoryException {
        // Any other kind of connection fails this cast with ClassCastException.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        String projectDir = xmlConnection.getProjectDirectory(identity);
        String name = identity.getName();
        // A null or over-long name throws here, before the connection or the file is consulted.
        checkName(name);
        Element element = xmlConnection.getPolicyRoot(projectDir, name);
        if (element != null) {
            return element;
        }
        element = XMLAccessorHelper.getPolicyRoot(projectDir, name,
                elementName, create);
        // With required false a missing file returns null; retrieveObjectImpl relies on this to
        // report an absent policy.
        if (element == null && required) {
            XMLAccessorHelper.missingElement(elementName, "name", name);
        }
        // When create is true the name is set on whatever root came back, whether it was just made
        // or already existed.
        if (create && element != null) {
            element.setAttribute("name", name);
        }
        return element;
    }

    /**
     * Write a policy to its file, made if asked for.
     */
    private void writePolicy(RepositoryConnection connection,
                             RepositoryObject policy, boolean create)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // required is true, so an update whose file is missing ends in missingElement rather than
        // a null root. An add passes create true so the file can be made.
        Element element = getElement(connection, policy.getIdentity(),
                create, true);
        checkName(policy.getName());
        // The name is written before the subclass attributes and is set again even if getElement
        // already set it.
        element.setAttribute("name", policy.getName());
        writeAttributes(element, policy);
        // The root's whole document is given to the connection, stored under the project directory
        // and the policy name.
        xmlConnection.updatePolicy(
                xmlConnection.getProjectDirectory(policy.getIdentity()),
                policy.getName(), element.getDocument());
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        writePolicy(connection, object, true);
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        writePolicy(connection, object, false);
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Only the old name is checked. Deletion is left entirely to the connection.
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
        // Neither creates nor requires a file, so an absent policy yields null instead of an
        // exception.
        Element element = getElement(connection, identity, false, false);
        return element == null ? null : createPolicy(identity, element);
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        checkName(identity.getName());
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // Only the old name goes through checkName. The file change is the connection's.
        xmlConnection.renamePolicy(
                xmlConnection.getProjectDirectory(identity),
                identity.getName(), newName);
    }

    /**
     * The copy is the original's attributes under the destination identity.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Goes through retrieveObject from the base class, not retrieveObjectImpl.
        RepositoryObject original = retrieveObject(connection, srcIdentity);
        if (original == null) {
            XMLAccessorHelper.missingElement(elementName, "name", srcIdentity.getName());
        }
        // The new element is detached and belongs to no file. It carries the original's subclass
        // attributes into createPolicy, which builds the copy under dstIdentity, and addObject
        // then writes a new file whose name comes from dstIdentity.
        Element attributes = new Element(elementName);
        writeAttributes(attributes, original);
        addObject(connection, createPolicy(dstIdentity, attributes));
    }

    /**
     * The names of the policies of this type, which are all at the top.
     */
    private Collection getNames(RepositoryConnection connection,
                                RepositoryObjectIdentity parent) {
        // Policies exist only at the top level. Enumerating, listing identities and retrieving
        // children all throw IllegalArgumentException for any non-null parent.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '"
                    + parent + "'");
        }
        return XMLAccessorHelper.getRepositoryPolicyNames(
                ((XMLRepositoryConnection) connection).getXMLRepository(),
                groupName);
    }

    /**
     * A class without a one-String constructor turns NoSuchMethodException into
     * IllegalStateException, which is unchecked.
     */
    private RepositoryObjectIdentity createIdentity(String name) {
        try {
            return (RepositoryObjectIdentity) AccessorHelper.createNewInstance(
                    identityClass.getConstructor(new Class[] {String.class}),
                    new Object[] {name});
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Names are converted to identities by StringToIdentityEnumeration, not by createIdentity.
        return new StringToIdentityEnumeration(
                new CollectionRepositoryEnumeration(
                        getNames(connection, parent)), identityClass);
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Builds the whole list at once, one identity per name in the order getNames gives them.
        List identities = new ArrayList();
        for (Iterator i = getNames(connection, parent).iterator(); i.hasNext();) {
            identities.add(createIdentity((String) i.next()));
        }
        return identities;
    }

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Removing children is never supported and always throws.
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    protected Collection retrieveChildrenImpl(RepositoryConnection connection,
                                              RepositoryObjectIdentity parent)
            throws RepositoryException {
        List objects = new ArrayList();
        for (Iterator i = getNames(connection, parent).iterator(); i.hasNext();) {
            // Each name is read with retrieveObjectImpl. A name whose file yields no root adds a
            // null entry to the list.
            objects.add(retrieveObjectImpl(connection,
                    createIdentity((String) i.next())));
        }
        return objects;
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Always throws, naming the group.
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on " + groupName);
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

    /**
     * Accepts up to 254 characters, so 255 throws, one fewer than setAttribute allows for other
     * attributes.
     */
    private static void checkName(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }
}
