package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.PolicySource;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCPolicySource;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;
import com.ixlaria.mcs.runtime.WrappedSelectionPolicy;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class Tries to get the Project object from the source specified
 * with the identity (e.g. project file or project RDBMS table).
 */
public class ProjectSelectionPolicy
        implements WrappedSelectionPolicy {

    /**
     * logger for logging errors in this class
     */
    private final static LogDispatcher logger =
            LocalizationFactory.createLogger(ProjectSelectionPolicy.class);

    /**
     * Used for internationalization of exception messages.
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(
                    ProjectSelectionPolicy.class);

    /**
     * The selection policy for JDBC sources
     */
    private WrappedSelectionPolicy jdbcSelectionPolicy;

    /**
     * The selection policy for XML/File sources
     */
    private WrappedSelectionPolicy xmlSelectionPolicy;

    /**
     * Construct a new project selection policy capable of handling both
     * JDBC and XML repositories.
     *
     * @param jdbcPolicy the JDBC policy to use
     * @param xmlPolicy  the XML policy to use
     */
    public ProjectSelectionPolicy(ObjectSelectionPolicy jdbcPolicy,
                                  ObjectSelectionPolicy xmlPolicy) {
        // Both casts need the arguments to implement WrappedSelectionPolicy, or a
        // ClassCastException is thrown. A null passes the cast, and a null XML policy means
        // file/XML delivery is refused later.
        this.jdbcSelectionPolicy = (WrappedSelectionPolicy) jdbcPolicy;
        this.xmlSelectionPolicy = (WrappedSelectionPolicy) xmlPolicy;
    }

    /* javadoc inherited */
    public Class getSupportedClass() {
        // Takes the class from the JDBC policy alone, so jdbcPolicy must be non-null even when
        // only XML sources are used.
        return this.jdbcSelectionPolicy.getSupportedClass();
    }

    /* javadoc inherited */
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryObjectIdentity idIn,
                                               Object fallBackIdIn)
            throws RepositoryException {
        // The policy source is resolved from a connection, so only the overload that takes a
        // connection is supported. This one always throws.
        throw new IllegalStateException(
                "Not supported in ProjectSelectionPolicy");
    }

    /* Javadoc inherited */
    public void setFallbackSelectionPolicy(ObjectSelectionPolicy fallback) {
        // Either wrapped policy may be null. The fallback is passed to whichever of them exist.
        if (jdbcSelectionPolicy != null) {
            jdbcSelectionPolicy.setFallbackSelectionPolicy(fallback);
        }
        if (xmlSelectionPolicy != null) {
            xmlSelectionPolicy.setFallbackSelectionPolicy(fallback);
        }
    }


    /* javadoc inherited */
    public RepositoryObject retrieveBestObject(MarinerRequestContext context,
                                               RepositoryConnection connection,
                                               RepositoryObjectIdentity idIn,
                                               Object fallBackIdIn)
            throws RepositoryException {

        // get the appropriate policy source from the identity
        PolicySource source =
                ProjectRepositoryHelper.getPolicySource(connection, idIn);

        // For XML/Files, just directly call its selection policy
        if (source instanceof XMLPolicySource) {
            // If the XML policy is null then we have not been configured to
            // allow file/XML delivery.
            if (xmlSelectionPolicy == null) {
                throw new RepositoryException(
                        exceptionLocalizer.format("xml-repository-not-available"));
            }

            // The connection must be an AbstractRepositoryConnection. The wrapped policy is given
            // the XML connection found inside it, not the connection passed in.
            RepositoryConnection connectionToCall = ((AbstractRepositoryConnection) connection).findRepositoryConnection(
                    RepositoryConnectionType.XML_REPOSITORY_CONNECTION);

            return xmlSelectionPolicy.retrieveBestObject(context,
                    connectionToCall,
                    idIn,
                    fallBackIdIn);
        } else if (source instanceof JDBCPolicySource) {
            // The JDBC branch has no null check, so a JDBC policy must have been supplied to get
            // here. As with XML, the JDBC connection found inside the passed connection is used.
            RepositoryConnection connectionToCall = ((AbstractRepositoryConnection) connection).findRepositoryConnection(
                    RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION);

            return jdbcSelectionPolicy.retrieveBestObject(context,
                    connectionToCall,
                    idIn,
                    fallBackIdIn);
        } else {
            // Reached for any source that is neither XML nor JDBC, null included.
            throw new IllegalStateException(
                    "Invalid PolicySource - " + source);
        }
    }
}
