/*
 * Writes a small device repository zip into a temporary folder and reads it with
 * XMLDeviceRepositoryAccessor. The zip holds a version entry, a hierarchy, a properties entry and
 * two device files. The test checks the revision, the fallback, and policies in list, field-group
 * and single-value form, then writes the repository back and reopens it, checking that the
 * properties entry survives and that values still read the same.
 */
package com.ixlaria.mcs.accessors.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jdom.input.DefaultJDOMFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class XMLDeviceRepositoryAccessorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The entry stays open until the next putNextEntry or close finishes it.
     */
    private static void put(ZipOutputStream zip, String name, String content)
            throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes("UTF-8"));
    }

    /**
     * A repository as the device migration writes it: value lists, field
     * groups and a policies properties entry.
     */
    @Test
    public void readsMigratedFormsAndKeepsOtherEntries() throws Exception {
        File file = folder.newFile("devices.vdr");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        // getRevision is expected to return the second line, "42".
        put(zip, "version.txt", "3.0\n42\n");
        // The shared namespace prefix; each use appends its own last path segment and the closing
        // quote.
        String ns = " xmlns=\"http://www.vendor.example/xmlns/device-repository/";
        // TV is nested inside Master, which makes Master TV's fallback.
        put(zip, "hierarchy.xml", "<hierarchy" + ns + "device-hierarchy\">\n"
                + "    <device name=\"Master\">\n        <device name=\"TV\"/>\n"
                + "    </device>\n</hierarchy>\n");
        put(zip, "standard/policies/resources/policies.properties", "a=b\n");
        // Value lists are joined with ", ". Fields of a group become policy.field names, with the
        // escaped prefix read back as "<b>", and a value attribute gives the value directly.
        put(zip, "standard/devices/Master.xml", "<device" + ns + "device\">\n"
                + "<policies>\n <policy name=\"protocol\">\n"
                + "  <value>HTML4</value>\n  <value>WML1.1</value>\n </policy>\n"
                + " <policy name=\"protocol.wml.emulate.boldTag\">\n"
                + "  <field name=\"enable\" value=\"true\"/>\n"
                + "  <field name=\"prefix\" value=\"&lt;b&gt;\"/>\n </policy>\n"
                + " <policy name=\"pixelsx\" value=\"640\"/>\n"
                + "</policies>\n</device>\n");
        put(zip, "standard/devices/TV.xml", "<device" + ns + "device\">"
                + "<policies/></device>");
        zip.close();

        XMLDeviceRepositoryAccessor accessor = new XMLDeviceRepositoryAccessor(
                file.getPath(), new DefaultJDOMFactory(), false, true);
        assertEquals("42", accessor.getRevision());
        assertEquals("Master", accessor.getFallbackDeviceName("TV"));
        Map policies = accessor.getDevicePolicies("Master");
        assertEquals("HTML4, WML1.1", policies.get("protocol"));
        assertEquals("<b>", policies.get("protocol.wml.emulate.boldTag.prefix"));
        assertEquals("640", policies.get("pixelsx"));
        // A device the repository does not contain gives null, not an empty map.
        assertNull(accessor.getDevicePolicies("Nope"));

        // The repository is rewritten in the same file, and the properties entry, which no
        // assertion reads through the accessor, must still be there.
        accessor.writeRepository();
        ZipFile written = new ZipFile(file);
        assertNotNull(written.getEntry("standard/policies/resources/policies.properties"));
        written.close();
        // Reopened with the two-argument constructor. The revision and list value must read as
        // they did before the write.
        accessor = new XMLDeviceRepositoryAccessor(file.getPath(), new DefaultJDOMFactory());
        assertEquals("42", accessor.getRevision());
        assertEquals("HTML4, WML1.1", accessor.getDevicePolicies("Master").get("protocol"));
    }
}
