package com.ixlaria.mcs.utilities;

import java.io.Serializable;

/**
 * Defines the request that is made to the update client, in order to 
 * trigger a download/import session.
 *
 */
public class UpdateRequest 
    implements Serializable {
    
    private static String mark =
        "(c) Ixlaria Systems Ltd 2000. All Rights Reserved.";
    
    /**
     * Defines the import mode of the updater i.e. importing and exporting
     * of data from and to the local database.
     */
    public static final String IMPORT = "import";
    
    /**
     * Defines the DOWNLOAD mode of the Updater. That is, the ability to download
     * the data from the MAE server and subsequently have this data imported.
     */ 
    public static final String DOWNLOAD = "download";
    
    /**
     * Defines the EXPORT mode of the Updater. That is, the ability to export
     * the schema from the database.
     */ 
    public static final String EXPORT = "export";
    
    /**
     * Defines the PUBLISH mode of the Updater. Import the data from the 
     * local database, and then, if successful, publish the data to the
     * MAE server. 
     */ 
    public static final String PUBLISH = "publish";
    
    /**
     * Defines the LATEST mode of the Updater. This would be used to upgrade
     * the content to the latest version.
     */ 
    public static final String LATEST = "latest";
    
    /**
     * When the import operation already occured, replace it with the new import
     */
    public static final int DEFAULT_MERGE = 0;
    
    /**
     * Don't ask about what to do with an import
     */
    public static final int FORCE_MERGE = 1;
    
    /**
     * Prompt about the behaviour with import/update conflicts
     */
    public static final int ASK_MERGE = 2;
    
    public static final int TELL_MERGE = 3;

    /**
     * This mode deletes the identical objects from the destination 
     * repository and replace them with all the objects from the 
     * source repository. I.e. removes objects with the same name 
     * and identical other data - but not necessarily identical internal ID.
     */
    public static final int DESTROY_AND_REPLACE_MERGE = 4;
    
    /**
     * The database connection details; each, if not null, overrides the one
     * defined in the XML for the database into which the operation will be
     * performed.
     */
    private String dbName = null;
    private String dbUser = null;    
    /**
     * This and agentPassword are instance fields of a Serializable class, so they are written out
     * with the rest of the state when an instance is serialized.
     */
    private String dbPassword = null;
    private String dbVendor = null;    
    private String dbHost = null;
    private String dbPort = null;
    
    /**
     * The requested revision in the case of an update. 
     */
    private String requestedRevision = null;

    /** True to fetch the latest dtd
     *
     */
    private boolean dtdRequested = false;
    
    /**
     * Any string is accepted, and mode is null until setMode is called. The mode constants are not
     * enforced.
     */
    private String mode              = null;
    private String localXmlFilename  = null;
    private String localLogFilename  = null;
    
    /**
     * Merge type starts as DEFAULT_MERGE when no setter is called.
     */
    private int mergeType = DEFAULT_MERGE;
    
    // Whether or not to reload the parsing data
    private boolean cacheRefresh;
    
    /**
     * Unlike the other strings, source starts non-null, so getSource returns null only after
     * setSource(null).
     */
    private String source = "ixlaria";

    // URL of the dtd associated with down revision requests
    private String dtdURL = null;
    
    /** revision number
     *
     */
    private String revision = null;

    /**
     * An up-and-running Ixlaria Agent server, somewhere.
     */
    private String serverHost;
    
    /**
     * The port on which the Ixlaria Agent server is listening. 
     */
    private String agentPort;
    
    /** Non-null for remote agent operations. The password is needed
     * when authenticating to the Ixlaria agent.
     */
    private String agentPassword;
    
    public String getAgentPassword() {
        return agentPassword;
    }
    
    public void setAgentPassword(String v) {
        agentPassword = v;
    }


    public String getAgentPort() {
        return agentPort;
    }
    
    public void setAgentPort(String v) {
        agentPort = v;
    }
    
    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String v) {
        serverHost = v;
    }
    
    /**
     * The plain boolean field starts false until setCacheRefresh is called.
     */
    public boolean cacheRefresh() {
        return cacheRefresh;
    }
    
    public void setCacheRefresh(boolean v) {
        cacheRefresh = v;
    }
    
    /**
     * Construct an update request 
     */
    public UpdateRequest() {
    }
    
    /**
     * Construct an update request for a specified revision
     *@param revision The requested database revision
     */
    public UpdateRequest(String revision) {
        // This is the same as asking for the revision without its DTD.
        this(revision, false);
    }

    /**
     * Construct an update request for a specified revision and
     * indicate if that revision's DTD should also be requested.
     * @param revision The requested database revision
     * @param dtd boolean flag indicating whether the DTD should be downloaded
     */
    public UpdateRequest(String revision, boolean dtd) {
        // Only requestedRevision and dtdRequested are set. Mode, merge type and connection details
        // keep their initial values.
        this.requestedRevision = revision;
        this.dtdRequested = dtd;
    }
    
    /**
     * Get the updater mode (i.e. publish, download or import)
     * @return mode The updater mode 
     */
    public String getMode() {
        return mode;
    }
    
    /**
     * Define the UpdateClient mode.
     * @param mode The new mode, one of e import, download, export, publish or
     * latest.
     */
    public void setMode(String mode) {
        // No check is made that the value is one of the mode constants.
        this.mode = mode;
    }
    
    /**
     * Get the local filename to import or export
     * @return XML The local filename to import or export
     */
    public String getLocalXmlFilename() {
        return this.localXmlFilename;
    }
    
    /**
     * Define the local name of the XML file to operate on
     * @param filename The new filename to operate on.
     */
    public void setLocalXmlFilename(String filename) {
        this.localXmlFilename = filename;
    }
    
    public String getLocalLogFilename() {
        return localLogFilename;
    }
    
    public void setLocalLogFilename(String filename) {
        this.localLogFilename = filename;
    }
    
    
    public String getSource() {
        return source;
    }
    
    public void setSource(String source) {
        this.source = source;
    }
    
    public int getMergeType() {
        return mergeType;
    }
    
    /**
     * The value is not range checked, so any int is stored, not only the merge constants.
     */
    public void setMergeType(int mergeType) {
        this.mergeType = mergeType;
    }
    
    
    public String getRequestedRevision() {
        return requestedRevision;
    }
    
    public void setRequestedRevision(String revision) {
        this.requestedRevision = revision;
    }
    
    
    public boolean dtdRequested() {
        return dtdRequested;
    }
    
   
    /**
     * Indicate if you want to download the dtd from the associated
     * url. 
     */
    public void setDtdRequested(boolean dtd) {
        // The DTD is fetched from the URL held by setDtdURL, which this setter does not check or
        // set.
        this.dtdRequested = dtd;
    }
    

    public String getDtdURL() {
        return dtdURL;
    }
    
   
    /** DTD url of a downloaded revision
     */
    public void setDtdURL(String url) {
        this.dtdURL = url;
    }
    /**
     * Returns the revision.
     */
    public String getRevision() {
        return revision;
    }

    /**
     * Sets the response <tt>UpdateRequest</tt>'s <c>revision</c> field
     * 
     * @param revision The revision.
     */
    public void setRevision(String revision) {
        // This is a separate field from requestedRevision, which the constructors fill; setting
        // one never changes the other.
        this.revision = revision;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }
    
    public String getDbName() {
        return dbName;
    }

    /**
     * Set the database user name
     * @param dbUser The database user name.
     */
    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }

    
    public String getDbUser() {
        return dbUser;
    }


    
    public void setDbPassword(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    public String getDbPassword() {
        return dbPassword;
    }


    
    public void setDbVendor(String dbVendor) {
        this.dbVendor = dbVendor;
    }

    public String getDbVendor() {
        return dbVendor;
    }


    
    public void setDbHost(String dbHost) {
        this.dbHost = dbHost;
    }

    public String getDbHost() {
        return dbHost;
    }


    public void setDbPort(String dbPort) {
        this.dbPort = dbPort;
    }
    
    public String getDbPort() {
        return dbPort;
    }
    
}
