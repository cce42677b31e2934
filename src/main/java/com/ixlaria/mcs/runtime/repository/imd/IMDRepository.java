package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This is a In memory database Repository
 */
public class IMDRepository extends AbstractRepository {
    /**
     * The mark string.
     */
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The Local repository
     */
    private Repository localRepository;

    /**
     * The PageRepository
     */
    private Repository pageRepository;

    /**
     * The connection
     */
    private IMDRepositoryConnection connection;

    /**
     * Logging log4j_logger.
     */
    private static LogDispatcher logger =
        new LogDispatcher(IMDRepository.class.getName());

    /**
     * Create a repository
     * @param local The local repository
     * @param page  The page repository
     */
    public IMDRepository(Repository local, Repository page) {
        // Both repositories are stored as given. The page one serves retrievals and the local one
        // everything else.
        localRepository = local;
        pageRepository = page;
    }

    /**
     * Create an IMDRepository, given the Repository to persitently store the
     * assets in, and then Repository to retrieve aligned onject from if there
     * are any.
     *
     * @param localRepository The repository to use for persistent storage
     * @param pageRepository The repository to retrieve aligned objects from
     * @return the new repository
     */
    public static IMDRepository createRepository(Repository localRepository,
                                                 Repository pageRepository) {
        // Equivalent to calling the constructor directly.
        return new IMDRepository(localRepository, pageRepository);
    }

    /**
     * Get the pageRepository
     * @return pageRepository The pageRepository
     */
    protected Repository getPageRepository() {
        return pageRepository;
    }

    /**
     * Get the localRepository
     *
     * @return the local repository
     */
    protected Repository getLocalRepository() {
        return localRepository;
    }

    // Javadoc inherited.
    protected void closeConnection(RepositoryConnection connection)
        throws RepositoryException {
            ((IMDRepositoryConnection) connection).closeConnection();
    }

    // Javadoc inherited.
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        // The accessor manager is given both repositories, matching the split the accessors make
        // between page retrieval and local storage.
        return IMDRepositoryAccessorManager.getSingleton(
            localRepository, pageRepository);
    }

    // Javadoc inherited.
    protected RepositoryConnection openConnection()
        throws IMDRepositoryException {
        // Each call returns a new connection wrapping this repository.
        return new IMDRepositoryConnection(this);
    }
}
