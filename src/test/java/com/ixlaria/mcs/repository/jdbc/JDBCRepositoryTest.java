/*
 * Builds an in-memory H2 database from the schema script on the classpath, wraps it in a JDBC
 * repository, and drives the per-class repository object managers through a full policy lifecycle
 * on one connection. The single test adds a text component with two device assets, an image
 * component with one device image asset, an asset group, and a layout with one device layout. It
 * then checks that each reads back equal, renames the parents and checks that their children are
 * found under the new names, and finally removes the parents and checks that the children are gone
 * too. The names helper turns an enumeration into a sorted list of strings, so the assertions do
 * not depend on the order the repository returns rows in.
 */
package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Stores policies in a JDBC repository on an in-process H2 database made
 * from the shipped schema, reads them back, renames and removes them.
 */
public class JDBCRepositoryTest {

    /**
     * Connect to a new database holding the schema's tables.
     */
    public static RepositoryConnection connect(String database) throws Exception {
        // The database name is part of the URL, so each distinct name gives a separate in-memory
        // database. DB_CLOSE_DELAY=-1 keeps it alive after its last connection closes, which the
        // schema load relies on because it closes its own connection before the repository
        // connects. NON_KEYWORDS=VALUE lets VALUE be used as an ordinary identifier.
        DriverDataSource dataSource = new DriverDataSource("org.h2.Driver",
                "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE");
        // This connection only runs the schema script and is closed straight after; the tables
        // outlive it because of the close delay set in the URL.
        Connection connection = dataSource.getConnection();
        Statement statement = connection.createStatement();
        // RUNSCRIPT makes H2 execute a SQL script, and the classpath: prefix makes it read the
        // script as a resource, so the schema file must be on the test classpath.
        statement.execute("RUNSCRIPT FROM 'classpath:"
                + "/com/ixlaria/mcs/repository/jdbc/schema.sql'");
        connection.close();
        // The repository is configured through a raw map whose datasource entry carries the same
        // data source, so the repository's connections reach the database the schema was just
        // loaded into.
        Map properties = new HashMap();
        properties.put("datasource", dataSource);
        // The returned connection carries every later call in the test, and the test disconnects
        // it at the end.
        return JDBCRepository.createRepository(properties).connect();
    }

    private static RepositoryObjectManager manager(Class policyClass) {
        return RepositoryObjectManager.getInstance(policyClass);
    }

    /**
     * Collects the names of the identities enumerated for the class under the parent; the test
     * passes null for classes it lists without a parent. Device layout identities get the device
     * appended after an at sign, so /page.mlyt on PC becomes "/page.mlyt@PC" and layouts on
     * different devices stay distinct.
     */
    private static List names(Class policyClass, RepositoryConnection connection,
                              RepositoryObjectIdentity parent)
            throws RepositoryException {
        List names = new ArrayList();
        RepositoryEnumeration e = manager(policyClass)
                .enumerateObjectIdentities(connection, parent);
        while (e.hasNext()) {
            RepositoryObjectIdentity identity =
                    (RepositoryObjectIdentity) e.next();
            names.add(identity.getName()
                    + (identity instanceof DeviceLayoutIdentity ? "@"
                    + ((DeviceLayoutIdentity) identity).getDeviceName() : ""));
        }
        e.close();
        // Sorting lets the result be compared with fixed lists whatever order the repository
        // enumerates in.
        Collections.sort(names);
        return names;
    }

    /**
     * The language and the value type and encoding codes are fixed, so two calls with the same
     * arguments give equal assets; the test relies on this to build the expected asset after a
     * rename.
     */
    private static TextAsset textAsset(String name, String device,
                                       String value) {
        TextAsset asset = new TextAsset(name);
        asset.setDeviceName(device);
        asset.setLanguage("en");
        asset.setValueType(2);
        asset.setEncoding(1);
        asset.setValue(value);
        return asset;
    }

    @Test
    public void storesReadsRenamesAndRemovesPolicies() throws Exception {
        RepositoryConnection connection = connect("policies");

        // The component is stored before its assets, and both assets name it by the same path,
        // differing only in device and value.
        TextComponent text = new TextComponent("/welcome.mtxt", "/plain.mtxt");
        manager(TextComponent.class).addObject(connection, text);
        TextAsset pc = textAsset("/welcome.mtxt", "PC", "Hello");
        TextAsset phone = textAsset("/welcome.mtxt", "Nokia", "It's me");
        manager(TextAsset.class).addObject(connection, pc);
        manager(TextAsset.class).addObject(connection, phone);

        ImageComponent image = new ImageComponent("/logo.mimg");
        image.setFallbackTextComponentName("/welcome.mtxt");
        manager(ImageComponent.class).addObject(connection, image);
        // Every numeric field is set, so the equality check on retrieval covers them all.
        DeviceImageAsset picture = new DeviceImageAsset("/logo.mimg");
        picture.setDeviceName("PC");
        picture.setValue("logo.gif");
        picture.setPixelsX(88);
        picture.setPixelsY(31);
        picture.setPixelDepth(8);
        picture.setRendering(2);
        picture.setEncoding(2);
        manager(DeviceImageAsset.class).addObject(connection, picture);

        AssetGroup group = new AssetGroup("/images.mgrp");
        group.setPrefixURL("/images/");
        manager(AssetGroup.class).addObject(connection, group);
        // A second add of the group fails; the one row is renamed below.
        try {
            manager(AssetGroup.class).addObject(connection, group);
            // Reached only if the second add returns normally; the empty catch below is the
            // expected path.
            fail("A second add of an asset group did not fail");
        } catch (RepositoryException e) {
        }

        Layout layout = new Layout("/main.mlyt");
        manager(Layout.class).addObject(connection, layout);
        DeviceLayout deviceLayout = new DeviceLayout("/main.mlyt", "PC");
        deviceLayout.setDefaultFragmentName("top");
        // The device layout's root is a single pane format named body, so retrieval must rebuild
        // this format for equality to hold.
        Format pane = new Format(FormatType.PANE, deviceLayout);
        pane.setAttribute("Name", "body");
        deviceLayout.setRootFormat(pane);
        manager(DeviceLayout.class).addObject(connection, deviceLayout);

        // Each comes back as it was stored.
        assertEquals(text, manager(TextComponent.class).retrieveObject(
                connection, new TextComponentIdentity("/welcome.mtxt")));
        // The asset's own identity picks the second device's asset out of the two that share the
        // component name.
        assertEquals(phone, manager(TextAsset.class).retrieveObject(
                connection, phone.getIdentity()));
        assertEquals(image, manager(ImageComponent.class).retrieveObject(
                connection, new ImageComponentIdentity("/logo.mimg")));
        assertEquals(picture, manager(DeviceImageAsset.class).retrieveObject(
                connection, picture.getIdentity()));
        assertEquals(group, manager(AssetGroup.class).retrieveObject(
                connection, group.getIdentity()));
        assertEquals(layout, manager(Layout.class).retrieveObject(connection,
                layout.getIdentity()));
        assertEquals(deviceLayout, manager(DeviceLayout.class).retrieveObject(
                connection, deviceLayout.getIdentity()));

        // Renamed, each takes its assets and device layouts along.
        manager(TextComponent.class).renameObject(connection, text,
                "/hello.mtxt");
        manager(ImageComponent.class).renameObject(connection, image,
                "/brand.mimg");
        manager(AssetGroup.class).renameObject(connection, group,
                "/pictures.mgrp");
        manager(Layout.class).renameObject(connection, layout, "/page.mlyt");
        // After the renames every lookup uses the new names, and the old text component name no
        // longer appears in the enumeration.
        assertEquals(Arrays.asList(new String[] {"/hello.mtxt"}),
                names(TextComponent.class, connection, null));
        // Built fresh with the new name but the old device and value, so equality shows the stored
        // asset's name changed while its other fields stayed.
        TextAsset renamed = textAsset("/hello.mtxt", "Nokia", "It's me");
        assertEquals(renamed, manager(TextAsset.class).retrieveObject(
                connection, renamed.getIdentity()));
        // Both device assets moved under the new name, so the count is two.
        assertEquals(2, names(TextAsset.class, connection,
                new TextComponentIdentity("/hello.mtxt")).size());
        assertEquals(Arrays.asList(new String[] {"/brand.mimg"}),
                names(DeviceImageAsset.class, connection,
                        new ImageComponentIdentity("/brand.mimg")));
        assertEquals(Arrays.asList(new String[] {"/pictures.mgrp"}),
                names(AssetGroup.class, connection, null));
        assertEquals(Arrays.asList(new String[] {"/page.mlyt"}),
                names(Layout.class, connection, null));
        // The device suffix added by names shows that the PC device layout moved under the renamed
        // layout.
        assertEquals(Arrays.asList(new String[] {"/page.mlyt@PC"}),
                names(DeviceLayout.class, connection,
                        new LayoutIdentity("/page.mlyt")));

        // Removed, each takes its assets and device layouts along.
        manager(TextComponent.class).removeObject(connection,
                new TextComponentIdentity("/hello.mtxt"));
        manager(ImageComponent.class).removeObject(connection,
                new ImageComponentIdentity("/brand.mimg"));
        // The group is removed through the identity of a new object with the same name, so removal
        // goes by name and not by the stored instance.
        manager(AssetGroup.class).removeObject(connection,
                new AssetGroup("/pictures.mgrp").getIdentity());
        manager(Layout.class).removeObject(connection,
                new LayoutIdentity("/page.mlyt"));
        assertNull(manager(TextComponent.class).retrieveObject(connection,
                new TextComponentIdentity("/hello.mtxt")));
        assertNull(manager(TextAsset.class).retrieveObject(connection,
                renamed.getIdentity()));
        // The image's assets are checked through an enumeration, which must find none under the
        // removed component.
        assertEquals(0, names(DeviceImageAsset.class, connection,
                new ImageComponentIdentity("/brand.mimg")).size());
        assertEquals(0, names(AssetGroup.class, connection, null).size());
        assertNull(manager(Layout.class).retrieveObject(connection,
                new LayoutIdentity("/page.mlyt")));
        // Ends the repository connection; the in-memory database itself stays until the VM exits
        // because of the close delay.
        connection.disconnect();
    }
}
