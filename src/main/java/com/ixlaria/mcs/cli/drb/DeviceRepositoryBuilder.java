package com.ixlaria.mcs.cli.drb;

import com.ixlaria.mcs.accessors.xml.XMLDeviceRepositoryAccessor;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryEntityResolver;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DefaultJDOMFactory;
import org.jdom.input.SAXBuilder;

/**
 * This class provides the functionality to convert the device data from an XML
 * devices structure to a configuration for the XMLDeviceRepository.
 */
public class DeviceRepositoryBuilder {

    /**
     * A count on how many devices were added.
     */
    private int devicesAdded;

    /**
     * A flag to show that the user wants output to be verbose.
     */
    private boolean verbose = false;

    /**
     * The instance of the accessor to the repository.
     */
    private XMLDeviceRepositoryAccessor accessor = null;

    public DeviceRepositoryBuilder(boolean verbose) {
        this.verbose = verbose;
    }

    public int getDevicesAdded() {
        return devicesAdded;
    }

    /**
     * This method shows the XML structure of the repository being built to the command line.
     * It initialises a new instance of the accessor to the XML repository.
     *
     * @param repository The path to the repository.
     */
    private void showRepository(String repository) {
        try {
            // This local accessor re-reads the file just written and is separate from the field
            // used while building.
            XMLDeviceRepositoryAccessor accessor = new XMLDeviceRepositoryAccessor(
                                                                    repository,
                                                                    new DefaultJDOMFactory(),
                                                                    false, true);
            if (verbose) {
                System.out.println(accessor.toString());
            }
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method builds a JDOM DOM structure from a given input file.
     * This version requires a config file that has a root element which has
     * a collection of devices beneath it.
     *
     * @param inputXMLFilename The filename.
     * @return Document The DOM Document structure.
     */
    private Document buildDOMFromInput(String inputXMLFilename) throws JDOMException, IOException {

        SAXBuilder builder = new SAXBuilder();
        // Validation is off, so malformed structure shows up only during the import. Entity
        // references go through XMLRepositoryEntityResolver.
        builder.setValidation(false);
        builder.setIgnoringElementContentWhitespace(true);
        builder.setEntityResolver( new XMLRepositoryEntityResolver());
        if (verbose) { System.out.println("Building dom from input..."); }
        return builder.build(new File(inputXMLFilename));
    }

    /**
     * This method builds the repository from the given XML input file.
     *
     * @param root The root element.
     * @param outputFilename Where to write the repository to.
     */
    private void buildRepository(Element root, String outputFilename) throws RepositoryException {
        if (verbose) { System.out.println("Building new repository..."); }

        boolean done = false;
        List children = root.getChildren();
        if (children != null) {
            // go through all children elements (see what the root element holds)
            Iterator iterator = children.iterator();
            // Only the first "devices" child of the root is processed; the flag stops the loop
            // once it has been handled.
            while (!done && iterator.hasNext()) {
                Element child = (Element) iterator.next();

                // requires these XML elements in order to perform processing
                if ("devices".equals(child.getName())) {
                    done = true;
                    // The accessor is created once per builder, and any existing output file is
                    // deleted first so the repository starts empty.
                    if (accessor == null) {
                        File newRepository = new File(outputFilename);
                        if (newRepository.exists()) {
                            newRepository.delete();
                        }
                        accessor = new XMLDeviceRepositoryAccessor(outputFilename, new DefaultJDOMFactory());
                    }
                    List devices = child.getChildren();
                    // This is printed whether or not verbose output is on.
                    System.out.println("There are " + devices.size() + " devices to import.");

                    // A device without a fallback is added here unless some other device named it
                    // as its fallback before.
                    for (int i = 0; i < devices.size(); i++) {
                        Element device = (Element)devices.get(i);
                        String name = device.getAttributeValue("name");
                        String fallback = device.getAttributeValue("fallback");
                        List attributes = device.getChildren();
                        if (fallback != null) {
                            addDeviceToHierarchy(devices, name, fallback, attributes);
                        } else if (!accessor.deviceExists(name)) {
                            addDevice(name, fallback, attributes);
                        }
                    }
                    // Every listed device must have been added exactly once. A device whose add
                    // failed makes the counts differ.
                    if (devicesAdded != devices.size()) {
                        throw new IllegalStateException("Number of items expected (" + devices.size() + ") after " +
                                "import differs from the number of items " +
                                "actually imported (" + devicesAdded + ")");
                    }
                }
            }
            // Written only when a "devices" element was found, since the accessor is created only
            // there.
            if (accessor != null) { accessor.writeRepository(); }
        }
    }

    /**
     * This method recursively adds the given device to the hierarchy specified by the fallback.
     *
     * @param devices The full list of devices as a collection.
     * @param name The name of the device.
     * @param fallback The name of the fallback for the device.
     * @param attributes The list of the attributes for the specified device.
     */
    private void addDeviceToHierarchy(List devices, String name, String fallback, List attributes) throws RepositoryException {
        if (verbose) {
            System.out.println("Attempting to add '" + name + "' to '" + fallback + "'");
        }
        // Ancestors are always added before their descendants, so the accessor is never given a
        // fallback that is not yet in the repository. For example, if A falls back to B and B to
        // C, C is added first, then B, then A.
        if (!accessor.deviceExists(fallback)) {
            boolean found = false;
            for (int i = 0; (!found) && i < devices.size(); i++) {
                Element element = (Element)devices.get(i);
                String deviceName = element.getAttributeValue("name");
                String deviceFallback = element.getAttributeValue("fallback");
                List deviceAttributes = element.getChildren();
                if (deviceName.equals(fallback)) {
                    found = true;
                    // This adds the fallback and its own ancestors before the current device is
                    // added.
                    addDeviceToHierarchy(devices, deviceName, deviceFallback, deviceAttributes);
                    addDevice(name, fallback, attributes);
                }
            }
            // A null fallback matches no device name, so such a device is added as a root. A
            // missing non-null fallback aborts the whole import.
            if (!found) {
                if (fallback != null) {
                    throw new IllegalStateException("Could not find fallback for device: " + fallback);
                } else {
                    addDevice(name, fallback, attributes);
                }
            }

        } else {
            // This check stops a device that was already added as someone's fallback from being
            // added a second time.
            if (!accessor.deviceExists(name)) {
                addDevice(name, fallback, attributes);
            }
        }
    }

    /**
     * This method adds a device to the repository with the given name, fallback and
     * Collection of attributes.
     *
     * @param name The device's name.
     * @param fallback The device's fallback.
     * @param attributes The collection of attributes for the device.
     */
    private void addDevice(String name, String fallback, List attributes) {
        try {
            Map policyMap = new HashMap();
            Iterator i = attributes.iterator();
            while (i.hasNext()) {
                Element element = (Element)i.next();
                // Only "attribute" children become policies. A missing value is stored as null,
                // and a repeated name keeps the last value.
                if (element.getName().equals("attribute")) {
                    String attrName = element.getAttributeValue("name");
                    String attrValue = element.getAttributeValue("value");
                    if (attrName == null) {
                        System.err.println("Device " + name + " has " +
                                "Attribute tag (" + element.toString() + ") " +
                                "with no name attribute, ignoring.");
                    } else {
                        attrName = attrName.trim();
                        if (attrValue != null) {
                            attrValue = attrValue.trim();
                        }
                        policyMap.put(attrName, attrValue);
                    }
                }
            }
            name = name.trim();
            InternalDevice device = new InternalDevice(name, policyMap);
            accessor.addDevice(device, fallback);
            // This is counted only after a successful add. A RepositoryException is printed and
            // the device is skipped, which later fails the count check in buildRepository.
            devicesAdded++;

            // Progress is shown as one dot per device, with a line break every 50 devices.
            if (devicesAdded % 50 == 0) { System.out.println(""); }
            System.out.print(".");
            if (verbose) {
                System.out.println(devicesAdded + ") Device: " + name + " added with " +
                                "fallback " + fallback);
            }
        } catch (RepositoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * The main method.
     *
     * @param args The command line arguments.
     */
    public static void main(String[] args) {
        // variables to hold the command line arguments
        String inputXMLFile = null;
        String outputRepositoryFile = null;
        boolean erroneousArguments = false;
        boolean verbose = false;

        // validate arguments
        if ((args == null) || (args.length < 2) || (args.length > 3)) {
            erroneousArguments = true;
        } else {
            inputXMLFile = args[0];
            outputRepositoryFile = args[1];
            if (args.length == 3) {
                // must be '-verbose' if there is a third argument specified
                if ("-verbose".equals(args[2])) {
                    verbose = true;
                } else {
                    erroneousArguments = true;
                }
            }
        }

        // show usage on invalid arguments, otherwise start processing
        if (erroneousArguments) {
            showUsage();
        } else {
            // create an instance of that object and run method
            DeviceRepositoryBuilder tool = new DeviceRepositoryBuilder(verbose);
            try {
                // perform the task
                Document document = tool.buildDOMFromInput(inputXMLFile);
                tool.buildRepository(document.getRootElement(), outputRepositoryFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs even after a failure, so it reports whatever was written and how many
                // devices were added before the error.
                tool.showRepository(outputRepositoryFile);
                System.out.println("");
                System.out.println("Imported " + tool.getDevicesAdded() + " items.");
            }
        }
    }

    /**
     * This method shows usage information about this command line tool.
     */
    private static void showUsage() {
        System.out.println("Usage: tool (inputXMLFilename) (outputRepositoryZipFilename) [-verbose]");
        System.out.println("");
        System.out.println("Example: 'deviceRepositoryBuilder.sh ../devices.xml /tmp/deviceRepository.mariner'");
        System.out.println("Example: 'deviceRepositoryBuilder.sh ../devices.xml /tmp/deviceRepository.mariner' -verbose");
    }
}
