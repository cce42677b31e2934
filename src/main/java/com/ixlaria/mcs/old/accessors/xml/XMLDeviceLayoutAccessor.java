package com.ixlaria.mcs.old.accessors.xml;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.accessors.LayoutBuilder;
import com.ixlaria.mcs.old.layouts.DeviceLayout;
import com.ixlaria.mcs.old.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.old.layouts.Format;
import com.ixlaria.mcs.old.layouts.FormatTypeMapper;
import com.ixlaria.mcs.old.layouts.Layout;
import com.ixlaria.mcs.old.layouts.LayoutException;
import com.ixlaria.mcs.old.layouts.LayoutFactory;
import com.ixlaria.mcs.old.layouts.LayoutIdentity;
import com.ixlaria.mcs.old.layouts.RuntimeLayoutFactory;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.xml.XMLRepository;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryConnection;
import com.ixlaria.synergetics.ObjectHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * An accessor for retrieving a DeviceLayout from a repository. 
 */ 
public class XMLDeviceLayoutAccessor
    extends AbstractCachingAccessor
    implements XMLAccessorConstants {
    /**
     * This field holds a copyright statement.
     */
     private static final String mark =
            "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * The category to use for all logging performed by instances of
     * this class.
     */
    private static Category logger = 
            Category.getInstance(
                "com.ixlaria.mcs.old.accessors.xml.XMLLayoutRepositoryAccessor");
    /**
     * The comparator which is used to match elements
     */
    protected static ElementComparator deviceLayoutComparator = 
            new IdentityComparator();
    /**
     * The selector which is used to select elements.
     */
    protected static ElementSelector deviceLayoutSelector = 
            new IdentitySelector();
    /**
     * The set of dependent accessors of this accessor.
     */
    private Collection dependentAccessors;
    /**
     * The parent accessor of this accessor.
     */
    private XMLLayoutAccessor parentAccessor;
    /**
     * Used to cache a result of Class.forName.
     */
    static Class deviceLayoutClass;
    /**
     * Construct an instance of this class, setting
     * the parent accessor.
     */
    public XMLDeviceLayoutAccessor (XMLLayoutAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;
        // Device layouts have no dependents. Every caller receives the same immutable empty list,
        // so adding to it fails.
        dependentAccessors = Collections.EMPTY_LIST;
    }
    /**
     * Gets a class object that this accessor supports. Object IO will only
     * be performed on this class.
     *
     * @return a class instance.
     */
    public Class getSupportedClass() {
        // The class is loaded on the first call and cached in a static field. Concurrent first
        // calls may each load it, but each gets the same class, so the cache ends up the same.
        return deviceLayoutClass == null ?
            (deviceLayoutClass = classForName("com.ixlaria.mcs.old.layouts.DeviceLayout")) :
            deviceLayoutClass;
    }
    /**
     * Gets the immediate dependent accessors of this accessor.
     *
     * @return A collection of dependent accessors.
     */
    public Collection getDependentAccessors(){
        return dependentAccessors;
    }
    /**
     * Add a new object to the repository. This method is used by the public
     * <code>addObject</code> method.
     *
     * @param newObject the object to add to the repository.
     * @throws RepositoryException if there is a problem accessing an existing
     *         on-disk object.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                   RepositoryObject newObject)
            throws RepositoryException {
        // Cast the object
        DeviceLayout deviceLayout = (DeviceLayout)newObject;

        // If logging debug information then do it.
        if (logger.isDebugEnabled()) {
            // The guard avoids building the message string when debug logging is off.
            logger.debug ("Adding layout " + deviceLayout.getLayoutName () +
                          " for device " + deviceLayout.getDeviceName () +
                          " to repository");
        }
        // Retrieve the parent element which will be the layout element.
        Element layoutElement = parentAccessor.getElement (
            connection, deviceLayout.getIdentity (), true, true);
        // Create the deviceLayout element in the repository.
        Element element = XMLAccessorHelper.createElement (
            layoutElement, "deviceLayout", deviceLayoutComparator,
            newObject.getIdentity ()
        );
        // Store the device name attribute
        element.setAttribute ("deviceName", deviceLayout.getDeviceName ());

        // Save string values
        String value;
        // A null value writes no element at all. On reading, setAttribute is then never called for
        // that name.
        if ((value = deviceLayout.getDefaultFragmentName ()) != null){
            XMLAccessorHelper.addAttributeElement (element, 
                "DefaultFragmentName", value);
        }
        if ((value = deviceLayout.getDefaultSegmentName ()) != null){
            XMLAccessorHelper.addAttributeElement (element, 
                "DefaultSegmentName", value);
        }
        if ((value = deviceLayout.getLayoutGroupName ()) != null){
            XMLAccessorHelper.addAttributeElement (element, 
                "LayoutGroupName", value);
        }
        if ((value = deviceLayout.getDestinationLayout ()) != null){
            XMLAccessorHelper.addAttributeElement (element, 
                "DestinationLayout", value);
        }
        // Save the format tree rooted at the root format.
        Format rootFormat = deviceLayout.getRootFormat ();
        if (rootFormat != null){
            // -1 marks the root format. readFormat hands the stored index back to pushFormat
            // unchanged. The root format goes after the attribute elements written above, matching
            // the read order in retrieveObjectImpl.
            addFormat (rootFormat, -1, element);
        }

        // Flush the repository contents if multi-file
        // connection.
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        XMLRepository repository = 
                (XMLRepository) xmlConnection.getRepository ();
        if (repository.isMultiFile ()){
            // In a multi-file repository the whole layout document is written back under the
            // layout's name. Otherwise nothing is flushed here.
            xmlConnection.updateElement ("layouts",
                deviceLayout.getLayoutName (),
                element.getDocument ());
        }
    }
    /**
     * Add the format object specified. This recursively descends the format
     * tree adding each format to the xml repository.
     * @param format The format to add.
     * @param childIndex the index of the format within its containing format's
     * children. Is -1 if at the root format
     * @param pane The xml Element which contains this format.
     */
    protected void addFormat (Format format, int childIndex,  Element pane){
        // Create the format element
        Element formatElement = new Element ("format");
        // The order of writing matters for reading. This format's attribute elements come first,
        // then its subcomponents, then its child formats. readFormat reads them back in that same
        // order.
        pane.getChildren ().add (formatElement);
        // Save the format type and the child index
        String type = FormatTypeMapper.getKeyString (format.getFormatType ());
        formatElement.setAttribute ("type", type);
        // The index is stored as a decimal string, and readFormat parses it back with
        // Integer.parseInt.
        formatElement.setAttribute ("index", String.valueOf (childIndex));
        // Store the attributes for the format
        XMLAccessorHelper.addAttributeElements (formatElement, format, false);
        // Save the sub components
        addSubComponents (format, formatElement);
        // Save the children of this format.
        addChildren (format, formatElement);
    }
    /**
     * Save the subcomponent information for this format.
     * @param format the format for which to collect sub component information.
     * @param formatElement the xml format element in the repository (dom) in 
     * which to store the information.
     */
    protected void addSubComponents (Format format, Element formatElement){
        // Retrieve the subcomponent information from the format
        Enumeration subComponents = format.getSubComponentInfo ();
        // A null enumeration means the format has no subcomponents, so nothing is written.
        if (subComponents == null) {
            return;
        }
        // For each sub component add a subcomponent element and associated
        // attributes.
        while (subComponents.hasMoreElements ()) {
            // Retrieve the next sub component element
            Format.SubComponentInfo info = 
                (Format.SubComponentInfo)subComponents.nextElement ();
            // Unbundle the subcomponent element information
            Map container = info.getContainer ();
            String type = info.getType ();
            int childIndex = info.getChildIndex ();
            // Add the subcomponent element 
            Element element = new Element ("subcomponent");
            // Subcomponent elements are appended in enumeration order, after the format's
            // attribute elements.
            formatElement.getChildren ().add (element);
            // Add the attributes for this subcomponent
            element.setAttribute ("type", type);
            element.setAttribute ("index", String.valueOf (childIndex));
            // Only attribute elements go inside a subcomponent, which is all readSubComponent
            // accepts.
            XMLAccessorHelper.addAttributeElements (element, container,false);
        }
    }
    /**
     * Add the children of the <code>format</code> passed as a parameter.
     * @param format the format in which to look for children to add.
     * @param formatElement the xml format element in the repository to which
     * to add the children.
     */
    protected void addChildren (Format format, Element formatElement){
        // Get the number of children
        int count = format.getNumChildren ();
        // For each child add the format
        for (int i = 0; i < count; i++) {
            // Retrieve the child format
            Format child = format.getChildAt (i);
            // If it is not a null child, add it.
            if (child != null) {
                // Passing i rather than a running count keeps each child's original position when
                // null children are skipped. For example, children [A, null, C] are written with
                // indexes 0 and 2, and index 1 is never written.
                addFormat (child, i, formatElement);
            }
        }
    }
    /**
     * Update an existing object in the repository. This method is used by the
     * public <code>updateObject</code> method.
     *
     * @param newObject the object used to provide the updated data.
     * @throws UnsupportedOperationException always.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                       RepositoryObject newObject)
        throws RepositoryException {
        // Should not be called since this object is only ever added to
        // the repository and never updated.
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Removes the object identified by <code>identity</code> from
     * the repository.
     * 
     * @param identity The repository object identity
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity)
            throws RepositoryException {
        // An identity that is not a DeviceLayoutIdentity fails here with ClassCastException.
        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName ();
        id.getDeviceName ();
        // Retrieve the parent element which will be the layout element.
        Element layoutElement = parentAccessor.getElement (
            connection, id, false, false);
        // An absent layout means there is nothing to remove. The method returns without flushing
        // anything.
        if (layoutElement == null) {
            // If the layout does not exist, return.
            return;
        }
        // Remove the element with specified identity.
        XMLAccessorHelper.removeElement (
            layoutElement, "deviceLayout", deviceLayoutComparator, id);
        // Flush the repository contents if multi-file
        // connection.
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        XMLRepository repository = 
            (XMLRepository) xmlConnection.getRepository ();
        if (repository.isMultiFile ()){
            // The document is flushed under the layout name taken from the identity, the same key
            // addObjectImpl uses.
            xmlConnection.updateElement ("layouts", name, 
                layoutElement.getDocument ());
        }
    }
    /**
     * Retrieves the object identified by <code>identity</code> from
     * the repository.
     *
     * @param identity The object identity.
     * @return The identified object or <code>null</code> if the object was
     *         not found in the repository.
     * @throws LayoutException if there is a problem with the layout.
     */
    protected RepositoryObject retrieveObjectImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity) 
            throws LayoutException, RepositoryException {
        // Get the default layout factory
        LayoutFactory layoutFactory = Layout.getFactory ();
        // Falls back to a new RuntimeLayoutFactory when no factory has been set on Layout.
        if (layoutFactory == null) {
            // If it is null then create an instance of the
            // RuntimeLayoutFactory.
            layoutFactory = new RuntimeLayoutFactory ();
        }
        // An identity that is not a DeviceLayoutIdentity fails here with ClassCastException.
        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName ();
        String deviceName = id.getDeviceName ();
        // Retrieve the parent element which will be the layout element.
        Element layoutElement = parentAccessor.getElement (
            connection, id, false, false);
        // A missing layout or a missing device entry both yield null, not an exception.
        if (layoutElement == null) {
            // If the layout does not exist, return null.
            return null;
        }
        // Find the deviceLayout element using device name and name of layout.
        Element element = XMLAccessorHelper.findElement (
            layoutElement, "deviceLayout", deviceLayoutComparator, id);
        // The layout exists but has no deviceLayout element matching this device name.
        if (element == null) {
            // If the id is not found return null.
            if (logger.isDebugEnabled ()) {
                // Logged only at debug level, because a missing device layout is a normal null
                // result.
                logger.debug ("Layout root for " + name + " for " + 
                    deviceName + " not found");
            }
            return null;
        }
        // Create the layout builder for this layout
        LayoutBuilder builder = new LayoutBuilder (layoutFactory);
        // The layout must be created before any attributes or formats are read into the builder.
        builder.createLayout (name, deviceName);
        // retrieve the children of the deviceLayout element
        List children = element.getChildren ();
        // Retrieve the iterator over the children
        ListIterator iterator = children.listIterator ();
        // Read a layout into the builder
        readAttributes (iterator, builder);
        // readAttributes stops at the first non-attribute element, so format elements are only
        // seen if they come after all attribute elements. addObjectImpl writes them in that order.
        readChildren (iterator, builder);
        // Every child must be an attribute element or a format element, in that order. Anything
        // left over means the stored order was broken, and reading fails rather than skip it.
        if (iterator.hasNext ()) {
            throw new RepositoryException ("Iterator is not empty");
        }
        return builder.getLayout ();
    }
    /**
     * Reads and builds the children of the element defined by builder.
     * @param iterator the iterator over the children of a particular element
     * in the repository containing information about particular children.
     * @throws LayoutException if there is a problem with the layout.
     */
    protected void readChildren (ListIterator iterator, LayoutBuilder builder)
            throws LayoutException, RepositoryException {
        if (logger.isDebugEnabled ()) {
            logger.debug ("Reading children" );
        }
        // While there are children...
        while (iterator.hasNext ()) {
            // Get the element
            Element element = (Element) iterator.next ();
            if (logger.isDebugEnabled ()) {
                logger.debug ("Processing element " + element.getName ());
            }
            // If it is not a format element, move back and return
            if (!"format".equals (element.getName ())) {
                // Each read method consumes only its own element kind from the shared iterator.
                // Stepping back returns the first non-format element to the caller, which then
                // treats it as leftover content.
                iterator.previous ();
                break;
            }
            // Read and build the format.
            readFormat (element, builder);
        }
    }
    /**
     * Read format and build child component tree below it.
     * 
     * @param element The element containing the format
     * @param builder The layout builder to build in to.
     * @throws LayoutException if there is a layout problem.
     * @throws RepositoryException if there is a repository problem.
     */
    protected void readFormat (
            Element element, LayoutBuilder builder)
            throws LayoutException, RepositoryException {
        // Retrieve the format information
        String type = element.getAttributeValue ("type");
        String value = element.getAttributeValue ("index");
        // The index was written by addFormat as the child position, or -1 for the root. A missing
        // or non-numeric attribute makes parseInt throw NumberFormatException.
        int index = Integer.parseInt (value);
        // Let the builder add the format
        builder.pushFormat (type, index);
        // retrieve the children of the format
        List children = element.getChildren ();
        // Retrieve the iterator over the children
        ListIterator iterator = children.listIterator ();
        // Read the attributes for the format
        readAttributes (iterator, builder);
        // Read any sub components from the format
        readSubComponents (iterator, builder);
        // Now read the children of this format
        readChildren (iterator, builder);
        // Remove the format for this element from the builder.
        builder.popFormat ();
        // This check runs after popFormat, so the builder's format is popped even when leftover
        // elements cause a failure.
        if (iterator.hasNext ()) {
            throw new RepositoryException ("Iterator is not empty");
        }
    }
    /**
     * Reads and builds the subcomponents of the format defined by builder.
     * @param iterator the iterator over the children of a particular element
     * in the repository containing information about particular children.
     * @throws LayoutException if there is a problem with the layout.
     */
    protected void readSubComponents (ListIterator iterator, 
            LayoutBuilder builder)
            throws LayoutException, RepositoryException {
        // While there are children...
        while (iterator.hasNext ()) {
            // Get the element
            Element element = (Element) iterator.next ();
            // If it is not a subcomponent element, move back and return
            if (!"subcomponent".equals (element.getName ())) {
                // Returns the non-subcomponent element to the iterator, so readChildren in
                // readFormat can process it next.
                iterator.previous ();
                break;
            }
            // Read and build the subcomponent.
            readSubComponent (element, builder);
        }
    }
    /**
     * Read subcomponent element from the xml.
     * 
     * @param element The XML Element containing the subcomponent
     * @param builder The layout builder to build in to. 
     * @throws LayoutException if there is a layout problem.
     * @throws RepositoryException if there is a repository problem.
     */
    protected void readSubComponent (Element element, LayoutBuilder builder)
            throws LayoutException, RepositoryException {
        // Retrieve the sub component information
        String type = element.getAttributeValue ("type");
        String value = element.getAttributeValue ("index");
        // Written by addSubComponents from getChildIndex. A missing or non-numeric value throws
        // NumberFormatException.
        int index = Integer.parseInt (value);
        // Let the builder create the sub component
        builder.createSubComponent (type, index);
        // retrieve the children of the sub component
        List children = element.getChildren ();
        // Retrieve the iterator over the children
        ListIterator iterator = children.listIterator ();
        // Read the attributes
        readAttributes (iterator, builder);
        // A subcomponent holds only attribute elements. Anything after them fails the read.
        if (iterator.hasNext ()) {
            throw new RepositoryException ("Iterator is not empty");
        }
    }
    /**
     * Reads and builds the attributes of the element whose children are
     * specified by iterator.
     * @param iterator the iterator over the children of a particular element
     * in the repository containing attribute information.
     * @throws LayoutException if there is a problem with the layout.
     */
    protected void readAttributes (ListIterator iterator, LayoutBuilder builder)
            throws LayoutException {
        if (logger.isDebugEnabled ()) {
            logger.debug ("Reading attributes" );
        }
        // While there are attributes
        while (iterator.hasNext ()) {
            // Get the element
            Element element = (Element) iterator.next ();
            if (logger.isDebugEnabled ()) {
                logger.debug ("Processing element " + element.getName ());
            }
            // If it is not an attribute element, move back and return
            if (!"attribute".equals (element.getName ())) {
                // Returns the first non-attribute element to the iterator for the next read step.
                // attributesRead is still called when no attributes were found.
                iterator.previous ();
                break;
            }
            // Get the details of the attribute from the element.
            String name = element.getAttributeValue ("name");
            // An absent name or value attribute gives null, which is passed to the builder as is.
            String value = element.getAttributeValue ("value");
            // Let the builder set the attribute
            builder.setAttribute (name, value);
        }
        // Let the builder know that attributes have been read, so it can
        // update the values.
        builder.attributesRead ();
    }
    /**
     * Renames the object identified by <code>srcIdentity</code> to
     * <code>newName</code>.
     * @param connection An abstract connection to the repository
     * @param srcIdentity The source object identity
     * @param newName The new name
     * @throws UnsupportedOperationException always.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                       RepositoryObjectIdentity srcIdentity,
                       String newName)
            throws RepositoryException {
        // Should not be called since this object is created 
        // at the same time as it's parent and deleted at the same 
        // time. There is no rename.
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Creates a copy of the object identified by <code>srcIdentity</code>
     * under an identity given by <code>dstIdentity</code>
     * 
     * @param connection An abstract connection to the repository
     * @param srcIdentity The source object identity
     * @param dstIdentity The destination object identity
     * @throws UnsupportedOperationException always.
     */
    public void copyObject (RepositoryConnection connection,
                            RepositoryObjectIdentity srcIdentity,
                            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Should not be called since this object is created 
        // at the same time as it's parent. There is no copy.
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Returns an <code>Enumeration</code> object holding the identities
     * of the device layouts of the layout identified by <code>parent</code>.
     * 
     * @param connection The connection to the repository
     * @param parent The parent layout identity
     * @return An Enumeration object holding repository object identities
     * @throws RepositoryException if there is a problem with the repository.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection,
        RepositoryObjectIdentity parent)
            throws RepositoryException {
        // A parent that is not a LayoutIdentity fails here with ClassCastException.
        LayoutIdentity parentId = (LayoutIdentity) parent;
        // Retrieve the parent element which will be the layout element.
        Element layoutElement = parentAccessor.getElement (
            connection, parentId, false, false);
        // A missing layout yields an empty enumeration rather than null, so callers can always
        // iterate.
        if (layoutElement == null) {
            // If the layout does not exist, return an empty enumeration
            // which will mean that there are no device layouts for this
            // layout.
            return AccessorHelper.getEmptyEnumeration ();
        }
        // And return the xml selection enumeration from the layout element.
        return new XMLSelectionEnumeration (layoutElement, deviceLayoutSelector);
    }
    /**
     * As for enumerateObjectIdentities but returns a concrete collection
     * of identities.
     * 
     * @param connection The connection to the repository
     * @param parent The parent object
     * @return A Collection of repository object identities
     * @throws RepositoryException if there is a problem accessing an existing
     *         on-disk object.
     */
    public Collection retrieveObjectIdentities (
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        LayoutIdentity parentId = (LayoutIdentity) parent;
        String parentName = parentId.getName ();
        // Retrieve the parent element which will be the layout element.
        Element layoutElement = parentAccessor.getElement (
            connection, parentId, false, false);
        // The same immutable empty list is returned every time the layout is absent, so callers
        // must not add to it.
        if (layoutElement == null) {
            // If the layout does not exist, return an empty collection
            // which will mean that there are no device layouts for this
            // layout.
            return Collections.EMPTY_LIST;
        }
        // A new list is built on each call, so callers may modify the result when the layout
        // exists.
        List collection = new ArrayList ();
        // Get the children of the layout element
        List children = layoutElement.getChildren ();
        // For each child if it is a device layout then add its identity
        // to the collection.
        Iterator i = children.iterator ();
        while (i.hasNext ()) {
            // Get the child
            Element element = (Element) i.next ();
            // If it is not a device layout, continue
            if (!"deviceLayout".equals (element.getName ())) {
                // Only deviceLayout children give identities. Other child elements are ignored.
                continue;
            }
            // Create an identity for this deviceLayout
            DeviceLayoutIdentity identity = new DeviceLayoutIdentity (
                parentName, element.getAttributeValue ("deviceName"));
            // And add it to the collection
            collection.add (identity);
        }
        // Identities appear in document order and pair the parent layout name with each stored
        // deviceName.
        return collection;
    }
    /**
     * Not supported for device layouts.
     *
     * @param connection the connection to the repository
     * @param identity the repository object identity
     * @throws UnsupportedOperationException always.
     */
    public Collection retrieveChildrenImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Device layouts will never have any children.
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Not supported for device layouts.
     *
     * @param connection the connection to the repository
     * @param srcParent the source parent identity
     * @param dstParent the destination parent identity
     * @throws UnsupportedOperationException always.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Device layouts will never have any children.
        throw new UnsupportedOperationException("Not implemented");
    }
    /**
     * Locks the object identified by <code>identity</code> through the
     * xml repository connection.
     *
     * @param connection the connection to the repository
     * @param identity the repository object identity
     * @throws RepositoryException if there is a problem with the repository.
     */
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        // Locking is delegated by identity to the XML connection. A connection of another type
        // fails with ClassCastException.
        xmlConnection.lock (identity);
    }
    /**
     * Unlocks the object identified by <code>identity</code> through the
     * xml repository connection.
     *
     * @param connection the connection to the repository
     * @param identity the repository object identity
     * @throws RepositoryException if there is a problem with the repository.
     */
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        // Must be given the same identity that was passed to lockObject.
        xmlConnection.unlock (identity);
    }
    /**
     * Removing children is not supported in XML repositories.
     *
     * @param connection the connection to the repository
     * @param parent The repository object identity
     * @throws IllegalArgumentException always.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
             RepositoryObjectIdentity parent)
             throws RepositoryException {
        // Unlike the other unsupported operations, this one fails with IllegalArgumentException
        // rather than UnsupportedOperationException.
        throw new IllegalArgumentException(
            "Remove children not supported in XML repositories");
    }
    /**
     * Get the specified class object instance for the class name specified.
     *
     * @param className the fully qualified name of a class to get.
     * @return the class object associated with the name.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            // The checked exception becomes an error, so getSupportedClass needs no throws clause.
            // A missing DeviceLayout class is treated as unrecoverable.
            throw new NoClassDefFoundError (cnfe.getMessage());
        }
    }
    /**
     * The comparator which is used to match elements.
     */ 
    private static class IdentityComparator implements ElementComparator {
        public IdentityComparator() {
        }
        // Javadoc inherited
        public int compare(Element element, Object object) {
            // Only equality matching is supported. Any use that needs ordering fails.
            throw new UnsupportedOperationException();
        }
        // Javadoc inherited
        public boolean equal(Element element, Object object)
            throws RepositoryException {
            // The argument may be another element or an identity. Any other type fails with
            // ClassCastException.
            if(object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (DeviceLayoutIdentity) object);
            }
        }
        private boolean equal(Element e1, Element e2) {
            String s1, s2;
            // Only deviceName is compared. The layout name comes from the parent layout element
            // being searched, so it is not stored on the deviceLayout element.
            s1 = e1.getAttributeValue ("deviceName");
            s2 = e2.getAttributeValue ("deviceName");
            // Test the repository specific features
            if (!ObjectHelper.equals(s1, s2))
                return false;
            return true;
        }
        private boolean equal(Element element,
            DeviceLayoutIdentity identity) throws RepositoryException {
            String s1;
            // Matches when the element's deviceName equals the identity's device name. The
            // identity's layout name plays no part here.
            s1 = element.getAttributeValue ("deviceName");
            // Test the repository specific features
            if (!ObjectHelper.equals(s1, identity.getDeviceName()))
                return false;
            return true;
        }
    }
    /**
     * The selector which is used to select elements.
     */ 
    private static class IdentitySelector implements ElementSelector {
        public IdentitySelector() {}

        // Javadoc inherited
        public boolean queryMatches(Element object) {
            // The object matches
            return true;
        }

        // Javadoc inherited
        public Object queryResult(Element object) throws RepositoryException {
            // Get the parent
            Element parent = object.getParent ();
            // Retrieve the name of the layout which contains this element
            String name = parent.getAttributeValue ("name");
            // Retrieve the device name for the identity
            String deviceName = object.getAttributeValue ("deviceName");
            // Create the identity for the device layout.
            return new DeviceLayoutIdentity (name, deviceName);
        }
    }
}
