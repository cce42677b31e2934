package com.ixlaria.mcs.accessors.xml;

import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryEntityResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.JDOMFactory;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Reads and writes a zipped device repository. It holds
 * <code>version.txt</code> (the version, and the revision on a second line if
 * there is one), <code>hierarchy.xml</code> (each device nested in its
 * fallback device), <code>standard/devices/&lt;name&gt;.xml</code> with the
 * policies of a device and <code>custom/devices/&lt;name&gt;.xml</code> with
 * its <code>custom.</code> policies. Other entries, such as the policies
 * properties, are kept as they are.
 */
public class XMLDeviceRepositoryAccessor {

    /**
     * The version of the repositories this class writes.
     */
    private static final String VERSION = "3.0";

    private static final String VERSION_FILENAME = "version.txt";

    private static final String HIERARCHY_FILENAME = "hierarchy.xml";

    private static final String STANDARD_DEVICE_DIRECTORY = "standard/devices/";

    private static final String CUSTOM_DEVICE_DIRECTORY = "custom/devices/";

    /**
     * The prefix of the policies that go into the custom device documents.
     */
    private static final String CUSTOM_POLICY_PREFIX = "custom.";

    private static final String NAMESPACE_PREFIX =
            "http://www.vendor.example/xmlns/device-repository/";

    private static final String SCHEMA_PREFIX =
            "http://www.vendor.example/schema/device-repository/v3.0/";

    private static final Namespace XSI_NAMESPACE = Namespace.getNamespace(
            "xsi", "http://www.w3.org/2001/XMLSchema-instance");

    /**
     * The path of the zip file.
     */
    private String repositoryFilename;

    /**
     * Makes the JDOM nodes of the documents.
     */
    private JDOMFactory factory;

    private String version = VERSION;

    private String revision;

    private Document hierarchy;

    /**
     * The device documents keyed by entry name, in the order they were read
     * or added.
     */
    private Map deviceDocuments = new LinkedHashMap();

    /**
     * The contents of the other entries keyed by entry name.
     */
    private Map otherEntries = new TreeMap();

    /**
     * Open the repository in the given file, or start an empty one if there
     * is no such file.
     *
     * @param repositoryFilename the path of the zip file.
     * @param factory makes the JDOM nodes.
     * @throws RepositoryException if the file cannot be read.
     */
    public XMLDeviceRepositoryAccessor(String repositoryFilename,
                                       JDOMFactory factory)
            throws RepositoryException {
        this(repositoryFilename, factory, false, true);
    }

    /**
     * Open the repository in the given file, or start an empty one if there
     * is no such file.
     *
     * @param repositoryFilename the path of the zip file.
     * @param factory makes the JDOM nodes.
     * @param validate whether the XML entries are validated as they are read.
     * @param ignoreWhitespace whether whitespace in element content is
     * dropped as the XML entries are read.
     * @throws RepositoryException if the file cannot be read.
     */
    public XMLDeviceRepositoryAccessor(String repositoryFilename,
                                       JDOMFactory factory,
                                       boolean validate,
                                       boolean ignoreWhitespace)
            throws RepositoryException {
        this.repositoryFilename = repositoryFilename;
        this.factory = factory;
        if (!new File(repositoryFilename).exists()) {
            hierarchy = createDocument("hierarchy", "device-hierarchy");
            return;
        }
        SAXBuilder builder = new SAXBuilder(validate);
        builder.setFactory(factory);
        builder.setIgnoringElementContentWhitespace(ignoreWhitespace);
        builder.setEntityResolver(new XMLRepositoryEntityResolver());
        try {
            ZipFile zip = new ZipFile(repositoryFilename);
            try {
                Enumeration entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String name = entry.getName();
                    InputStream in = zip.getInputStream(entry);
                    if (name.equals(HIERARCHY_FILENAME)) {
                        hierarchy = builder.build(in);
                    } else if ((name.startsWith(STANDARD_DEVICE_DIRECTORY)
                            || name.startsWith(CUSTOM_DEVICE_DIRECTORY))
                            && name.endsWith(".xml")) {
                        deviceDocuments.put(name, builder.build(in));
                    } else {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        otherEntries.put(name, bytes.toByteArray());
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            throw new RepositoryException(
                    "Cannot read device repository " + repositoryFilename, e);
        } catch (JDOMException e) {
            throw new RepositoryException(
                    "Cannot read device repository " + repositoryFilename, e);
        }
        byte[] versionFile = (byte[]) otherEntries.remove(VERSION_FILENAME);
        if (hierarchy == null || versionFile == null) {
            throw new RepositoryException("Device repository " +
                    repositoryFilename + " has no " + HIERARCHY_FILENAME +
                    " or " + VERSION_FILENAME);
        }
        String[] lines = new String(versionFile).trim().split("\\s*\n\\s*");
        version = lines[0];
        if (lines.length > 1) {
            revision = lines[1];
        }
    }

    /**
     * Create a document whose root is in the namespace of its schema.
     *
     * @param rootName the name of the root element.
     * @param schemaName the name of the schema.
     */
    private Document createDocument(String rootName, String schemaName) {
        Namespace namespace = Namespace.getNamespace(NAMESPACE_PREFIX + schemaName);
        Element root = factory.element(rootName, namespace);
        root.addNamespaceDeclaration(XSI_NAMESPACE);
        root.setAttribute(factory.attribute("schemaLocation",
                namespace.getURI() + " " + SCHEMA_PREFIX + schemaName + ".xsd",
                XSI_NAMESPACE));
        return factory.document(root);
    }

    /**
     * Find the hierarchy element of a device among the descendants of an
     * element.
     *
     * @return the element, or null if there is none.
     */
    private Element findDevice(Element parent, String deviceName) {
        Iterator children = parent.getChildren().iterator();
        Element found = null;
        while (found == null && children.hasNext()) {
            Element child = (Element) children.next();
            found = deviceName.equals(child.getAttributeValue("name"))
                    ? child : findDevice(child, deviceName);
        }
        return found;
    }

    /**
     * Whether the repository holds a device.
     *
     * @param deviceName the name of the device, or null.
     * @return false for null.
     */
    public boolean deviceExists(String deviceName) {
        return deviceName != null
                && findDevice(hierarchy.getRootElement(), deviceName) != null;
    }

    /**
     * Add a device below its fallback device.
     *
     * @param device the device and its policies.
     * @param fallback the name of the fallback device, which must have been
     * added already, or null for a root device.
     * @throws RepositoryException if the fallback device is not there.
     */
    public void addDevice(InternalDevice device, String fallback)
            throws RepositoryException {
        String name = device.getName();
        Element parent = fallback == null ? hierarchy.getRootElement()
                : findDevice(hierarchy.getRootElement(), fallback);
        if (parent == null) {
            throw new RepositoryException("Fallback device " + fallback +
                    " of device " + name + " is not in the repository");
        }
        Element element = factory.element("device", parent.getNamespace());
        element.setAttribute(factory.attribute("name", name));
        parent.addContent(element);

        Element standard = createPolicies();
        Element custom = createPolicies();
        Iterator policies = new TreeMap(device.policies()).entrySet().iterator();
        while (policies.hasNext()) {
            Map.Entry policy = (Map.Entry) policies.next();
            String policyName = (String) policy.getKey();
            String value = (String) policy.getValue();
            Element container = policyName.startsWith(CUSTOM_POLICY_PREFIX)
                    ? custom : standard;
            Element policyElement = factory.element("policy", container.getNamespace());
            policyElement.setAttribute(factory.attribute("name", policyName));
            if (value != null && value.length() > 0) {
                policyElement.setAttribute(factory.attribute("value", value));
            }
            container.addContent(policyElement);
        }
        deviceDocuments.put(STANDARD_DEVICE_DIRECTORY + name + ".xml",
                standard.getDocument());
        if (!custom.getChildren().isEmpty()) {
            deviceDocuments.put(CUSTOM_DEVICE_DIRECTORY + name + ".xml",
                    custom.getDocument());
        }
    }

    /**
     * Create a device document and return its empty policies element.
     */
    private Element createPolicies() {
        Element root = createDocument("device", "device").getRootElement();
        Element policies = factory.element("policies", root.getNamespace());
        root.addContent(policies);
        return policies;
    }

    /**
     * The names of the devices, each after its fallback device.
     */
    public List getDeviceNames() {
        List names = new ArrayList();
        addDeviceNames(hierarchy.getRootElement(), names);
        return names;
    }

    private void addDeviceNames(Element parent, List names) {
        Iterator children = parent.getChildren().iterator();
        while (children.hasNext()) {
            Element child = (Element) children.next();
            names.add(child.getAttributeValue("name"));
            addDeviceNames(child, names);
        }
    }

    /**
     * The name of the fallback device of a device.
     *
     * @return null for a root device or a device that is not there.
     */
    public String getFallbackDeviceName(String deviceName) {
        Element device = findDevice(hierarchy.getRootElement(), deviceName);
        return device == null || device.getParent().isRootElement() ? null
                : device.getParent().getAttributeValue("name");
    }

    /**
     * The policy values of a device itself (not those it inherits from its
     * fallback devices), keyed by policy name. A policy with a list of values
     * gives them joined with ", "; a policy with fields gives one value per
     * field, named <code>policy.field</code>.
     *
     * @return the values, or null for a device that is not there.
     */
    public Map getDevicePolicies(String deviceName) {
        if (!deviceExists(deviceName)) {
            return null;
        }
        Map policies = new HashMap();
        addPolicies((Document) deviceDocuments.get(
                STANDARD_DEVICE_DIRECTORY + deviceName + ".xml"), policies);
        addPolicies((Document) deviceDocuments.get(
                CUSTOM_DEVICE_DIRECTORY + deviceName + ".xml"), policies);
        return policies;
    }

    private void addPolicies(Document document, Map policies) {
        Element container = document == null ? null : document.getRootElement()
                .getChild("policies", document.getRootElement().getNamespace());
        if (container == null) {
            return;
        }
        Namespace namespace = container.getNamespace();
        Iterator elements = container.getChildren("policy", namespace).iterator();
        while (elements.hasNext()) {
            Element policy = (Element) elements.next();
            String name = policy.getAttributeValue("name");
            List values = policy.getChildren("value", namespace);
            List fields = policy.getChildren("field", namespace);
            if (!fields.isEmpty()) {
                for (int i = 0; i < fields.size(); i++) {
                    Element field = (Element) fields.get(i);
                    policies.put(name + "." + field.getAttributeValue("name"),
                            field.getAttributeValue("value"));
                }
            } else if (!values.isEmpty()) {
                StringBuffer list = new StringBuffer();
                for (int i = 0; i < values.size(); i++) {
                    list.append(i == 0 ? "" : ", ")
                            .append(((Element) values.get(i)).getTextTrim());
                }
                policies.put(name, list.toString());
            } else {
                policies.put(name, policy.getAttributeValue("value"));
            }
        }
    }

    /**
     * Write the repository to its file, replacing what was there.
     *
     * @throws RepositoryException if the file cannot be written.
     */
    public void writeRepository() throws RepositoryException {
        XMLOutputter outputter = createOutputter();
        try {
            ZipOutputStream zip = new ZipOutputStream(
                    new FileOutputStream(repositoryFilename));
            try {
                putEntry(zip, VERSION_FILENAME, (version + "\n"
                        + (revision == null ? "" : revision + "\n")).getBytes());
                putEntry(zip, HIERARCHY_FILENAME,
                        outputter.outputString(hierarchy).getBytes("UTF-8"));
                Iterator entries = otherEntries.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    putEntry(zip, (String) entry.getKey(), (byte[]) entry.getValue());
                }
                entries = deviceDocuments.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    putEntry(zip, (String) entry.getKey(), outputter.outputString(
                            (Document) entry.getValue()).getBytes("UTF-8"));
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            throw new RepositoryException(
                    "Cannot write device repository " + repositoryFilename, e);
        }
    }

    private void putEntry(ZipOutputStream zip, String name, byte[] content)
            throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    private XMLOutputter createOutputter() {
        XMLOutputter outputter = new XMLOutputter("    ", true, "UTF-8");
        outputter.setTrimAllWhite(true);
        outputter.setLineSeparator("\n");
        return outputter;
    }

    /**
     * The version of the repository, e.g. "3.0".
     */
    public String getVersion() {
        return version;
    }

    /**
     * The revision of the repository, or null if it has none.
     */
    public String getRevision() {
        return revision;
    }

    /**
     * The XML structure of the repository: the version, the hierarchy and
     * each device document under its entry name.
     */
    public String toString() {
        XMLOutputter outputter = createOutputter();
        StringBuffer buffer = new StringBuffer();
        buffer.append(VERSION_FILENAME).append(": ").append(version).append('\n')
                .append(HIERARCHY_FILENAME).append(":\n")
                .append(outputter.outputString(hierarchy));
        Iterator entries = deviceDocuments.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            buffer.append(entry.getKey()).append(":\n").append(
                    outputter.outputString((Document) entry.getValue()));
        }
        return buffer.toString();
    }
}
