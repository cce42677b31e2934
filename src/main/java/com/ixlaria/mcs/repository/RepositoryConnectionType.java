/*
 * A fixed set of connection kinds held as constants. Because the constructor is private, only the
 * eight instances declared here can exist. Because equals is not overridden, two kinds are told
 * apart by reference, so == is the right comparison.
 */
package com.ixlaria.mcs.repository;

/**
 * The kinds of repository connection, compared by identity.
 */
public final class RepositoryConnectionType {

    /**
     * Each constant is its own object, and its name is only what toString gives back; for example,
     * XML_REPOSITORY_CONNECTION prints as XMLRepositoryConnection.
     */
    public static final RepositoryConnectionType XML_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("XMLRepositoryConnection");

    public static final RepositoryConnectionType JDBC_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("JDBCRepositoryConnection");

    public static final RepositoryConnectionType IMD_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("IMDRepositoryConnection");

    public static final RepositoryConnectionType PAGE_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("PageRepositoryConnection");

    public static final RepositoryConnectionType PROJECT_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("ProjectRepositoryConnection");

    public static final RepositoryConnectionType REMOTE_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("RemoteRepositoryConnection");

    public static final RepositoryConnectionType RUNTIME_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("RuntimeRepositoryConnection");

    public static final RepositoryConnectionType SHARED_REPOSITORY_CONNECTION =
            new RepositoryConnectionType("SharedRepositoryConnection");

    /**
     * Used only by toString; it plays no part in telling types apart.
     */
    private final String name;

    private RepositoryConnectionType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
