package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractUserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.objects.UserInterfaceObject;
import com.ixlaria.mcs.objects.UserInterfaceObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * The repository accessor for user interface objects in a repository that
 * wraps a multi-file or single file XML repository.
 *
 *
 * <p> Single file XML repository instances contain a single document with a
 * root element that is either named
 * <sampleCode>
 *   &lt;ui&gt;
 * </sampleCode>
 * or does not exist. The user interface objects are stored as sub elements of
 * this root element organised into groups as follows:
 * <sampleCode>
 *   &lt;ui&gt;
 *     &lt;group name="abc"&gt;
 *       &lt;object name="obj1"&gt;
 *         ...
 *       &lt;/object&gt;
 *       ...
 *     &lt;/group&gt;
 *     ...
 *   &lt;/ui&gt;
 * </sampleCode>
 *
 * <p> Multi-file XML repository instances contain a collection of documents,
 * one for each user interface group. The document name used for a group is
 * of the form <em>ui/group-name</em> where<OL>
 *   <LI> ui is literally the string "ui", and
 *   <LI> group-name is the name of the user interface group.
 * </OL>
 */
public class XMLUserInterfaceRepositoryAccessor
    extends AbstractUserInterfaceRepositoryAccessor
    implements XMLAccessorConstants {

  /**
   * Copyright marker.
   */
  private static final String mark =
      "(c) Example Corp 2001. All Rights Reserved.";

  /**
   * The class specific logger.
   */
  private static Category logger = Category.getInstance(
      "com.ixlaria.mcs.accessors.xml.jdom.XMLUserInterfaceRepositoryAccessor");

  /**
   * The "group" element name comparator
   *
   * @see ElementSelector
   */
  protected static ElementComparator groupNameComparator =
      new StringAttributeComparator("name");

  /**
   * The "object" element name comparator
   *
   * @see ElementSelector
   */
  protected static ElementComparator objectNameComparator =
      new StringAttributeComparator("name");

  /**
   * Get a user interface root element from a connection.
   *
   * @param connection The connection to read data from
   * @param create Should an element be created where missing?
   * @param required Is an element required where missing?
   * @return The root user interface element read from the connection or
   *         null where no element could be found and should not be created
   *         or is not required.
   * @exception RepositoryException Thrown if there was any error in getting
   *            the user interface root element.
   */
  protected Element getRootElement(
      RepositoryConnection connection,
      boolean create,
      boolean required)
      throws RepositoryException {
    // The root element of a single-file repository is named "ui"; create and required are passed
    // through unchanged to decide whether a missing root is made or reported.
    return
      XMLAccessorHelper.getTopLevelElement(
      connection, "ui", create, required);
  }

  /**
   * Get a user interface group root element from a connection.
   *
   * @param connection an XML repository connection
   * @param groupName The user interface group object name
   * @param create Should an element be created where missing?
   * @param required Is an element required where missing?
   * @return The root user interface element read from the connection or
   *         null where no element could be found and should not be created
   *         or is not required.
   * @exception RepositoryException Thrown if there was any error in getting
   *            the user interface group root element.
   */
  protected Element getGroupElement(
    RepositoryConnection connection,
    String groupName,
    boolean create,
    boolean required)
    throws RepositoryException {

    // Get the group element for this user interface object.
    Element root = null;
    // The connection must be an XMLRepositoryConnection whose repository is an XMLRepository,
    // otherwise these casts throw ClassCastException.
    XMLRepositoryConnection xmlConnection =
      (XMLRepositoryConnection)connection;
    XMLRepository repository =
        (XMLRepository)xmlConnection.getRepository();
    // In a single-file repository every group lives under the one "ui" root, so that root has to
    // be read first.
    if (repository.isMultiFile() == false) {
      // If using a single XML file then the root element contains all the
      // user interface objects defined for all groups, so get it.
      root = getRootElement(connection, create, required);

      // If there is no root element then return null.
      if (root == null) {
        // A null root means there is nothing to search, so no group lookup or creation is
        // attempted.
        return null;
      }
    } else {
      // If a multi-file repository we create a faux root element.
      root = new Element("ui");
    }

    // Get the group name element that is a child of root or any existing
    // group element with the group name we are interested in.
    String name = "name";
    // Only create is given to the lookup; the required flag is applied separately just below.
    Element el =
      XMLAccessorHelper.getSortedElement(
      repository, root, "group",
        groupNameComparator, groupName, create);

    // If there isn't a group element and one is required but there isn't
    // one then throw an exception.
    if ((el == null) && required) {
      // Reached only when no group element was found or made and the caller asked for one.
      XMLAccessorHelper.missingElement("group", name, groupName);
    }

    // Null here means the group is absent and was neither created nor required.
    return el;
  }

  /**
   * Get a user interface object root element from a connection.
   *
   * @param connection an XML repository connection
   * @param groupName The user interface group object name
   * @param objectName The user interface object name
   * @param create Should an element be created where missing?
   * @param required Is an element required where missing?
   * @return The root user interface element read from the connection or
   *         null where no element could be found and should not be created
   *         or is not required.
   * @exception RepositoryException Thrown if there was any error in getting
   *            the user interface object root element.
   */
  protected Element getObjectElement(
      RepositoryConnection connection,
      String groupName,
      String objectName,
      boolean create,
      boolean required)
      throws RepositoryException {

    // Get the user interface group element that is required to contain
    // groups of user interface objects.
    Element groupRoot = getGroupElement(connection,
                                        groupName,
                                        create,
                                        required);

    // If there isn't a group element then return null.
    if (groupRoot == null) {
      // Callers that pass create and required as false get null for a missing group instead of an
      // exception.
      return null;
    }

    // If the user interface group name element contains no name attribute
    // then add one with the specified group name value.
    String name = "name";

    // A group element without a name attribute gets one, because enumerateUserInterfaceIdentities
    // reads the group name from this attribute.
    if (groupRoot.getAttributeValue(name) == null) {
      groupRoot.setAttribute(name, groupName);
    }

    // Get the user interface object element that is required to contain
    // attributes that identify some of a user interface object.
    Element objectRoot = null;
    // With create true no lookup is made; the new element is placed among its siblings in
    // objectNameComparator order.
    if (create == true) {
      // Create a new user interface object element, adding it to the
      // user interface group element in the correct name sorted order.
      objectRoot =
        XMLAccessorHelper.createSortedElement(groupRoot,
                                 "object",
                                 objectNameComparator,
                                 objectName);

      // Set the name attribute of the new user interface object element.
      name = "name";

      // The comparator orders by the "name" attribute, so it must match the objectName used to
      // place the element.
      objectRoot.setAttribute(name, objectName);

    } else {
      // Find an existing user interface object element in the user interface
      // group element and return it.
      objectRoot =
        XMLAccessorHelper.findSortedElement(groupRoot,
                               "object",
                               objectNameComparator,
                               objectName);

      // If there isn't a object element and one is required but there isn't
      // one then throw an exception.
      if ((objectRoot == null) && required) {
        // Only the lookup path can end up here; on the create path the result comes from
        // createSortedElement.
        name = "name";
        XMLAccessorHelper.missingElement("object", name, objectName);
      }
    }

    // Null only when create is false, the object is absent and required is false.
    return objectRoot;
  }

  // Javadoc inherited.
  public void addUserInterfaceObject(
    RepositoryConnection connection,
    UserInterfaceObject uiObject)
    throws RepositoryException {

    // Get the user interface object fields.
    String objectName = uiObject.getName();
    String groupName = uiObject.getGroupName();
    Map attributes = uiObject.getAttributes();
    Map revisions = uiObject.getRevisions();

    // The guard avoids building the message string when debug logging is off.
    if (logger.isDebugEnabled()) {
      logger.debug("Adding user interface object " + objectName +
                   " of group " + groupName + " to repository");
    }

    // Get an empty object element for this element.
    Element objectRoot = getObjectElement(connection,
                                          groupName,
                                          objectName,
                                          true,
                                          true);

    // Add the attribute elements to the empty attribute element holder.
    XMLAccessorHelper.addAttributeElements(objectRoot,
                              attributes,
                              revisions,
                              false);

    // If this is a multi-file repository then we write the document.
    XMLRepositoryConnection xmlConnection =
      (XMLRepositoryConnection)connection;
    XMLRepository repository =
        (XMLRepository)xmlConnection.getRepository();
    // Only multi-file repositories are written here; in single-file mode the change stays in the
    // in-memory document.
    if (repository.isMultiFile() == true) {
      // Each group has its own document, e.g. group "abc" is stored as "ui/abc" where
      // File.separator is "/".
      String name = "ui" + File.separator + groupName;

      // The object element's owning document is the group document, so the whole group is written.
      XMLAccessorHelper.writeEntity(repository,
                                    objectRoot.getDocument(),
                                    name);
    }
  }

  // Javadoc inherited.
  public void removeUserInterfaceObject(
      RepositoryConnection connection,
      String groupName,
      String objectName)
      throws RepositoryException {

    // Get the user interface group element that is required to contain
    // groups of user interface objects.
    Element groupRoot = getGroupElement(connection,
                                        groupName,
                                        false,
                                        false);

    // If the user interface group can't be found then just return, there
    // is no need to create one given that we don't want to remove anything.
    if (groupRoot == null) {
      // A missing group means nothing to remove, so no element is created and nothing is written.
      return;
    }

    XMLAccessorHelper.removeSortedElement(groupRoot,
                             "object",
                             objectNameComparator,
                             objectName);

    // If this is a multi-file repository then we write the document.
    XMLRepositoryConnection xmlConnection =
      (XMLRepositoryConnection)connection;
    XMLRepository repository =
        (XMLRepository)xmlConnection.getRepository();
    // As when adding, only a multi-file repository has its group document rewritten after the
    // removal.
    if (repository.isMultiFile() == true) {
      String name = "ui" + File.separator + groupName;

      XMLAccessorHelper.writeEntity(repository,
                                    groupRoot.getDocument(),
                                    name);
    }
  }

  // Javadoc inherited.
  public UserInterfaceObject retrieveUserInterfaceObject(
      RepositoryConnection connection, String groupName, String objectName)
      throws RepositoryException {

    // Get the repository item from the correct location in the user
    // interface group element.
    Element objectRoot = getObjectElement(connection,
                                          groupName,
                                          objectName,
                                          false,
                                          false);

    // If the user interface object can't be found then just return null.
    if (objectRoot == null) {
      // A missing group or object gives null rather than an exception, because both flags are
      // false.
      return null;
    }

    // Create the attribute element holders.
    Map attributes = new HashMap();
    // Attributes and revisions are read into separate maps, matching the constructor of
    // UserInterfaceObject.
    Map revisions = new HashMap();

    // Read the attribute elements from the user interface object root
    // element.
    XMLAccessorHelper.retrieveAttributeElements(objectRoot,
                               attributes,
                               revisions);

    // Construct the user interface object.
    UserInterfaceObject uiObject =
      new UserInterfaceObject(objectName, groupName, attributes, revisions);

    return uiObject;
  }

  // Javadoc inherited.
  public RepositoryEnumeration enumerateUserInterfaceIdentities(
      RepositoryConnection connection)
      throws RepositoryException {

    // Create the group elements list.
    Collection groups = null;

    // If this is a multi-file repository then we have to read all of the
    // documents that match the interface object filename pattern.
    XMLRepositoryConnection xmlConnection =
      (XMLRepositoryConnection)connection;
    XMLRepository repository =
        (XMLRepository)xmlConnection.getRepository();
    if (repository.isMultiFile()) {
      // In multi-file mode the group elements are collected from every document under "ui".
      groups = XMLAccessorHelper.getMultiFileElements(repository, "ui");

    } else {
      // Get the root element.
      Element root = getRootElement(connection, false, false);

      // If there isn't a root element then return an empty enumeration.
      if (root == null) {
        // A single-file repository without a "ui" root has no groups, so the enumeration is empty.
        return AccessorHelper.getEmptyEnumeration();
      }

      // Get the list of group elements.
      groups = root.getChildren();
    }

    // Extract the user interface object identities from the group elements list.
    final List identities = new ArrayList();
    String name = "name";
    // A group or object without a name attribute yields a null name in its identity.
    for (Iterator i = groups.iterator(); i.hasNext();) {
      Element group = (Element)i.next();
      String groupName = group.getAttributeValue(name);
      // Every child of a group is treated as an object element.
      List objects = group.getChildren();
      for (Iterator j = objects.iterator(); j.hasNext();) {
        Element object = (Element)j.next();
        name = "name";
        String objectName = object.getAttributeValue(name);

        UserInterfaceObjectIdentity identity =
          new UserInterfaceObjectIdentity(objectName, groupName);
        identities.add(identity);
      }
    }

    // Create the anonymous inner class that is used by the enumeration.
    final Iterator identityIterator = identities.iterator();
    RepositoryEnumeration en = new RepositoryEnumeration() {

      // Javadoc inherited.
      public boolean hasNext() throws RepositoryException {
        return identityIterator.hasNext();
      }

      // Javadoc inherited.
      public Object next() throws RepositoryException {
        return identityIterator.next();
      }

      // Nothing to release.
      public void close() throws RepositoryException {
      }
    };

    return en;
  }

  // Javadoc inherited.
  public RepositoryEnumeration enumerateUserInterfaceObjects(
      RepositoryConnection connection, String groupName)
      throws RepositoryException {

    // Get the group element.
    Element groupRoot = getGroupElement(connection, groupName, false, false);

    // If no group element could be found then return an empty enumeration.
    if (groupRoot == null) {
      // A missing group gives an empty enumeration rather than null or an exception.
      return AccessorHelper.getEmptyEnumeration();
    }

    // SelectObjects matches every child of the group, so all of them appear in the enumeration.
    ElementSelector selector = new SelectObjects();

    // Create an XML enumeration for the enumeration request.
    return new XMLSelectionEnumeration(groupRoot, selector);
  }

  /**
   * The result of this query contains an Object array consisting of the name
   * of the user interface object as a String and a map of its attributes.
   *
   * @see ElementSelector
   */
  protected static class SelectObjects implements ElementSelector {

    // Javadoc inherited from ElementSelector.
    public boolean queryMatches(Element element) {
      // Every element matches.
      return true;
    }

    // Javadoc inherited from ElementSelector.
    public Object queryResult(Element element) throws RepositoryException {

      // Create a map for the attributes.
      Map map = new HashMap();

      // Read the attribute elements from the element.
      XMLAccessorHelper.retrieveAttributeElements(element, map);

      // The name of the object is specified by an attribute.
      String attrName = "name";
      // Null when the element carries no name attribute; the result array then holds null as its
      // first entry.
      String name = element.getAttributeValue(attrName);

      // Return an array with the name and the map.
      return new Object[]{name, map};
    }
  }

}
