package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.old.accessors.ResourceBundleAccessor;
import com.ixlaria.mcs.old.bundles.ResourceBundle;
import com.ixlaria.mcs.old.bundles.ResourceBundleIdentity;
import com.ixlaria.mcs.old.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.old.repository.Repository;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Special version of the devices migration job that migrates
 * the devices related locale properties files
 */
public class DevicePolicyResourcesDeviceMigrationJob extends DeviceMigrationJob {
    /**
     * The logger to be used by this class.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(DevicePolicyResourcesDeviceMigrationJob.class);
    
    /**
     * Standard and custom property collections
     */
    private TreeMap standardProperties;
    private TreeMap customProperties;
    
    /**
     * The index of the element to work on
     */
    private int element;
    
    /**
     * The opened repository connection against an old repository
     */    
    private RepositoryConnection repositoryConnection;
    
    /**
     * Initialize a new <code>DevicePolicyResourcesDeviceMigrationJob</code>
     * using the provided repository as the source of V1 resources.
     *
     * @param repository             the repository to extract 
     *                               or determine relevant information from.
     */
    public DevicePolicyResourcesDeviceMigrationJob(Repository repository) {
        
        standardProperties = new TreeMap();
        customProperties = new TreeMap();
        try {
            repositoryConnection = repository.connect();
            discoverResourceBundles();
        } catch (RepositoryException e) {
            logger.error("device-policy-resources-migration-job-error",e);
        }        
    }

    /**
     * Retrieves and collects resource bundles properties
     */
    private void discoverResourceBundles(){
        
        PolicyRenamingRules renamer = PolicyRenamingRules.getInstance();
        PolicyDiscardRules discarder = PolicyDiscardRules.getInstance();        
        
        String prefix = "policies.";
        int prefixLength = prefix.length();
        ResourceBundleAccessor accessor = ResourceBundleAccessor.getSingleton();
        
        try {
            ResourceBundle resourceBundle = 
                (ResourceBundle) (Object) accessor.retrieveObject(
                        repositoryConnection, 
                        new ResourceBundleIdentity("devicePolicies"));
            StructuredEnhancedBundle seb = resourceBundle.getValue();
            
            Map resourcesMap = seb.getMap();
            Set keys = resourcesMap.keySet();
            for (Iterator it = keys.iterator(); it.hasNext();) {
                String propertyName = (String) it.next();
                String propertyValue = (String) resourcesMap.get(propertyName);
                
                // Step (1): Globalization of the <PropertyName>
                if (propertyName.indexOf(prefix)==0) {
                    propertyName = propertyName.substring(prefixLength);
                    propertyName = "policy." + propertyName;
                }
                
                // Finding policy name
                String actualPolicyName;
                // The policy name is everything before the last slash, e.g. "policy.foo" for
                // "policy.foo/text". A name with no slash is itself the policy name.
                if (propertyName.indexOf("/")!=-1) {
                    actualPolicyName = propertyName.substring(0,
                            propertyName.lastIndexOf("/"));
                } else {
                    actualPolicyName = propertyName;
                }
                
                // Discarding is checked on the name after the prefix rewrite and before any
                // renaming.
                if (discarder.isToBeDiscarded(actualPolicyName)) {
                    continue;
                }
                
                // Step (2): Renaming the policy
                if (renamer.isToBeRenamed(actualPolicyName)) {
                    // The suffix from the last slash is kept, so a renamed "policy.foo/text"
                    // becomes the new policy name followed by "/text" before step 3.
                    propertyName = renamer.getRenamedPolicy(actualPolicyName) +
                            (propertyName.indexOf("/") != -1 ?
                            propertyName.substring(propertyName.lastIndexOf("/")) : "");
                }

                // Step (3): Process the /short and /text remapping
                if (propertyName.endsWith("/short")) {
                    propertyName = propertyName.substring(0,
                            propertyName.lastIndexOf("/short")) + ".description";
                } else if (propertyName.endsWith("/text")) {
                    propertyName = propertyName.substring(0,
                            propertyName.lastIndexOf("/text")) + ".name";
                }
                
                // Step (4): custom properties are placed separately to 
                // standard properties 
                if (propertyName.indexOf("custom.") == 0) {
                    // TreeMap keeps keys sorted for output. If two source keys end up with the
                    // same final name, the one iterated later overwrites the earlier value.
                    customProperties.put(propertyName, propertyValue);
                } else {
                    standardProperties.put(propertyName, propertyValue);
                }
            }
        } catch (RepositoryException x){
            logger.error("device-policy-properties-retrieval-error", x);
        }
    }
    
    /**
     * Return true if there are more property files to be migrated.
     *
     * @return               true if migration is not yet finished.
     */
    public boolean hasMoreElements() {
        // Element 0, the standard file, is always produced, even when no standard properties were
        // found. Element 1 is produced only when custom properties exist.
        if (element == 0 || (element == 1 && customProperties.size() > 0)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Return the file name where the next element of content is
     * to be stored.
     *
     * @return               the name for the file where the next element
     *                       is to be stored.
     */
    public String getNextElementFileName() {
        String res = null;
        
        if (element == 0) {
            res = "standard/policies/resources/policies.properties";
        } else if (element == 1 && customProperties.size() > 0) {
            res = "custom/policies/resources/policies.properties";
        }
        // The counter advances here, before migrate runs, so migrate sees 1 for the standard file
        // and 2 for the custom one. If migrate is called before this method, it sees 0 and writes
        // nothing.
        element ++;

        return res;
    }
    
    /**
     * Perform the actual migration of the element indented to be migrated
     * by this job.
     * 
     * @param os              the output stream opened for writing on which
     *                        the migrated content should be written.
     *
     * @throws IOException
     *          if an I/O error occurs.
     */
    public void migrate(OutputStream os) throws IOException {
        if (element == 1) {
            outputProperties(os, standardProperties, 
                    "Standard UI string properties for devices");
        } else if(element == 2 && customProperties.size()>0) {
            outputProperties(os, customProperties, 
                    "Custom UI string properties for devices");
        }
    }
    
    /**
     * Writes the properties to the file, emptying the given map
     */
    private void outputProperties(OutputStream os, 
            TreeMap map, String header) throws IOException {
        String propertyName; 
        String propertyValue;
        StringBuffer sbuf = new StringBuffer();
        
        // Prepare header
        sbuf.append("# ");
        sbuf.append(header);
        sbuf.append("\n# NLS_MESSAGEFORMAT_VAR");
        sbuf.append("\n\n");
        
        // Writes header up
        os.write(sbuf.toString().getBytes());
        
        // Building the property
        SortedMap tail = map;
        // Keys are written in ascending order, and each is removed once written. The map is empty
        // afterwards, so a second call writes only the header.
        while (tail.size() != 0) {
            propertyName = (String) tail.firstKey();
            propertyValue = (String) tail.get(propertyName);
        
            sbuf.setLength(0);
            sbuf.append(propertyName);
            sbuf.append("=");
            sbuf.append(propertyValue);
            sbuf.append("\n");
        
            // getBytes uses the platform default charset. Name and value are written as they are,
            // with no properties-file escaping.
            os.write(sbuf.toString().getBytes());
            
            // Remove the 1st element
            map.remove(propertyName);
        }
    }

}
