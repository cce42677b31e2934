/*
 * Drives an XML repository kept in JUnit temporary folders through adds, renames, removals, reads,
 * aborted operation sets, locking across connections, and a transfer to a second repository.
 * connect points a new repository at a named subfolder, so two calls with the same name reach the
 * same stored policies, while different names give separate repositories. Each test builds
 * policies with the helpers, writes them through the per-class managers, and compares what reads
 * back for equality with the objects it stored. CopyAll is the transfer strategy that copies the
 * first repository into the second without deleting or merging anything.
 */
package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.mcs.objects.UserInterfaceObject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.ResourceBundleRepositoryManager;
import com.ixlaria.mcs.repository.UserInterfaceRepositoryManager;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.utilities.RepositoryTransferManager;
import com.ixlaria.mcs.utilities.RepositoryTransferStrategy;
import com.ixlaria.mcs.utilities.StructuredHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Stores policies of each kind in an XML repository, changes them, reads
 * them back and copies them to a second repository.
 */
public class XMLRepositoryTest {

    /**
     * The rule gives each test a new empty folder and deletes it afterwards, so tests never see
     * each other's policies even though several use the subfolder name one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call creates a new repository object over the folder, so a later call for the same
     * directory reads what an earlier connection wrote. The test of updates after an aborted set
     * relies on this to read through a second connection.
     */
    private RepositoryConnection connect(String directory)
            throws RepositoryException {
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                new File(folder.getRoot(), directory).getPath());
        return XMLRepository.createRepository(properties).connect();
    }

    private static RepositoryObjectManager manager(Class policyClass) {
        return RepositoryObjectManager.getInstance(policyClass);
    }

    /**
     * All text assets share the /welcome.mtxt name and differ only by device and value. The fixed
     * language and codes make two calls with equal arguments produce equal assets.
     */
    private static TextAsset textAsset(String device, String value) {
        TextAsset asset = new TextAsset("/welcome.mtxt");
        asset.setDeviceName(device);
        asset.setLanguage("en");
        asset.setValueType(2);
        asset.setEncoding(1);
        asset.setValue(value);
        return asset;
    }

    /**
     * Takes the parent object rather than an identity, passing its identity or null to the
     * enumeration, and collects bare names without device suffixes. Sorting makes the list
     * independent of the order the repository enumerates in.
     */
    private static List identities(RepositoryObjectManager manager,
                                   RepositoryConnection connection,
                                   RepositoryObject parent)
            throws RepositoryException {
        List result = new ArrayList();
        RepositoryEnumeration e = manager.enumerateObjectIdentities(
                connection, parent == null ? null : parent.getIdentity());
        while (e.hasNext()) {
            // The identity type is written fully qualified because it is not imported here.
            result.add(((com.ixlaria.mcs.objects.RepositoryObjectIdentity)
                    e.next()).getName());
        }
        e.close();
        Collections.sort(result);
        return result;
    }

    @Test
    public void storesReadsChangesAndTransfersPolicies() throws Exception {
        // Everything up to the transfer goes through this one connection; the copy repository is
        // opened only once this one holds all the policies.
        RepositoryConnection connection = connect("one");

        TextComponent text = new TextComponent("/welcome.mtxt", "/plain.mtxt");
        manager(TextComponent.class).addObject(connection, text);
        TextAsset pc = textAsset("PC", "Hello");
        TextAsset phone = textAsset("Nokia", "Hi");
        manager(TextAsset.class).addObject(connection, pc);
        manager(TextAsset.class).addObject(connection, phone);

        ImageComponent image = new ImageComponent("/logo.mimg");
        image.setFallbackTextComponentName("/welcome.mtxt");
        manager(ImageComponent.class).addObject(connection, image);
        DeviceImageAsset picture = new DeviceImageAsset("/logo.mimg");
        picture.setDeviceName("PC");
        picture.setValue("logo.gif");
        picture.setPixelsX(88);
        picture.setPixelsY(31);
        picture.setPixelDepth(8);
        picture.setRendering(2);
        picture.setEncoding(2);
        manager(DeviceImageAsset.class).addObject(connection, picture);
        // The link and chart components are stored bare, and each gets one asset. The link asset
        // is for one device, while the chart asset names no device and is later found by component
        // name alone.
        manager(LinkComponent.class).addObject(connection,
                new LinkComponent("/home.mlnk"));
        LinkAsset home = new LinkAsset("/home.mlnk");
        home.setDeviceName("PC");
        home.setValue("/index.jsp");
        manager(LinkAsset.class).addObject(connection, home);
        manager(ChartComponent.class).addObject(connection,
                new ChartComponent("/sales.mcht"));
        ChartAsset bars = new ChartAsset("/sales.mcht");
        bars.setType("bar");
        bars.setWidthHint(50);
        bars.setXTitle("Month");
        manager(ChartAsset.class).addObject(connection, bars);

        AssetGroup group = new AssetGroup("/images.mgrp");
        group.setPrefixURL("/images/");
        manager(AssetGroup.class).addObject(connection, group);

        Layout layout = new Layout("/main.mlyt");
        manager(Layout.class).addObject(connection, layout);
        DeviceLayout deviceLayout = new DeviceLayout("/main.mlyt", "PC");
        deviceLayout.setDefaultFragmentName("top");
        Format pane = new Format(FormatType.PANE, deviceLayout);
        pane.setAttribute("Name", "body");
        deviceLayout.setRootFormat(pane);
        manager(DeviceLayout.class).addObject(connection, deviceLayout);
        // The second device layout is a montage with a segment root, unlike the pane root of the
        // first, so retrieval is checked for both format types under one layout.
        DeviceLayout montage = new DeviceLayout("/main.mlyt", "Nokia");
        montage.setType("Montage");
        montage.setDefaultSegmentName("left");
        montage.setRootFormat(new Format(FormatType.SEGMENT, montage));
        manager(DeviceLayout.class).addObject(connection, montage);

        // The theme and its device theme are stored bare, and the checks below only need them to
        // come back equal.
        Theme theme = new Theme("/look.mthm");
        manager(Theme.class).addObject(connection, theme);
        DeviceTheme deviceTheme = new DeviceTheme("/look.mthm", "PC");
        manager(DeviceTheme.class).addObject(connection, deviceTheme);

        // The bundle carries a values map and a revisions map keyed by the same entry name, each
        // wrapped as a structured bundle.
        StructuredHashMap values = new StructuredHashMap();
        values.put("greeting", "Hello");
        StructuredHashMap revisions = new StructuredHashMap();
        revisions.put("greeting", new Revision(1));
        ResourceBundle bundle = new ResourceBundle("greetings",
                new StructuredEnhancedBundle(values),
                new StructuredEnhancedBundle(revisions));
        new ResourceBundleRepositoryManager(connection)
                .addBundle(connection, bundle);
        // User interface objects are kept in a named collection, here editors, and this same
        // manager reads the editor back later.
        UserInterfaceRepositoryManager editors =
                new UserInterfaceRepositoryManager(connection, "editors");
        Map attributes = new HashMap();
        attributes.put("width", "40");
        Map attributeRevisions = new HashMap();
        attributeRevisions.put("width", new Revision(1));
        // The attributes and their revisions are two maps keyed alike, and the second argument is
        // passed as null.
        UserInterfaceObject editor = new UserInterfaceObject("text", null,
                attributes, attributeRevisions);
        editors.addUserInterfaceObject(connection, editor);

        // A second text component, renamed; a second asset group removed.
        TextComponent other = new TextComponent("/bye.mtxt");
        manager(TextComponent.class).addObject(connection, other);
        // Renaming straight after the add leaves only the new name, which sorts before
        // /welcome.mtxt in the expected list.
        manager(TextComponent.class).renameObject(connection, other,
                "/farewell.mtxt");
        AssetGroup old = new AssetGroup("/old.mgrp");
        manager(AssetGroup.class).addObject(connection, old);
        // Removing by identity straight after the add leaves /images.mgrp as the only group, and a
        // retrieve of the removed one gives null.
        manager(AssetGroup.class).removeObject(connection, old.getIdentity());

        assertEquals(list("/farewell.mtxt", "/welcome.mtxt"),
                identities(manager(TextComponent.class), connection, null));
        assertEquals(list("/images.mgrp"),
                identities(manager(AssetGroup.class), connection, null));
        assertNull(manager(AssetGroup.class).retrieveObject(connection,
                old.getIdentity()));
        assertEquals(image, manager(ImageComponent.class).retrieveObject(
                connection, new ImageComponentIdentity("/logo.mimg")));
        assertEquals(picture, manager(DeviceImageAsset.class).retrieveObject(
                connection, picture.getIdentity()));
        assertEquals(home, manager(LinkAsset.class).retrieveObject(connection,
                new LinkAssetIdentity("/home.mlnk", "PC")));
        assertEquals(bars, manager(ChartAsset.class).retrieveObject(connection,
                new ChartAssetIdentity("/sales.mcht")));

        assertEquals(text, manager(TextComponent.class).retrieveObject(
                connection, new TextComponentIdentity("/welcome.mtxt")));
        // The renamed component is compared with a fresh one carrying the new name, so the rename
        // changed nothing but the name.
        assertEquals(new TextComponent("/farewell.mtxt"),
                manager(TextComponent.class).retrieveObject(connection,
                        new TextComponentIdentity("/farewell.mtxt")));
        assertEquals(pc, manager(TextAsset.class).retrieveObject(connection,
                pc.getIdentity()));
        assertEquals(phone, manager(TextAsset.class).retrieveObject(
                connection, phone.getIdentity()));
        assertEquals(group, manager(AssetGroup.class).retrieveObject(
                connection, group.getIdentity()));
        assertEquals(layout, manager(Layout.class).retrieveObject(connection,
                layout.getIdentity()));
        assertEquals(deviceLayout, manager(DeviceLayout.class).retrieveObject(
                connection, deviceLayout.getIdentity()));
        assertEquals(montage, manager(DeviceLayout.class).retrieveObject(
                connection, montage.getIdentity()));
        assertEquals(theme, manager(Theme.class).retrieveObject(connection,
                theme.getIdentity()));
        assertEquals(deviceTheme, manager(DeviceTheme.class).retrieveObject(
                connection, deviceTheme.getIdentity()));
        // The bundle is read through a new manager instance rather than the one that added it.
        assertEquals(bundle, new ResourceBundleRepositoryManager(connection)
                .retrieveBundle(connection, "greetings"));
        assertEquals(editor,
                editors.retrieveUserInterfaceObject(connection, "text"));
        // Exactly one bundle name is enumerated: next gives greetings and hasNext is then false.
        RepositoryEnumeration bundles = new ResourceBundleRepositoryManager(
                connection).enumerateBundleNames(connection);
        assertEquals("greetings", bundles.next());
        assertFalse(bundles.hasNext());

        // The second repository receives them through the transfer manager.
        RepositoryConnection copy = connect("two");
        // Only top-level policy classes are listed, yet the assertions below find assets and
        // device layouts in the copy too, so transferring a listed class carries its children with
        // it.
        new RepositoryTransferManager(connection, copy).transfer(
                new Class[] {TextComponent.class, ImageComponent.class,
                             LinkComponent.class, ChartComponent.class,
                             AssetGroup.class, Layout.class},
                new CopyAll());
        // Both text component names, including the renamed one, arrive in the copy.
        assertEquals(list("/farewell.mtxt", "/welcome.mtxt"),
                identities(manager(TextComponent.class), copy, null));
        assertEquals(phone, manager(TextAsset.class).retrieveObject(copy,
                phone.getIdentity()));
        assertEquals(group, manager(AssetGroup.class).retrieveObject(copy,
                group.getIdentity()));
        assertEquals(picture, manager(DeviceImageAsset.class).retrieveObject(
                copy, picture.getIdentity()));
        assertEquals(home, manager(LinkAsset.class).retrieveObject(copy,
                home.getIdentity()));
        assertEquals(bars, manager(ChartAsset.class).retrieveObject(copy,
                bars.getIdentity()));
        assertEquals(deviceLayout, manager(DeviceLayout.class).retrieveObject(
                copy, deviceLayout.getIdentity()));
    }

    /**
     * A rename of an absent policy raises a RepositoryException naming it, and a missing bundle
     * raises the standard MissingResourceException.
     */
    @Test
    public void missingNamesGiveTheCodesOwnErrors() throws Exception {
        RepositoryConnection connection = connect("one");
        try {
            manager(TextComponent.class).renameObject(connection,
                    new TextComponent("/missing.mtxt"), "/other.mtxt");
            fail("renamed a missing policy");
        } catch (RepositoryException e) {
            // Checking only the ending leaves room for whatever precedes the name in the message.
            assertTrue(e.getMessage().endsWith("missing.mtxt does not exist"));
        }
        try {
            new ResourceBundleRepositoryManager(connection).getBundle(
                    connection, "missing");
            fail("found a missing bundle");
        } catch (MissingResourceException e) {
            // Here the class name field holds the bundle name that was asked for, not a Java class
            // name.
            assertEquals("missing", e.getClassName());
        }
    }

    /**
     * An update made inside an operation set that is then aborted must not reach the stored
     * policy, so a retrieve on the same connection still returns the original.
     */
    @Test
    public void abortedOperationSetLeavesUnwrittenPoliciesAlone()
            throws Exception {
        RepositoryConnection connection = connect("one");
        TextComponent text = new TextComponent("/welcome.mtxt", "/plain.mtxt");
        manager(TextComponent.class).addObject(connection, text);

        // The update between begin and abort is the only change in the set, and the abort must
        // discard it.
        connection.beginOperationSet();
        manager(TextComponent.class).updateObject(connection,
                new TextComponent("/welcome.mtxt", "/changed.mtxt"));
        connection.abortOperationSet();

        assertEquals(text, manager(TextComponent.class).retrieveObject(
                connection, text.getIdentity()));
    }

    /**
     * An empty set that is aborted must not leave the connection holding back later writes. The
     * update after it is read through a second connection, which sees it only if it was written.
     */
    @Test
    public void updatesAfterAnAbortedOperationSetAreWritten()
            throws Exception {
        RepositoryConnection connection = connect("one");
        manager(TextComponent.class).addObject(connection,
                new TextComponent("/welcome.mtxt", "/plain.mtxt"));
        connection.beginOperationSet();
        connection.abortOperationSet();

        TextComponent text = new TextComponent("/welcome.mtxt", "/changed.mtxt");
        manager(TextComponent.class).updateObject(connection, text);
        // connect("one") opens a separate repository over the same folder, so the value read is
        // the one written to the folder, not one the first connection holds.
        assertEquals(text, manager(TextComponent.class).retrieveObject(
                connect("one"), text.getIdentity()));
    }

    @Test
    public void aPolicyIsLockedOnceAcrossConnections() throws Exception {
        Map properties = new HashMap();
        // This repository sits at the folder root rather than in a named subfolder. Nothing is
        // stored here; only locks are taken.
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                folder.getRoot().getPath());
        XMLRepository repository = XMLRepository.createRepository(properties);
        // Both connections come from one repository object, so a lock taken through one is seen by
        // the other.
        RepositoryConnection first = repository.connect();
        RepositoryConnection second = repository.connect();
        first.lock(new TextComponentIdentity("/welcome.mtxt"));
        // Locking a different name through the second connection succeeds while the first holds
        // /welcome.mtxt.
        second.lock(new TextComponentIdentity("/other.mtxt"));
        try {
            second.lock(new TextComponentIdentity("/welcome.mtxt"));
            fail("locked a locked policy");
        } catch (XMLRepositoryException e) {
            // The message carries a bracketed number, the policy's class name, and its quoted
            // name.
            assertEquals("[14] The TextComponent \"/welcome.mtxt\" is already"
                    + " locked", e.getMessage());
        }
        first.unlock(new TextComponentIdentity("/welcome.mtxt"));
        // Once the first connection unlocks the name, the second can lock it; this line throws
        // otherwise.
        second.lock(new TextComponentIdentity("/welcome.mtxt"));
    }

    /**
     * Builds a mutable list that compares equal to the sorted lists identities returns.
     */
    private static List list(String a, String b) {
        List list = new ArrayList();
        list.add(a);
        list.add(b);
        return list;
    }

    private static List list(String a) {
        List list = new ArrayList();
        list.add(a);
        return list;
    }

    /**
     * Copies every object, replacing nothing first.
     */
    private static class CopyAll implements RepositoryTransferStrategy {
        /**
         * Returning false keeps whatever the target already holds before copying.
         */
        public boolean deleteAllExistingObjects(Class repositoryObjectClass) {
            return false;
        }

        /**
         * False tells the transfer it need not fetch the target's existing object, which
         * getTransferObject ignores anyway.
         */
        public boolean needExistingObject(RepositoryObject object) {
            return false;
        }

        public RepositoryObject getTransferObject(RepositoryObject revised,
                                                  RepositoryObject existing) {
            // The source's object is copied as it is, whatever exists in the target.
            return revised;
        }

        /**
         * No object stops the transfer.
         */
        public boolean abort(RepositoryObject object) {
            return false;
        }

        /**
         * Nothing needs releasing or reporting when the transfer ends.
         */
        public void transferCompleted() {
        }
    }
}
