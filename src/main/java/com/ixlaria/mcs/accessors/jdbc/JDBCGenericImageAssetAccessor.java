package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.GenericImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * JDBC Accessor for GenericImageAsset objects 
 */
public class JDBCGenericImageAssetAccessor
    extends AbstractCachingAccessor {
    
  /**
   * Used for logging.
   */
  private static Category logger =
      Category.getInstance(JDBCGenericImageAssetAccessor.class);
  
  /**
   * The name of the table in which the objects are stored.
   */
  private String tableName;
 
  /**
   * The collection of dependent accessors. This accessor has none, but
   * the field is provided for consistency with the Accessor interface.
   */
  private Collection dependentAccessors;

  /**
   * The parent accessor of this accessor.
   */
  private JDBCImageComponentAccessor parentAccessor;

  /**
   * Creates a new <code>JDBCGenericImageAssetAccessor</code> which uses a
   * table prefix of <code>"VM"</code>
   * @param parentAccessor the parent accessor that is parent to this accessor.
   */
  public JDBCGenericImageAssetAccessor(JDBCImageComponentAccessor parentAccessor) {

    // With this prefix the table name is "VMGENERICIMAGEASSET".
    this(parentAccessor, "VM");
  }

  /**
   * Creates a new <code>JDBCGenericImageAssetAccessor</code>
   * @param parentAccessor the parent accessor that is parent to this accessor.
   * @param tablePrefix the prefix for the table name
   */
  public JDBCGenericImageAssetAccessor(JDBCImageComponentAccessor parentAccessor, String tablePrefix) {

      this.parentAccessor = parentAccessor;
      // The prefix is prepended with no separator, so "XY" gives "XYGENERICIMAGEASSET". A null
      // prefix is appended as the text "null".
      tableName = new StringBuffer()
          .append(tablePrefix)
          .append("GENERICIMAGEASSET")
          .toString();
      // A shared immutable empty list, so callers cannot add dependents through
      // getDependentAccessors.
      dependentAccessors = Collections.EMPTY_LIST; 
  }

  static private Class genericImageAssetClass;
  /**
   * Returns the <code>Class</code> that this accessor manages. 
   */
  public Class getSupportedClass() {

      // Resolved on the first call and cached in the static field. Concurrent first calls each
      // resolve the name and store the same Class object, so the result does not depend on which
      // store wins.
      return genericImageAssetClass == null ?
              (genericImageAssetClass =
               classForName("com.ixlaria.mcs.assets.GenericImageAsset")) :
              genericImageAssetClass;
  }

  /**
   * Returns the collection of dependent accessors. This is empty as this 
   * accessor has none.
   */
  public Collection getDependentAccessors() {
      return dependentAccessors;
  }
  
  /**
   * Adds a single object to the repository. This method is
   * only called by the default <code>addObject</code> method
   * of the superclass after it has checked that the object
   * does not already exist.
   */
  protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
  throws RepositoryException {
      GenericImageAsset o = (GenericImageAsset)object;
      // The connection must be a JDBCRepositoryConnection. Any other implementation fails here
      // with ClassCastException.
      Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
      // String values go through quoteValue, while the integer fields and the revision are
      // concatenated unquoted. The identity of a row is PROJECT and NAME plus PIXELSX, PIXELDEPTH,
      // RENDERING, ENCODING and WIDTHHINT.
      String sql = "insert into " + tableName + " ("
              + "REVISION"
              + ", NAME"
              + ", PROJECT"
              + ", ASSETGROUPNAME"
              + ", VALUE"
              + ", PIXELSX"
              + ", PIXELSY"
              + ", PIXELDEPTH"
              + ",   RENDERING"
              + ", ENCODING"
              + ", WIDTHHINT"
              + ") values ("
              + IxlariaEnvironment.getRevision()
              + "," + JDBCAccessorHelper.quoteValue(o.getName())
              + "," + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                      connection).getProjectName(o.getIdentity()))
              + "," + JDBCAccessorHelper.quoteValue(o.getAssetGroupName())
              + "," + JDBCAccessorHelper.quoteValue(o.getValue())
              + "," + o.getPixelsX()
              + "," + o.getPixelsY()
              + "," + o.getPixelDepth()
              + "," + o.getRendering()
              + "," + o.getEncoding()
              + "," + o.getWidthHint()
              +")";
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          // The row count is only logged. A statement that affects no rows is not treated as an
          // error here.
          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              // An exception from close propagates in place of any exception already thrown from
              // the try block.
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Updates an object in the repository. This method is only called
   * by the default <code>updateObject</code> method of the
   * superclass after it has checked that the object already exists,
   * and so requires replacing.
   */
  protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
  throws RepositoryException {
      GenericImageAsset o = (GenericImageAsset)object;
      GenericImageAssetIdentity id = (GenericImageAssetIdentity)o.getIdentity();
      Connection sqlConnection  = ((JDBCRepositoryConnection) connection).getConnection();
      // Only ASSETGROUPNAME and VALUE change. NAME and the six integer fields identify the row and
      // cannot be altered by an update, and REVISION keeps the value it was given on insert.
      String sql = "update " + tableName
              + " set"
              + " ASSETGROUPNAME=" + JDBCAccessorHelper.quoteValue(o.getAssetGroupName())
              + "," + " VALUE=" + JDBCAccessorHelper.quoteValue(o.getValue())
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
              + " and" + " PIXELSX=" + id.getPixelsX()
              + " and" + " PIXELDEPTH=" + id.getPixelDepth()
              + " and" + " RENDERING=" + id.getRendering()
              + " and" + " ENCODING=" + id.getEncoding()
              + " and" + " WIDTHHINT=" + id.getWidthHint();
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();

          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          // An update whose key matches no row completes without error, and the zero count appears
          // only in the debug log.
          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Removes an object from the repository. This method is only
   * called by the default <code>removeObject</code> method of the
   * superclass after it has checked that the object exists, and
   * after it has permanently locked all objects that this object
   * depends on (so no objects directly dependent on this one can
   * be created).
   */
  protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
  throws RepositoryException {
      GenericImageAssetIdentity id = (GenericImageAssetIdentity)identity;
      Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
      // Deletes by the same seven-column key used by the retrieve and update methods.
      String sql = "delete from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
              + " and" + " PIXELSX=" + id.getPixelsX()
              + " and" + " PIXELDEPTH=" + id.getPixelDepth()
              + " and" + " RENDERING=" + id.getRendering()
              + " and" + " ENCODING=" + id.getEncoding()
              + " and" + " WIDTHHINT=" + id.getWidthHint();
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();

          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Retrieves an object from the repository. This method is only
   * called by the default <code>retrieveObject</code> method of
   * the superclass after it has checked that the object is not
   * already in the cache.
   */
  protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
  throws RepositoryException {
      GenericImageAssetIdentity id = (GenericImageAssetIdentity)identity;
      Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
      // Only ASSETGROUPNAME and VALUE are read. The name and the six integer fields come from the
      // identity passed in, because they are the lookup key.
      String sql = "select ASSETGROUPNAME, VALUE"
              + " from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
              + " and" + " PIXELSX=" + id.getPixelsX()
              + " and" + " PIXELDEPTH=" + id.getPixelDepth()
              + " and" + " RENDERING=" + id.getRendering()
              + " and" + " ENCODING=" + id.getEncoding()
              + " and" + " WIDTHHINT=" + id.getWidthHint();
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();

          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          ResultSet rs = stmt.executeQuery(sql);
          // No matching row returns null rather than throwing. More than one row means the seven
          // key columns are not unique in the table, and that is reported as a
          // RepositoryException.
          if (rs.next()) {
              GenericImageAsset o = new GenericImageAsset(id);
              o.setAssetGroupName(rs.getString(1));
              o.setValue(rs.getString(2));
              if (rs.next()) {
                  throw new RepositoryException(
                          "Repository contains multiple instances" +
                    "of GenericImageAsset");
              }
              return o;
          } else {
              return null;
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              // Closing the statement also closes the result set opened on it.
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Renames an object in the repository. This method is only called
   * by the default <code>renameObject</code> method of the
   * superclass after it has checked that the new object does not
   * exist, and has permanently locked all objects dependent on both
   * the old and the new objects.  It can assume that the new object
   * is not already in the cache, and so there is no point checking.
   */
  protected void renameObjectImpl(RepositoryConnection connection,
                                  RepositoryObjectIdentity identity,
                                  String newName)
  throws RepositoryException {
      GenericImageAssetIdentity id = (GenericImageAssetIdentity) identity;
      Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
      // Only NAME changes. The six integer fields are kept, so the renamed row keeps the same
      // dimensions and encoding under the new name.
      String sql = "update " + tableName
              + " set NAME=" + JDBCAccessorHelper.quoteValue(newName)
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
              + " and" + " PIXELSX=" + id.getPixelsX()
              + " and" + " PIXELDEPTH=" + id.getPixelDepth()
              + " and" + " RENDERING=" + id.getRendering()
              + " and" + " ENCODING=" + id.getEncoding()
              + " and" + " WIDTHHINT=" + id.getWidthHint();
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Copies an object in the repository by retrieving the source
   * object and adding a copy of it under the destination identity.
   */
  public void copyObject(RepositoryConnection connection,
                         RepositoryObjectIdentity srcIdentity,
                         RepositoryObjectIdentity dstIdentity) 
  throws RepositoryException {
      // This goes through retrieveObject and addObject, not the Impl methods, so the superclass's
      // cache lookup and existence check apply to both halves of the copy.
      GenericImageAsset original = 
          (GenericImageAsset)retrieveObject(connection,srcIdentity);
      if (original == null) {
          throw new RepositoryException("Repository contains no instance " +
                  "of GenericImageAsset " + srcIdentity.getName());
      }
      GenericImageAssetIdentity dstId = (GenericImageAssetIdentity)dstIdentity;
      GenericImageAsset copy = new GenericImageAsset(dstId);
      // Only the group name and value are taken from the source. The name and the six integer
      // fields come from the destination identity, so a copy can change dimensions as well as
      // name.
      copy.setAssetGroupName(original.getAssetGroupName());
      copy.setValue(original.getValue());
      addObject(connection,copy);
  }

  /**
   * Enumerates the identities of objects contained in a parent.
   */
  public RepositoryEnumeration enumerateObjectIdentities(
          RepositoryConnection connection, RepositoryObjectIdentity parent)
  throws RepositoryException {
      // Declared final so the anonymous enumeration below can read it when each row is turned into
      // an identity.
      final ImageComponentIdentity parentId = 
          (ImageComponentIdentity)parent;
      Connection sqlConnection =
          ((JDBCRepositoryConnection) connection).getConnection();
      String sql = "select PIXELSX, PIXELSY, PIXELDEPTH, RENDERING, ENCODING, WIDTHHINT"
              + " from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          ResultSet rs = stmt.executeQuery(sql);
          RepositoryEnumeration result =
              new SQLResultSetEnumeration(rs) {
              protected Object getData() throws RepositoryException {
                  try {
                      // The column indexes follow the select list above (PIXELSX through WIDTHHINT
                      // are 1 to 6), taken in the identity's order. Reordering either side swaps fields.
                      // Every identity takes the parent's name, because children share the NAME
                      // column with their parent.
                      GenericImageAssetIdentity i = new GenericImageAssetIdentity(
                              parentId.getName(),
                              rs.getInt(6),
                              rs.getInt(3),
                              rs.getInt(4),
                              rs.getInt(5),
                              rs.getInt(1));
                      return i;
                  } catch (SQLException e) {
                      logger.error(e.getMessage(), e);
                      throw new JDBCRepositoryException(e);
                  }
              }
          };
          // the enumeration now owns the statement, so it must not be closed here
          stmt = null;
          // The result set stays open after this method returns. Rows are read lazily as the
          // caller walks the enumeration, not here.
          return result;
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }
  /**
   * Retrieves identities of objects contained in a parent.
   */
  public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent)
  throws RepositoryException {
      ImageComponentIdentity parentId = (ImageComponentIdentity)parent;
      Connection sqlConnection  = ((JDBCRepositoryConnection) connection).getConnection();
      String sql = "select PIXELSX, PIXELSY, PIXELDEPTH, RENDERING, ENCODING, WIDTHHINT"
              + " from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          // Every row is copied into the list before the finally block closes the statement.
          // Closing a statement also closes its result set, so no rows could be read after that
          // point. A parent with no assets yields an empty list, not null.
          ResultSet rs = stmt.executeQuery(sql);
          Collection collection = new ArrayList();
          while (rs.next()) {
              GenericImageAssetIdentity i = new GenericImageAssetIdentity(
                      parentId.getName(),
                      rs.getInt(6),
                      rs.getInt(3),
                      rs.getInt(4),
                      rs.getInt(5),
                      rs.getInt(1));
              collection.add(i);
          }
          return collection;
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Removes children of an object from the repository. This method
   * is only called by the default <code>removeChildren</code>
   * method of the superclass after it has checked that the 
   * parent exists, and after it has permanently locked all
   * of the children.
   */
  protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
  throws RepositoryException {
      ImageComponentIdentity parentId = (ImageComponentIdentity)parent;
      Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
      // Removes every asset row stored under the parent's name, whatever its dimensions or
      // encoding.
      String sql = "delete from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }

          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Retrieves a collection of all the children of an object.
   */
  public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                         RepositoryObjectIdentity parent)
  throws RepositoryException {
      ImageComponentIdentity parentId = (ImageComponentIdentity)parent;
      Connection sqlConnection  = ((JDBCRepositoryConnection) connection).getConnection();
      String sql = "select ASSETGROUPNAME, VALUE,"
              + " PIXELSX, PIXELSY, PIXELDEPTH, RENDERING, ENCODING, WIDTHHINT"
              + " from " + tableName
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();
          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          ResultSet rs = stmt.executeQuery(sql);
          Collection collection = new ArrayList();
          while (rs.next()) {
              // Built with the no-argument constructor and setters, in contrast to
              // retrieveObjectImpl, which builds from an identity. Column indexes 1 to 8 follow
              // the select list above.
              GenericImageAsset o = new GenericImageAsset();
              o.setName(parentId.getName());
              o.setAssetGroupName(rs.getString(1));
              o.setValue(rs.getString(2));
              o.setPixelsX(rs.getInt(3));
              o.setPixelsY(rs.getInt(4));
              o.setPixelDepth(rs.getInt(5));
              o.setRendering(rs.getInt(6));
              o.setEncoding(rs.getInt(7));
              o.setWidthHint(rs.getInt(8));
              collection.add(o);
          }
          return collection;
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   *
   * Renames all children of the renamed object in the repository.This
   * method is only called by the default <code>renameObject</code> method of the
   * superclass after it has checked that the new object does not exist, and has
   * permanently locked all children of new object and new named object.  It can
   * assume that the new object is not already in the cache, and so there is no
   * point checking.
   *
   */
  protected void renameChildrenImpl(RepositoryConnection connection,
                                RepositoryObjectIdentity srcParent,
                                RepositoryObjectIdentity dstParent)
          throws RepositoryException {
      ImageComponentIdentity srcParentId =
          (ImageComponentIdentity)srcParent;
      ImageComponentIdentity dstParentId =
          (ImageComponentIdentity)dstParent;
      Connection sqlConnection  = ((JDBCRepositoryConnection) connection).getConnection();
      // Moves every asset row from the source parent's name to the destination's name in one
      // statement. The six integer fields stay unchanged.
      String sql = "update " + tableName
              + " set"
              +   " NAME=" + JDBCAccessorHelper.quoteValue(dstParentId.getName())
              + " where"
              + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                  ((JDBCRepositoryConnection) connection).getProjectName(srcParentId)) + " and"
              + " NAME=" + JDBCAccessorHelper.quoteValue(srcParentId.getName());
      Statement stmt = null;
      try {
          stmt = sqlConnection.createStatement();

          if (logger.isDebugEnabled()) {
              logger.debug(sql);
          }
          int rows = stmt.executeUpdate(sql);
          if (logger.isDebugEnabled()) {
              logger.debug(rows + " rows processed");
          }
      } catch (SQLException e){
          logger.error(e.getMessage(), e);
          throw new JDBCRepositoryException(e);
      } finally {
          try {
              if (stmt != null) stmt.close();
          } catch (SQLException e) {
              logger.error(e.getMessage(), e);
              throw new JDBCRepositoryException(e);
          }
      }
  }

  /**
   * Locks an object through the JDBC repository connection, using
   * the class name "GenericImageAsset", the object's name and a
   * unique key built from the identity's fields separated by '^'.
   *
   * For example, the GenericImageAsset object 'Image1' with a
   * unique key of '100^200^24^2^2^2' is locked with those three
   * values.
   */
  public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
  throws RepositoryException {
      JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
      String className = "GenericImageAsset";
      String objectName = identity.getName();
      GenericImageAssetIdentity id = (GenericImageAssetIdentity) identity;
      // create the uniquekey string
      StringBuffer fields = new StringBuffer();
      // The key is the six integer identity fields in this fixed order, joined by '^'. For
      // example, 640, 480, 8, 1, 3 and 50 give "640^480^8^1^3^50". unlockObject builds the same
      // string, so the order and separator must be kept identical in both methods or an unlock
      // will not match its lock.
      fields.append(id.getPixelsX()).append('^');
      fields.append(id.getPixelDepth()).append('^');
      fields.append(id.getRendering()).append('^');
      fields.append(id.getEncoding()).append('^');
      fields.append(id.getWidthHint());
      String uniqueKey = fields.toString();
      // lock the object
      jdbcConnection.lock(className, objectName, uniqueKey);
  }

  /**
   * Unlocks an object (or set of objects) obtained by a previous
   * call to lockObject().
   *
   * See documentation for lockObject.
   */
  public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
  throws RepositoryException {
      JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
      // The class name and key format must stay the same as in lockObject, because the connection
      // matches a lock on all three values.
      String className = "GenericImageAsset";
      String objectName = identity.getName();
      GenericImageAssetIdentity id = (GenericImageAssetIdentity) identity;
      // create the uniquekey string
      StringBuffer fields = new StringBuffer();
      fields.append(id.getPixelsX()).append('^');
      fields.append(id.getPixelDepth()).append('^');
      fields.append(id.getRendering()).append('^');
      fields.append(id.getEncoding()).append('^');
      fields.append(id.getWidthHint());
      String uniqueKey = fields.toString();
      // unlock the object
      jdbcConnection.unlock(className, objectName, uniqueKey);
  }

    /*
     * Helper method to create a class for the given name.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error so that getSupportedClass
            // needs no throws clause. A missing asset class therefore shows up as
            // NoClassDefFoundError, not as a RepositoryException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
