/*
 * Writes device XML to a temporary file and runs DeviceRepositoryBuilder.main on it with an output
 * zip and an optional flag, capturing standard output and standard error in the two buffers. The
 * result is then read with XMLDeviceRepositoryAccessor. The tests cover device order and
 * fallbacks, trimmed and nameless attributes, custom attributes stored in a separate entry, a
 * DOCTYPE naming an unresolvable resource DTD, an unknown fallback, and an unrecognized flag.
 */
package com.ixlaria.mcs.cli.drb;

import com.ixlaria.mcs.accessors.xml.XMLDeviceRepositoryAccessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.jdom.input.DefaultJDOMFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class DeviceRepositoryBuilderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The buffers are never reset, so when a test calls run twice, the second set of checks sees
     * the output of both runs.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    private ByteArrayOutputStream err = new ByteArrayOutputStream();

    /**
     * Run the command on an input file, keeping what it prints.
     */
    private String run(String devices, String extra) throws Exception {
        // newFile gives a fresh input each call, but the output path is always out.zip, so a
        // second run in the same test writes over the first.
        File input = folder.newFile();
        FileWriter writer = new FileWriter(input);
        writer.write(devices);
        writer.close();
        String output = new File(folder.getRoot(), "out.zip").getPath();
        PrintStream stdout = System.out;
        PrintStream stderr = System.err;
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            // The extra flag is passed as a third argument only when it is not null.
            DeviceRepositoryBuilder.main(extra == null
                    ? new String[] {input.getPath(), output}
                    : new String[] {input.getPath(), output, extra});
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        return output;
    }

    @Test
    public void buildsRepositoryParentsFirst() throws Exception {
        // PC-Firefox is listed before PC, and PC after Master, yet the accessor must report
        // Master, PC, PC-Firefox, with each device following its fallback.
        String zip = run("<repository><devices>"
                + "<device name='PC-Firefox' fallback='PC'>"
                + "<devicePattern pattern='Mozilla.*Firefox.*' revision='1'/>"
                + "<attribute name='browser' value='Firefox'/></device>"
                + "<device name='Master'><attribute name='protocol' value='HTML4'/>"
                + "<attribute name='pixelsx' value='640'/></device>"
                + "<device name='PC' fallback='Master'>"
                + "<attribute name='pixelsx' value=' 1024 '/>"
                + "<attribute name='custom.colour' value='blue'/>"
                + "<attribute value='no-name'/></device>"
                + "</devices></repository>", "-verbose");

        XMLDeviceRepositoryAccessor accessor =
                new XMLDeviceRepositoryAccessor(zip, new DefaultJDOMFactory());
        assertEquals("3.0", accessor.getVersion());
        assertEquals(Arrays.asList(new String[] {"Master", "PC", "PC-Firefox"}),
                accessor.getDeviceNames());
        assertNull(accessor.getFallbackDeviceName("Master"));
        assertEquals("PC", accessor.getFallbackDeviceName("PC-Firefox"));
        // PC's policies hold the trimmed "1024" and custom.colour only. Master's protocol is not
        // copied in, and the nameless attribute is dropped.
        Map policies = new HashMap();
        policies.put("pixelsx", "1024");
        policies.put("custom.colour", "blue");
        assertEquals(policies, accessor.getDevicePolicies("PC"));
        ZipFile file = new ZipFile(zip);
        // custom.colour puts PC into a custom entry, while Master, with only standard attributes,
        // gets none.
        assertNotNull(file.getEntry("custom/devices/PC.xml"));
        assertNull(file.getEntry("custom/devices/Master.xml"));
        file.close();

        String printed = out.toString();
        // With -verbose, standard output carries the item count and each device, and standard
        // error carries a warning about an Attribute tag of PC.
        assertTrue(printed, printed.contains("Imported 3 items."));
        assertTrue(printed, printed.contains("<device name=\"PC-Firefox\" />"));
        assertTrue(err.toString().contains("Device PC has Attribute tag"));
    }

    @Test
    public void addsLoneRootAndResolvesResourceDTD() throws Exception {
        // The DOCTYPE names a resource: DTD that does not exist, and the build must still import
        // the single device.
        String zip = run("<!DOCTYPE repository PUBLIC '-//X//DTD//EN' "
                + "'resource://no/such/repository.dtd'>"
                + "<repository><devices><device name='Master'/></devices></repository>",
                null);
        assertTrue(out.toString().contains("Imported 1 items."));
        assertEquals(Arrays.asList(new String[] {"Master"}),
                new XMLDeviceRepositoryAccessor(zip, new DefaultJDOMFactory())
                        .getDeviceNames());
    }

    @Test
    public void reportsUnknownFallbackAndBadArgument() throws Exception {
        // The fallback "Nope" matches no device. The error is printed and the count is 0, even
        // though Master alone is valid.
        run("<repository><devices><device name='A' fallback='Nope'/>"
                + "<device name='Master'/></devices></repository>", null);
        assertTrue(err.toString().contains("Could not find fallback for device: Nope"));
        assertTrue(out.toString().contains("Imported 0 items."));

        // "-v" is not an accepted flag, and the usage goes to standard output.
        run("<repository/>", "-v");
        assertTrue(out.toString().contains("Usage: tool (inputXMLFilename)"));
    }
}
