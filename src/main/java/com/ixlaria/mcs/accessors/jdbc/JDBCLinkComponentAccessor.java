/*
 * Maps link components to rows of one JDBC table, named from a prefix, and runs insert, update,
 * delete, rename, single-row select and project-wide listing against it. Each SQL statement is
 * built as a string, run on a fresh Statement taken from the JDBCRepositoryConnection, logged at
 * debug level, and closed in a finally block. Any SQLException is logged and rethrown as
 * JDBCRepositoryException. Single-object operations scope rows by the project name that the
 * connection gives for the object's identity. The listing methods use the repository's default
 * project instead. Locking goes through the connection under the fixed class name "LinkComponent".
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * JDBC implementation of LinkComponentAccessor
 */
public class JDBCLinkComponentAccessor extends AbstractCachingAccessor {
   
   /**
    * Shared by every instance; each method logs its generated SQL here only when debug is enabled,
    * and logs every SQLException before wrapping it.
    */
   private static Category logger = Category.getInstance(
           JDBCLinkComponentAccessor.class.getName());

   /**
    * Fixed at construction and spliced unquoted into every statement, so it must be a valid table
    * identifier.
    */
   private String tableName;

   /**
    * Built once per accessor and handed out as the same mutable collection by
    * getDependentAccessors.
    */
   private Collection dependentAccessors;
   
   /**
    * Creates a new individual accessor for the default table name VM <code>LinkComponent</code> table.
    */
   public JDBCLinkComponentAccessor() {
      // The default prefix "VM" gives the table name "VMLINKCOMPONENT".
      this("VM");
   }
   
   /**
    * Creates a new individual accessor for the specified table name 
    * <<prefix>><code>LINKCOMPONENT</code> table. <p>
    *
    * This is intended to be used where multiple sets of link component tables have been created.
    */
   public JDBCLinkComponentAccessor (String prefix) {
      // The prefix is concatenated directly, so "ALT" maps this accessor to table
      // "ALTLINKCOMPONENT"; a null prefix would give "nullLINKCOMPONENT".
      tableName = prefix + "LINKCOMPONENT";
      dependentAccessors = new ArrayList();
      // The dependent asset accessor receives this instance, so it is tied to this accessor and
      // its table prefix.
      dependentAccessors.add(new JDBCLinkAssetAccessor(this));
   }

   // Javadoc inherited
   public Class getSupportedClass () {
      // Callers cast objects and identities to LinkComponent and LinkComponentIdentity throughout,
      // so only those types may be passed to this accessor.
      return LinkComponent.class;
   }

   // Javadoc inherited
   public Collection getDependentAccessors() {
      // The same list instance is returned on every call, so changes made by a caller are seen by
      // this accessor too.
      return dependentAccessors;
   }

   // Javadoc inherited
   protected void addObjectImpl (RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
      // The cast throws ClassCastException for any other RepositoryObject, and the connection cast
      // below likewise requires a JDBCRepositoryConnection.
      LinkComponent o = (LinkComponent) object;
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("insert into ");
      buffer.append(tableName);
      // The column order here must match the order in which values are appended below; reordering
      // one without the other stores values in the wrong columns.
      buffer.append(" (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, ");
      buffer.append("  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, ");
      buffer.append("  FALLBACKTEXTCOMPONENTNAME) ");
      buffer.append("values (");
      // REVISION comes from the environment at insert time, not from the object, so a copy or
      // re-add is stamped with the current revision.
      buffer.append(IxlariaEnvironment.getRevision());
      buffer.append(",");
      // NAME comes from the object while PROJECT is resolved by the connection from the object's
      // identity; both go through quoteValue as literals.
      buffer.append(JDBCAccessorHelper.quoteValue(o.getName()) + ","
          + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
              .getProjectName(o.getIdentity())));
      buffer.append(",");
      // Booleans are written as 1 or 0. For example, flags true, false, true produce "1,0,1" for
      // the three flag columns.
      buffer.append(o.getCacheThisPolicy() ? "1" : "0");
      buffer.append(",");
      buffer.append(o.getRetainDuringRetry() ? "1" : "0");
      buffer.append(",");
      buffer.append(o.getRetryFailedRetrieval() ? "1" : "0");
      buffer.append(",");
      // The numeric fields are appended as bare numbers without quoting.
      buffer.append(o.getTimeToLive());
      buffer.append(",");
      buffer.append(o.getRetryInterval());
      buffer.append(",");
      buffer.append(o.getRetryMaxCount());
      buffer.append(",");
      buffer.append(JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()));
      buffer.append(")");

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // The affected-row count is only logged; a statement that matches nothing is not treated
         // as an error here.
         int rows = stmt.executeUpdate(sql);
         if (logger.isDebugEnabled()) {
            logger.debug(rows + " rows processed");
         }
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         // Closing happens whether or not the update succeeded, and a failure while closing is
         // also wrapped as JDBCRepositoryException.
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
      LinkComponent o = (LinkComponent) object;
      // The row is located by the identity's project and name, not by the object's current name,
      // so this method never changes NAME or PROJECT; renameObjectImpl handles NAME.
      LinkComponentIdentity id = (LinkComponentIdentity) o.getIdentity();
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("update ");
      buffer.append(tableName);
      buffer.append(" set");
      buffer.append(" CACHETHISPOLICY=");
      buffer.append(o.getCacheThisPolicy() ? "1" : "0");
      buffer.append(",");
      buffer.append(" RETAINDURINGRETRY=");
      buffer.append(o.getRetainDuringRetry() ? "1" : "0");
      buffer.append(",");
      buffer.append(" RETRYFAILEDRETRIEVAL=");
      buffer.append(o.getRetryFailedRetrieval() ? "1" : "0");
      buffer.append(",");
      buffer.append(" TIMETOLIVE=");
      buffer.append(o.getTimeToLive());
      buffer.append(",");
      buffer.append(" RETRYINTERVAL=");
      buffer.append(o.getRetryInterval());
      buffer.append(",");
      buffer.append(" RETRYMAXCOUNT=");
      buffer.append(o.getRetryMaxCount());
      buffer.append(",");
      buffer.append(" FALLBACKTEXTCOMPONENTNAME=");
      buffer.append(JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()));
      // The where clause uses the same project-plus-name key as delete, select and rename, so
      // these operations all address the same row.
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and");
      buffer.append(" NAME=");
      buffer.append(JDBCAccessorHelper.quoteValue(id.getName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // If no row matches, executeUpdate returns 0, which is only logged; the method returns
         // normally.
         int rows = stmt.executeUpdate(sql);
         if (logger.isDebugEnabled()) {
            logger.debug(rows + " rows processed");
         }
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
      // Only the table row is deleted here; dependent asset rows are not touched by this method.
      LinkComponentIdentity id = (LinkComponentIdentity) identity;
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("delete from ");
      buffer.append(tableName);
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and");
      buffer.append(" NAME=");
      buffer.append(JDBCAccessorHelper.quoteValue(id.getName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // Deleting a nonexistent row affects 0 rows and completes without an exception.
         int rows = stmt.executeUpdate(sql);
         if (logger.isDebugEnabled()) {
            logger.debug(rows + " rows processed");
         }
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
      LinkComponentIdentity id = (LinkComponentIdentity) identity;
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      // Column positions in this select fix the indexes 1 to 7 read below, so adding or reordering
      // columns requires changing the getInt and getString calls.
      buffer.append("select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME from ");
      buffer.append(tableName);
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and");
      buffer.append(" NAME=");
      buffer.append(JDBCAccessorHelper.quoteValue(id.getName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // The result set is not closed explicitly; it is released when the statement is closed in
         // the finally block, as JDBC requires.
         ResultSet rs = stmt.executeQuery(sql);
         if (rs.next()) {
            // The new object reuses the requested identity, so its name and project come from the
            // caller rather than from the row.
            LinkComponent object = new LinkComponent(id);
            // Any nonzero stored value reads back as true, so a row holding 2 is treated the same
            // as 1.
            object.setCacheThisPolicy(rs.getInt(1) != 0);
            object.setRetainDuringRetry(rs.getInt(2) != 0);
            object.setRetryFailedRetrieval(rs.getInt(3) != 0);
            object.setTimeToLive(rs.getInt(4));
            object.setRetryInterval(rs.getInt(5));
            object.setRetryMaxCount(rs.getInt(6));
            object.setFallbackTextComponentName(rs.getString(7));
            // Exactly one matching row is expected. Zero rows yields null, one row yields the
            // object, and two or more rows throw RepositoryException.
            if (rs.next()) {
               throw new RepositoryException("Repository contains multiple instances"
                                             + "of LinkComponent");
            } else {
               return object;
            }
         } else {
            // Returning null rather than throwing lets copyObject and other callers detect a
            // missing component.
            return null;
         }
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   protected void renameObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity, String newName) throws RepositoryException {
      LinkComponentIdentity id = (LinkComponentIdentity) identity;
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("update ");
      buffer.append(tableName);
      buffer.append(" set");
      buffer.append(" NAME=");
      // Only NAME changes; no check is made that newName is free, so any clash is left to the
      // database.
      buffer.append(JDBCAccessorHelper.quoteValue(newName));
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and");
      buffer.append(" NAME=");
      buffer.append(JDBCAccessorHelper.quoteValue(id.getName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // When the source row does not exist the update affects 0 rows, which is only logged.
         int rows = stmt.executeUpdate(sql);
         if (logger.isDebugEnabled()) {
            logger.debug(rows + " rows processed");
         }
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity src, RepositoryObjectIdentity dst) throws RepositoryException {
      // fetch original object
      LinkComponent o = (LinkComponent) retrieveObject(connection, src);
      // The source is fetched through retrieveObject rather than retrieveObjectImpl, so a missing
      // source is reported here with its name instead of failing later.
      if (o == null) {
         throw new RepositoryException("Repository contains no instance " +
               "of LinkComponent " + src.getName());
      }

      // construct new object
      LinkComponentIdentity dstId = (LinkComponentIdentity) dst;
      // The new object takes its name and project from the destination identity, and every other
      // field is copied from the source.
      LinkComponent newObject = new LinkComponent(dstId);
      newObject.setCacheThisPolicy(o.getCacheThisPolicy());
      newObject.setRetainDuringRetry(o.getRetainDuringRetry());
      newObject.setRetryFailedRetrieval(o.getRetryFailedRetrieval());
      newObject.setTimeToLive(o.getTimeToLive());
      newObject.setRetryInterval(o.getRetryInterval());
      newObject.setRetryMaxCount(o.getRetryMaxCount());
      newObject.setFallbackTextComponentName(o.getFallbackTextComponentName());
      // Inserting through addObject produces a fresh row with the current environment revision. If
      // a row already exists at the destination key, the outcome depends on the database.
      addObject(connection, newObject);
   }

   /**
    * Enumerates all LinkComponents from the current schema.
    *
    * @param connection repository connection to use
    * @param parent must be <code>null</code>
    * @return repository enumeration
    */
   //javadoc inherited
   public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
      // Link components have no parent here; a non-null parent is rejected before any SQL is
      // built.
      if (parent != null) {
         throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
      }
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("select NAME from ");
      buffer.append(tableName);
      // Listing covers only the repository's default project, unlike the single-object methods,
      // which resolve the project from each identity.
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getJDBCRepository()
          .getDefaultProjectName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         ResultSet rs = stmt.executeQuery(sql);
         // Each row becomes a LinkComponentIdentity built from NAME alone, read lazily as the
         // enumeration is consumed.
         RepositoryEnumeration en = new SQLResultSetEnumeration(rs) {
            protected Object getData() throws RepositoryException {
               try {
                  LinkComponentIdentity i = new LinkComponentIdentity(rs.getString(1));
                  return i;
               } catch (SQLException e) {
                  logger.error(e.getMessage(), e);
                  throw new JDBCRepositoryException(e);
               }
            }
         };
         // Nulling stmt stops the finally block from closing it. Closing it would, by JDBC rules,
         // also close the result set the enumeration still reads from. The statement stays open
         // after this method returns.
         stmt = null;
         return en;
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   /**
    * Retrieves all LinkComponents from the current schema.
    *
    * @param connection repository connection to use
    * @param parent must be <code>null</code>
    * @return collection of object identities
    */
   //javadoc inherited
   public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
      // As in enumerateObjectIdentities, only a null parent is accepted.
      if (parent != null) {
         throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
      }
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      buffer.append("select NAME from ");
      buffer.append(tableName);
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getJDBCRepository()
          .getDefaultProjectName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         // All rows are read eagerly into a list before the statement closes, so the returned
         // collection stays usable afterwards and is empty when the project has no rows.
         ResultSet rs = stmt.executeQuery(sql);
         List c = new ArrayList();
         while (rs.next()) {
            // Identities are built from the NAME column only, matching the identities produced by
            // enumerateObjectIdentities.
            LinkComponentIdentity i = new LinkComponentIdentity(rs.getString(1));
            c.add(i);
         }
         return c;
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   // javadoc inherited
   protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
   }

   /**
    * Retrieves all LinkComponents from the current schema.
    *
    * @param connection repository connection to use
    * @param parent must be <code>null</code>
    * @return collection of objects
    */
   //javadoc inherited
   public Collection retrieveChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
      // The contract is the same as the other listing methods: a null parent, and rows limited to
      // the default project.
      if (parent != null) {
         throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
      }
      Connection jdbcConnection = ((JDBCRepositoryConnection) connection).getConnection();
      StringBuffer buffer = new StringBuffer();
      // Column 1 here is NAME, which shifts the remaining fields to indexes 2 to 8 compared with
      // retrieveObjectImpl.
      buffer.append("select NAME, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME from ");
      buffer.append(tableName);
      buffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
          ((JDBCRepositoryConnection) connection).getJDBCRepository()
          .getDefaultProjectName()));

      String sql = buffer.toString();

      Statement stmt = null;
      try {
         stmt = jdbcConnection.createStatement();
         if (logger.isDebugEnabled()) {
            logger.debug(sql);
         }
         ResultSet rs = stmt.executeQuery(sql);
         List c = new ArrayList();
         while (rs.next()) {
            // These objects are created without an identity and given only a name via setName, so
            // they do not carry the project taken from a retrieved identity.
            LinkComponent o = new LinkComponent();
            o.setName(rs.getString(1));
            // Flags are decoded as nonzero equals true, the same rule used in retrieveObjectImpl.
            o.setCacheThisPolicy(rs.getInt(2) != 0);
            o.setRetainDuringRetry(rs.getInt(3) != 0);
            o.setRetryFailedRetrieval(rs.getInt(4) != 0);
            o.setTimeToLive(rs.getInt(5));
            o.setRetryInterval(rs.getInt(6));
            o.setRetryMaxCount(rs.getInt(7));
            o.setFallbackTextComponentName(rs.getString(8));
            c.add(o);
         }
         // Rows are returned in whatever order the database produces, since the query has no order
         // by clause.
         return c;
      } catch (SQLException e) {
         logger.error(e.getMessage(), e);
         throw new JDBCRepositoryException(e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
         }
      }
   }

   //javadoc inherited
   protected void renameChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity srcParent, RepositoryObjectIdentity dstParent) throws RepositoryException {
      // Bulk renaming under a parent is rejected outright for this type.
      throw new UnsupportedOperationException("Renaming multiple components not supported on LinkComponents");
   }
   
   // javadoc inherited
   public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
           throws RepositoryException {
       JDBCRepositoryConnection jdbcConnection =
               (JDBCRepositoryConnection) connection;
       
       // The literal class name must match the one used in unlockObject, because lock and unlock
       // are keyed by the same class name, object name and key.
       String className = "LinkComponent";
       // Only the identity's name is used, so locks are not distinguished by project.
       String objectName = identity.getName();
       // A null unique key is passed for both lock and unlock, so the pair always refers to the
       // same lock entry.
       String uniqueKey = null;

       // The lock itself is held and managed by the JDBC connection, not by this accessor.
       jdbcConnection.lock(className, objectName, uniqueKey);
   }

   // javadoc inherited
   public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
           throws RepositoryException {
       JDBCRepositoryConnection jdbcConnection =
               (JDBCRepositoryConnection) connection;
       
       // Must stay identical to the class name in lockObject, or this call will address a
       // different lock than the one taken.
       String className = "LinkComponent";
       String objectName = identity.getName();
       String uniqueKey = null;

       // Releases the lock that lockObject took for the same name, using the same null key.
       jdbcConnection.unlock(className, objectName, uniqueKey);
   }
   
}
