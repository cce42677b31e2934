package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeSet;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * Repository to store objects on an XML file structure.
 */
public class XMLRepository extends AbstractRepository
  implements XMLRepositoryConstants {

  /**
   * Used for logging
   */
  private static LogDispatcher logger =
      new LogDispatcher("com.ixlaria.mcs.repository.xml.XMLRepository");
   
  /**
   * Property names used in the creation of a repository.
   */              
  public static final String FILE_NAME_PROPERTY = "file-name";

  /**
   * The string to append to the file name when creating the backup file.
   */
  public static final String BACKUP_FILE_SUFFIX = ".bak";

  /**
   * If true, the repository file is deleted and a new empty file
   * created.
   */
  public static final String REPLACE_FILE_PROPERTY = "replaceFile";

  /**
   * An input stream from which the repository data is read.
   */
  public static final String INPUT_STREAM_PROPERTY = "inputStream";

  /**
   * An output stream to which the repository data is written.
   */
  public static final String OUTPUT_STREAM_PROPERTY = "outputStream";

  /**
   * A flag indicating whether this repository should operate in multi
   * file mode or not.
   */
  public static final String MULTI_FILE_PROPERTY = "multiFile";

  /**
   * The name of the default project directory.
   */
  public static final String DEFAULT_PROJECT_DIRECTORY_PROPERTY =
      "directory";

  /**
   * The location of the device repository file; relative locations are
   * resolved against the default project directory.
   */
  public static final String DEVICE_REPOSITORY_PROPERTY = "deviceRepository";
  
  /**
   * If true, delete repository directories before starting.
   */
  public static final String REPLACE_DIR_PROPERTY = "replaceDir";

  private static EntityResolver entityResolver;

  private static XMLOutputter outputter;

  private File defaultProjectDir;

  private File deviceRepository;

  static {
    entityResolver = new XMLRepositoryEntityResolver();

    // A single outputter is set up once and shared by all repositories. It indents by four spaces,
    // normalises text and ends lines with the platform separator.
    outputter = new XMLOutputter();
    outputter.setIndent("    ");
    outputter.setNewlines(true);
    outputter.setTextNormalize(true);
    outputter.setLineSeparator(System.getProperty("line.separator"));
  }

  /**
   * The set of object identities currently locked by a connection
   * using this repository.
   */
  private TreeSet lockSet = new TreeSet();
  
  /**
   * Whether this repository runs in legacy mode or not.
   */
  private static boolean legacyMode = false;

  /**
   * Locks belong to the repository, not to a connection. Locking an identity that is already held
   * throws, even when the same connection holds it. lockSet is a TreeSet, so identities must be
   * mutually comparable, and compareTo decides whether two keys count as the same lock.
   */
  public void lock (RepositoryObjectIdentity key) throws RepositoryException {

    // The check and the add happen under one monitor, so two threads cannot both see the key free
    // and both lock it.
    synchronized (lockSet) {
      if (lockSet.contains(key)) {
        String messageId = "xml.objectWithoutKeyAlreadyLocked";
        Class clazz = key.getObjectClass();
        String className = ObjectHelper.getSimpleClassName(clazz);
        Object [] objects = {className, key.getName()}; 
        throw new XMLRepositoryException(14, messageId, objects);
      }
      lockSet.add(key);
    }
  }
  
  /**
   * Unlocking an identity that is not held throws rather than being ignored.
   */
  public void unlock(RepositoryObjectIdentity key) 
          throws RepositoryException {
    synchronized (lockSet) {
      if (!lockSet.contains(key)) {
        String messageId = "xml.objectWithoutKeyNotLocked";
        Class clazz = key.getObjectClass();
        String className = ObjectHelper.getSimpleClassName(clazz);
        Object [] objects = {className, key.getName()}; 
        throw new XMLRepositoryException(10, messageId, objects);
      }
      lockSet.remove(key);
    }
  }
  
  /**
   * This repository always operates in multi file mode.
   */
  public boolean isMultiFile() {
    return true;
  }
  
  public static XMLOutputter getDefaultOutputter() { return outputter; }

    /**
     * Non-public constructor to ensure that all clients must use the
     * {@link #createRepository(java.util.Map)} method.
     */
  protected XMLRepository(File defaultProjectDir, File deviceRepository) {
    this.defaultProjectDir = defaultProjectDir;
    this.deviceRepository = deviceRepository;
  }

  /**
   * Create a repository.
   *
   * @param properties The properties.
   * @return An initialised repository.
   * @throws RepositoryException If there was a problem initialising the
   * repository.
   */
  public static XMLRepository createRepository(Map properties)
          throws RepositoryException {

    // Both locations are optional. A missing or empty property leaves its field null, and the
    // getters then return null.
    File defaultProjectDir = null;
    File deviceRepository = null;

    String defaultProjectDirName = (String) properties
            .get(DEFAULT_PROJECT_DIRECTORY_PROPERTY);

    String deviceRepositoryName = (String) properties
            .get(DEVICE_REPOSITORY_PROPERTY);

    if (defaultProjectDirName == null || defaultProjectDirName.length() == 0) {
      if (logger.isDebugEnabled()) {
        logger.debug("No default project directory specified");
      }
    } else {
      if (logger.isDebugEnabled()) {
        logger.debug("Creating repository using the default project directory "
                + defaultProjectDirName);
      }

      defaultProjectDir = new File(defaultProjectDirName);

      // An existing plain file at the project path is rejected here, before the replaceDir step
      // can touch anything.
      if (defaultProjectDir.exists()) { // file exists
        if (!defaultProjectDir.isDirectory()) { // not a directory
          throw new XMLRepositoryException(1,
                  "xml.notADir", new Object[] { defaultProjectDir });
        }
      }
      // The replaceDir value must be a Boolean, or the cast fails. Only an explicit true wipes the
      // existing tree, which is then recreated below.
      Boolean replaceFile = (Boolean) properties.get(REPLACE_DIR_PROPERTY);
      if ((replaceFile != null) && (replaceFile.booleanValue() == true)) {
        if (defaultProjectDir.exists()) {
          deleteDir(defaultProjectDir);
        }
      }

      // mkdirs also creates any missing parents. A false return means the directory could not be
      // created.
      if (!defaultProjectDir.exists()) {
        try {
          if (!defaultProjectDir.mkdirs()) {
            throw new XMLRepositoryException(1,
                    "xml.fileAlreadyExists");
          }
        } catch (SecurityException se) {
          logger.error(se.getLocalizedMessage(), se);
          throw new XMLRepositoryException(se);
        }
      }
    }
    if (deviceRepositoryName == null || deviceRepositoryName.length() == 0) {
      if (logger.isDebugEnabled()) {
        logger.debug("No device repository location specified");
      }
    } else {
      deviceRepository = new File(deviceRepositoryName);
      // A relative device path is resolved against the project directory. If no project directory
      // was given, the parent is null and File resolves the name as if it had no parent.
      if (!deviceRepository.isAbsolute()) {
        if (logger.isDebugEnabled()) {
          logger.debug("Deriving absolute device repository location");
        }
        deviceRepository = new File(defaultProjectDir, deviceRepositoryName);
      }
      if (logger.isDebugEnabled()) {
        logger.debug("Device repository location is "
                     + deviceRepository.getPath());
      }
      
      // The device file is checked in order for existence, being a regular file and readability,
      // so each failure reports its own message.
      if (!deviceRepository.exists()) {
        throw new XMLRepositoryException(1,
                                         "xml.fileNotFound");
      }
      if (deviceRepository.isDirectory()) {
        throw new XMLRepositoryException(1,
                                         "xml.notAFile");
      }
      if (!deviceRepository.canRead()) {
        throw new XMLRepositoryException(1,
                                         "xml.unreadableFile");
      }
    }

    return new XMLRepository(defaultProjectDir, deviceRepository);
  }

  /**
   * Each call returns a new connection. All connections share this repository's lock set.
   */
  protected RepositoryConnection openConnection() throws RepositoryException {
      RepositoryConnection connection = new XMLRepositoryConnection(this);

    return connection;
  }

  protected void closeConnection(RepositoryConnection connection)
          throws RepositoryException {
  }

  protected RepositoryAccessorManager createRepositoryAccessorManager() {
      return new XMLRepositoryAccessorManager();
  }

  /**
   * Does nothing for an xml repository.
   */
  public void write() throws RepositoryException {
  }

  /**
   * Writes the formatted element to standard output. A write failure is logged, not thrown.
   */
  public static void debug(Element element) {
    try {
      outputter.output(element, System.out);
    } catch (IOException ioe) {
      logger.error(ioe.getLocalizedMessage(), ioe);
    }
  }


  /**
   * Given a file, create its matching document.
   * @param file The file to parse.
   * @param xsdBased Whether this file is XSD or DTD based.
   * @return The matching document. 
   * @throws FileNotFoundException Could not find the file.
   * @throws RepositoryException Could not create the document.
   */
  public static Document createDocumentFile(File file, boolean xsdBased)
          throws FileNotFoundException, RepositoryException {
    // A FileNotFoundException from opening the file propagates unwrapped. Parse failures are
    // rewrapped with the file name added.
    FileInputStream fis = new FileInputStream(file);
    Document document;
    try {
      document = createDocumentStream(fis, xsdBased);
    } catch (RepositoryException e) {
      throw new RepositoryException(
        "Unable to create document for file " + file, e);
    } finally {
      try {
        fis.close();
      } catch (IOException ioe) {
        logger.error(ioe.getLocalizedMessage(), ioe);
      }
    }

    return document;
  }

  /**
   * Given an input stream, create its matching document.
   * @param inputStream The input stream to parse.
   * @param xsdBased Whether this input stream is based on an XSD or DTD.
   * @return The matching document. 
   * @throws RepositoryException Could not read or parse the input stream.
   */
  public static Document createDocumentStream(InputStream inputStream,
          boolean xsdBased) throws RepositoryException {

    Document document = null;

    try {

      boolean validate = xsdBased ? true : false;

      SAXBuilder builder = new SAXBuilder(
          "org.apache.xerces.parsers.SAXParser", validate);

      // Every parse resolves external entities through the one shared resolver.
      builder.setEntityResolver(entityResolver);

      if (xsdBased) {
        if (validate) {
          // The external-schemaLocation property pairs the namespace with a schema loaded from a
          // resource: location, so validation does not rely on a schema location given inside the
          // document.
          builder.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
          builder.setFeature("http://xml.org/sax/features/validation", true);
          builder.setFeature("http://apache.org/xml/features/validation/schema", true);
          builder.setProperty("http://apache.org/xml/properties/schema/external-schemaLocation",
              "http://www.vendor.example/xmlns/marlin-lpdm resource://com/ixlaria/mcs/repository/xml/schema/marlin-lpdm.xsd");
        }
        document = builder.build(inputStream);
      } else {
        document = builder.build(inputStream);
        if (validate) {
          DocType docType = document.getDocType();
          // A public ID with the expected prefix but a different version is reported as an
          // incompatible version. A missing ID, or one without the prefix, is reported as an
          // invalid DTD.
          String publicID = docType.getPublicID();
          if (publicID == null || !publicID.startsWith(
              "-//VENDOR//DTD MARINER ")) {
            throw new XMLRepositoryException(1,
                    "xml.invalidDTD", new String[] { publicID });
          } else {
            if (!publicID.equals("-//VENDOR//DTD MARINER TRITON//EN")) {
              throwIncompatibleVersionException(publicID);
            }
          }
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
      logger.error(e.getLocalizedMessage(), e);
      throw new XMLRepositoryException(e);
    } catch (JDOMException jdome) {
      // A RepositoryException thrown during parsing reaches here wrapped in a SAXException inside
      // the JDOMException. It is unwrapped and rethrown as is, so callers see the original error.
      Throwable cause = jdome.getCause();
      if (cause instanceof SAXException) {
        cause = ((SAXException) cause).getException();
        if (cause instanceof RepositoryException) {
          throw (RepositoryException) cause;
        }
      }
      logger.error(jdome.getLocalizedMessage(), jdome);
      throw new XMLRepositoryException(jdome);
    }

    return document;
  }

  public File getDefaultProjectDirectory() {
    return defaultProjectDir;
  }
  
  public File getDeviceRepository() {
    return deviceRepository;
  }
  /**
   * Throws a "version incompatible" exception, with an informative message
   * extracted from the parameter.
   *
   * @param publicId A Mariner DTD public ID.
   * @throws RepositoryException always reports an exception
   */

  static void throwIncompatibleVersionException(String publicId)
          throws RepositoryException {

    // For "-//VENDOR//DTD MARINER 3.0//EN", start is 24 and end is the index of the next "//",
    // giving "3.0". If no "//" follows the prefix, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException.
    int start = "-//VENDOR//DTD MARINER ".length();
    int end = publicId.indexOf("//", start);
    String version = publicId.substring(start, end);

    throw new XMLRepositoryException(2, "xml.incompatibleVersion",
            new String[] { version });
  }

  /**
   * Deletes depth first, children before their directory, because File.delete fails on a non-empty
   * directory. A path that cannot be listed returns without deleting anything. The first entry
   * that cannot be deleted aborts with an exception, and the remaining entries stay in place.
   */
  public static void deleteDir(File dir) throws RepositoryException {
    String[] list = dir.list();

    if (list == null) { // not a directory or not readable
      return;
    }

    for (int i = 0; i < list.length; i++) {
      File file = new File(dir, list[i]);
      if (file.isDirectory()) {
        deleteDir(file);
      } else if (!file.delete()) {
        throw new RepositoryException(7,
                "xml.couldNotDeleteFile",
                new Object[] { file.getAbsolutePath() });
      }
    }

    if (!dir.delete()) {
      throw new RepositoryException(7,
              "xml.couldNotDeleteFile",
              new Object[] { dir.getAbsolutePath() });
    }
  }
  
  public static boolean isLegacyMode() {
    return legacyMode;
  }

}
