package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

public class PageRepository
    extends AbstractRepository {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The parent repository.
     */
    private Repository parentRepository;
    
    /**
     * Shared logger
     */
    
    private static LogDispatcher logger = 
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.page.PageRepository");
    
    /** Delegate-style factory method */
    public static PageRepository createRepository(){
        // Each call returns a new repository.
        return new PageRepository();
    }
    
    
    // Javadoc inherited from superclass
    protected void closeConnection(RepositoryConnection connection) throws RepositoryException {
        // Closing empties the page map of the connection.
        if (logger.isDebugEnabled()) {
            logger.debug("Clearing PageRepositoryMap");
        }
        ((PageRepositoryConnection) connection).closeConnection();
    }

    // Javadoc inherited from superclass
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        // All page repositories share one accessor manager, which wraps the manager of the first
        // one's parent repository.
        return PageRepositoryAccessorManager.getSingleton(this);
    }
    
    // Javadoc inherited from superclass
    protected RepositoryConnection openConnection() throws PageRepositoryException {
        // Each open has a connection of its own, whose map holds the objects of one page, so
        // that pages open at the same time do not see each other's objects.
        return new PageRepositoryConnection(this);
    }
    
    public void setParentRepository(Repository repository) {
        parentRepository = repository;
    }

    public Repository getParentRepository() {
        return parentRepository;
    }

}
