/*
 * Stores Revision objects, each a name paired with an integer revision number, as rows of one
 * table with NAME and REVISION columns, and maps the accessor operations onto SQL text run over
 * the JDBC connection held by a JDBCRepositoryConnection. Each operation builds its statement,
 * runs it on a fresh Statement, logs it at debug level, wraps any SQLException in a
 * JDBCRepositoryException and closes the statement in a finally block. Revisions form a flat list,
 * so the listing methods require a null parent, and the child operations either do nothing or
 * refuse. The table name is fixed at construction and, with the logger, is the only state the
 * methods share.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.objects.Revision;
import com.ixlaria.mcs.old.objects.RevisionIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Implementation of RepositoryAccessor interface for Revisions.
 */
public class JDBCRevisionAccessor extends AbstractCachingAccessor {
    /**
     * One log4j category is shared by all instances; every SQL statement is logged at debug level
     * before it runs, and every SQLException is logged at error level before being wrapped.
     */
    private static Category logger =
            Category.getInstance(JDBCRevisionAccessor.class);

    /** Name of table in database */
    private String tableName;

    /** Accessors that are required to be accessed BEFORE this one */
    private Collection dependentAccessors;

    /**
     * Construct an accessor
     */
    public JDBCRevisionAccessor() {
        // The default schema "VM" gives the table name VMREVISION.
        this("VM");
    }

    /**
     * Construct an accessor.
     * @param schemaName database schema name
     */
    public JDBCRevisionAccessor(String schemaName) {
        // The schema name is prefixed with no separator, so a caller wanting a schema-qualified
        // table must include the dot itself: "VM." gives VM.REVISION, while "VM" gives VMREVISION.
        tableName = schemaName + "REVISION";
        // An unmodifiable empty list, so no other accessor has to be handled before this one.
        dependentAccessors = Collections.EMPTY_LIST; // No dependencies;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Tells the caller that this accessor handles Revision objects.
        return Revision.class;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The object must be a Revision and the connection a JDBCRepositoryConnection; any other
        // type fails with a ClassCastException before any SQL runs.
        Revision revision = (Revision) object;

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        // The name goes through JDBCAccessorHelper.quoteValue, while the integer revision is
        // appended as digits, so a revision of 12 named "a" produces values (<quoted a>,12).
        String sql = "insert into " + tableName + " (" +
                "NAME, " +
                "REVISION" +
                ") values (" +
                JDBCAccessorHelper.quoteValue(revision.getName()) + "," +
                revision.getRevision() + ")";

        Statement statement = null;
        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // The row count is only logged, never checked.
            int rows = statement.executeUpdate(sql);
            if (logger.isDebugEnabled()) logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                // Closing happens whether or not the update succeeded; an SQLException from close
                // is rethrown too, and it replaces any exception already leaving the try block.
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        Revision revision = (Revision) object;
        // The row is located by the name in the identity, not by any name set on the object, and
        // only the REVISION column changes.
        RevisionIdentity id = (RevisionIdentity) revision.getIdentity();

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = "update " + tableName + " set" +
                " REVISION=" + revision.getRevision() + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // If no row has that name, zero rows are updated and no error is raised; the count
            // only reaches the debug log.
            int rows = statement.executeUpdate(sql);
            if (logger.isDebugEnabled()) logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        RevisionIdentity id = (RevisionIdentity) identity;

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Deletes every row whose NAME matches; a missing name simply deletes nothing.
        String sql = "delete from " + tableName + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            int rows = statement.executeUpdate(sql);
            if (logger.isDebugEnabled()) logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }

        // No children so no need to delete them
    }

    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        RevisionIdentity id = (RevisionIdentity) identity;

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Reads only the number, because the name is already known from the identity that the
        // returned object is built from.
        String sql = "select REVISION from " + tableName + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            ResultSet rs = statement.executeQuery(sql);

            Revision object = null;

            // With no matching row the method returns null, which copyObject turns into an error.
            if (rs.next()) {
                object = new Revision(id);

                object.setRevision(rs.getInt(1));

                // A second row with the same name makes the lookup ambiguous, so it fails with a
                // RepositoryException; that exception is not an SQLException, so it skips the
                // catch, yet the finally block still closes the statement.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances" +
                            "of Revision");
                }
            }
            return object;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        RevisionIdentity id = (RevisionIdentity) identity;

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Renaming rewrites the NAME key in place, keeping the revision number; an old name that
        // matches no row updates nothing and raises no error.
        String sql = "update " + tableName + " set" +
                " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            int rows = statement.executeUpdate(sql);
            if (logger.isDebugEnabled()) logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null)
                    statement.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
        // No children
    }

    // javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Default naive implementation
        Revision srcobj = (Revision) retrieveObject(connection, srcIdentity);
        // The copy goes through the inherited retrieveObject and addObject rather than the Impl
        // methods, so a missing source is reported here instead of inserting an empty revision.
        if (srcobj == null) {
            throw new RepositoryException("Revision " + srcIdentity.getName() + " not found");
        }
        RevisionIdentity id = (RevisionIdentity) dstIdentity;
        // The destination gets its name from dstIdentity and only the number from the source, e.g.
        // copying a source with revision 7 to "b" inserts ("b", 7).
        Revision dstobj = new Revision(id);
        dstobj.setRevision(srcobj.getRevision());
        addObject(connection, dstobj);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                  RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Revisions have no parent, so any non-null parent is rejected before a connection is
        // touched.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null" +
                    " but is '" + parent + "'");
        }

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = "select NAME from " + tableName;

        Statement statement = null;

        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            ResultSet rs = statement.executeQuery(sql);

            // The enumeration reads the result set lazily; getData turns the current row's NAME
            // into a RevisionIdentity and wraps a read failure in a JDBCRepositoryException.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {
                    try {
                        RevisionIdentity ident = new RevisionIdentity(rs.getString(1));
                        return ident;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new JDBCRepositoryException(e);
                    }
                }
            };

            // The enumeration still reads from the result set, so the
            // statement must not be closed here
            statement = null;

            // The open result set, and the statement behind it, now belong to the returned
            // enumeration.
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same null-parent rule as the enumeration, but the identities are gathered eagerly into a
        // list, so the statement can be closed in the finally block.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null" +
                    " but is '" + parent + "'");
        }

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = "select NAME from " + tableName;

        Statement statement = null;

        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            ResultSet rs = statement.executeQuery(sql);
            // An empty table yields an empty list, not null.
            List identities = new ArrayList();

            while (rs.next()) {
                RevisionIdentity ident = new RevisionIdentity(rs.getString(1));
                identities.add(ident);
            }

            // The list is complete before the finally block closes the statement and with it the
            // result set.
            return identities;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Not possible to have children so do nothing

    }

    // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                                                RepositoryObjectIdentity parent)
                throws RepositoryException {
        // Lists every revision, reading both columns in one query, for the null parent only.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null" +
                    " but is '" + parent + "'");
        }

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = "select NAME, REVISION from " + tableName;

        Statement statement = null;

        try {
            statement = conn.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            ResultSet rs = statement.executeQuery(sql);
            List revisions = new ArrayList();

            while (rs.next()) {
                // Built with the no-argument constructor and setName, unlike retrieveObjectImpl,
                // which builds from an identity.
                Revision revision = new Revision();
                revision.setName(rs.getString(1));
                revision.setRevision(rs.getInt(2));
                revisions.add(revision);
            }

            // Each call returns a new list holding one Revision per row, empty when the table is
            // empty.
            return revisions;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                                                   RepositoryObjectIdentity srcParent,
                                                                   RepositoryObjectIdentity dstParent)
                throws RepositoryException {
        // Revisions have no children to move, so this always fails instead of silently doing
        // nothing.
        throw new UnsupportedOperationException("Renaming multiple components not supported on Revisions");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity id)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcconnection = (JDBCRepositoryConnection) connection;
        // Locking is handed to the connection, keyed by the type label "Revision" and the object
        // name, with null as the last argument; unlockObject must use the same label and name to
        // release it.
        jdbcconnection.lock("Revision", id.getName(), null);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity id)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcconnection = (JDBCRepositoryConnection) connection;
        // Mirrors lockObject, releasing the lock held under "Revision" and this name.
        jdbcconnection.unlock("Revision", id.getName(), null);
    }


}
