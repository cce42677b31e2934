package com.ixlaria.mcs.devices.update.client;

import com.sun.net.ssl.internal.ssl.Provider;
import com.ixlaria.mcs.accessors.xml.XMLDeviceRepositoryAccessor;
import com.ixlaria.mcs.devices.update.DeviceUpdateException;
import com.ixlaria.mcs.devices.update.wsdl.CustomerAuthentication;
import com.ixlaria.mcs.devices.update.wsdl.CustomerIdentifier;
import com.ixlaria.mcs.devices.update.wsdl.CustomerPassword;
import com.ixlaria.mcs.devices.update.wsdl.DeviceRepositoryInfo;
import com.ixlaria.mcs.devices.update.wsdl.DeviceRepositoryUpdate;
import com.ixlaria.mcs.devices.update.wsdl.DeviceUpdateService;
import com.ixlaria.mcs.devices.update.wsdl.DeviceUpdateServices;
import com.ixlaria.mcs.devices.update.wsdl.DeviceUpdateServicesLocator;
import com.ixlaria.mcs.devices.update.wsdl.RevisionIdentifier;
import com.ixlaria.mcs.devices.update.wsdl.UpdateInfo;
import com.ixlaria.mcs.devices.update.wsdl.UpdateInfoList;
import com.ixlaria.mcs.devices.update.wsdl.VersionIdentifier;
import com.ixlaria.mcs.objects.FileExtension;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.utilities.IOUtils;
import com.ixlaria.mcs.utilities.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;
import org.apache.xerces.parsers.SAXParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.rpc.ServiceException;

import org.jaxen.JaxenException;
import org.jaxen.SimpleNamespaceContext;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DefaultJDOMFactory;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.XMLReader;

/**
 * Client for the device update service that also merges a downloaded zipped device repository into
 * a local one. Network calls set JVM-wide proxy and SSL system properties, which affect every
 * HTTPS connection in the process.
 */
public class UpdateClient {
    /**
     * The logger.
     */
    private static final LogDispatcher logger =
        new LogDispatcher(
            "com.ixlaria.mcs.devices.update.client.UpdateClient");

    /**
     * Supplies the one remote call that differs between fetching a specific update and the latest
     * one.
     */
    private static interface DeviceRepositoryUpdateRetriever {
        DeviceRepositoryUpdate retrieveDeviceRepositoryUpdate(DeviceUpdateService service)
                throws DeviceUpdateException, RemoteException;
    }

    /**
     * The Properties file from which the URL for the update Service is
     * determined.<br/>
     * @see #getUpdateServiceURL for further detail.
     */
    private static final String SERVICE_PROPERTIES_FILE =
        "com/ixlaria/mcs/devices/update/client/service.properties";

    /**
     * The key into the {@link #SERVICE_PROPERTIES_FILE} file for the device
     * update service location.
     */
    private static final String UPDATE_SERVICE_LOCATION_KEY =
        "device.update.service.location";

    /**
     * The name of the Client Keystore file.<br/>
     * This file contains the trustStore settings for the SSL connection to the
     * Update Service. The trustStore must contain the required public
     * certificates for the SSL connection to function correctly.
     */
    public static final String CLIENT_KEYSTORE_FILENAME = "client.keystore";

    /**
     * The "standard" directory that stores the standard hierarchy and devices.
     */
    private static final String STANDARD_DEVICE_DIR =
        "standard" + File.separatorChar + "devices" + File.separatorChar;

    /**
     * The "custom" directory that stores the custom hierarchy and devices.
     */
    private static final String CUSTOM_DEVICE_DIR =
        "custom" + File.separatorChar + "devices" + File.separatorChar;

    private static final String BUNDLE_NAME =
        "com.ixlaria.mcs.devices.update.client.UpdateClientMessages";

    public static final ResourceBundle RESOURCE_BUNDLE =
        ResourceBundle.getBundle(BUNDLE_NAME);

    /**
     * The collection of listeners for this client.
     */
    private Collection listeners =
        Collections.synchronizedList(new ArrayList());

    /**
     * Map keyed on <code>File</code> to <code>XMLDeviceRepositoryAccessor
     * </code>. This is used to cache <code>XMLDeviceRepositoryAccessor</code>
     * objects for device repository <code>File</code>s.
     */
    private Map accessors = new HashMap();

    public void addUpdateClientListener(UpdateClientListener listener) {
        listeners.add(listener);
    }

    public void removeUpdateClientListener(UpdateClientListener listener) {
        listeners.remove(listener);
    }

    private static final RepositoryRevisionInfo[] EMPTY_REVISION_INFO_ARRAY =
            new RepositoryRevisionInfo[0];

    /**
     * Lists the revisions the service offers for the repository described by details. Never
     * returns null.
     */
    public RepositoryRevisionInfo[] getRepositoryRevisionsAvailable(
            DeviceUpdateRequestDetails details)
            throws DeviceUpdateException {
        if (details == null) {
            throw new IllegalArgumentException("details cannot be null");
        }
        // Both calls set JVM-wide system properties and must run before the service is created.
        setProxyProperties(details);
        setSSLProperties(details);

        RepositoryRevisionInfo[] revisionInfo;
        try {
            // Stays empty when the service returns no update entries.
            revisionInfo = EMPTY_REVISION_INFO_ARRAY;

            DeviceUpdateService deviceUpdateService =
                    createDeviceUpdateService(getUpdateServiceURL());
            DeviceRepositoryInfo deviceRepositoryInfo =
                    createDeviceRepositoryInfo(details);
            // Calls remote method
            UpdateInfoList updateList =
                    deviceUpdateService.getUpdateList(
                            createCustomerAuthentication(details),
                            null,
                            deviceRepositoryInfo,
                            null);
            UpdateInfo[] infoArray = updateList.getUpdate();
            if (infoArray != null) {
                revisionInfo = new RepositoryRevisionInfo[infoArray.length];
                for (int i = 0; i < infoArray.length; i++) {
                    String revision = infoArray[i].getRevision().getValue();
                    String description = infoArray[i].getDescription();
                    revisionInfo[i] =
                            new RepositoryRevisionInfo(revision, description);
                }
            }
        } catch (RemoteException e) {
            DeviceUpdateException deviceUpdateException;
            // A DeviceUpdateException raised by the service arrives as the RemoteException detail
            // and is rethrown as is, keeping its code. Any other remote failure becomes
            // COULD_NOT_CONNECT_TO_SERVICE.
            if (e.detail instanceof DeviceUpdateException) {
                deviceUpdateException = (DeviceUpdateException) e.detail;
            } else {
                deviceUpdateException = new DeviceUpdateException(e,
                        DeviceUpdateException.COULD_NOT_CONNECT_TO_SERVICE);
            }
            throw deviceUpdateException;
        } catch (ServiceException e) {
            throw new DeviceUpdateException(e,
                    DeviceUpdateException.COULD_NOT_CONNECT_TO_SERVICE);
        }

        return revisionInfo;
    }

    public InputStream getSpecificUpdate(
            final DeviceUpdateRequestDetails details,
            final RepositoryRevisionInfo revision)
            throws DeviceUpdateException {
        // Authentication and repository info are built inside the callback, after the proxy and
        // SSL setup in getDeviceRepositoryUpdate. A DeviceUpdateException from reading the local
        // repository passes through unchanged.
        final DeviceRepositoryUpdateRetriever retriever =
                new DeviceRepositoryUpdateRetriever() {
                    public DeviceRepositoryUpdate retrieveDeviceRepositoryUpdate(DeviceUpdateService service)
                            throws DeviceUpdateException, RemoteException {
                        return service.getUpdate(
                                createCustomerAuthentication(details),
                                null,
                                createDeviceRepositoryInfo(details),
                                null,
                                new RevisionIdentifier(revision.revision));
                    }
                };
        return getDeviceRepositoryUpdate(details, retriever);
    }

    public InputStream getLatestUpdate(final DeviceUpdateRequestDetails
            details) throws DeviceUpdateException {
        final DeviceRepositoryUpdateRetriever retriever =
                new DeviceRepositoryUpdateRetriever() {
                    public DeviceRepositoryUpdate retrieveDeviceRepositoryUpdate(DeviceUpdateService service)
                            throws DeviceUpdateException, RemoteException {
                        return service.getLatestUpdate(
                                createCustomerAuthentication(details),
                                null,
                                createDeviceRepositoryInfo(details),
                                null);
                    }
                };
        return getDeviceRepositoryUpdate(details, retriever);
    }

    /**
     * Shared flow for getSpecificUpdate and getLatestUpdate, with the retriever making the single
     * remote call.
     */
    private InputStream getDeviceRepositoryUpdate(DeviceUpdateRequestDetails
            details, DeviceRepositoryUpdateRetriever retriever)
            throws DeviceUpdateException {
        if (details == null) {
            throw new IllegalArgumentException("details cannot be null");
        }
        setProxyProperties(details);
        setSSLProperties(details);
        try {
            DeviceUpdateService deviceUpdateService =
                    createDeviceUpdateService(getUpdateServiceURL());

            if (deviceUpdateService == null) {
                throw new IllegalStateException(
                        "Update Service returned a null update");
            }

            // Call extracted bit
            DeviceRepositoryUpdate deviceUpdate =
                retriever.retrieveDeviceRepositoryUpdate(deviceUpdateService);

            // The whole update is held in memory, and the returned stream reads that byte array.
            return new ByteArrayInputStream(
                deviceUpdate.getValue());
        } catch (RemoteException e) {
            DeviceUpdateException deviceUpdateException;
            if (e.detail instanceof DeviceUpdateException) {
                deviceUpdateException = (DeviceUpdateException) e.detail;
            } else {
                deviceUpdateException = new DeviceUpdateException(e,
                        DeviceUpdateException.COULD_NOT_CONNECT_TO_SERVICE);
            }
            throw deviceUpdateException;
        } catch (ServiceException e) {
            throw new DeviceUpdateException(e,
                    DeviceUpdateException.COULD_NOT_CONNECT_TO_SERVICE);
        }
    }

    /**
     * Replaces orig in place with a merge of orig and update, both zipped device repositories. All
     * access checks run before any parsing or temporary file creation.
     */
    public void mergeRepositoryFiles(File orig, File update) throws
            IOException, JDOMException,
            RepositoryException, DeviceUpdateException {
        // Check that the files can be accessed
        if (!orig.canWrite()) {
            throw new DeviceUpdateException(
                new IOException("Cannot write to file: " +
                                orig.getAbsolutePath()),
                DeviceUpdateException.COULD_NOT_WRITE_DEVICE_REPOSITORY);
        }
        if (!orig.canRead()) {
            throw new DeviceUpdateException(
                new IOException("Cannot read file: " + orig.getAbsolutePath()),
                DeviceUpdateException.COULD_NOT_ACCESS_DEVICE_REPOSITORY);
        }
        if (!update.canRead()) {
            throw new DeviceUpdateException(
                new IOException("Cannot read file: " +
                                update.getAbsolutePath()),
                DeviceUpdateException.COULD_NOT_ACCESS_DEVICE_REPOSITORY);
        }

        // Get the repository versions and check they are the same
        XMLDeviceRepositoryAccessor origAccessor =
            new XMLDeviceRepositoryAccessor(orig.getAbsolutePath(),
                                            new DefaultJDOMFactory());
        XMLDeviceRepositoryAccessor updateAccessor =
            new XMLDeviceRepositoryAccessor(update.getAbsolutePath(),
                                            new DefaultJDOMFactory());
        // The versions must be exactly equal; repositories of different versions are never merged.
        if (!origAccessor.getVersion().equals(updateAccessor.getVersion())) {
            String message =
                "Device repositories are different versions. " +
                orig.getAbsolutePath() + " is version " +
                origAccessor.getVersion() + " but " + update.getAbsolutePath() +
                " is version " + updateAccessor.getVersion();
            throw new DeviceUpdateException(null,
                    DeviceUpdateException.INCOMPATIBLE_REPOSITORIES,
                    message, orig.getAbsolutePath());
        }

        ZipFile origZip = new ZipFile(orig, ZipFile.OPEN_READ);
        ZipFile updateZip = null;
        File newRepository;
        try {
        updateZip = new ZipFile(update, ZipFile.OPEN_READ);

        // Get a temporary file to work in using the java system property.
        String tmpDir = System.getProperty("java.io.tmpdir");
        // A missing or empty java.io.tmpdir falls back to the current working directory.
        if (tmpDir == null || tmpDir.length() == 0) {
            if (logger.isDebugEnabled()) {
                logger.debug("Could not find tmp directory. Using cwd.");
            }
            tmpDir = ".";
        }
        newRepository =
            File.createTempFile("devices", FileExtension.DEVICE_REPOSITORY.
                                extension, new File(tmpDir));
        // The temporary file is removed only when the JVM exits normally, so it remains while the
        // process runs.
        newRepository.deleteOnExit();

        // The stream the merged repository is written to
        ZipOutputStream zipOut = new ZipOutputStream(
            new FileOutputStream(newRepository));

        // The merged zip is built in the temporary file and closed, which writes its central
        // directory, before it is copied over orig. An exception during the merge therefore leaves
        // orig unchanged.
        try {
            doMerge(origZip, updateZip, zipOut);
        } finally {
            // Finish off the merged repository
            zipOut.close();
        }
        } finally {
            origZip.close();
            if (updateZip != null) {
                updateZip.close();
            }
        }

        // Finally copy the merged repository over the original
        IOUtils.copyFiles(newRepository, orig);
    }

    /**
     * Create from the {@link DeviceUpdateRequestDetails}, {@link
     * DeviceRepositoryInfo}.
     * @param details the {@link DeviceUpdateRequestDetails}
     * @return a <code>DeviceRepositoryInfo</code> bit made from
     * <code>details</code>.
     * @throws DeviceUpdateException if there is a problem creating the
     * <code>DeviceRepositoryInfo</code>
     */
    private DeviceRepositoryInfo createDeviceRepositoryInfo(
        DeviceUpdateRequestDetails details) throws DeviceUpdateException {

        // Get the version and revision Ids out of the
        // DeviceUpdateRequestDetails
        XMLDeviceRepositoryAccessor accessor =
            getXMLDeviceRepositoryAccessor(details.currentDeviceRepository);
        VersionIdentifier version =
            new VersionIdentifier(accessor.getVersion());
        RevisionIdentifier revision =
            new RevisionIdentifier(accessor.getRevision());
        DeviceRepositoryInfo dri = new DeviceRepositoryInfo();
        dri.setVersion(version);
        dri.setRevision(revision);
        return dri;
    }

    /**
     * Get (from cache or create) the
     * <code>XMLDeviceRepositoryAccessor</code> for the supplied device
     * repository <code>File</code>.
     * @param repositoryFile the device repository <code>File</code> to hand to
     * the <code>XMLDeviceRepositoryAccessor</code> factory method.
     * @return an <code>XMLDeviceRepositoryAccessor</code>.
     * @throws DeviceUpdateException if the repository cannot be accessed.
     */
    private XMLDeviceRepositoryAccessor getXMLDeviceRepositoryAccessor(
        File repositoryFile) throws DeviceUpdateException {

        try {
            // Accessors are cached per File for the lifetime of this client. Later calls for the
            // same File reuse the first instance instead of creating a new one.
            XMLDeviceRepositoryAccessor accessor = (XMLDeviceRepositoryAccessor)
                accessors.get(repositoryFile);

            if (accessor == null) {
                accessor = new XMLDeviceRepositoryAccessor(
                    repositoryFile.getAbsolutePath(), new DefaultJDOMFactory());
                accessors.put(repositoryFile, accessor);
            }

            return accessor;
        } catch (RepositoryException e) {
            throw new DeviceUpdateException(e,
                    DeviceUpdateException.COULD_NOT_ACCESS_DEVICE_REPOSITORY);
        }
    }

    /**
     * Fires an <code>UpdateClientEvent</code> to all registerd listeners
     * @param event The event.
     */
    private void fireUpdateClientEvent(UpdateClientEvent event) {
        // Listeners run synchronously on the calling thread, in registration order.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            UpdateClientListener listener =
                (UpdateClientListener) iterator.next();
            listener.updateEvent(event);
        }
    }

    /**
     * Two passes. The first walks the original zip and writes each kept, unchanged or merged
     * entry; the second adds entries that exist only in the update.
     */
    private void doMerge(ZipFile origZip,
                    ZipFile updateZip, ZipOutputStream zipOut)
        throws IOException, JDOMException, DeviceUpdateException {

        // List of found original zip file entries
        List origZipEntryNames = new ArrayList();

        // Will be currently processed original ZipEntry
        ZipEntry origEntry;

        // Index of the ZipEntry being processed
        int entryIndex = 0;

        // Total number of original ZipEntries
        int entryCount = origZip.size();

        // Type of event to fire.
        UpdateClientEventType previousEventType = null;

        // The name of the previously processed ZipEntry
        String previousEntryName = null;

        // Merge in standard/ either updating the zip entry in autoMap or
        // copying standard/ entries
        for (Enumeration origEntries = origZip.entries();
             origEntries.hasMoreElements(); ) {
          origEntry = (ZipEntry) origEntries.nextElement();

          entryIndex++;
          // Each event names the entry about to be processed but reports the name and outcome of
          // the entry handled before it; the first event carries nulls for both. The index runs
          // from 1 to entryCount, e.g. 3 of 40. A runtime exception thrown by a listener
          // propagates and aborts the merge.
          fireUpdateClientEvent(new UpdateClientEvent(origEntry.getName(),
            previousEntryName, previousEventType, entryIndex, entryCount));

          // Record that this entry was found in the original zip file
          origZipEntryNames.add(origEntry.getName());

          // Is there a matching ZipEntry in the update zip file?
          ZipEntry updateEntry = updateZip.getEntry(origEntry.getName());

          // A custom entry that the update lacks is paired with itself. zipEntriesEqual then
          // returns true on reference equality, so the entry is copied unchanged instead of being
          // dropped. Any other entry missing from the update is left out of the merged repository.
          if (updateEntry == null && origEntry.getName().startsWith("custom")) {
            updateEntry = origEntry;
          }

          // Directory entries fall through both branches. They are not written, and
          // previousEventType keeps the value from the preceding entry.
          if (updateEntry == null) {
            // There is no update entry in the update zip so just delete the
            // original zip entry.
            previousEventType = UpdateClientEventType.REMOVE;
          } else {
            // Directory entries are not written

            if (!origEntry.isDirectory()) {
              // Check if the two zip entries are the same. If they are just
              // copy one across, if not check if the entry needs updating or
              // updated in full.
              if (!zipEntriesEqual(origEntry, origZip, updateEntry, updateZip)) {
                // Reached only when both entries exist, the entry is not a directory and the
                // contents differ.
                createUpdatedZipEntry(origEntry, origZip, updateEntry, updateZip,
                  zipOut);

                previousEventType = UpdateClientEventType.MERGE;
              } else {
                writeZipEntry(origEntry, origZip.getInputStream(origEntry), zipOut);
                previousEventType = UpdateClientEventType.UNCHANGED;
              }
            }
          }
          previousEntryName = origEntry.getName();
        }

        ZipEntry updateEntry;
        // The second pass counts over the update zip and restarts the index at 1. The previous
        // name and event type carry over from the last entry of the first pass.
        entryCount = updateZip.size();
        entryIndex = 0;

        // Merge in new entries from update
        for (Enumeration updateEntries = updateZip.entries();
             updateEntries.hasMoreElements(); ) {
          updateEntry = (ZipEntry) updateEntries.nextElement();

          // Add new repository zip entries to the new repository
          entryIndex++;
          fireUpdateClientEvent(new UpdateClientEvent(updateEntry.getName(),
            previousEntryName, previousEventType, entryIndex, entryCount));

          // Names that existed in the original were already written or deliberately left out in
          // the first pass. Only names that are new in the update are copied here.
          if (!origZipEntryNames.contains(updateEntry.getName())) {
            writeZipEntry(updateEntry, updateZip.getInputStream(updateEntry),
              zipOut);
            previousEventType = UpdateClientEventType.ADD;
          } else {
            // Already handled in the first pass
            previousEventType = UpdateClientEventType.UNCHANGED;
          }
          previousEntryName = updateEntry.getName();
        }
    }

    private void createUpdatedZipEntry(ZipEntry origZipEntry,
                                       ZipFile origZipFile,
                                       ZipEntry updateZipEntry,
                                       ZipFile updateZipFile,
                                       ZipOutputStream zipOut)
        throws IOException, JDOMException, DeviceUpdateException {

        if (origZipEntry.getName().endsWith(".xml")) {
            Document origDocument = SAX_BUILDER.build(origZipFile.getInputStream(
                origZipEntry));
            // Only an entry named exactly "hierarchy.xml" at the top of the zip gets the hierarchy
            // merge. An entry of that name in a subdirectory is judged by its root element like
            // any other XML entry.
            if (origZipEntry.getName().equals("hierarchy.xml")) {
                Document updateDocument =
                    SAX_BUILDER.build(updateZipFile.getInputStream(updateZipEntry));

                mergeHierarchies(origDocument, origZipFile, updateDocument,
                    updateZipFile);
                // The mutated original document is written under the original name. The update
                // document has had elements moved out of it during the merge.
                writeZipEntryDocument(origZipEntry.getName(), origDocument, zipOut);

            } else if (isMergeable(origDocument)) {
                // Mergeable means the root element is a key of MERGEABLE_ELEMENT_DETAILS. A custom
                // entry with changed content that reaches here is rejected by writeMergedZipEntry,
                // which aborts the whole merge.
                Document updateDocument =
                    SAX_BUILDER.build(updateZipFile.getInputStream(updateZipEntry));
                writeMergedZipEntry(origZipEntry.getName(), origDocument, updateDocument,
                    zipOut);
            } else {
                // Non-mergeable XML and non-XML entries that differ are taken whole from the
                // update.
                writeZipEntry(updateZipEntry, updateZipFile.getInputStream(
                    updateZipEntry), zipOut);
            }
        } else {
            writeZipEntry(updateZipEntry, updateZipFile.getInputStream(
                updateZipEntry), zipOut);
        }
    }

    private void mergeHierarchies(Document origHierarchy, ZipFile origZipFile,
                                  Document updateHierarchy, ZipFile updateZipFile)
        throws DeviceUpdateException {

        // Merge the contents of the update hierarchy into the original
        // hierarchy
        Element origHierarchyRoot = origHierarchy.getRootElement();
        Element updateHierarchyRoot = updateHierarchy.getRootElement();
        // The namespaces are compared before the original document is changed, so a mismatch
        // leaves it untouched.
        if (!origHierarchyRoot.getNamespace().equals(updateHierarchyRoot.
            getNamespace())) {
            String message =
                "Hierarchy namespaces are different. Original hierarchy " +
                "namespace is " + origHierarchyRoot.getNamespace() + ". " +
                "Update hierarchy namespace is " +
                updateHierarchyRoot.getNamespace();
            throw new DeviceUpdateException(null,
                    DeviceUpdateException.INCOMPATIBLE_REPOSITORIES,
                    message, origZipFile.getName());
        }
         // Descendants are merged before obsolete devices are removed, so devices brought in from
         // the update are also checked against the zip contents.
         mergeDeviceElementDescendents
                (getHierarchyRootDeviceElement(origHierarchyRoot),
                 getHierarchyRootDeviceElement(updateHierarchyRoot));

        removeObseleteDevicesFromHierarchy(origHierarchyRoot, origZipFile,
            updateZipFile);

        // Go through each device in origHierarchyRoot and compare the name
        // attribute values to the other devices in origHeirarchyRoot.
        // Any devices found to have matching name attribute values are
        // reported as errors.
        try{
            SimpleNamespaceContext nsContext = new SimpleNamespaceContext();
            nsContext.addNamespace(NAMESPACE_PREFIX,
                origHierarchyRoot.getNamespaceURI());
            // Searches the whole merged tree with the original root's namespace bound to
            // NAMESPACE_PREFIX. Device elements in any other namespace are not compared.
            JDOMXPath jXPath = new JDOMXPath("//" + NAMESPACE_PREFIX + ":" + "device");
            jXPath.setNamespaceContext(nsContext);

            // Get the list of all elements that matching the xpath
            List allElements = jXPath.selectNodes(origHierarchyRoot);
            // Every pair of device elements is compared, so the cost grows with the square of the
            // device count. Any two distinct elements with the same name attribute fail the merge
            // with INVALID_REPOSITORY.
            for (Iterator searchElements = allElements.iterator();
                 searchElements.hasNext(); ) {

                Element searchElement = (Element) searchElements.next();
                String searchDeviceName =
                    searchElement.getAttributeValue("name");

                for (Iterator elements = allElements.iterator();
                     elements.hasNext(); ) {

                    Element element = (Element) elements.next();
                    String elementDeviceName =
                        element.getAttributeValue("name");


                    // Ignore if we are examining the same elements, not interested
                    // in those. Report anything else with a duplicate name
                    // attribute...
                    if (element != searchElement &&
                        elementDeviceName.equals(searchDeviceName)) {
                        String message =
                            "Duplicate devices found in device merged hierarchy: " +
                            element.getName();
                        throw new DeviceUpdateException(null,
                                DeviceUpdateException.INVALID_REPOSITORY,
                                message, origZipFile.getName());
                    }
                }
            }
        } catch (JaxenException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /**
     * The first child element of the hierarchy root is taken as the root device. A hierarchy root
     * with no child elements throws IndexOutOfBoundsException.
     */
    private Element getHierarchyRootDeviceElement(Element hierarchy) {
        return (Element) hierarchy.getChildren().get(0);
    }

    // Only remove devices from the hierarchy if they are neither in the
    // standard devices of the update zip file nor in the custom devices of
    // the original zip file, so devices that only exist in the custom
    // distribution are kept.
    private void removeObseleteDevicesFromHierarchy(Element hierarchy,
                                                    ZipFile origZipFile,
                                                    ZipFile updateZipFile) {

        // Remove any devices that are in origHierarchyRoot but not in
        // updateZipFile
        List devicesToRemove = new ArrayList();
        // getChildren returns a live list. Devices are therefore only collected here and detached
        // after the loop.
        List hierarchyDevices = hierarchy.getChildren();
        for (Iterator deviceIterator = hierarchyDevices.iterator();
             deviceIterator.hasNext(); ) {

            boolean removed= false;
            Element device = (Element) deviceIterator.next();
            String deviceName = device.getAttributeValue("name");
            // For device "Foo" this looks up STANDARD_DEVICE_DIR + "Foo.xml" in the update zip,
            // then CUSTOM_DEVICE_DIR + "Foo.xml" in the original zip. The size passed in is only
            // an initial capacity.
            StringBuffer standardEntryName =
                new StringBuffer(STANDARD_DEVICE_DIR.length() +
                                 deviceName.length() + 3);
            standardEntryName.append(STANDARD_DEVICE_DIR).
                append(deviceName).append(".xml");

            if (updateZipFile.getEntry(standardEntryName.toString()) == null) {
                StringBuffer customEntryName =
                    new StringBuffer(CUSTOM_DEVICE_DIR.length() +
                                     deviceName.length() + 3);
                customEntryName.append(CUSTOM_DEVICE_DIR).
                    append(deviceName).append(".xml");
                if (origZipFile.getEntry(customEntryName.toString()) == null) {
                    // Detaching a device removes its whole subtree, so its descendants are neither
                    // checked nor kept separately.
                    devicesToRemove.add(device);
                    removed = true;
                }
            }
            // Recursively move into lower devices in the tree
            if (!removed) {
                // Only kept devices are descended into.
                removeObseleteDevicesFromHierarchy(device, origZipFile,
                                                   updateZipFile);
            }
        }

        // Because of the ConcurrentMod exceptions the removal must be
        // done in two steps
        for (int i = 0; i < devicesToRemove.size(); i++) {
            ((Element) devicesToRemove.get(i)).detach();
        }

    }

    /**
     * Merge device elements from the update Element into the original Element.
     * Children of the original that have populated children are kept and
     * their update counterparts dropped; where both are populated they are
     * merged recursively. Where only the update child is populated it
     * replaces the original child. Any update children left over are then
     * moved into the original element.
     * @param orig the original device element to merge into
     * @param update the update device element to merge from
     */
    private void mergeDeviceElementDescendents(Element orig, Element update) {
        List origChildren = orig.getChildren();
        Iterator origChildrenIterator = origChildren.iterator();
        SimpleNamespaceContext nsContext = new SimpleNamespaceContext();
        nsContext.addNamespace(NAMESPACE_PREFIX, orig.getNamespaceURI());

        //Record which children we want to add to the original device
        List elementsToAdd = new ArrayList();

        //Record which children we want to remove from the original device
        List elementsToDetach = new ArrayList();

        //We want to go through all of the original children
        // and see which ones have changed, which are now bare etc
        while (origChildrenIterator.hasNext()) {
            Element origChild = (Element) origChildrenIterator.next();
            Element updateChild = null;
            try {
                //See if a corresponding child exists in the device for the update
                //matched on element name and name attribute
                String nameAttributeValue = origChild.getAttributeValue("name");

                StringBuffer specificXPathBuffer = new StringBuffer();

                // For a child <device name="Foo"> this builds nsp:device[@name="Foo"]. That
                // matches only direct children of update with the same element name and name
                // attribute. Original children with no match stay untouched.
                specificXPathBuffer.append(NAMESPACE_PREFIX).append(':').append(origChild.getName()).append
                        ("[@name=").
                        append('\"').append(nameAttributeValue).append('\"').append("]");

                JDOMXPath specificXPath = new JDOMXPath(specificXPathBuffer.toString());

                specificXPath.setNamespaceContext(nsContext);

                updateChild = (Element) specificXPath.selectSingleNode(update);
            } catch (JaxenException e) {
                throw new UndeclaredThrowableException(e);
            }
            if (updateChild != null) {
                //Both origChild and updateChild exists

                //We want to merge
                if (origChild.getChildren().size() > 0 && updateChild.getChildren().size() > 0) {
                    //Both are populated so merge their children
                    //and drop the updateChild
                    mergeDeviceElementDescendents(origChild, updateChild);
                    // Detaching matched update children marks them as consumed, so the final loop
                    // moves across only the update children that had no match.
                    elementsToDetach.add(updateChild);

                }

                //Keep a populated original over a bare update element
                else if (origChild.getChildren().size() > 0) {
                    elementsToDetach.add(updateChild);
                }
                //If the updateChild is populated but the original is bare then copy across
                else if (updateChild.getChildren().size() > 0) {
                    elementsToAdd.add(updateChild);
                    elementsToDetach.add(origChild);
                }
                else {
                    //Both update and original are bare
                    //Keep the original and drop the update
                    elementsToDetach.add(updateChild);
                }
            }
        }
        Element element;
        // Detaching waits until iteration is over because origChildren is a live list. Changing it
        // mid-loop would break origChildrenIterator.
        for (Iterator iterator = elementsToDetach.iterator(); iterator.hasNext();) {
            element = (Element) iterator.next();
            element.detach();
        }

        for (Iterator iterator = elementsToAdd.iterator(); iterator.hasNext();) {
            element = (Element) iterator.next();
            // A JDOM element can have only one parent, so it must be detached from update before
            // it is added to orig.
            element.detach();
            orig.addContent(element);
        }

        //Bring across any remaining elements of the update
        List updateChildren = update.getChildren();
        // updateChildren is live, so each detach shrinks it and index 0 is always the next child.
        // The loop ends once every remaining update child has moved.
        while (updateChildren.size() > 0) {
            Element updateChild = (Element) updateChildren.get(0);
            updateChild.detach();
            orig.addContent(updateChild);
        }
    }

    /**
     * Writes a zip entry, that is in some way merged to the output stream
     * <code>zipOut</code>. Merging an autoMap entry is done by overwriting
     * the "standard" policies with their corresponding policies in the
     * "custom" autoMap and removing any policies from "standard" that do not
     * exist in "custom".
     *
     *
     * @param name      The name of the zip entry.
     * @param origDoc   The original document.
     * @param updateDoc The document to merge into <code>origDoc</code>.
     * @param zipOut    The zip output stream to write the merged entry to.
     * @throws IOException if there is an error writing the zip entry.
     * @throws IllegalArgumentException if an attempt is made to update a
     *                                  custom autoMap entry.
     */
    private void writeMergedZipEntry(String name,
                                     Document origDoc,
                                     Document updateDoc,
                                     ZipOutputStream zipOut) throws IOException {

        // Custom entries are never merged; callers must route them elsewhere.
        if (name.startsWith("custom")) {
            throw new IllegalArgumentException(
                "Tried to update a custom ZipEntry: " + name);
        }

        mergeStandardDocuments(origDoc, updateDoc);
        writeZipEntryDocument(name, origDoc, zipOut);
    }

    /**
     * Relies on isMergeable having passed, because for any other root the lookup returns null. A
     * "device" root merges its policy elements, an "identification" root its device elements.
     */
    private void mergeStandardDocuments(Document origDoc, Document updateDoc) {
        Element origRootElement = origDoc.getRootElement();
        Element updateRootElement = updateDoc.getRootElement();

        SimpleNamespaceContext nsContext = new SimpleNamespaceContext();
        nsContext.addNamespace(NAMESPACE_PREFIX, origRootElement.getNamespaceURI());

        // Look-up the association between source repositories element name
        // and the path to the mergeable elements within that source
        // repository element.
        String[] mergeableElementXPaths = (String[])
            MERGEABLE_ELEMENT_DETAILS.get(origRootElement.getName());

        // Find the first xml element to be updated

        Element origPoliciesElement = null;
        for (int i = 0; i < mergeableElementXPaths.length; i++) {

            try {
                // Get all the elements in the original source element that
                // will be compared with the corresponding mergeable
                // elements in the update source element.
                JDOMXPath jXPath = new JDOMXPath(mergeableElementXPaths[0]);
                jXPath.setNamespaceContext(nsContext);
                List origMergeableElements = jXPath.selectNodes(origRootElement);

                for (Iterator origMergeableElementsIter =
                    origMergeableElements.iterator();
                     origMergeableElementsIter.hasNext(); ) {

                    // Get the next element in the original source element
                    // to be compared with the same element in the update
                    // source element.
                    Element origElement = (Element)
                        origMergeableElementsIter.next();

                    // Keep a reference to the parent of the mergeable
                    // elements in this document which will be used to add
                    // new elements.
                    if (origPoliciesElement == null) {
                        // Elements that exist only in the update are later appended to this parent
                        // of the first original mergeable element.
                        origPoliciesElement = origElement.getParent();
                    }

                    // Find the element that matches 'origElement' in the
                    // update source element(by name).
                    String nameAttributeValue =
                        origElement.getAttributeValue("name");
                    StringBuffer specificXPathBuffer = new StringBuffer();
                    // The "//" prefix matches an element with the same name and name attribute
                    // anywhere in the update document, e.g. //nsp:policy[attribute::name="Foo"].
                    // This differs from the direct-child match in the hierarchy merge.
                    specificXPathBuffer.append("//").append(
                        NAMESPACE_PREFIX).append(':').append(origElement.getName()).
                        append("[attribute::name=").
                        append('\"').append(nameAttributeValue).append('\"').append("]");
                    JDOMXPath specificXPath = new JDOMXPath(specificXPathBuffer.
                        toString());
                    specificXPath.setNamespaceContext(nsContext);
                    Element updateElement = (Element) specificXPath.
                        selectSingleNode(updateRootElement);

                    // If there is no matching element delete it otherwise
                    // merge it
                    if (updateElement == null) {
                        // An original element with no counterpart in the update is removed.
                        origElement.detach();
                    } else {

                        // getChild without a namespace finds only a "standard" child in no
                        // namespace. When one is found it is dropped, so only the update element's
                        // other content is merged.
                        Element updateStandard =
                            updateElement.getChild("standard");

                        if (updateStandard!=null){
                            updateStandard.detach();
                        }

                        // Merge in the policy
                        mergeElements(origElement, updateElement);
                    }
                }
            } catch (JaxenException e) {
                throw new UndeclaredThrowableException(e);
            }
        }

        // Find the rest of the xml elements of this type to add
        // they will have been removed in the previous step.
        for (int i = 0; i < mergeableElementXPaths.length; i++) {
            try {
                JDOMXPath jXPath = new JDOMXPath(mergeableElementXPaths[0]);
                jXPath.setNamespaceContext(nsContext);
                // mergeElements detaches every matched update element, so this pass finds only
                // update elements with no counterpart. They are appended to origPoliciesElement.
                List updateMergeableElements =
                    jXPath.selectNodes(updateRootElement);

                for (Iterator updateMergeableElementsIterator =
                                  updateMergeableElements.iterator();
                     updateMergeableElementsIterator.hasNext(); ) {

                    Element newElement = (Element)
                        updateMergeableElementsIterator.next();
                    newElement.detach();
                    origPoliciesElement.addContent(newElement);
                }
            } catch (JaxenException e) {
                throw new UndeclaredThrowableException(e);
            }
        }

    }

    /**
     * Merges a "custom" autoMap policy with its corresponding "standard"
     * policy. Only the first level of the policies is merged.
     *
     *
     * @param origElement   The original "standard" policy.
     * @param updateElement The "custom" autoMap policy to overwrite
     *                      <code>origElement</code>.
     */
    private void mergeElements(Element origElement, Element updateElement) {

        // Find the "standard" element of the original policy.
        Element standard = origElement.getChild("standard", origElement.getNamespace());

        // Detaching here removes the element from the update document, which keeps it out of the
        // add-new pass in mergeStandardDocuments.
        updateElement.detach();

        // An "inherit" child means the update element is never added. The original's copy is still
        // removed and nothing replaces it.
        Element inherit = updateElement.getChild("inherit", updateElement.getNamespace());

        // Without a "standard" child, the original element is replaced outright by the update
        // element, or just removed if the update inherits.
        if (standard == null) {
            Element parent = origElement.getParent();
            origElement.detach();

            // Add the "custom" policy if there is no inherit
            if (inherit == null) {
                parent.addContent(updateElement);
            }
        } else {
            // Get the equivalent element in the original policy and remove it
            Element standardChild = standard.getChild(updateElement.getName(),
                updateElement.getNamespace());
            // With a "standard" child, only its child named like the update element is replaced.
            // The rest of the original element is left as is, so only this one level is merged.
            if (standardChild != null) {
                standardChild.detach();
            }

            // Add the "custom" policy if there is no inherit
            if (inherit == null) {
                standard.addContent(updateElement);
            }
        }
    }

    /**
     * Writes a <code>ZipEntry</code> to the output stream
     * <code>zipOut</code>.
     *
     *
     * @param zipEntry the <code>ZipEntry</code> to write.
     * @param zipIn    the input stream to read the zip entry from.
     * @param zipOut   the zip output stream to write the entry to.
     * @throws IOException if there is an error when writing to the zip output
     * stream.
     */
    private void writeZipEntry(ZipEntry zipEntry,
                               InputStream zipIn,
                               ZipOutputStream zipOut) throws IOException {
        // The source ZipEntry is reused with its stored metadata except the compressed size, which
        // the output deflater determines, and the bytes copied are that entry's own content.
        zipEntry.setCompressedSize(-1);
        zipOut.putNextEntry(zipEntry);
        IOUtils.copy(zipIn, zipOut);
        zipOut.closeEntry();
    }

    /**
     * Writes a new <code>ZipEntry</code> to the output stream
     * <code>zipOut</code>.
     *
     *
     * @param entryName the name of the zip entry.
     * @param document  the <code>Document</code> to write into the new zip
     *                  entry.
     * @param zipOut    the zip output stream to write the entry to.
     * @throws IOException if there is an error when writing to the zip output
     * stream.
     */
    private void writeZipEntryDocument(String entryName, Document document,
                                       ZipOutputStream zipOut) throws IOException {
        // A merged document gets a fresh entry carrying only its name, since its size and checksum
        // differ from the source entry's.
        ZipEntry zipEntry = new ZipEntry(entryName);
        zipOut.putNextEntry(zipEntry);
        XML_OUTPUTTER.output(document, zipOut);
        zipOut.closeEntry();
    }

    /**
     * Non-validating builder that parses with the Xerces SAXParser. setFeaturesAndProperties
     * applies the builder's configured features to that parser. One static instance is shared by
     * all clients.
     */
    private static final SAXBuilder SAX_BUILDER = new SAXBuilder(false) {
        protected XMLReader createParser() throws JDOMException {
            XMLReader parser = new SAXParser();
            setFeaturesAndProperties(parser, true);
            return parser;
        }
    };

    /**
     * The namespace prefix to use for namespace aware XPaths on source document.
     */
    private static final String NAMESPACE_PREFIX = "nsp";

    /**
     * The outputter used to write merged documents.
     */
    private static final XMLOutputter XML_OUTPUTTER =
        new XMLOutputter("    ");

    static {
        // Output is reindented with four spaces and whitespace-only text is trimmed. A merged
        // entry's layout therefore differs from its source even where the content is unchanged.
        XML_OUTPUTTER.setNewlines(true);
        XML_OUTPUTTER.setTrimAllWhite(true);
    }

    /**
     * Returns true if the supplied document is "mergeable", false otherwise.
     *
     *
     * @param zipEntryDocument the <code>Document</code> of the zip entry
     * @return true if the supplied document is "mergeable", false otherwise.
     */
    private boolean isMergeable(Document zipEntryDocument) {
        // MERGEABLE_ELEMENT_DETAILS also supplies the XPaths used by mergeStandardDocuments, so
        // any root accepted here has an entry there.
        String rootElementName = zipEntryDocument.getRootElement().getName();
        Collection mergeableRootElements = MERGEABLE_ELEMENT_DETAILS.keySet();
        return mergeableRootElements.contains(rootElementName);
    }

    /**
     * Set of mergeable elements in the source repository. The index is the
     * repository element name and the values are XPath expressions which
     * resolve to mergeable elements within that element.
     */
    private static final Map MERGEABLE_ELEMENT_DETAILS = new HashMap();

    static {
        // N.B. The order of the XPaths is important they must be in the order
        // that the mergeable elements appear in the xml file.
        MERGEABLE_ELEMENT_DETAILS.put("device",
            new String[]{"//" + NAMESPACE_PREFIX + ":" + "policy"});

        MERGEABLE_ELEMENT_DETAILS.put("identification",
            new String[]{"//" + NAMESPACE_PREFIX + ":" + "device"});
    }

    /**
     * Determine is two ZipEntries are equal.
     * @param zipEntry1 the first ZipEntry.
     * @param zipFile1 the ZipFile that owns zipEntry1.
     * @param zipEntry2 the second ZipEntry.
     * @param zipFile2 the ZipFile that owns zipEntry2.
     * @return true if zipEntry1 and zipEntry2 are equal, false otherwise.
     * @throws IOException if there is a problem reading an entry (to compare
     * its content)
     */
    private boolean zipEntriesEqual(ZipEntry zipEntry1, ZipFile zipFile1,
                                    ZipEntry zipEntry2, ZipFile zipFile2)
        throws IOException {

        // Check if the object references are the same object
        boolean equal = (zipEntry1 == zipEntry2);

        if (!equal) {
            // Check for same size
            long z1CompressedSize = zipEntry1.getCompressedSize();
            long z2CompressedSize = zipEntry2.getCompressedSize();

            // A compressed size of -1 means the size is unknown. Such entries count as different,
            // so they go through createUpdatedZipEntry even when their bytes match.
            equal = (z1CompressedSize == -1 ||
                     z2CompressedSize == -1 ? false : z1CompressedSize == z2CompressedSize);

            if (equal) {
                InputStream z1Is = zipFile1.getInputStream(zipEntry1);
                InputStream z2Is = zipFile2.getInputStream(zipEntry2);
                // Reached only when both compressed sizes match, and the byte-for-byte comparison
                // decides. Identical content stored with different compression gives different
                // sizes and so counts as changed.
                equal = IOUtils.inputStreamsEqual(z1Is, z2Is);
            }
        }

        return equal;
    }

    /**
     * Set the proxy properties.<br/>
     * <strong>N.B.</strong> Only the https proxy properties are set.
     * @param details the Update Request information that contains the proxy
     * details.
     */
    private void setProxyProperties(DeviceUpdateRequestDetails details) {

        String proxyURL = details.proxyURL;
        // Only https.* properties are set, and only when proxyURL is given. A null proxyURL leaves
        // values from an earlier call in place, because nothing here clears them.
        if (proxyURL != null) {
            System.setProperty("https.proxyHost", proxyURL);

            String port = details.proxyPort;
            if (port != null) {
                System.setProperty("https.proxyPort", port);
            }

            String proxyUsername = details.proxyUsername;
            if (proxyUsername != null) {
                System.setProperty("https.proxyUser", proxyUsername);
            }

            String proxyPassword = details.proxyPassword;
            if (proxyPassword != null) {
                System.setProperty("https.proxyPassword", proxyPassword);
            }
        }
    }

    /**
     * Set the SSL properties and load the SunJSSE security provider.
     * @param details the connection details.
     */
    private void setSSLProperties(DeviceUpdateRequestDetails details) {
        // Define where we can find the public certificates that we
        // trust.
        System.setProperty("javax.net.ssl.trustStore",
                           details.clientKeystorePath);

        // Add the Sun JSSE provider
        System.setProperty("java.protocol.handler.pkgs",
                           "com.sun.net.ssl.internal.www.protocol");
        // Security.addProvider returns -1 and adds nothing when a provider of the same name is
        // already installed, so repeated calls install it once. The trustStore setting above needs
        // a non-null clientKeystorePath, because System.setProperty rejects null values.
        Security.addProvider(new Provider());
    }

    /**
     * Get the <code>java.net.URL</code> for the Device Update Service.
     * @return The <code>java.net.URL</code> for the Device Update Service.
     */
    private URL getUpdateServiceURL() {

        // The properties are read from the classpath on every call, so the URL is never cached.
        Properties properties = new Properties();
        InputStream propertiesStream =
            getClass().getClassLoader().getResourceAsStream(
                SERVICE_PROPERTIES_FILE);

        if (propertiesStream == null) {
            throw new IllegalStateException("Could not load the " +
                                            SERVICE_PROPERTIES_FILE + " file");
        }

        try {
            properties.load(propertiesStream);
            String url = properties.getProperty(UPDATE_SERVICE_LOCATION_KEY);

            // A missing key fails with IllegalStateException. A malformed value makes new URL
            // throw MalformedURLException, an IOException, which is wrapped below.
            if (url == null) {
                throw new IllegalStateException("Could find the " +
                                                UPDATE_SERVICE_LOCATION_KEY +
                                                " property in the " +
                                                SERVICE_PROPERTIES_FILE +
                                                " file");
            } else {
                return new URL(url);
            }
        } catch (IOException e) {
            throw new UndeclaredThrowableException(e);
        } finally {
            try {
                propertiesStream.close();
            } catch (IOException e) {
                // Nothing more to do once the properties have been read
            }
        }
    }

    /**
     * Creates the <code>CustomerAuthentication</code> for the supplied
     * <code>DeviceUpdateRequestDetails</code> to allow a connection to the
     * Device Update Service.
     * @param details the <code>DeviceUpdateRequestDetails</code> containing
     * the authentication information.
     * @return the <code>CustomerAuthentication</code> object.
     */
    private CustomerAuthentication createCustomerAuthentication(
        DeviceUpdateRequestDetails details) {

        CustomerAuthentication customerAuthentication =
            new CustomerAuthentication();
        // A new authentication object is built for every request from the username and password in
        // details.
        customerAuthentication.setName(new CustomerIdentifier(details.username));
        customerAuthentication.setPassword(new CustomerPassword(
            details.password));
        return customerAuthentication;
    }

    /**
     * Creates the SOAP Device Update Service for the supplied URL.
     * @param updateServiceURL the location of the Device Update Service.
     * @return the <code>DeviceUpdateService</code>.
     * @throws ServiceException if the service cannot be created.
     */
    private DeviceUpdateService createDeviceUpdateService(URL updateServiceURL) throws ServiceException {
        // A new service locator is created for every request.
        DeviceUpdateServices deviceUpdateServices = createDeviceUpdateServices();
        return deviceUpdateServices.getSOAPDeviceUpdateService(updateServiceURL);
    }

    private DeviceUpdateServices createDeviceUpdateServices() {
        return new DeviceUpdateServicesLocator();
    }
}
