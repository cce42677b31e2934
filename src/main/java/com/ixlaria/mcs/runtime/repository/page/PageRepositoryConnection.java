/*
 * A connection for the page repository that holds one PageRepositoryMap, created on first use and
 * emptied when the connection is closed. It reports itself connected from construction. It accepts
 * operation-set calls without doing anything. It resolves only the page connection type, to
 * itself; asking for any other type throws IllegalStateException.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

public class PageRepositoryConnection extends AbstractRepositoryConnection {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    private PageRepositoryMap repositoryMap;
    
    public PageRepositoryConnection(Repository repository) {
        super(repository);
        // Turns off the base class caching of retrieved objects for this connection.
        super.setCacheRetrievedObjects(false);
        // Field initializers run before this line, so the false default of isConnected is
        // overwritten and the connection reports connected from the start.
        isConnected = true;
    }
    
    
    /**
     * Get the Page Repository Map, creating it on first use.
     */ 
    public PageRepositoryMap getPageRepositoryMap(){
        
        if (repositoryMap == null){
           repositoryMap = new PageRepositoryMap(); 
        }
        return repositoryMap;
    }
    /**
     * We always return true on this method as we don't really
     * do anything.
     * @return true
     */
    public boolean abortOperationSet() throws RepositoryException {
        return true;
    }
    
    public boolean beginOperationSet() throws RepositoryException {
        return true;
    }
    
    public boolean endOperationSet() throws RepositoryException {
        return true;
    }
    
    /** assume that our connection is always up */
    private boolean isConnected = false;
    // javadoc inherited
    public boolean isConnected() throws RepositoryException {
        return isConnected;
    }

    /**
     * Operation sets are not supported, so begin, end and abort simply return true without doing
     * anything.
     */
    public boolean supportsOperationSets() {
        return false;
    }

    public RepositoryConnection getUnderLyingConnection()
            throws RepositoryException {
        return this;
    }

    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection");
    
    protected void closeConnection() throws RepositoryException {
        if (logger.isDebugEnabled()) {
            logger.debug("Clearing map");
        }
        // Because this goes through getPageRepositoryMap, closing a connection whose map was never
        // used creates an empty map and then clears it.
        getPageRepositoryMap().clear();
    }

    // javadoc inherited
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType)
            throws RepositoryException {
        if (connectionType == RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION) {
            return this;
        } else {
            throw new IllegalStateException(getRepositoryConnectionName() + " cannot " +
                    "find " + connectionType.toString());
        }
    }

    // javadoc inherited
    public String getRepositoryConnectionName() {
        return RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION.toString();
    }
}
