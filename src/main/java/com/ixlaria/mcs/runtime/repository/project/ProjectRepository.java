package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.RuntimeProject;

import org.apache.log4j.Category;

/**
 * Implementation of the Project enbaled repository that combines the JDBC and XML
 * repositories.
 */
public class ProjectRepository
        extends AbstractRepository {

    /**
     * The version string.
     * <p>This is included in the source so that it is visible in the generated
     * object code. The compiler generates an unused private fields warning as
     * it doesn't understand how a static field can be accessed by reflection
     * but that is a small price to pay.</p>
     */
    private static String mark = "(c) Example Corp 2004. All Rights Reserved.";

    /**
     * The jdbcRepository for the JDBCConnection
     */
    private Repository jdbcRepository;

    /**
     * The xmlRepository for the XMLConnection
     */
    private Repository xmlRepository;

    /**
     * The subclassed connection.
     */
    private ProjectRepositoryConnection connection;

    /**
     * The default project to use
     */
    private RuntimeProject defaultProject;

    /**
     * Used for logging
     */
    private static Category logger =
            Category.getInstance("com.ixlaria.mcs.runtime.repository.project." +
            "ProjectRepository");


    /**
     * Create an <code>ProjectRepository</code>.
     */
    public ProjectRepository(Repository jdbcRepository,
                             Repository xmlRepository) {
        // Both delegates are stored as given, with no null check. All later connection routing
        // depends on them.
        this.jdbcRepository = jdbcRepository;
        this.xmlRepository = xmlRepository;
    }

    /**
     * Create and return a project repository using the supplied
     * jdbc and xml repositories as its delegates.
     *
     * @param jdbcRepository The jdbc repository in which is part of the
     * project repository
     * @param xmlRepository THe xml repository in which is part of the
     * project repository.
     * @return The specified project repository.
     */
    public static ProjectRepository createRepository(Repository jdbcRepository,
                                                     Repository xmlRepository) {

        return new ProjectRepository(jdbcRepository, xmlRepository);
    }

    /**
     * Get the delegate xml Repository used by the Project Repository
     * @return the xml repository.
     */
    protected Repository getXMLRepository() {
        return xmlRepository;
    }

    /**
     * Get the delegate jdbc Repository used by the Project Repository
     * @return the jdbc repository.
     */
    protected Repository getJDBCRepository() {
        return jdbcRepository;
    }


    /**
     * The cast limits this to connections created by openConnection. Any other
     * RepositoryConnection type fails with a ClassCastException.
     */
    protected void closeConnection(RepositoryConnection repositoryConnection)
            throws RepositoryException{
        ((ProjectRepositoryConnection) repositoryConnection).closeConnection();
    }

    // Javadoc inherited.
    protected RepositoryAccessorManager createRepositoryAccessorManager() {

        // The accessor manager is a process-wide singleton. The repositories passed by the first
        // ProjectRepository to get here are the ones it keeps, and later repositories share that
        // instance.
        return ProjectRepositoryAccessorManager.getSingleton(jdbcRepository,
                xmlRepository);

    }

    /**
     * Open a new connection to this repository.
     *
     * @throws RepositoryException
     */
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        // Each call yields a fresh connection bound to this repository. That connection is what
        // the accessors later resolve to a JDBC or XML connection.
        return new ProjectRepositoryConnection(this);
    }

    /**
     * This is null until setDefaultProject is called.
     */
    public RuntimeProject getDefaultProject() {
        return defaultProject;
    }

    public void setDefaultProject(RuntimeProject defaultProject) {
        this.defaultProject = defaultProject;
    }
}
