/*
 * Checks that device themes parsed from CSS text survive a round trip through two kinds of
 * repository: an XML repository kept in a temporary folder for each test, and a JDBC repository on
 * an in-memory H2 database built from the schema script. Each test parses with parse, opens
 * connections with connectXML or connectJDBC, and stores through storeAndRead, which adds the
 * parent Theme /look.mthm before the device theme and then retrieves it by identity. Results are
 * compared using DeviceTheme equality. Further tests cover in-place updates, a caching accessor,
 * copying to another device, the element layout of the XML file and HTML rendering of a stored
 * background.
 */
package com.ixlaria.mcs.themes;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.css.parser.MarinerCssParser;
import com.ixlaria.mcs.protocols.html.ThemedPageTest;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.jdbc.DriverDataSource;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.synergetics.cache.GenericCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A theme parsed from a style sheet is stored in a repository and reads back
 * equal.
 */
public class ThemeStorageTest {

    /**
     * Five rule blocks, and test 111 expects exactly five rules, so the grouped selector on the
     * last line yields one rule. The blocks mix !important, inherit, percentages, rgb(), url() and
     * a mariner- extension property, so that equality after reading back covers each of these
     * kinds of value.
     */
    private static final String CSS =
            "p { color: navy;"
            + " font-family: \"Times New Roman\", Arial, serif !important;"
            + " font-size: 12px; line-height: 120%; text-align: justify }\n"
            + ".note { color: #f00; width: 50%; border-top-color: rgb(0,128,0);"
            + " font-weight: bold !important; display: inherit;"
            + " border-spacing: 2px 3px }\n"
            + "#main { margin-top: 1.5em; padding-left: 10px;"
            + " list-style-image: url(images/dot.gif);"
            + " list-style-type: square; mariner-menu-orientation: vertical }\n"
            + "a:hover { text-decoration: underline !important;"
            + " font-style: italic; vertical-align: middle }\n"
            + "div > p em, h1 + h2 { border-top-style: dotted }\n";

    /**
     * A new folder for each test, so XML files and the H2 database name never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The theme name /look.mthm must match the Theme added in storeAndRead, the ThemeIdentity in
     * the caching test and the look.mthm file read from the folder root. getBytes uses the
     * platform charset, which is harmless here because the CSS texts are ASCII.
     */
    private static DeviceTheme parse(String css, String device)
            throws Exception {
        return new MarinerCssParser().parseStyleSheet(
                new ByteArrayInputStream(css.getBytes()),
                new URL("http://127.0.0.1/look.css"), "css2")
                .getDeviceTheme("/look.mthm", device);
    }

    /**
     * The project directory is the temporary folder root, so every XML connection in one test sees
     * the same files, and a second connection reads what the first wrote.
     */
    private RepositoryConnection connectXML() throws Exception {
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                folder.getRoot().getPath());
        return XMLRepository.createRepository(properties).connect();
    }

    /**
     * Connects to a new H2 database in this process, holding the tables of
     * the themes.
     */
    private RepositoryConnection connectJDBC() throws Exception {
        // Naming the in-memory database after the folder gives each test its own database.
        // DB_CLOSE_DELAY=-1 keeps it alive after the last connection closes, and
        // NON_KEYWORDS=VALUE lets VALUE, a keyword in H2, be used as a name.
        DriverDataSource dataSource = new DriverDataSource("org.h2.Driver",
                "jdbc:h2:mem:" + folder.getRoot().getName()
                + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE");
        Connection connection = dataSource.getConnection();
        connection.createStatement().execute("RUNSCRIPT FROM 'classpath:"
                + "com/ixlaria/mcs/repository/jdbc/schema.sql'");
        // Closing the connection is possible only because of DB_CLOSE_DELAY=-1; without it the
        // tables just created would vanish.
        connection.close();
        Map properties = new HashMap();
        properties.put("datasource", dataSource);
        return JDBCRepository.createRepository(properties).connect();
    }

    private static RepositoryObjectManager manager() {
        return RepositoryObjectManager.getInstance(DeviceTheme.class);
    }

    /**
     * Stores the theme and its device theme, and reads the device theme
     * back.
     */
    private static DeviceTheme storeAndRead(RepositoryConnection connection,
                                            DeviceTheme deviceTheme)
            throws Exception {
        // Every test calls this at most once per connection, since each call adds the Theme again.
        RepositoryObjectManager.getInstance(Theme.class).addObject(
                connection, new Theme("/look.mthm"));
        manager().addObject(connection, deviceTheme);
        // The retrieved object is compared with the one stored, so equality must cover rules,
        // properties and device name.
        return (DeviceTheme) manager().retrieveObject(connection,
                deviceTheme.getIdentity());
    }

    @Test
    public void parsedThemeReadsBackFromXMLRepository() throws Exception {
        DeviceTheme deviceTheme = parse(CSS, "PC");
        // Checks the parse first, so that a failing round trip can't be blamed on a shortened
        // theme.
        assertEquals(5, deviceTheme.getRules().size());
        assertEquals(deviceTheme, storeAndRead(connectXML(), deviceTheme));
    }

    /**
     * Every property that the style sheet parser reads is written to the
     * theme's file as its own element and read back through a new
     * connection.
     */
    @Test
    public void everyParsedPropertyReadsBackFromXMLRepository()
            throws Exception {
        // Property count per rule: #a 2, p.b 3, p.c 5, p.d 3, p.e 3, giving the 16 asserted below.
        DeviceTheme deviceTheme = parse("#a { right: 5px; color: red }\n"
                + "p.b { mariner-line-gap: 2px; mariner-link-style: button;"
                + " mariner-link-media: tv }\n"
                + "p.c { mariner-mmflash-quality: high;"
                + " mariner-mmflash-align: left; mariner-mmflash-scale: show-all;"
                + " mariner-mmflash-scaled-align: left top;"
                + " mariner-mmflash-windows-mode: transparent }\n"
                + "p.d { mariner-menu-horizontal-separator: space;"
                + " mariner-menu-link-style: numeric-shortcut;"
                + " mcs-menu-item-shortcut-active: active }\n"
                + "p.e { mariner-image-repeat-count: 3;"
                + " mariner-image-initial-frame: 1;"
                + " mariner-image-frame-interval: 2s }", "PC");
        List names = new ArrayList();
        for (Iterator r = deviceTheme.getRules().iterator(); r.hasNext();) {
            Iterator i = ((com.ixlaria.mcs.themes.Rule) r.next())
                    .getProperties().nameIterator();
            while (i.hasNext()) {
                names.add(i.next());
            }
        }
        assertEquals(16, names.size());
        storeAndRead(connectXML(), deviceTheme);
        // A second connection to the same folder, so the theme must come back from the file rather
        // than from the first connection.
        assertEquals(deviceTheme, manager().retrieveObject(connectXML(),
                deviceTheme.getIdentity()));
        List elements = new ArrayList();
        // Takes the root's first child as the device theme element; each of its children is a
        // rule, whose styleProperties child holds one element per property.
        Element deviceThemeElement = (Element) new SAXBuilder().build(
                new File(folder.getRoot(), "look.mthm")).getRootElement()
                .getChildren().get(0);
        for (Iterator r = deviceThemeElement.getChildren().iterator();
                r.hasNext();) {
            Element rule = (Element) r.next();
            Iterator i = rule.getChild("styleProperties", rule.getNamespace())
                    .getChildren().iterator();
            while (i.hasNext()) {
                elements.add(((Element) i.next()).getName());
            }
        }
        // Equal lists mean each property is written as an element named like the property, in the
        // same order as nameIterator gives them.
        assertEquals(names, elements);
    }

    /**
     * Background properties, which the style sheet parser does not read,
     * are stored in the XML repository and read back; the body's background
     * color is written by HTML 3.2 as the body's bgcolor.
     */
    @Test
    public void backgroundReadsBackFromXMLRepositoryAndRenders()
            throws Exception {
        DeviceTheme deviceTheme =
                parse("body { color: red }\np { color: blue }", "PC");
        List rules = deviceTheme.getRules();
        int normal = StyleValue.PRIORITY_NORMAL;
        ((com.ixlaria.mcs.themes.Rule) rules.get(0)).getProperties()
                .setBackgroundColor(
                        StyleValueFactory.getColorByRGB(0xffffcc, normal));
        StyleProperties p =
                ((com.ixlaria.mcs.themes.Rule) rules.get(1)).getProperties();
        p.setBackgroundImage(StyleValueFactory.getURI("sky.gif", normal));
        p.setBackgroundAttachment(StyleValueFactory.getKeyword(1, normal));
        DeviceTheme read = storeAndRead(connectXML(), deviceTheme);
        assertEquals(deviceTheme, read);
        // The page is rendered from the theme read back, not the one built here, so the background
        // colour must have survived storage.
        assertTrue(ThemedPageTest.writePage(read, new String[0])
                .contains("<body bgcolor=\"#ffffcc\">"));
    }

    @Test
    public void parsedThemeReadsBackFromJDBCRepository() throws Exception {
        DeviceTheme deviceTheme = parse(CSS, "PC");
        assertEquals(deviceTheme, storeAndRead(connectJDBC(), deviceTheme));
    }

    /**
     * A device theme updated in place reads back as updated, and the device
     * theme of another device beside it keeps its own rules.
     */
    @Test
    public void updatedDeviceThemeKeepsOtherDeviceApart() throws Exception {
        // The same steps run against both repositories, each with its own storage.
        RepositoryConnection[] connections = {connectXML(), connectJDBC()};
        for (int i = 0; i < connections.length; i++) {
            DeviceTheme phone = parse("em { color: red }", "Nokia");
            storeAndRead(connections[i], phone);
            // A PC device theme already stored, with all five CSS rules, is what updateObject
            // below must replace.
            manager().addObject(connections[i], parse(CSS, "PC"));
            // Same theme name and device as the stored PC theme, hence the same identity, but only
            // one rule.
            DeviceTheme pc = parse("p { font-size: 9px }", "PC");
            manager().updateObject(connections[i], pc);
            assertEquals(pc, manager().retrieveObject(connections[i],
                    pc.getIdentity()));
            // The Nokia theme, stored before the update, must be unchanged by it.
            assertEquals(phone, manager().retrieveObject(connections[i],
                    phone.getIdentity()));
        }
    }

    /**
     * The device themes of a theme, listed through an accessor that caches
     * them, are listed again with one added and without one removed, and
     * none reads back once the theme's device themes are removed.
     */
    @Test
    public void cachedDeviceThemesFollowAddAndRemove() throws Exception {
        RepositoryConnection connection = connectJDBC();
        DeviceTheme pc = parse(CSS, "PC");
        storeAndRead(connection, pc);
        // The accessor for DeviceTheme is fetched by its index and given a cache, so the child
        // counts below test that adds and removes made through it reach what it returns.
        AbstractCachingAccessor accessor = (AbstractCachingAccessor)
                RepositoryHelper.getAccessor(connection,
                        RepositoryAccessorManager.getAccessorIndex(
                                DeviceTheme.class));
        accessor.setCache(new GenericCache());
        ThemeIdentity theme = new ThemeIdentity("/look.mthm");
        // One child so far: the PC device theme stored above.
        assertEquals(1, accessor.retrieveChildren(connection, theme).size());
        DeviceTheme phone = parse("em { color: red }", "Nokia");
        accessor.addObject(connection, phone);
        assertEquals(2, accessor.retrieveChildren(connection, theme).size());
        // Removing PC leaves only the Nokia theme, which must still read back whole.
        accessor.removeObject(connection, pc.getIdentity());
        assertEquals(1, accessor.retrieveChildren(connection, theme).size());
        assertEquals(phone, accessor.retrieveObject(connection,
                phone.getIdentity()));
        // Removing the theme's children leaves nothing, so retrieving Nokia gives null.
        accessor.removeChildren(connection, theme);
        assertNull(accessor.retrieveObject(connection, phone.getIdentity()));
    }

    /**
     * A device theme copied to another device keeps its rules and style
     * sheet.
     */
    @Test
    public void copiedDeviceThemeKeepsRulesAndStyleSheet() throws Exception {
        RepositoryConnection[] connections = {connectXML(), connectJDBC()};
        for (int i = 0; i < connections.length; i++) {
            DeviceTheme theme = parse("em { color: red }", "PC");
            // Set before storing, so the copy must carry the style sheet URL as well as the rules.
            theme.setExternalStyleSheetURL("look.css");
            storeAndRead(connections[i], theme);
            DeviceThemeIdentity copy =
                    new DeviceThemeIdentity("/look.mthm", "Nokia");
            RepositoryHelper.getAccessor(connections[i],
                    RepositoryAccessorManager.getAccessorIndex(
                            DeviceTheme.class)).copyObject(connections[i],
                    theme.getIdentity(), copy);
            // Renaming the original's device makes it the value the Nokia copy must equal.
            theme.setDeviceName("Nokia");
            assertEquals(theme, manager().retrieveObject(connections[i], copy));
        }
    }
}
