package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.repository.Repository;
import com.ixlaria.mcs.xml.validation.sax.ParserErrorException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xml.sax.SAXException;

/**
 * Organisation unit responsible for driving the process of migrating device
 * repositories one version onto the next.  An example of the use is as follows:
 *
 * <pre>
 *  DeviceMigrator migrator = new DeviceMigrator();
 *  migrator.setRepository(srcRepos);
 *  migrator.addDevice(rootDevice);
 *  ...
 *  migrator.popDevice();
 *  migrator.migrateAll(zipFileName);
 * </pre>
 *
 * Note that <b>addDevice</b> and <b>popDevice</b> must be called
 * for each device in the tree, in order, so that the device most recently
 * added and not yet popped is the parent of the next device added.
 * Additionally, the first device passed into the migrator must be the root
 * of the device tree.
 */
public class DeviceMigrator {

    /**
     * The logger to be used by this class.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(DeviceMigrator.class);
    
    /**
     * The root of the device tree being processed by this migrator.
     */
    private DeviceNode deviceTreeRoot;

    /**
     * The V1 repository from which data is extracted to populate the
     * migration tool.
     */
    private Repository srcRepository;
    
    /**
     * List of migration jobs which this class is maintaining.
     */
    private ArrayList jobs;

    /**
     * A work stack to facilitate building the device tree.
     */
    private ArrayList stack = new ArrayList();

    /**
     * Add a device to the migrator's device tree, as a child of the
     * device currently on top of the work stack.
     *
     * @param deviceNode             the device to add.
     */
    public void addDevice(Device deviceNode) {
        DeviceNode node = null;

        // If there is no tree root yet, this is the first time the method
        // has been called, so we must create a DeviceNode to represent the
        // tree root.
        if (deviceTreeRoot == null) {
            // The first call always becomes the root, with no parent, whatever the stack holds.
            // Later calls never replace the root.
            deviceTreeRoot = new DeviceNode(null, deviceNode);
            node = deviceTreeRoot;
        } else if (stack.size() == 0) {
            // Once every pushed node has been popped, the tree is closed. A further device would
            // have no parent, so it is refused rather than becoming a second root.
            throw new IllegalStateException(
                    "Attempt to add a device to the Device Migrator after " +
                    "the tree has already been unwound (possible malformed " +
                    " device tree");
        } else {
            // The top of the stack is only read, not removed, so devices added between pops all
            // share this parent until popDevice is called for it.
            DeviceNode parent = (DeviceNode) stack.get(stack.size() - 1);
            node = new DeviceNode(parent, deviceNode);
        }

        // Push the new DeviceNode so that subsequently added devices have
        // a valid parent.
        stack.add(node);
    }

    /**
     * Encode characters in XML strings such that problem characters are
     * replaced with character entity references.  Problem characters are
     * double-quote, left-angle for tags, and ampersand.
     *
     * @param   s         string to process
     *
     * @return   String processed string
     */
    public static String encodeCharacterEntities(String s) {
        StringBuffer buf = null;
        String res = null;

        // Check string for presence of encode-able chars; if it doesn't have
        // any, return as is.
        if (s.indexOf('"') == 0 && s.indexOf('<') == 0
                && s.indexOf('&') == 0) {
            res = s;
        } else {
            buf = new StringBuffer();
            // Each double quote, left angle bracket and ampersand becomes its entity. For example,
            // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Other characters, including '>', are
            // copied unchanged.
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') {
                    buf.append("&quot;");
                } else if (c == '<') {
                    buf.append("&lt;");
                } else if (c == '&') {
                    buf.append("&amp;");
                } else {
                    buf.append(c);
                }
            }

            res = buf.toString();
        }

        return res;
    }

    /**
     * Migrate a device repository from the supplied source repository which
     * uses an old DTD to a new DTD as described by the corresponding Schema
     * definitions.  The devices of the device tree built through
     * addDevice, together with the repository data, will be migrated into a
     * zip file specified by the zipFileName parameter.
     *
     * @param zipFileName   the name of the file to store the migrated
     *                      archive to
     *
     * @throws ParserErrorException
     *          if the XML produced by the migration is invalid according
     *          to the schema specified.
     * @throws SAXException
     *          if a fatal error occurs during the validation step.
     */
    public void migrateAll(String zipFileName)
            throws ParserErrorException, SAXException {
        
        // Migration definition
        jobs = new ArrayList();
        // Jobs run in list order, so this sequence fixes the order of entries in the zip. The
        // version and policy resources jobs are given no validator.
        DeviceMigrationJob job = new VersionDeviceMigrationJob();
        jobs.add(job);
        job = new HierarchyDeviceMigrationJob(deviceTreeRoot);
        // The namespace selects the schema that this job's output is validated against.
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository/device-hierarchy"));
        jobs.add(job);
        job = new IdentificationDeviceMigrationJob(deviceTreeRoot);
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository/device-identification"));
        jobs.add(job);
        job = new RepositoryDeviceMigrationJob(srcRepository);
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository"));
        jobs.add(job);
        job = new DefinitionsDeviceMigrationJob(srcRepository);
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository/policy-definitions"));
        jobs.add(job);
        job = new DevicePolicyResourcesDeviceMigrationJob(srcRepository);
        jobs.add(job);
        job = new TACIdentificationMigrationJob(deviceTreeRoot);
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository/device-tac-identification"));
        jobs.add(job);
        job = new DevicesDeviceMigrationJob(deviceTreeRoot);
        job.setValidator(MigrationValidationWrapper.
                instanceFor("http://www.ixlaria.com/xmlns/device-repository/device"));
        jobs.add(job);
        
        // Write the migrated files to a zip file.
        FileOutputStream dest = null;
        
        try {
            
            dest = new FileOutputStream(zipFileName);
            
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(dest));
            
            for (int i = 0; i < jobs.size();i++) {
                
                job = (DeviceMigrationJob) jobs.get(i);
                
                // A job may emit several entries. Each entry is opened before the job writes to
                // it, and putNextEntry closes the previous one.
                while (job.hasMoreElements()) {
                    
                    String fileName = job.getNextElementFileName();
                    ZipEntry entry = new ZipEntry(fileName);
                    zos.putNextEntry(entry);
                    
                    // Migrated content is written straight into the zip entry just opened.
                    job.migrateAndValidate(zos, fileName);
                    
                }
            }
            
             // Closing writes out the last entry and the archive's central directory. Without it
             // the file is not a readable zip.
             zos.close();
        }
        catch (IOException x) {
            // I/O failures are logged, not rethrown, so migrateAll still returns normally to the
            // caller.
            logger.fatal("device-migration-ioexception", x);
        }
        finally {
            if (dest != null) {
                try {
                    dest.close();
                } catch (IOException e) {
                    // Nothing further can be done if the file cannot be closed.
                }
            }
        }
    }

    /**
     * Pop the last device added to the migrator from the stack.  Should
     * be called for every device in the stack after they are all added.
     *
     * @return               last node from the stack, or null if the stack
     *                       is empty
     */
    public DeviceNode popDevice() {
        DeviceNode res = null;

        // If every node has already been popped, the stack will be empty.
        if (stack.size() != 0) {
            // Nodes leave the stack in reverse order of adding. The popped node stays in the tree;
            // popping only ends its role as the parent for later devices.
            res = (DeviceNode) stack.remove(stack.size() - 1);
        }

        return res;
    }

    /**
     * Set the V1 repository used as the source of data for the migration
     * process.
     *
     * @param r              the repository of interest
     */
    public void setRepository(Repository r) {
        srcRepository = r;
    }
   
}
