package com.ixlaria.mcs.cli;

import com.ixlaria.mcs.logging.DefaultConfigurator;
import com.ixlaria.mcs.accessors.FolderAccessor;
import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.AudioAssetIdentity;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetIdentity;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetIdentity;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetIdentity;
import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.GenericImageAssetIdentity;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.FormatVisitorXMLAdapter;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.Folder;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.Repository;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.Oracle8Repository;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.utilities.MarlinRpdmWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * This utility class will read in data from a remote database and serialise it
 * in a series of spearate XML files.
 *
 * NOTE: The calling utility will need to specify what class 
 * <code>getIdentity()</code> will need to return in order for the request to 
 * be processed by the JDBCRepository. 
 *
 * This will be done by specifying a specific command line option 
 * for each 'type' of identity 
 */
public class RemoteExporter {
    private static Category logger
            = Category.getInstance(RemoteExporter.class);

    private static final int TRANSFER_ALL = -1;
    private static final int TRANSFER_NONE = 0;
    private static final int TRANSFER_SPECIFIC = 1;

    /**
     * Command line options and flags.
     */
    private static final String VENDOR = "-vendor";
    private static final String HOST = "-host";
    private static final String PORT = "-port";
    private static final String SOURCE = "-source";
    private static final String USER = "-user";
    private static final String PASSWORD = "-password";
    protected static final String SOURCE_FILE = "-srcfile";
    protected static final String DESTINATION_FILE = "-destdir";
    private static final String ALL = "-all";
    private static final String ALL_COMPONENTS = "-allcomponents";
    private static final String ASSET_GROUPS = "-assetgroup";
    private static final String AUDIO = "-audio";
    private static final String BUTTON = "-button";
    private static final String CHART = "-chart";
    private static final String DYNVIS = "-dynvis";
    private static final String IMAGE = "-image";
    private static final String ROLLOVER = "-rollover";
    private static final String SCRIPT = "-script";
    private static final String TEXT = "-text";
    private static final String LINK = "-link";
    private static final String LAYOUT = "-layout";
    private static final String DEVICE = "-device";
    private static final String RESOURCE_BUNDLE = "-resourcebundle";
    private static final String USER_INTERFACE = "-userinterface";
    private static final String PLUGIN_ATTRIBUTE = "-pluginattribute";
    private static final String PLUGIN_DEFINITION = "-plugindefinition";
    private static final String SYSTEM = "-system";
    protected static final String VERBOSE = "-verbose";
    private static final String UPDATEALL = "-updateall";

    /**
     * The repository we are to transfer policies from.
     */
    private Repository srcRepository;

    /**
     * The connection to <code>srcRepository</code>.
     */
    private RepositoryConnection srcConnection;

    /**
     * Whether or not verbose output was requested on the command line.
     */
    private boolean verbose;

    /**
     * Parsed Arguments
     */
    protected Arguments args;

    /**
     * The set of arguments which are supported for components.
     */
    private static Set componentArgs = new HashSet();

    /**
     * The classes of each kind of policy which will be exported.
     */
    private static Map policyClasses;

    /**
     * The directory into which the exported policies are written.
     */
    private String dirname = "remote";

    /**
     * List of folders in all the categories.
     */
    private ArrayList folders =
            new ArrayList(com.ixlaria.mcs.objects.Category.getCategories());

    // Initialize componentArgs.
    static {
        // Components involved in a request are a subset of the content
        // transferred.
        componentArgs.add(ASSET_GROUPS);
        // LAYOUT is not in this set, so -allcomponents never selects layouts.
        componentArgs.add(AUDIO);
        componentArgs.add(BUTTON);
        componentArgs.add(CHART);
        componentArgs.add(DYNVIS);
        componentArgs.add(IMAGE);
        componentArgs.add(ROLLOVER);
        componentArgs.add(TEXT);
        componentArgs.add(SCRIPT);
        componentArgs.add(LINK);
    }

    /**
     * Map containing names of the policy types as would be used on the command line
     * and their descriptions.
     */
    private static Map policyDescriptions;

    static {
        // Keys are the command line option names. The descriptions appear in progress output, with
        // "(s)" or "s" appended.
        policyDescriptions = new HashMap();
        policyDescriptions.put(ASSET_GROUPS, "asset group component");
        policyDescriptions.put(AUDIO, "audio component");
        policyDescriptions.put(BUTTON, "button image component");
        policyDescriptions.put(CHART, "chart component");
        policyDescriptions.put(DYNVIS, "dynamic visual component");
        policyDescriptions.put(IMAGE, "image component");
        policyDescriptions.put(ROLLOVER, "rollover image component");
        policyDescriptions.put(TEXT, "text component");
        policyDescriptions.put(SCRIPT, "script component");
        policyDescriptions.put(LINK, "link component");
        policyDescriptions.put(LAYOUT, "layout");
    }


    static Class assetGroupClass;
    static Class audioComponentClass;
    static Class buttonImageComponentClass;
    static Class chartComponentClass;
    static Class dynamicVisualComponentClass;
    static Class imageComponentClass;
    static Class rolloverImageComponentClass;
    static Class textComponentClass;
    static Class scriptComponentClass;
    static Class linkComponentClass;
    static Class layoutClass;

    static {
        // The class fields are still null when this block runs, so each ternary loads its class
        // here. loadClass turns a missing class into NoClassDefFoundError, which makes
        // initialization of RemoteExporter itself fail.
        policyClasses = new HashMap();
        policyClasses.put(ASSET_GROUPS,
                assetGroupClass == null ?
                        (assetGroupClass = loadClass("com.ixlaria.mcs.assets.AssetGroup")) :
                        assetGroupClass);
        policyClasses.put(AUDIO,
                audioComponentClass == null ?
                        (audioComponentClass = loadClass("com.ixlaria.mcs.components.AudioComponent")) :
                        audioComponentClass);
        policyClasses.put(BUTTON,
                buttonImageComponentClass == null ?
                        (buttonImageComponentClass = loadClass("com.ixlaria.mcs.components.ButtonImageComponent")) :
                        buttonImageComponentClass);
        policyClasses.put(CHART,
                chartComponentClass == null ?
                        (chartComponentClass = loadClass("com.ixlaria.mcs.components.ChartComponent")) :
                        chartComponentClass);
        policyClasses.put(DYNVIS,
                dynamicVisualComponentClass == null ?
                        (dynamicVisualComponentClass = loadClass("com.ixlaria.mcs.components.DynamicVisualComponent")) :
                        dynamicVisualComponentClass);
        policyClasses.put(IMAGE,
                imageComponentClass == null ?
                        (imageComponentClass = loadClass("com.ixlaria.mcs.components.ImageComponent")) :
                        imageComponentClass);
        policyClasses.put(ROLLOVER,
                rolloverImageComponentClass == null ?
                        (rolloverImageComponentClass = loadClass("com.ixlaria.mcs.components.RolloverImageComponent")) :
                        rolloverImageComponentClass);
        policyClasses.put(TEXT,
                textComponentClass == null ?
                        (textComponentClass = loadClass("com.ixlaria.mcs.components.TextComponent")) :
                        textComponentClass);
        policyClasses.put(SCRIPT,
                scriptComponentClass == null ?
                        (scriptComponentClass = loadClass("com.ixlaria.mcs.components.ScriptComponent")) :
                        scriptComponentClass);
        policyClasses.put(LINK,
                linkComponentClass == null ?
                        (linkComponentClass = loadClass("com.ixlaria.mcs.components.LinkComponent")) :
                        linkComponentClass);
        policyClasses.put(LAYOUT,
                layoutClass == null ?
                        (layoutClass = loadClass("com.ixlaria.mcs.layouts.Layout")) :
                        layoutClass);
    }


    /**
     * Constructs a RemoteExporter from the given arguments
     *
     * @param arguments The command line arguments.
     * @throws MissingArgumentException
     */
    public RemoteExporter(String[] arguments) throws MissingArgumentException {
        // The raw token count is checked before parsing, so fewer than three tokens fail even if
        // checkForCompulsoryArgs would accept them.
        if (arguments.length < 3) {
            throw new MissingArgumentException(this);
        }

        args = new Arguments(arguments);

        // checkForCompulsoryArgs receives the token count, not the number of distinct options. The
        // base version accepts any count.
        if (!checkForCompulsoryArgs(arguments.length)) {
            throw new MissingArgumentException(this);
        }

        verbose = args.contains(VERBOSE);
        // Logging is configured only after parsing, so the argument errors above are thrown before
        // any logging setup.
        DefaultConfigurator.configure(verbose);
    }

    /**
     * The options of the command line.
     */
    private static final String USAGE = "Usage: RemoteExporter -vendor db2"
            + " -host <host> [-port <port>] -source <database> [-user <user>]"
            + " [-password <password>] [-destdir <folder>] (-all"
            + " | -allcomponents | -assetgroup | -audio | -button | -chart"
            + " | -dynvis | -image | -rollover | -script | -text | -link"
            + " | -layout [<name>...])... [-verbose]";

    /**
     * Export the policies of the JDBC repository the arguments name into XML
     * files, one a policy, under the destination folder.
     *
     * @param arguments the command line
     */
    public static void main(String[] arguments) throws IOException {
        try {
            RemoteExporter exporter = new RemoteExporter(arguments);
            exporter.setSourceRepository(exporter.createJDBCRepository());
            exporter.createDestinationXMLRepository();
            exporter.transfer();
        } catch (MissingArgumentException e) {
            System.err.println(USAGE);
        } catch (RepositoryException e) {
            System.err.println(e.getMessage());
            System.err.println(USAGE);
        }
    }

    /**
     * Checks if all required compulsory arguments are present in the command
     * line.
     *
     * @param argCount the number of command line arguments
     * @return false if any required argument is missing
     */
    protected boolean checkForCompulsoryArgs(int argCount) {
        // override this in subclasses
        return true;
    }


    /**
     * Sets the source repository to be used.
     */
    protected void setSourceRepository(Repository repository) {
        srcRepository = repository;
    }

    /**
     * Creates a directory structure which mirrors the 'folderized'
     * structure that was used at the point when it was transfered
     * into the 'remote' repository.
     *
     * The directory structure is built up from the folder associated
     * with the RepositoryObjectIdentity. The folder is 
     * broken down into its components - each component maps to a subdirectory.
     * Any folders which already exist by the same name under the 
     * 'remote' directory will not be recreated.
     *
     * NOTE: Any folders which are prefixed with ! will have that removed.
     *
     * @param identity The RepositoryObjectIdentity for the object whose 
     * directory needs to be created
     */
    private void createFolder(RepositoryObjectIdentity identity) {
        if (identity == null ||
                identity.equals(Folder.ROOT) ||
                !FolderAccessor.isFolderizable(identity.getObjectClass())) {

            // Nothing to do.
            return;
        }

        StringBuffer path = new StringBuffer(dirname);
        Folder folder = FolderAccessor.getFolder(identity);
        String folderName = folder.getName();
        // Only a folder name containing '/' produces subdirectories. For example, the folder name
        // "!abc/def/obj" with dirname "remote" creates "remote/abc" and then "remote/abc/def". The
        // final token "obj" names the file, not a directory.
        if (folderName.lastIndexOf('/') > -1) {
            StringTokenizer tok =
                    new StringTokenizer(folderName, "/");
            while (tok.hasMoreTokens()) {
                String tkn = tok.nextToken();
                // The last token is skipped here, so only the parent directories that getFileName
                // later puts in front of the file name get created.
                if (!tok.hasMoreTokens()) {
                    // Ignore last token, as it is the actual name of the object
                    return;
                } else if (tkn.startsWith("!")) {
                    // Only one leading '!' is removed from each segment, so "!!x" becomes "!x".
                    // getFileName strips segments the same way, and the two methods must stay in
                    // step or the file's directory will not have been created.
                    tkn = tkn.substring(1);
                }
                // Directories are created parent first, one level per token, because File.mkdir
                // makes a single directory only. A directory that already exists is left
                // untouched.
                path.append('/').append(tkn);
                try {
                    File f = new File(path.toString());
                    if (!f.exists()) {
                        f.mkdir();
                    }
                } catch (Exception e) {
                    System.err.println(" Unable to create directory " + path.toString());
                }
            }
        }
    }

    /**
     * Creates a filename which is obtained from the RepositoryObjectIdentity
     * object. The name is used to build up the directory/filename where the
     * given policy is to be stored.
     *
     * The directory structure is built up from the folder associated
     * with the RepositoryObjectIdentity. The folder is 
     * broken down into its components - each component maps to a subdirectory.
     *
     * NOTE: Any folders which are prefixed with ! will have that removed.
     *
     * @param identity The RepositoryObjectIdentity for the object whose 
     * directory/filename needs to be created.
     * @return the filename where the RepositoryObjectIdentity is to be stored
     */
    private String getFileName(RepositoryObjectIdentity identity) {
        if (identity == null ||
                identity.equals(Folder.ROOT) ||
                !FolderAccessor.isFolderizable(identity.getObjectClass())) {

            // A null name tells transferPolicy that nothing is written for this identity.
            return null;
        }

        StringBuffer path = new StringBuffer(dirname);
        Folder folder = FolderAccessor.getFolder(identity);
        String folderName = folder.getName();
        if (folderName.length() > 0) {
            StringTokenizer tok =
                    new StringTokenizer(folderName, "/");
            while (tok.hasMoreTokens()) {
                String tkn = tok.nextToken();
                if (tkn.startsWith("!")) {
                    tkn = tkn.substring(1);
                }
                // For example, the folder name "!abc/def/obj" with dirname "remote" gives
                // "remote/abc/def/obj.xml". StringTokenizer drops empty tokens, so a leading or
                // doubled '/' adds no empty path segment.
                path.append('/').append(tkn);
            }
        }

        path.append(".xml");
        return path.toString();
    }

    /**
     * Sets the read committed isolation level on Oracle 8 repositories;
     * other repositories are left unchanged.
     * @param repository The repository
     * @param value The value
     */
    private void updateIsolationLevel(Repository repository, boolean value) {
        if (repository instanceof Oracle8Repository) {
            // Only Oracle 8 repositories have this setting. Any other repository type is passed
            // over without error.
            Oracle8Repository oracle = (Oracle8Repository) repository;
            oracle.setIsolationLevelReadCommitted(value);
        }
    }

    /**
     * Performs the transfer.
     *
     * @throws RepositoryException
     * @throws IOException
     */
    protected void  transfer()
            throws RepositoryException, IOException {

        try {
            System.err.println("\nCommencing Transfer...\n");

            // setSourceRepository must have been called before transfer. The connection is kept in
            // srcConnection and used for all later retrieval.
            srcConnection = srcRepository.connect();

            // HashMap key order is unspecified, so policy types are processed in no fixed order.
            // Every key here must also be handled by getIdentity, policyDescriptions and
            // getROManager.
            Set keys = policyClasses.keySet();
            Iterator i = keys.iterator();
            while (i.hasNext()) {
                String policyType = (String) i.next();
                transferPolicies(policyType);
            }

            System.err.println("\nTransfer Complete\n");

        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Create a RepositoryObjectIdentity of the correct type given the parameters.
     */
    protected RepositoryObjectIdentity getIdentity(String name, String policyType) {
        if (policyType.equals(ASSET_GROUPS)) {
            return new AssetGroupIdentity(name);
        } else if (policyType.equals(AUDIO)) {
            return new AudioComponentIdentity(name);
        } else if (policyType.equals(BUTTON)) {
            return new ButtonImageComponentIdentity(name);
        } else if (policyType.equals(CHART)) {
            return new ChartComponentIdentity(name);
        } else if (policyType.equals(DYNVIS)) {
            return new DynamicVisualComponentIdentity(name);
        } else if (policyType.equals(IMAGE)) {
            return new ImageComponentIdentity(name);
        } else if (policyType.equals(ROLLOVER)) {
            return new RolloverImageComponentIdentity(name);
        } else if (policyType.equals(TEXT)) {
            return new TextComponentIdentity(name);
        } else if (policyType.equals(SCRIPT)) {
            return new ScriptComponentIdentity(name);
        } else if (policyType.equals(LINK)) {
            return new LinkComponentIdentity(name);
        } else if (policyType.equals(LAYOUT)) {
            return new LayoutIdentity(name);
        } else {
            // Any unlisted type gives null. The types handled here must cover every key of
            // policyClasses, because ArgumentEnumerator hands its result straight to
            // transferPolicy.
            return null;
        }
    }

    /**
     * Return the type of transfer this is.
     *
     * @return the type of transfer. Will be TRANSFER_ALL, TRANSFER_NONE or
     *         TRANSFER_SPECIFIC
     */
    private int getTransferType(String policyType) {
        // 0 is TRANSFER_NONE, returned when nothing on the command line selects this type.
        int transferType = 0;
        // -all selects every policy type, including layouts, and overrides any per-type values.
        if (args.contains(ALL)) {
            transferType = TRANSFER_ALL;
        } else if (args.contains(ALL_COMPONENTS) &&
                componentArgs.contains(policyType)) {
            // -allcomponents covers only the types in componentArgs, so layouts still need -layout
            // or -all.
            transferType = TRANSFER_ALL;
        } else if (args.contains(policyType)) {
            // An option given without values means every policy of that type. With values, only
            // the named policies are exported.
            if (args.hasValuesFor(policyType)) {
                transferType = TRANSFER_SPECIFIC;
            } else {
                transferType = TRANSFER_ALL;
            }
        }
        return transferType;
    }

    /**
     * Get the RepositoryObjectManager for the specified policy type.
     */
    private RepositoryObjectManager getROManager(String policyType) {
        // policyType must be a key of policyClasses. Any other value passes a null class to
        // getInstance.
        Class policyClass = (Class)policyClasses.get(policyType);
        return RepositoryObjectManager.getInstance(policyClass);
    }

    /**
     * Transfer policies of the specified type.
     */
    protected void transferPolicies(String policyType)
        throws RepositoryException, IOException {
        logger.info("Processing " + policyDescriptions.get(policyType) + "(s)");

        int transferType = getTransferType(policyType);
        if (transferType == TRANSFER_NONE) {
            logger.info(" No Transfer requested");
            return;
        }

        RepositoryObjectManager roManager = getROManager(policyType);

        if (logger.isDebugEnabled()) {
            logger.debug("Using repository object manager " + roManager +
                    " for policies of type " + policyType);
        }

        // Get relevant enumerator
        RepositoryEnumeration e;
        if (transferType == TRANSFER_ALL) {
            e = roManager.enumerateObjectIdentities(srcConnection, null);
        } else { // transferType == TRANSFER_SPECIFIC
            // ArgumentEnumerator.next turns the names from the command line into identities
            // through getIdentity. It passes the stored option name as the policy type, which
            // matches because options are stored lowercased. The enumerator is never null here,
            // since hasValuesFor was true for this option.
            e = args.getValueEnumerator(policyType);
        }

        try {

            // The heading is printed only when at least one policy of this type will be processed.
            if (e.hasNext()) {
                System.err.println("Processing "+ policyDescriptions.get(policyType) + "s...");
            }

            while (e.hasNext()) {
                RepositoryObjectIdentity identity = (RepositoryObjectIdentity) e.next();

                transferPolicy(roManager, identity, policyType, null, false);
            }
        } finally {
            // Closed in finally so the enumeration is released even when transferring one policy
            // throws.
            e.close();
        }
    }

    /**
     * Transfer the specified policy, including all dependencies.
     */
    protected void transferPolicy(RepositoryObjectManager manager,
                                  RepositoryObjectIdentity identity,
                                  String policyType,
                                  MarlinRpdmWriter outWriter, boolean dependent)
        throws RepositoryException, IOException {
        String identityName = identity.getName();
        logger.info(" " + identityName);

        // Create the folder for the object
        createFolder(identity);

        // Get the filename of the object
        String filename = getFileName(identity);
        if (filename != null) {

            // Create the file and writer to hold the output
            File file = new File(filename);
            // createFolder has already made the parent directories. If the file cannot be opened,
            // the IOException leaves transferPolicy before the try below.
            PrintWriter out = new PrintWriter(new FileWriter(file));
            MarlinRpdmWriter writer =
                    new MarlinRpdmWriter(out);

            // Write the default header information
            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

            // Any failure while retrieving or printing is reported on standard error, and the file
            // is still flushed and closed, so the export goes on with the next policy. The file
            // keeps whatever was written before the failure.
            try {
                RepositoryObject obj =
                        manager.retrieveObject(srcConnection,identity);

                // retrieve and print the object
                if (identity instanceof LayoutIdentity) {
                    // Layouts are written with their device layouts nested inside
                    Layout layout = (Layout) obj;
                    writer.println("<!DOCTYPE layout>");
                    writer.print("<layout name=\"");
                    writer.print(layout.getName());
                    writer.println("\">");

                    Collection managers = manager.getDependentManagers();
                    // Device layouts are nested inside the layout element, so processLayouts must
                    // run between the opening and closing layout tags.
                    processLayouts(managers,identity,writer);

                    writer.println("</layout>");

                } else if (identity instanceof AssetGroupIdentity) {
                    writer.println("<!DOCTYPE assetGroup>");
                    // Asset groups, button images and rollover images are written by a single
                    // printComponent call, with no dependent assets.
                    writer.printComponent((AssetGroup) obj);

                } else if (identity instanceof ButtonImageComponentIdentity) {
                    writer.println("<!DOCTYPE buttonImageComponent>");
                    writer.printComponent((ButtonImageComponent)obj);

                } else if (identity instanceof RolloverImageComponentIdentity) {
                    writer.println("<!DOCTYPE rolloverImageComponent>");
                    writer.printComponent((RolloverImageComponent) obj);

                } else if (identity instanceof AudioComponentIdentity) {
                    writer.println("<!DOCTYPE audioComponent>");
                    // Components with assets are written as an open tag, then the assets from the
                    // dependent managers, then a close tag. The order of these three calls gives
                    // the nesting.
                    writer.printComponentOpen((AudioComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose((AudioComponent) obj);

                } else if (identity instanceof ChartComponentIdentity) {
                    writer.println("<!DOCTYPE chartComponent>");
                    writer.printComponentOpen((ChartComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose((ChartComponent) obj);

                } else if (identity instanceof DynamicVisualComponentIdentity) {
                    writer.println("<!DOCTYPE dynamicVisualComponent>");
                    writer.printComponentOpen((DynamicVisualComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose(
                            (DynamicVisualComponent) obj);

                } else if (identity instanceof ImageComponentIdentity) {
                    writer.println("<!DOCTYPE imageComponent>");
                    writer.printComponentOpen((ImageComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose(
                            (ImageComponent) obj);

                } else if (identity instanceof LinkComponentIdentity) {
                    writer.println("<!DOCTYPE linkComponent>");
                    writer.printComponentOpen((LinkComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose((LinkComponent) obj);

                } else if (identity instanceof ScriptComponentIdentity) {
                    writer.println("<!DOCTYPE scriptComponent>");
                    writer.printComponentOpen((ScriptComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose((ScriptComponent) obj);

                } else if (identity instanceof TextComponentIdentity) {
                    writer.println("<!DOCTYPE textComponent>");
                    writer.printComponentOpen((TextComponent) obj);

                    Collection managers = manager.getDependentManagers();
                    processAssets(managers,identity,writer);

                    writer.printComponentClose((TextComponent) obj);
                }

            } catch (Exception e) {
                System.err.println(e.getMessage());
            }

            writer.flush();
            writer.close();

        }
    }

    /** Iterate over the dependent managers associated with a component, and 
     * retrieve and print the assets for each manager.
     * 
     * @param managers the managers associated with the component
     * @param componentId the id of the component
     * @param out The MarlinRPDMWriter to put the output on.
     * @throws RepositoryException @throws IOException
     */    
    private void processAssets(Collection managers, RepositoryObjectIdentity componentId, MarlinRpdmWriter out)
            throws RepositoryException, IOException {
        // A null collection means there are no dependent managers, so only the surrounding tags
        // are written.
        if (managers == null) {
            //nothing to do
            return;
        }
        Iterator iter = managers.iterator();
        while (iter.hasNext()) {
            RepositoryObjectManager manager = (RepositoryObjectManager) iter.next();
            RepositoryEnumeration en =
                    manager.enumerateObjectIdentities(srcConnection, componentId);
            try {
                while (en.hasNext()) {
                    RepositoryObjectIdentity assetId = (RepositoryObjectIdentity)en.next();
                    RepositoryObject obj = manager.retrieveObject(srcConnection, assetId);

                    // The asset type is chosen from the identity type so that
                    // the matching printAsset overload is used.
                    if (assetId instanceof TextAssetIdentity) {
                        out.printAsset((TextAsset)obj);
                    } else if (assetId instanceof AudioAssetIdentity) {
                        out.printAsset((AudioAsset)obj);
                    } else if (assetId instanceof ChartAssetIdentity) {
                        out.printAsset((ChartAsset)obj);
                    } else if (assetId instanceof ConvertibleImageAssetIdentity) {
                        out.printAsset((ConvertibleImageAsset)obj);
                    } else if (assetId instanceof GenericImageAssetIdentity) {
                        out.printAsset((GenericImageAsset)obj);
                    } else if (assetId instanceof DeviceImageAssetIdentity) {
                        out.printAsset((DeviceImageAsset)obj);
                    } else if (assetId instanceof DynamicVisualAssetIdentity) {
                        out.printAsset((DynamicVisualAsset)obj);
                    } else if (assetId instanceof LinkAssetIdentity) {
                        out.printAsset((LinkAsset)obj);
                    } else if (assetId instanceof ScriptAssetIdentity) {
                        out.printAsset((ScriptAsset)obj);
                    }
                }
                en.close();
            } catch (Exception e) {
                System.err.println(e.getMessage());
                 // After a failure, that manager's remaining assets are skipped, but the loop
                 // moves on to the next manager. The enumeration is closed on both paths.
                 en.close();
            }
        }
    }

    /** Iterate over the dependent managers associated with a layout, and 
     * retrieve and print the device layouts for each manager.
     * 
     * @param managers the managers associated with the layout
     * @param componentId the id of the layout
     * @param out The MarlinRPDMWriter to put the output on.
     * @throws RepositoryException @throws IOException
     */    
    private void processLayouts(Collection managers, RepositoryObjectIdentity componentId, MarlinRpdmWriter out) 
            throws RepositoryException, IOException {
        if (managers == null) {
            //nothing to do
            return;
        }
        Iterator iter = managers.iterator();
        while (iter.hasNext()) {
            RepositoryObjectManager manager = (RepositoryObjectManager) iter.next();
            RepositoryEnumeration en =
                    manager.enumerateObjectIdentities(srcConnection, componentId);
            try {
                while (en.hasNext()) {
                    RepositoryObjectIdentity assetId = (RepositoryObjectIdentity)en.next();
                    // Every object from a layout's dependent managers is cast to DeviceLayout. Any
                    // other type lands in the catch below and ends that manager's enumeration.
                    DeviceLayout obj = (DeviceLayout)
                            manager.retrieveObject(srcConnection, assetId);

                    // Each device layout gets its own basicDeviceLayoutFormat element carrying the
                    // device name, with the XML from FormatVisitorXMLAdapter inside.
                    out.print("<basicDeviceLayoutFormat deviceName=\"");
                    out.print(obj.getDeviceName());
                    out.println("\" >");

                    // Generate the layout XML and print it
                    FormatVisitorXMLAdapter xmlBuilder = new FormatVisitorXMLAdapter();
                    String layout = xmlBuilder.buildXML(obj);
                    out.print(layout);

                    out.println("</basicDeviceLayoutFormat>");
                }
                en.close();
            } catch (Exception e) {
                System.err.println(e.getMessage());
                 en.close();
            }
        }
    }

    /**
     * Transfers every object enumerated by each of the given managers for
     * the given identity.
     */    
    private void processManagers(Collection managers, RepositoryObjectIdentity identity, String policyType, MarlinRpdmWriter outWriter, boolean dependent) throws RepositoryException, IOException {
        if (managers != null) {
            Iterator i = managers.iterator();

            while (i.hasNext()) {
                RepositoryObjectManager manager = (RepositoryObjectManager) i.next();
                
                RepositoryEnumeration e = manager.enumerateObjectIdentities(srcConnection, identity);
                try {
                    while (e.hasNext()) {
                        RepositoryObjectIdentity id = (RepositoryObjectIdentity) e.next();

                        // Each dependent object is transferred with its own manager, while
                        // policyType, outWriter and dependent are passed through unchanged.
                        transferPolicy(manager, id, policyType, outWriter, dependent);
                    }
                } finally {
                   // Closed in finally so the enumeration is released even when a nested
                   // transferPolicy throws.
                   e.close();
                }
            }
        }
    }
     
    /**
     * Returns true if the given error code identifies the fact that an object
     * already exists.
     *
     * @param errorCode The error code to be tested
     * @return true if the given error code identifies the fact that an object
     * already exists, false otherwise.
     */
    private boolean objectExistsAlreadyError(int errorCode) {
        boolean exists = (errorCode == 0xC ||
                errorCode == 0x10);
        return exists;
    }

    /**
     *
     * @return a jdbc repository instance
     * @throws RepositoryException
     */
    protected Repository createJDBCRepository()
            throws RepositoryException {

        Map properties = new HashMap();
        // A missing option puts a null value in the properties map. getValue returns only the
        // first value of each option.
        properties.put("host", args.getValue(HOST));
        properties.put("port", args.getValue(PORT));
        properties.put("vendor", args.getValue(VENDOR));
        properties.put("source", args.getValue(SOURCE));
        properties.put("user", args.getValue(USER));
        properties.put("password", args.getValue(PASSWORD));

        Repository repos = JDBCRepository.createRepository(properties);
        return repos;
    }

    /**
     * Creates the source XML repository that will be used.
     *
     * @param multiFile section to be used
     * @return the source XMLReposity instance that will be used
     * @throws RepositoryException
     */
    protected Repository createSourceXMLRepository(String multiFile)
            throws RepositoryException {
        Map properties = new HashMap();

        String fileName = args.getValue(SOURCE_FILE);
        // With -srcfile, the file must exist and be readable, otherwise a RepositoryException is
        // logged and thrown. Without it, the repository reads standard input and multiFile is
        // forced to "false", whatever the caller passed.
        if (fileName != null) {
            File file = new File(fileName);
            if (!file.exists()) {
                RepositoryException re = new RepositoryException("Source file "
                        + file.getAbsolutePath() + " does not exist.");
                logger.error(re.getMessage(), re);
                throw re;
            }
            if (!file.canRead()) {
                RepositoryException re = new RepositoryException("Cannot read source file "
                        + file.getAbsolutePath() + ".");
                logger.error(re.getMessage(), re);
                throw re;
            }
            properties.put("file-name", fileName);
            properties.put("multiFile", multiFile);
        } else {
            InputStream input = System.in;
            properties.put("inputStream", input);
            properties.put("multiFile", "false");
        }


        Repository repos = XMLRepository.createRepository(properties);
        return repos;
    }

    /**
     * Creates the destination XML repository that will be used.
     *
     * @throws RepositoryException
     */
    protected void createDestinationXMLRepository()
            throws RepositoryException  {

        dirname = args.getValue(DESTINATION_FILE);
        if (dirname == null) {
            dirname = "remote";
        }
        if (dirname.endsWith("/")) {
            // Only one trailing '/' is removed, because getFileName and createFolder append their
            // own '/' separator. For example, "out/" becomes "out", giving files such as
            // "out/abc/obj.xml".
            dirname = dirname.substring(0,dirname.length()-1);
        }
        // We need a directory to store the remote objects in...
        try {
            File file = new File(dirname);
            // This must run before transfer so that dirname holds the chosen directory rather than
            // its initial "remote". Only the last level is created, so the parent of the
            // destination directory must already exist.
            if (!file.mkdir() && !file.isDirectory()) {
                throw new RepositoryException("Cannot create destination directory");
            }
        } catch (Exception e) {
            throw new RepositoryException("Cannot create destination directory");
        }
    }

    /**
     * A convenience method for loading classes.  If the class
     * is not available a NoClassDefFoundError is thrown.
     * @param className the name of the class to load
     * @return the Class object associated with that class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as an Error so this method can be
            // called from static initializers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //**************************************************************************
    //
    // Inner classes
    //
    //**************************************************************************

    /**
     * Parsed command line arguments.
     */
    protected class Arguments {

        /**
         * Map from argument name to Argument object.
         */
        Map args = new HashMap();

        /**
         * Constructor
         *
         * @param arguments The command line.
         */
        public Arguments(String[] arguments) {
            for (int i=0; i<arguments.length;i++) {

                if (arguments[i].startsWith("-")) {
                    // Option names are lowercased so that "-Image" matches the lowercase
                    // constants. Values keep their case.
                    String argName = arguments[i].toLowerCase();
                    Argument arg = new Argument(argName);
                    // Every following token that does not start with '-' is a value of this
                    // option. For example, "-image a b -verbose" gives -image the values a and b,
                    // and -verbose none. A value that itself begins with '-' is read as a new
                    // option.
                    while ((i+1)<arguments.length && !arguments[i+1].startsWith("-")) {
                        i++;
                        arg.addValue(arguments[i]);
                    }
                    // A repeated option replaces the earlier one, so only the values after its
                    // last occurrence are kept. Tokens before the first option are ignored.
                    args.put(argName,arg);
                }
            }
        }

        /**
         * Returns a <code>RepositoryEnumeration</code> for the objects
         * specified by the given argument.
         *
         * @param arg The name of argument to use.
         * @return a <code>RepositoryEnumeration</code> for the identity
         *         of the objects for the named argument.
         */
        public ArgumentEnumerator getValueEnumerator(String arg) {
            Argument argument = (Argument)args.get(arg);
            if (argument != null) {
                return argument.getValueEnumerator();
            } else {
                return null;
            }
        }

        /**
         * Return true if the named argument is present on the command line.
         * If it is then it may not have any values.
         *
         * @param arg The name of the argument to check for.
         * @return true if the named argument is present on the command line.
         */
        public boolean contains(String arg) {
            return args.containsKey(arg);
        }

        /**
         * Return true if the named argument has any values.
         * @param arg The name of the argument to check for.
         * @return true if the named argument has values.
         */
        public boolean hasValuesFor(String arg) {
            Argument argument = (Argument)args.get(arg);
            // Argument values stay null until the first addValue, so a null list is the only "no
            // values" state. A list that is present is never empty.
            if (argument == null || argument.getValues() == null) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Get the value of the named argument assuming that it is present and
         * has only one value.
         *
         * @param arg The name of the argument to check for.
         * @return the value of the named argument, will return null if there
         * is no value.
         */
        public String getValue(String arg) {
            Argument argument = (Argument)args.get(arg);
            if (argument == null || argument.getValues() == null) {
                return null;
            } else {
                // Only the first value is returned. Further values on the same option are ignored.
                Iterator i = argument.getValues().iterator();
                if (i.hasNext()) {
                    return (String)i.next();
                } else {
                    return null;
                }
            }
        }

        /**
         * An enumerator for the values of a single command line argument.
         */
        protected class ArgumentEnumerator implements RepositoryEnumeration {

            /**
             * iter stays null when the argument had no values. hasNext then returns false and next
             * returns null.
             */
            Iterator iter = null;
            Argument arg;

            /**
             * Constructs an enumerator for the values of the given argument.
             * @param arg The argument being enumerated.
             */
            public ArgumentEnumerator(Argument arg) {
                this.arg = arg;
                List values = arg.getValues();
                if (values != null) {
                    iter = values.iterator();
                }
            }

            public Object next() {
                if (iter == null) {
                    return null;
                } else {
                    // arg.getName() is the lowercased option name, used as the policy type for
                    // getIdentity. Past the last value, Iterator.next throws
                    // NoSuchElementException.
                    return getIdentity((String)iter.next(),arg.getName());
                }
            }

            public boolean hasNext() {
                if (iter == null) {
                    return false;
                } else {
                    return iter.hasNext();
                }
            }

            public void close() {
                // Nothing is held open, so closing does nothing.
                return;
            }
        }

        /**
         * Represents a single command line argument and all of its values.
         */
        protected class Argument {
            private String name;
            private List values;

            public Argument(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void addValue(String value) {
                // The list is created lazily, so an option without values keeps values null.
                if (values == null) {
                    values = new ArrayList();
                }
                values.add(value);
            }

            public List getValues() {
                return values;
            }

            public ArgumentEnumerator getValueEnumerator() {
                return new ArgumentEnumerator(this);
            }
        }
    }

    /**
     * Error indicating that a required argument is missing from the command line.
     */
    public static class MissingArgumentException extends Exception {

        /**
         * The exporter whose arguments were rejected.
         */
        private final RemoteExporter exporter;

        public MissingArgumentException(RemoteExporter exporter) {
            this.exporter = exporter;
        }

        public MissingArgumentException(RemoteExporter exporter, String msg) {
            super(msg);
            this.exporter = exporter;
        }
    }


}
