package com.ixlaria.mcs.old.accessors.xml;

import com.ixlaria.mcs.old.accessors.AbstractDeviceRepositoryAccessor;
import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.objects.Revision;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.xml.XMLRepository;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Accesses a repository of Devices which is stored in XML format.
 */
public class XMLDeviceRepositoryAccessor
        extends AbstractDeviceRepositoryAccessor
        implements XMLAccessorConstants {

    /**
     * The copyright mark.
     */
    private static String mark =
            "(c) Acme Widgets Co 2001. All Rights Reserved.";

    /**
     * Logger for this class.
     */
    private static Category logger =
            Category.getInstance(XMLDeviceRepositoryAccessor.class);


    /**
     * ElementComparator to compare two device names.
     */
    protected static ElementComparator deviceNameComparator =
            new StringAttributeComparator("name");

    /**
     * ElementSelector for obtaining device names from repository queries.
     */
    protected static ElementSelector deviceNameSelector =
            new StringAttributeSelector("name");

    /**
     * ElementSelector for obtaining the names and fallback names of devices.
     */
    protected static ElementSelector deviceFallbackSelector =
            new SelectDeviceFallbacks();

    /**
     * Used to store all the devices in a Multi-file repository (this speeds
     * up the multiple individual devices lookups in the fallback enumeration
     * methods of multi-file repositories).  Initially set to null so we are
     * able to tell when enumeration will be performed and when not.
     */
    TreeSet allDeviceNames = null;

    /**
     * Used to store devices contained within an enumeration in a multi file
     * repository (this speeds up the multiple individual devices lookups in
     * the children enumeration of multi-file repositories).
     */

    Hashtable deviceElements = new Hashtable();

    /**
     * Gets the root element of the repository.
     *
     * @param rc The RepositoryConnection representing the receiver.
     * @param create true if the root element must be created if it is
     *               missing, false otherwise.
     * @param required true if the root element is required, false otherwise.
     * @return the repository's root element, or null if it does not exist
     *          and is not required.
     */
    protected Element getRootElement(RepositoryConnection rc,
                                     boolean create,
                                     boolean required)
            throws RepositoryException {

        return XMLAccessorHelper.
                getTopLevelElement(rc, "devices", create, required);
    }

    /**
     * Get a device's root element.
     *
     * @param rc          The RepositoryConnection representing the receiver.
     * @param deviceName  The name of the device to get.
     * @param create      true if element must be created, false otherwise.
     * @param required    true if the element is required, false otherwise.
     */
    protected Element getDeviceElement(RepositoryConnection rc,
                                       String deviceName,
                                       boolean create,
                                       boolean required)
            throws RepositoryException {

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        // The connection is asked for the device element first. If it returns one, that element is
        // used and the create and required flags are not checked.
        Element element = xmlrc.getElement("devices",
                deviceName);

        if (element != null) {

            return element;
        }
        Element rootElement = null;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        if (!repository.isMultiFile()) {
            rootElement = getRootElement(rc, create, required);
            if (rootElement == null) {
                // If rootElement is null then we know that the root
                // element could not be found and create == false and that
                // required == false, so we can safely return null
                return null;
            }
        } else {
            // A multi-file repository has no single shared root, so a new detached devices element
            // is passed as the parent to the lookup helpers.
            rootElement = new Element("devices");
        }

        element = XMLAccessorHelper.
                findSortedElement(repository, rootElement,
                        "device",
                        deviceNameComparator,
                        deviceName);


        if (create) {

            // Creating is only for devices that do not exist yet. An existing element with this
            // name raises error 12 rather than being reused.
            if (element != null) {
                throw new XMLRepositoryException(12);
            }

            element = XMLAccessorHelper.getSortedElement(repository,
                    rootElement,
                    "device",
                    deviceNameComparator,
                    deviceName,
                    true);

        }

        // A missing element is reported only when the caller marked it as required. Otherwise null
        // is returned.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("device",
                    "name",
                    deviceName);
        }

        return element;
    }


    /**
     * Enumerate the devices and their patterns in the repository.
     * The enumeration gives pairs of strings, the first being the name of the
     * device, and the second the pattern it contains.
     *
     * @param rc The RepositoryConnection representing the receiver.
     */
    protected RepositoryEnumeration enumerateDevicePatterns(
            RepositoryConnection rc)
            throws RepositoryException {

        // All pairs are collected in advance by retrieving every device, so the cost grows with
        // the size of the repository. For example, a device with the patterns a and b gives the
        // two pairs {name, a} and {name, b}.
        final Collection devicePatterns = new ArrayList();

        RepositoryEnumeration e = enumerateDeviceNames(rc);
        while (e.hasNext()) {
            String deviceName = (String) e.next();
            Device device = retrieveDevice(rc, deviceName);
            Map patterns = device.getPatterns();
            if (patterns != null) {
                Iterator i = patterns.entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    String pattern = entry.getKey().toString();
                    devicePatterns.add(new String[]{deviceName, pattern});
                }
            }
        }

        return new RepositoryEnumeration() {

            Iterator devicePatternsIterator = devicePatterns.iterator();

            /**
             * @see RepositoryEnumeration#hasNext
             */
            public boolean hasNext() throws RepositoryException {
                return devicePatternsIterator.hasNext();
            }

            /**
             * @see RepositoryEnumeration#next
             */
            public Object next() throws RepositoryException {
                return devicePatternsIterator.next();
            }

            /**
             * @see RepositoryEnumeration#close
             */
            public void close() {
                // After close the iterator is released, and the enumeration must not be used
                // again.
                devicePatternsIterator = null;
            }
        };
    }

    /**
     * Adds the device to the repository.
     *
     * @param rc     The RepositoryConnection representing the receiver.
     * @param device The device to add.
     */
    protected void addDeviceImpl(final RepositoryConnection rc,
                                 final Device device)
            throws RepositoryException {

        final String deviceName = device.getName();

        if (logger.isDebugEnabled()) {
            logger.debug("Adding device " + deviceName + " to repository");
        }

        Element deviceRoot = getDeviceElement(rc, deviceName, true, true);

        deviceRoot.setAttribute("name", deviceName);

        // Set the fallback device name, if there is one.
        String fallback = device.getFallbackDeviceName();
        if (fallback != null) {
            deviceRoot.setAttribute("fallback", fallback);
        }

        // Every devicePattern element must be appended before the policy elements below.
        // retrieveDeviceImpl stops reading patterns at the first child that is not a
        // devicePattern.
        Map patterns = device.getPatterns();
        if (patterns != null) {
            Iterator i = patterns.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                String pattern = entry.getKey().toString();
                // The map's keys are the patterns; the revision for each is looked up from the
                // same map.
                Revision revision = Revision.getRevision(patterns, pattern);
                Element e = new Element("devicePattern");
                e.setAttribute("pattern", pattern);
                e.setAttribute("revision", revision.toString());
                deviceRoot.getChildren().add(e);
            }
        }

        // Set the policy values for the device.
        Map policies = device.policies();
        Map revisions = device.getRevisions();
        if (policies != null) {
            XMLAccessorHelper.addAttributeElements(deviceRoot,
                    policies,
                    revisions,
                    false);
        }

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        // In a multi-file repository each device lives in its own document, which must be written
        // back through the connection. In a single file the change is already made in the shared
        // tree.
        if (repository.isMultiFile()) {
            xmlrc.updateElement("devices",
                    deviceName, deviceRoot.getDocument());
        }

        // Always insert the element in a table so that we can use it later if
        // needed without going to the persistent storage
        deviceElements.put(deviceName, deviceRoot);
        // The set is only kept up to date once it has been loaded. Adding to it never forces a
        // load, and a TreeSet ignores a name that is already present.
        if(allDeviceNames != null) {
            allDeviceNames.add(deviceName);
        }
    }

    /**
     * Remove the device from the repository.
     *
     * @param rc         The RepositoryConnection representing the receiver.
     * @param deviceName The name of the device to delete. Must not be null.
     */
    protected void removeDeviceImpl(final RepositoryConnection rc,
                                    final String deviceName)
            throws RepositoryException {

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();

        if (repository.isMultiFile()) {
            xmlrc.deleteElement("devices", deviceName);
        } else {
            Element rootElement = getRootElement(rc, false, false);
            // With no root element there is nothing to remove, so the method returns without
            // touching the caches.
            if (rootElement == null) {
                return;
            }

            XMLAccessorHelper.removeSortedElement(rootElement,
                    "device",
                    deviceNameComparator,
                    deviceName);
        }
        // The cache and the name set are updated only after the stored element has been removed.
        deviceElements.remove(deviceName);
        if(allDeviceNames != null) {
            allDeviceNames.remove(deviceName);
        }
    }

    /**
     * Retrieves the all attributes of the device with the device name.
     *
     * @param rc         The RepositoryConnection representing the receiver.
     * @param deviceName The name of the device to retrieve.
     */
    protected Device retrieveDeviceImpl(
            final RepositoryConnection rc,
            final String deviceName)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving device " +
                    deviceName + " from repository");
        }

        Element deviceRoot = getDeviceElement(rc, deviceName, false, false);
        if (deviceRoot == null) {
            return null;
        }

        Map patterns = null;
        ListIterator i = deviceRoot.getChildren().listIterator();
        while (i.hasNext()) {
            Element e = (Element) i.next();
            // Pattern children are written before all policy elements by addDeviceImpl. The first
            // child with any other name therefore ends the pattern section.
            if (!"devicePattern".equals(e.getName())) {
                // There should be no more pattern children.
                i.previous();
                break;
            }
            // The map is only created when at least one devicePattern child exists, so a device
            // with no patterns gets null rather than an empty map.
            if (patterns == null) {
                patterns = new HashMap();
            }
            String pattern = e.getAttributeValue("pattern");
            Revision revision =
                    Revision.getRevision(e.getAttributeValue("revision"));
            patterns.put(pattern, revision);
        }

        // Get all first level child elements.

        Map children = new HashMap();
        Map revisionMapping = new HashMap();

        // This continues from the iterator's current position, so only the children after the
        // patterns are read as policies.
        XMLAccessorHelper.retrieveAttributeElements(
                i,
                children,
                revisionMapping,
                true);

        final Device device = new Device(deviceName, children);
        device.setPatterns(patterns);
        device.setRevisions(revisionMapping);

        if(allDeviceNames != null) {
            // Loading a device also records its name, if the name set has already been loaded.
            allDeviceNames.add(deviceName);
        }

        return device;

    }

    /**
     * Enumerates the names of all the device profiles in the repository.
     *
     * @param rc The RepositoryConnection representing the receiver.
     * @return An enumeration of all deices names in this repository.
     *         This Iterator may also return null device names; this should
     *         be ignored. Each element returned by the Iterator will be a
     *         String.
     */
    public RepositoryEnumeration enumerateDeviceNames(
            final RepositoryConnection rc)
            throws RepositoryException {

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        if (repository.isMultiFile()) {
            // The names are read from storage only once, on first use. Later adds, removes and
            // renames keep the set current, and the TreeSet keeps the names sorted with no
            // duplicates.
            if(allDeviceNames == null) {
                allDeviceNames = new TreeSet
                    (XMLAccessorHelper.getMultiFileElementNames
                     (repository, "devices"));
            }
            return new CollectionRepositoryEnumeration(allDeviceNames);
        }

        Element rootElement = getRootElement(rc, false, false);
        if (rootElement == null) {
            // When there is no root element in a single-file repository, there are no devices to
            // list, so an empty enumeration is returned.
            return AccessorHelper.getEmptyEnumeration();
        }

        return new XMLSelectionEnumeration(rootElement, deviceNameSelector);
    }

    /**
     * Enumerates all the devices with there associated fallback device
     * names, if there is one set. If not return null for the fallback name.
     * This is useful for doing things like validating the repository.
     *
     * @param rc The RepositoryConnection representing the receiver.
     * @return An enumeration of all device names and their associated
     *         fallback names in this repository. Each element will be a
     *         string pair, with the first string being the device's name
     *         and the second string being the fallback name. If the fallback
     *         name value is null then no fallback is set.
     */
    public RepositoryEnumeration enumerateDeviceFallbacks(
            final RepositoryConnection rc)
            throws RepositoryException {

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        if (repository.isMultiFile()) {
            final ArrayList deviceFallbacks = new ArrayList();
            RepositoryEnumeration e = enumerateDeviceNames(rc);
            String deviceName;
            String fallbackName;
            Element element;
            while(e.hasNext()) {
                deviceName = (String)e.next();
                // Cached elements are used first, and storage is only read on a cache miss.
                // required is true, so a listed device whose element cannot be found is reported,
                // not skipped.
                element = (Element)deviceElements.get(deviceName);
                if(element == null) {
                    element = getDeviceElement(rc, deviceName, false, true);
                }
                fallbackName =
                        element.getAttributeValue("fallback");
                // The second string is null when the device has no fallback attribute.
                deviceFallbacks.add(new String[]{deviceName,fallbackName});
            }
            return new CollectionRepositoryEnumeration(deviceFallbacks);
        }

        Element rootElement = getRootElement(rc, false, false);
        if (rootElement == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        return new XMLSelectionEnumeration(rootElement, deviceFallbackSelector);
    }


    /**
     * ElementSelector implementation which allows names of devices
     * which are children  of a specific device to be obtained.
     */
    protected static class SelectChildDeviceNames
            implements ElementSelector {

        /**
         * The name of the parent device to which only children will
         * be selected.
         */
        private String deviceName;


        /**
         * Construct an instance selecting the children of the named device.
         */
        public SelectChildDeviceNames(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * @see ElementSelector#queryMatches
         */
        public boolean queryMatches(Element element) {
            String name = element.getName();
            if (!"device".equals(name)) {
                return false;
            }
            String fallbackName =
                    element.getAttributeValue("fallback");
            // A device whose fallback attribute is missing never matches, because equals is called
            // on the parent name and the null fallback is compared to it.
            return deviceName.equals(fallbackName);
        }

        /**
         * @see ElementSelector#queryResult
         */
        public Object queryResult(Element element) {
            return element.getAttributeValue("name");
        }
    }

    /**
     * ElementSelector implementation which allows names of devices
     * and their fallback device names to be obtained.
     */
    protected static class SelectDeviceFallbacks
            implements ElementSelector {

        /**
         * Construct an instance.
         */
        public SelectDeviceFallbacks() {
        }

        /**
         * @see ElementSelector#queryMatches
         */
        public boolean queryMatches(Element element) {

            String name = element.getName();
            if (!"device".equals(name)) {
                return false;
            }
            // Every device element matches, whether or not it has a fallback. Devices without one
            // yield a null second string.
            return true;
        }

        /**
         * @see ElementSelector#queryResult
         */
        public Object queryResult(Element element) {
            // Return an array containing two strings, the name of the
            //child device and its parent (fallback device).
            return new String[]{
                        element.getAttributeValue("name"),
                        element.getAttributeValue("fallback"),
                    };

        }
    }

    /**
     * Enumerates the names of all device profiles which are children
     * of a specific device.
     *
     * @param rc         The RepositoryConnection representing the receiver.
     * @param deviceName The name of the parent device for which child
     *                   device names are required.
     * @return An enumeration of all the child device names for the specified
     *         device name. This Iterator will not return null device
     *         names.
     */
    protected RepositoryEnumeration enumerateDevicesChildrenImpl(
            final RepositoryConnection rc,
            final String deviceName)
            throws RepositoryException {

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        if (repository.isMultiFile()) {
            final ArrayList deviceChildren = new ArrayList();
            RepositoryEnumeration e = enumerateDeviceNames(rc);
            String nextName;
            String fallbackName;
            Element element;
            while(e.hasNext()) {
                nextName = (String)e.next();
                element = (Element)deviceElements.get(nextName);
                if(element == null) {
                    element = getDeviceElement(rc, nextName, false, true);
                    // The fetched element is cached so that later enumerations and renames in the
                    // same accessor avoid another lookup.
                    deviceElements.put(nextName, element);
                }
                fallbackName =
                    element.getAttributeValue("fallback");
                // Devices without a fallback are skipped. This check also keeps equals from being
                // called on null.
                if(fallbackName != null) {
                    if(fallbackName.equals(deviceName)) {
                        deviceChildren.add(nextName);
                    }
                }
            }
            return new CollectionRepositoryEnumeration(deviceChildren);
        }

        Element rootElement = getRootElement(rc, false, false);
        if (rootElement == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        ElementSelector selector = new SelectChildDeviceNames(deviceName);

        return new XMLSelectionEnumeration(rootElement, selector);
    }

    /**
     * Rename a device within the repository and ensure that the
     * references to the device within other devices is kept up to
     * date.
     *
     * @param rc         The RepositoryConnection representing the receiver.
     * @param deviceName The current name of the device. Must not be null.
     * @param newName    The new name of the device. Must not be null.
     */
    public void renameDeviceImpl(final RepositoryConnection rc,
                                 final String deviceName,
                                 final String newName)
            throws RepositoryException {


        // Get all device elements which refer to the device which is to be
        // renamed and set the new name.

        RepositoryEnumeration e = enumerateDeviceNames(rc);
        String nextName;
        String fallbackName;
        Element element=null;

        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();

        while(e.hasNext()) {
            nextName = (String) e.next();
            // Every device is checked for a fallback that refers to the old name. For example, if
            // B falls back to A and A is renamed to C, B's fallback becomes C.
            element = (Element)deviceElements.get(nextName);
            if(element == null) {
                element = getDeviceElement(rc, nextName, false, true);
                deviceElements.put(nextName, element);
            }
            fallbackName =
                    element.getAttributeValue("fallback");
            if(fallbackName != null) {
                if(fallbackName.equals(deviceName)) {
                    element.setAttribute("fallback", newName);
                    // Only multi-file documents are written back. In a single file the attribute
                    // change is made directly in the shared tree.
                    if (repository.isMultiFile()) {
                        xmlrc.updateElement("devices",
                                     nextName, element.getDocument());
                    }
                }
            }
        }
        // Now rename the device itself.
        element = (Element)deviceElements.get(deviceName);
        if(element == null) {
            element = getDeviceElement(rc, deviceName, false, true);
            deviceElements.put(deviceName, element);
        }

        // In a multi-file repository the device's own stored entry is renamed from the old name to
        // the new one.
        element.setAttribute("name", newName);
        if (repository.isMultiFile()) {
            xmlrc.renameElement("devices", deviceName, newName);
            xmlrc.updateElement("devices",
                    newName, element.getDocument());
        } else {
            // A single file keeps its devices sorted by name, which its lookups rely on, so the
            // renamed device moves to the place of its new name.
            List devices = element.getParent().getChildren();
            devices.remove(element);
            int index = 0;
            while (index < devices.size() && deviceNameComparator.compare(
                    (Element) devices.get(index), newName) > 0) {
                index++;
            }
            devices.add(index, element);
        }

        // Now put the element into the table under the new name so we can
        // use it later
        deviceElements.put(newName, element);

        if(allDeviceNames != null) {
            allDeviceNames.remove(deviceName);
            allDeviceNames.add(newName);
        }
    }

    /**
     * Remove a policy from all devices,
     * removing all attributes which use it.
     *
     * @param rc         The RepositoryConnection representing the receiver.
     * @param policyName The policyName to remove. Must not be null.
     */
    public void removePolicy(final RepositoryConnection rc,
                             final String policyName)
            throws RepositoryException {

        // The names are copied into a list because removeDeviceImpl and addDeviceImpl remove and
        // re-add each name while the loop runs. Iterating the names directly while they change
        // would not be stable.
        final ArrayList deviceNames = copyDeviceNames(rc);
        String nextName;
        Element element=null;
        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        for(int i=0;i<deviceNames.size();i++) {
            nextName = (String) deviceNames.get(i);
            Device device = retrieveDevice(rc, nextName);
            if(device.policies().remove(policyName) != null) {
                // Policy was successfully removed, need to update the device
                removeDeviceImpl(rc, nextName);
                addDeviceImpl(rc, device);
            }
        }
    }

    /**
     * Update a policy with another name,
     * changing all attributes which use it.
     *
     * @param rc               The RepositoryConnection representing the receiver.
     * @param oldPolicyName The old name of the policy to replace. Must not be null.
     * @param newPolicyName The new name which to replace existing name with.
     */
    public void updatePolicyName(final RepositoryConnection rc,
                                 final String oldPolicyName,
                                 final String newPolicyName)
            throws RepositoryException {

        // As in removePolicy, the names are copied into a list before the loop.
        final ArrayList deviceNames = copyDeviceNames(rc);
        String nextName;
        Element element=null;
        XMLRepositoryConnection xmlrc = (XMLRepositoryConnection) rc;
        XMLRepository repository = (XMLRepository) xmlrc.getRepository();
        for(int i=0;i<deviceNames.size();i++) {
            nextName = (String) deviceNames.get(i);
            Device device = retrieveDevice(rc, nextName);
            // The value is read before the policy is removed, because removing it from the map
            // discards it. It is then stored again under the new name.
            String value = device.getPolicyValue(oldPolicyName);
            if(device.policies().remove(oldPolicyName) != null) {
                // Policy was successfully removed, need to update the device
                removeDeviceImpl(rc, nextName);
                device.setPolicyValue(newPolicyName, value);
                addDeviceImpl(rc, device);
            }
        }
    }

    /**
     * Copy the names of all devices in the repository into a list.
     */
    private ArrayList copyDeviceNames(final RepositoryConnection rc)
            throws RepositoryException {
        final ArrayList deviceNames = new ArrayList();
        RepositoryEnumeration e = enumerateDeviceNames(rc);
        while (e.hasNext()) {
            Object name = e.next();
            if (name != null) {
                deviceNames.add(name);
            }
        }
        return deviceNames;
    }
}
