/*
 * Checks the command-line XML validator. Each test writes documents into a temporary folder, runs
 * Validate.main with standard output captured, and compares the printed report. It then calls
 * check() on a new Validate with the same arguments to confirm the same verdict as a boolean. With
 * a namespace and a schema location the document is validated against that schema; with the file
 * alone, an undeclared root and a truncated document are reported; other argument counts print the
 * usage text.
 */
package com.ixlaria.mcs.cli.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String XSD =
            "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:test:note'"
            + " elementFormDefault='qualified'><xs:element name='note'><xs:complexType><xs:sequence>"
            + "<xs:element name='to' type='xs:string'/></xs:sequence></xs:complexType></xs:element>"
            + "</xs:schema>";

    /**
     * Writes the content as UTF-8 into a new file of the temporary folder, which the rule removes
     * after each test, and returns the path to pass as a command-line argument.
     */
    private String file(String name, String content) throws IOException {
        File f = folder.newFile(name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f.getPath();
    }

    /**
     * Swaps System.out for a buffer while main runs and restores it in finally, so output stays
     * redirected for no later test even if main throws; the result is everything main printed.
     */
    private String run(String... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Validate.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void validatesAgainstTheGivenSchema() throws IOException {
        String xsd = new File(file("note.xsd", XSD)).toURI().toString();
        String good = file("good.xml", "<note xmlns='urn:test:note'><to>A</to></note>");
        assertEquals("", run(good, "urn:test:note", xsd));
        assertTrue(new Validate(good, "urn:test:note", xsd).check());

        String bad = file("bad.xml", "<note xmlns='urn:test:note'><from>A</from></note>");
        String output = run(bad, "urn:test:note", xsd);
        // Column 35 is just past the unexpected start tag: the note start tag takes 28 characters
        // and <from> takes 6 more.
        assertTrue(output, output.startsWith("VALIDATION ERROR: (l:1, c:35) cvc-complex-type.2.4.a"));
        assertEquals(false, new Validate(bad, "urn:test:note", xsd).check());
    }

    @Test
    public void reportsAFatalErrorAndAMissingDeclaration() throws IOException {
        String broken = file("broken.xml", "<note xmlns='urn:test:note'><to>A</to>\n");
        String output = run(broken);
        // With no schema given, the error is reported at column 29, just after the 28-character
        // note start tag, because the root element has no declaration.
        assertTrue(output, output.contains("VALIDATION ERROR: (l:1, c:29) cvc-elt.1.a"));
        assertTrue(output, output.contains("VALIDATION FATAL ERROR: (l:2, c:1) "));
        assertEquals(false, new Validate(broken).check());
    }

    @Test
    public void wrongArgumentsPrintTheHelp() {
        // Both zero arguments and two arguments print the usage text.
        assertTrue(run().startsWith("usage:"));
        assertTrue(run("a", "b").startsWith("usage:"));
    }
}
