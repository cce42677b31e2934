package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

/**
 * A repository connection to perform operations on an XML repository.
 */
public class XMLRepositoryConnection extends AbstractRepositoryConnection {

  /**
   * Used for logging
   */
  private static LogDispatcher logger = 
      new LogDispatcher("com.ixlaria.mcs.repository.xml.XMLRepositoryConnection");

  private boolean connected;

  /**
   * If true, each update or rename is written to disk immediately.
   * It is turned off during an operation set so that multiple files can be
   * modified and then written all at once.
   */
  private boolean autoCommit = true;

  /**
   * A Hashtable of TransactionElements pending updates, deletes or renames.
   * Note that the key is the unique encoded name of the document and should
   * be built with the method
   * {@link XMLAccessorHelper#makePolicyPath(String,String)}
   */
  private Hashtable transactionElements = new Hashtable();

  /**
   * Counter used to keep track of elements in {@link #transactionElements}
   * as it is iterated over during an {@link #endOperationSet()}
   */
  private int elementIndex = 0;
  /**
   * Update a single document on disk.
   */
  private static final int UPDATE_ACTION = 1;

  /**
   * Delete a single document on disk.
   */
  private static final int DELETE_ACTION = 2;

  /**
   * Rename a single document on disk.
   */
  private static final int RENAME_ACTION = 3;

  /**
   * Creates a new repository connection.
   *
   * @param repository The repository to connect to.
   */
  public XMLRepositoryConnection(Repository repository) {
    super(repository);

    // Always cache retrieved objects.
    super.setCacheRetrievedObjects(true);
    connected = true;
  }

  protected void closeConnection() throws RepositoryException {
    connected = false;
  }

  // Javadoc inherited from RepositoryConnection.
  /**
   * When an operation set is started, the <code>autoCommit</code> flag is
   * set to false. No updates or renames will be performed on the disk until
   * the operation set is ended.
   */
  public boolean beginOperationSet() throws RepositoryException {
    // Operation sets do not nest. A second call has no extra effect, and the first endOperationSet
    // turns autoCommit back on.
    autoCommit = false;
    return true;
  }

  // Javadoc inherited from RepositoryConnection.
  /**
   * End the current operation set. Performs the stored actions
   * against the file system.
   */
  public boolean endOperationSet() throws RepositoryException {
    RepositoryException re;

    if (logger.isDebugEnabled()) {
      logger.debug("Ending Operation Set. Transaction count is " +
                   transactionElements.size());
    }

    // Hashtable key order is unspecified, so pending actions run in no fixed order. A failing
    // action stops the loop, which leaves earlier writes on disk and the table uncleared.
    for (Iterator iterator = transactionElements.keySet().iterator();
         iterator.hasNext(); ) {
      String path = (String) iterator.next();
      XMLRepositoryConnection.TransactionElement te =
          (XMLRepositoryConnection.TransactionElement) transactionElements.get(
              path);

      if (logger.isDebugEnabled()) {
        logger.debug("Processing transaction for " + path);
      }

      // Counted before the action, so an abort after a failure rolls back the failed entry too.
      elementIndex++;
      switch (te.getAction()) {
      case UPDATE_ACTION:
        doUpdate(te);
        break;
      case DELETE_ACTION:
        // The delete action is performed in deletePolicy()
        break;
      case RENAME_ACTION:
        doRename(te);
        break;
      default:
        int action = te.getAction();
        re = new RepositoryException("Unknown action " + action);
        logger.error(7,
                new Object[]{new Integer(te.getAction())}, re);   
        throw re;
      }
    }
    
    // XMLRepository.write does nothing, so all disk changes come from the actions above.
    getXMLRepository().write();

    transactionElements.clear();
    elementIndex = 0;

    autoCommit = true;

    return true;
  }

  // Javadoc inherited from RepositoryConnection.
  /**
   * Rolls back the policy files of the pending transaction elements and
   * clears them.
   */
  public boolean abortOperationSet() throws RepositoryException {

    // Pending entries exist only inside an operation set. With autoCommit on there is nothing to
    // roll back.
    if (!autoCommit) {
      String elementPath = null;
      int rollbackCount = 0;

      // Only the entries endOperationSet reached, in the same order, are rolled back, and only
      // those that left a backup: a deleted policy or a new file has none.
      for (Iterator iterator = transactionElements.keySet().iterator();
           iterator.hasNext() && rollbackCount < elementIndex;
           rollbackCount++) {
          elementPath = (String) iterator.next();
          if (new File(elementPath + XMLRepository.BACKUP_FILE_SUFFIX).exists()) {
            XMLAccessorHelper.rollbackPolicyFile(elementPath);
          }
      }

      transactionElements.clear();
      elementIndex = 0;
      autoCommit = true;
    }

    return true;
  }

  // Javadoc inherited from RepositoryConnection.
  public boolean supportsOperationSets() {
    return true;
  }

  // Javadoc inherited from RepositoryConnection.
  public boolean isConnected() throws RepositoryException {
    return connected;
  }

  public XMLRepository getXMLRepository() {
    return (XMLRepository) getRepository();
  }

  /**
   * Obtain the root element of a policy identified by its project directory
   * and name from the cached transaction elements, i.e. a document that has
   * been updated but not yet written to the repository.
   *
   * @param projectDir The project directory of the policy.
   * @param name  The unique name of the policy.
   * @return The root element of the cached document, or null if there is
   *         none.
   */
  public Element getPolicyRoot(String projectDir, String name) {
    // Uses the same key builder as the transaction table, so projectDir and name must match those
    // given to updatePolicy or renamePolicy. A pending delete has no document and yields null.
    String policyPath = XMLAccessorHelper.makePolicyPath(projectDir,
            name);

    XMLRepositoryConnection.TransactionElement te =
        (XMLRepositoryConnection.TransactionElement) transactionElements.get(
            policyPath);

    if (te != null && te.getDocument() != null) {
      return te.getDocument().getRootElement();
    }

    return null;
  }

  /**
   * Writes the document of the transaction element to its policy file.
   *
   * @param te represents a project directory/name pair along with an action
   * flag to indicate what type of action needs to be performed
   */
  protected void doUpdate(XMLRepositoryConnection.TransactionElement te)
          throws RepositoryException {

    XMLAccessorHelper.writePolicyFile(te.getDocument(), te.getPath());
  }

  /**
   * Rename operation. Writes the document to the file of the old name and
   * then renames that file to the new name.
   */
  protected void doRename(TransactionElement te) throws RepositoryException {

    String oldPath =
        XMLAccessorHelper.makePolicyPath(te.getProjectDir(), te.getOldName());

    // The document, whose name attribute was already set to the new name, is written under the old
    // file first. That file is then renamed to the new path.
    XMLAccessorHelper.writePolicyFile(te.getDocument(), oldPath);
    XMLAccessorHelper.renamePolicyFile(oldPath, te.getPath());
  }

  /**
   * Update the policy. Rules for updating according to the state of
   * autoCommit are,<p>
   * <dl>
   * <dt><b>For autoCommit==true</b></dt>
   * <dd>
   * Perform the update operation directly. Create a file corresponding
   * to the document, replacing any existing file with the same name.
   * </dd>
   * <dt><b>For autoCommit==false</b></dt>
   * <dd>
   * Cache the document together with an action flag of {@link #UPDATE_ACTION}.
   * The {@link #doUpdate} method will be performed in {@link #endOperationSet()}
   * when the mappings for {@link #transactionElements} are iterated over.
   * </dd>
   * </dl>
   *
   * @param projectDir The project directory of the policy.
   * @param name The unique name of the policy document.
   * @param document The XML document that is the root of the policy document.
   */
  public void updatePolicy(String projectDir,
                           String name,
                           Document document) throws RepositoryException {

    XMLRepositoryConnection.TransactionElement te =
        new XMLRepositoryConnection.TransactionElement(projectDir, name,
            document, UPDATE_ACTION, null);

    if (autoCommit) {
      doUpdate(te);
    } else {
      // A later update for the same path replaces the pending one, so only the last document is
      // written.
      transactionElements.put(te.getPath(), te);
    }
  }

  /**
   * Delete a policyDocument.
   */
  public void deletePolicy(String projectDir,
                           String name) throws RepositoryException {

    XMLRepositoryConnection.TransactionElement te =
        new XMLRepositoryConnection.TransactionElement(projectDir, name, null,
            DELETE_ACTION, null);

    // The file is deleted immediately, even inside an operation set. Recording the entry replaces
    // any pending update or rename for the same path and lets an abort roll the file back.
    XMLAccessorHelper.deletePolicyFile(te.getPath());

    if (!autoCommit) {
      transactionElements.put(te.getPath(), te);
    }
  }

  /**
   * Rename a policy.
   */
  public void renamePolicy(String projectDir,
                           String name,
                           String newName) throws RepositoryException {

    Document document = XMLAccessorHelper.getDocument(projectDir, name);

    XMLRepositoryConnection.TransactionElement te =
        new XMLRepositoryConnection.TransactionElement(projectDir, newName,
            document, RENAME_ACTION, name);

    // Changes the loaded document in place before it is written under the new name.
    Element rootElement = document.getRootElement();
    rootElement.setAttribute("name", newName);

    if (autoCommit) {
      doRename(te);
    } else {
      if (logger.isDebugEnabled()) {
        logger.debug("Adding " + te.getPath() + " to transaction list.");
      }

      // The entry is keyed by the new path. Any pending entry under the old path is removed, so
      // endOperationSet does not rewrite the old file after the rename.
      transactionElements.put(te.getPath(), te);

      if (logger.isDebugEnabled()) {
        logger.debug("Removing " +
                     XMLAccessorHelper.makePolicyPath(projectDir, name) +
                     " from transaction list.");
      }

      transactionElements
          .remove(XMLAccessorHelper.makePolicyPath(projectDir, name));
    }
  }

  /**
   * Whether the repository keeps each policy in a file of its own.
   */
  public boolean isMultiFile() {
    return getXMLRepository().isMultiFile();
  }

  /**
   * The default project directory, where the accessors written for the
   * earlier group/name API keep their documents.
   */
  private String getDefaultProjectDirectory() {
    return getXMLRepository().getDefaultProjectDirectory().getAbsolutePath();
  }

  /**
   * The earlier API named a document by its group (such as
   * "imageComponents") and the name of an element in it. Each policy is the
   * file of its name; a document whose root is the group itself is the
   * group's own file.
   */
  private String getEntityName(String group, String name, Document document) {
    return document != null && document.getRootElement().getName()
        .equals(group) ? group : name;
  }

  /**
   * The root of the document of the named policy that is waiting in the
   * current operation set, null if there is none.
   */
  public Element getElement(String group, String name) {
    return getPolicyRoot(getDefaultProjectDirectory(), name);
  }

  public void updateElement(String group, String name, Document document)
          throws RepositoryException {
    updatePolicy(getDefaultProjectDirectory(),
        getEntityName(group, name, document), document);
  }

  public void deleteElement(String group, String name)
          throws RepositoryException {
    deletePolicy(getDefaultProjectDirectory(), name);
  }

  public void renameElement(String group, String name, String newName)
          throws RepositoryException {
    renamePolicy(getDefaultProjectDirectory(), name, newName);
  }

  public RepositoryConnection getUnderLyingConnection()
          throws RepositoryException {
    return this;
  }

  /**
   * Return the directory of the project the identified object belongs to,
   * or the default project directory if it has no project.
   */
  public String getProjectDirectory(RepositoryObjectIdentity identity) {
    // An identity without a project falls back to the default project directory and logs an error.
    // If no default directory was configured, this throws NullPointerException. A project's policy
    // source must be an XMLPolicySource, or the cast fails.
    InternalProject project = (InternalProject) identity.getProject();
    if (project == null) {
      logger.error(6, new Object[]{identity});
      return getXMLRepository().getDefaultProjectDirectory().getAbsolutePath();
    }

    XMLPolicySource policy = (XMLPolicySource) project.getPolicySource();
    if (logger.isDebugEnabled()) {
      logger.debug("Policy = " + policy);
    }
    return policy.getDirectory();
  }

  /**
   * One pending action, keyed by makePolicyPath(projectDir, name). For a rename, name is the new
   * name and oldName the previous one. Equality and hash depend on the path alone.
   */
  private class TransactionElement {
    String path;
    String projectDir;
    String name;
    Document document;
    int action;
    String oldName;

    public TransactionElement(String projectDir,
                              String name,
                              Document document,
                              int action,
                              String oldName) {
      setPath(XMLAccessorHelper.makePolicyPath(projectDir, name));
      setProjectDir(projectDir);
      setName(name);
      setDocument(document);
      setAction(action);
      setOldName(oldName);
    }

    public int getAction() { return action; }

    public void setAction(int v) { action = v; }

    public Document getDocument() { return document; }

    public void setDocument(Document v) { document = v; }

    public String getName() { return name; }

    public void setName(String v) { name = v; }

    public String getOldName() { return oldName; }

    public void setOldName(String v) { oldName = v; }

    public String getProjectDir() { return projectDir; }

    public void setProjectDir(String v) { projectDir = v; }

    public String getPath() { return path; }

    public void setPath(String v) { path = v; }

    public boolean equals(Object o) {
      // Ensure we handle null and subclasses correctly.
      if (!(o instanceof XMLRepositoryConnection.TransactionElement))
        return false;

      XMLRepositoryConnection.TransactionElement te =
          (XMLRepositoryConnection.TransactionElement) o;

      return getPath().equals(te.getPath());
    }

    public int hashCode() { return getPath().hashCode(); }
  }

  /**
   * Delegates to the repository, so a lock taken here also blocks every other connection to the
   * same repository.
   */
  public void lock (RepositoryObjectIdentity key) throws RepositoryException {
    getXMLRepository().lock(key);
  }
  
  public void unlock (RepositoryObjectIdentity key) 
          throws RepositoryException {
    getXMLRepository().unlock(key);
    
  }
  
  public RepositoryConnection findRepositoryConnection(
          RepositoryConnectionType connectionType)
          throws RepositoryException {
    // Types are compared by identity, and only the XML connection type is answered. Any other type
    // throws IllegalStateException.
    if (connectionType == RepositoryConnectionType.XML_REPOSITORY_CONNECTION)
      return this;
    
    throw new IllegalStateException(getRepositoryConnectionName() + " cannot find "
                                + connectionType.toString());
  }
  
  /**
   * Return the name of this RepositoryConnection.
   *
   * @return the name of this RepositoryConnection.
   */
  public String getRepositoryConnectionName() {
    return RepositoryConnectionType.XML_REPOSITORY_CONNECTION.toString();
  }

}
