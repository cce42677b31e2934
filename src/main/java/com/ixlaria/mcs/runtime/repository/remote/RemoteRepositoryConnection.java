package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.remote.xml.RepositoryParser;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepository;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * An implementation of a connection to a Remote repository
 */
public class RemoteRepositoryConnection extends AbstractRepositoryConnection {
    /**
     * Project mark
     */
    private static String mark =
    "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Whether this remote connection is connected
     */
    private boolean isConnected = false;

    /**
     * Holds the Commons HttpClient
     */
    private HttpClient httpClient = null;

    /**
     * A Map of class names to Mariner policy types
     */
    private static HashMap classToTypeMap;

    /**
     * The User-Agent HTTP header value
     */
    private String userAgent;

    /**
     * The UA-pixels HTTP header value
     */
    private String uaPixels;

    /**
     * The UA-color HTTP header value
     */
    private String uaColor;

    /**
     * The User-CPU HTTP header value
     */
    private String userCPU;

    /**
     * The User-OS HTTP header value
     */
    private String userOS;

    /**
     * The Mariner-RequestType HTTP header value
     */
    private String marinerRequestType;

    /**
     * The Mariner-PolicyType HTTP header value
     */
    private String marinerPolicyType;

    /**
     * The Mariner-DeviceName HTTP header value
     */
    private String marinerDeviceName;
    
    /**
     * The LogDispatcher to use for logging
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryConnection");

    /**
     * Holds the last name accessed and the result from that access, so that
     * repeated lookups of the same name are answered without a new request.
     */
    private KeyValuePair lastAccessed = new KeyValuePair();

    /**
     * This holds a reference to the SharedRepositoryConnection for accesses
     * to shared objects when using passthru.
     */
    private RepositoryConnection sharedRepositoryConnection;

    /**
     * Holds the name of the package that components live in.
     */
    private static final String COMPONENT_PACKAGE =
            "com.ixlaria.mcs.components.";

    /**
     * Static initialiser
     */
    static {
        // Maps each policy class name to the value sent in the Mariner-PolicyType header. A class
        // not listed here gets no such header and a warning is logged on lookup.
        classToTypeMap = new HashMap();

        classToTypeMap.put(COMPONENT_PACKAGE + "AudioComponent",
                           "audioComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "ButtonImageComponent",
                           "buttonImageComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "ChartComponent",
                           "chartComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "DynamicVisualComponent",
                           "dynamicVisualComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "ImageComponent",
                           "imageComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "LinkComponent",
                           "linkComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "RolloverImageComponent",
                           "rolloverImageComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "ScriptComponent",
                           "scriptComponent");
        classToTypeMap.put(COMPONENT_PACKAGE + "TextComponent",
                           "textComponent");
        classToTypeMap.put("com.ixlaria.mcs.layouts.Layout",
                           "layout");
        classToTypeMap.put("com.ixlaria.mcs.themes.Theme",
                           "theme");
        classToTypeMap.put("com.ixlaria.mcs.assets.AssetGroup",
                           "assetGroup");
    }

    /**
     * Create a new RemoteRepositoryConnection with the given Repository
     *
     * @param repository The Repository this connection is for;
     */
    public RemoteRepositoryConnection(Repository repository) {
        super(repository);
        // Objects retrieved through this connection are cached by the base class.
        super.setCacheRetrievedObjects(true);
        // The connection counts as connected from construction, since there is no session to open;
        // HTTP requests are made per lookup.
        isConnected = true;
    }

    /**
     * Inner class used to hold one or two objects as a pair.
     */
    private class KeyValuePair {

        /**
         * The key object
         */
        private Object key;

        /**
         * The value object
         */
        private Object value;

        /**
         * Creates an empty pair.
         */
        public KeyValuePair() {
        }

        /**
         * Update the key and value to these references
         */
        public void update(Object key, Object value) {
            // Key and value are replaced together so the stored value always belongs to the stored
            // key.
            this.key = key;
            this.value = value;
        }

        /**
         * Getter for key
         *
         * @return The key
         */
        public Object getKey() {
            return key;
        }

        /**
         * Setter for key
         *
         * @param key A new key
         */
        public void setKey(Object key) {
            this.key = key;
        }

        /**
         * Getter for value
         *
         * @return The Object
         */
        public Object getValue() {
            return value;
        }

        /**
         * Setter for value
         *
         * @param value A new Object
         */
        public void setValue(Object value) {
            this.value = value;
        }
    }

    /**
     * Returns a RepositoryConnection to the Shared Repository. Repository
     * holds references to the shared repository and will create a new
     * connection when necessary.
     *
     * @return A RepositoryConnection to the shared repository.
     */
    public RepositoryConnection getSharedRepositoryConnection()
            throws RepositoryException {

        // Opened on first use and then reused for the life of this connection; closeConnection
        // disconnects it only if it was opened.
        if (sharedRepositoryConnection == null) {
            sharedRepositoryConnection =
                    ((SharedRepository)((RemoteRepository) getRepository())
                            .getSharedRepository()).connect();
        }

        return sharedRepositoryConnection;

    }

    /**
     * private method that checks if various HTTP header values that have
     * been set and creates them in the HTTP request headers.
     *
     * @param url The URL used in the request.
     * @param method The HTTPMethod used in the request.
     */
    private void createHeaders(URL url, HttpMethod method) {
        // Headers are sent only for fields that are non-null. The fields persist between requests,
        // so a value set for one request is sent again on later requests until it is changed.
        if (this.userAgent != null) {
            method.addRequestHeader("User-Agent", this.userAgent);
        }
        if (this.uaPixels != null) {
            method.addRequestHeader("UA-pixels", this.uaPixels);
        }
        if (this.uaColor != null) {
            method.addRequestHeader("UA-color", this.uaColor);
        }
        if (this.userCPU != null) {
            method.addRequestHeader("User-CPU", this.userCPU);
        }
        if (this.userOS != null) {
            method.addRequestHeader("User-OS", this.userOS);
        }
        if (this.marinerRequestType != null) {
            method.addRequestHeader("Mariner-RequestType",
                                    this.marinerRequestType);
        }
        if (this.marinerPolicyType != null) {
            method.addRequestHeader("Mariner-PolicyType",
                                    this.marinerPolicyType);
        }
        if (this.marinerDeviceName != null) {
            method.addRequestHeader("Mariner-DeviceName",
                                    this.marinerDeviceName);
        }

        if (url.getPort() == -1) {
            method.addRequestHeader("Host", url.getHost());
        } else {
            method.addRequestHeader("Host", url.getHost() +
                                    ":" + url.getPort());
        }
    }

    // Javadoc inherited.
    public Map getObjectFromRemoteConnection(RepositoryObjectIdentity id) {
        // Guarded so the message string is only built when debug is on.
        if (logger.isDebugEnabled()) {
            logger.debug("Remote lookup: " + id.getName());
        }

        Map result = null;
        // A one-entry cache: asking for the same identity as the last call returns the stored
        // result without a request. A null stored after a failure is returned too, so a failed
        // lookup is not retried until another name is requested. The initial key is null, which
        // never equals an identity.
        if (id.equals(lastAccessed.getKey())){
            result = (Map) lastAccessed.getValue();
        } else {
            // The identity name is used as the full request URL.
            GetMethod method = new GetMethod(id.getName());
            // The request is sent as HTTP/1.0.
            method.setHttp11(false);
            try {
                // One client is created lazily and shared by both lookup methods.
                if (httpClient == null) {
                    httpClient = new HttpClient();
                }
                URL url = new URL(id.getName());

                // Set as a field, so this policy type also stays in the headers of later requests
                // made through this connection.
                marinerPolicyType =
                        (String) classToTypeMap.get(id.getObjectClass().
                                                    getName());

                if (marinerPolicyType == null) {
                    logger.warn(44,
                            new Object[]{id.getObjectClass().getName()});
                }
                marinerRequestType = "singlePolicy";
                RepositoryParser rp = new RepositoryParser();

                createHeaders(url, method);

                // The timeout is set on the shared client, so it also applies to later
                // getRemoteComponents calls. A value of 0 means no timeout.
                if (getRepository() instanceof RemoteRepository){
                    // Only a remote repository supplies a timeout for
                    // the connection

                    RemoteRepository remote = (RemoteRepository)getRepository();
                    httpClient.setTimeout(remote.getTimeout());
                } else {
                    httpClient.setTimeout(0);
                }

                int rCode = httpClient.executeMethod(method);

                // Any status other than 200, or a parser error code other than 0, yields null
                // rather than an exception.
                if (rCode == 200) {
                    InputStream in =
                            method.getResponseBodyAsStream();

                    PolicyResponse response = rp.parseRepository(in);
                    if (response.getErrorCode() == 0) {
                        result = response.getCacheEntries();
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                }
            } catch (Exception e) {
                // Every failure, including a malformed URL or parse error, is logged and turned
                // into a null result; nothing is thrown to the caller.
                logger.error(45,
                        new Object[]{id.getName()}, e);
                result = null;
            } finally {
                // Runs on every path so the HTTP connection is always released back to the client.
                method.releaseConnection();
            }
            // Cached even when null, see the lookup check above.
            lastAccessed.update(id, result);
        }
        return result;
    }

    // Javadoc inherited
    public Map getRemoteComponents(String repositoryURL)
            throws MalformedURLException, UnknownHostException,
            RemoteRepositoryException, SAXException, IOException {
        Map result = null;

        // Shares the one-entry cache with single lookups; the key here is the URL string. A null
        // URL fails here with a NullPointerException.
        if (repositoryURL.equals(lastAccessed.getKey())){
            result = (Map) lastAccessed.getValue();
        } else {
            // Only the request type is set; a Mariner-PolicyType left by an earlier single lookup
            // is still sent.
            marinerRequestType = "policySet";
            URL url = new URL(repositoryURL);
            RepositoryParser rp = new RepositoryParser();
            GetMethod method = new GetMethod(repositoryURL);

            createHeaders(url, method);

            PolicyResponse response = null;

            try {
                if (httpClient == null) {
                    httpClient = new HttpClient();
                }
                // Only a 200 response body is parsed; any other status is reported as a request
                // failure. The timeout is whatever the shared client last had.
                int rCode = httpClient.executeMethod(method);
                if (rCode != 200) {
                    throw new RemoteRepositoryException(46);
                }
                InputStream in = method.getResponseBodyAsStream();
                response = rp.parseRepository(in);
            } catch(IOException ioe) {
                // Only IOException is wrapped; SAXException from parsing reaches the caller
                // unchanged.
                throw new RemoteRepositoryException(46);
            } finally {
                method.releaseConnection();
            }

            // Error code 1 throws, so nothing is cached and the next call retries. Code 0 returns
            // the entries; any other code caches and returns null.
            if (response.getErrorCode() == 1) {
                throw new RemoteRepositoryException(47);
            } else if (response.getErrorCode() == 0) {
                result = response.getCacheEntries();
            } else {
                result = null;
            }
            lastAccessed.update(repositoryURL, result);
        }
        return result;
    }

    // Javadoc inherited.
    public boolean abortOperationSet() throws RepositoryException {
        // Operation sets are not supported, see supportsOperationSets; these calls succeed without
        // doing anything.
        return true;
    }

    // Javadoc inherited.
    public boolean beginOperationSet() throws RepositoryException {
        return true;
    }

    // Javadoc inherited.
    public boolean endOperationSet() throws RepositoryException {
        return true;
    }

    // Javadoc inherited.
    public boolean isConnected() throws RepositoryException {
        return isConnected;
    }

    // Javadoc inherited.
    public boolean supportsOperationSets() {
        return false;
    }

    // Javadoc inherited.
    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException {
        // This connection has no wrapped connection beneath it.
        return this;
    }

    // Javadoc inherited.
    protected void closeConnection() throws RepositoryException {
        // The cast relies on SharedRepository.connect() returning a SharedRepositoryConnection.
        if (sharedRepositoryConnection != null) {
            ((SharedRepositoryConnection)sharedRepositoryConnection).disconnect();
            sharedRepositoryConnection = null;
        }
        isConnected = false;
    }

    /**
     * Getter for user-agent
     *
     * @return The user-agent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Setter for user-agent
     *
     * @param userAgent The new user-agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Getter for UA-pixels
     *
     * @return the UA-Pixels
     */
    public String getUaPixels() {
        return uaPixels;
    }

    /**
     * Setter for UA-pixels
     *
     * @param uaPixels the new UA-pixels
     */
    public void setUaPixels(String uaPixels) {
        this.uaPixels = uaPixels;
    }

    /**
     * Getter for UA-Color
     *
     * @return the UA-Color
     */
    public String getUaColor() {
        return uaColor;
    }

    /**
     * Setter for UA-Color
     *
     * @param uaColor The new UA-Color
     */
    public void setUaColor(String uaColor) {
        this.uaColor = uaColor;
    }

    /**
     * Getter for User-CPU
     *
     * @return The User-CPU
     */
    public String getUserCPU() {
        return userCPU;
    }

    /**
     * Setter for User CPU
     *
     * @param userCPU The new User-CPU
     */
    public void setUserCPU(String userCPU) {
        this.userCPU = userCPU;
    }

    /**
     * Getter for User OS
     *
     * @return The User OS
     */
    public String getUserOS() {
        return userOS;
    }

    /**
     * Setter for User OS
     *
     * @param userOS The new User OS
     */
    public void setUserOS(String userOS) {
        this.userOS = userOS;
    }

    /**
     * Getter for Mariner-RequestType
     *
     * @return the Mariner-RequestType
     */
    public String getMarinerRequestType() {
        return marinerRequestType;
    }

    /**
     * Setter for Mariner-RequestType
     *
     * @param marinerRequestType The new Mariner-RequestType
     */
    public void setMarinerRequestType(String marinerRequestType) {
        this.marinerRequestType = marinerRequestType;
    }

    /**
     * Getter for the Mariner-PolicyType
     *
     * @return The Mariner-PolicyType
     */
    public String getMarinerPolicyType() {
        return marinerPolicyType;
    }

    /**
     * Setter for the Mariner-PolicyType
     *
     * @param marinerPolicyType The new Mariner-PolicyType
     */
    public void setMarinerPolicyType(String marinerPolicyType) {
        this.marinerPolicyType = marinerPolicyType;
    }

    /**
     * Getter for the Mariner-DeviceName
     *
     * @return The Mariner-DeviceName
     */
    public String getMarinerDeviceName() {
        return marinerDeviceName;
    }

    /**
     * Setter for the Mariner-DeviceName
     *
     * @param marinerDeviceName the new Mariner-DeviceName
     */
    public void setMarinerDeviceName(String marinerDeviceName) {
        this.marinerDeviceName = marinerDeviceName;
    }

    // Javadoc inherited.
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException {
        RepositoryConnection connection;
        // Remote requests are answered by this connection, shared ones by the shared connection,
        // which is opened here if needed. Any other type is an IllegalStateException.
        if (connectionType ==
                RepositoryConnectionType.REMOTE_REPOSITORY_CONNECTION) {
            connection = this;
        } else if(connectionType == RepositoryConnectionType.
                  SHARED_REPOSITORY_CONNECTION) {
            AbstractRepositoryConnection conn = (AbstractRepositoryConnection)
                                     getSharedRepositoryConnection();
            connection = conn.findRepositoryConnection(connectionType);
        } else {
            throw new IllegalStateException(
                                    getRepositoryConnectionName() +
                                    " cannot find " +
                                    connectionType.toString());
        }
        return connection;
    }

    /**
     * Method for use in trace error message describing the kind of connection
     * @return the kind of connection
     */
    public String getRepositoryConnectionName() {
        // Used in the IllegalStateException message of findRepositoryConnection.
        return RepositoryConnectionType.REMOTE_REPOSITORY_CONNECTION.toString();
    }

}
