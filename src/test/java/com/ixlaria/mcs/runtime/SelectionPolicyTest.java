/*
 * Builds a three-level device repository and an XML policy repository in a temporary folder,
 * starts the runtime bean over them, and checks which asset a page gets for a component. Each test
 * must call createRepositories first, because it fills the fields the test then uses: the device
 * file, the policy directory, an open connection and the image asset manager. The expected values
 * follow the device hierarchy Master, Phone, Phone-Mini: a device without an asset of its own gets
 * the asset of its nearest ancestor that has one. Other tests cover a text component fetched over
 * HTTP from the server that RemoteRepositoryTest.serve starts, policies a page adds that take
 * precedence over the project's, and a bean started after a lookup for a class with no policy.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.accessors.xml.XMLDeviceRepositoryAccessor;
import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.runtime.configuration.project.AssetConfiguration;
import com.ixlaria.mcs.runtime.configuration.project.AssetsConfiguration;
import com.ixlaria.mcs.runtime.repository.RuntimeRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryTest;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.synergetics.cache.GenericCache;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.jdom.input.DefaultJDOMFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Selects the assets of components for a page's device from an XML
 * repository and its device repository.
 */
public class SelectionPolicyTest {

    /**
     * Gives each test a fresh folder, so the device file and the policy directory of one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Wraps one policy name and value in a map, the form each InternalDevice in createRepositories
     * is built with.
     */
    private static Map policies(String name, String value) {
        Map policies = new HashMap();
        policies.put(name, value);
        return policies;
    }

    /**
     * Every image asset made here belongs to /logo.mimg and has the same rendering and encoding
     * numbers, so two assets differ only by their device and value.
     */
    private static DeviceImageAsset image(String device, String value) {
        DeviceImageAsset asset = new DeviceImageAsset("/logo.mimg");
        asset.setDeviceName(device);
        asset.setValue(value);
        asset.setRendering(2);
        asset.setEncoding(2);
        return asset;
    }

    /**
     * Every text asset made here is a Master asset of /welcome.mtxt; value type 2 and encoding 1
     * are the numbers RemoteRepositoryTest expects for a literal, plain text asset.
     */
    private static TextAsset text(String language, String value) {
        TextAsset asset = new TextAsset("/welcome.mtxt");
        asset.setDeviceName("Master");
        asset.setLanguage(language);
        asset.setValueType(2);
        asset.setEncoding(1);
        asset.setValue(value);
        return asset;
    }

    /**
     * Set by createRepositories and passed to Ixlaria.start as the device repository.
     */
    private File deviceFile;

    /**
     * The project directory that the XML repository writes to and that the bean reads its policies
     * from.
     */
    private File directory;

    /**
     * Left open after createRepositories, so a test can remove an asset after the bean has
     * started.
     */
    private RepositoryConnection store;

    /**
     * Kept with the connection for that same removal.
     */
    private RepositoryObjectManager images;

    /**
     * Kept so that its identity can later be removed from the repository.
     */
    private DeviceImageAsset phoneImage;

    /**
     * Devices Master, its child Phone and grandchild Phone-Mini; an image
     * component with assets for Master and Phone and a text component with
     * an English and a German text.
     */
    private void createRepositories() throws Exception {
        deviceFile = new File(folder.getRoot(), "devices.mdpr");
        XMLDeviceRepositoryAccessor devices = new XMLDeviceRepositoryAccessor(
                deviceFile.getPath(), new DefaultJDOMFactory());
        // Master has no parent (null), Phone's parent is Master and Phone-Mini's is Phone, which
        // gives the chain the fallback expectations depend on.
        devices.addDevice(new InternalDevice("Master",
                policies("protocol", "HTMLVersion3_2")), null);
        devices.addDevice(new InternalDevice("Phone",
                policies("devicePattern", "Phone.*")), "Master");
        devices.addDevice(new InternalDevice("Phone-Mini",
                policies("devicePattern", "PhoneMini.*")), "Phone");
        // Writes the devices to the file before any bean reads it.
        devices.writeRepository();

        directory = folder.newFolder("policies");
        Map properties = new HashMap();
        // This property tells XMLRepository which folder holds the project's policies.
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                directory.getPath());
        store =
                XMLRepository.createRepository(properties).connect();
        // The component is added before its assets, which name it by the same path.
        RepositoryObjectManager.getInstance(ImageComponent.class).addObject(
                store, new ImageComponent("/logo.mimg"));
        images =
                RepositoryObjectManager.getInstance(DeviceImageAsset.class);
        // Phone-Mini gets no asset, so a lookup for it has to fall back to the Phone asset.
        images.addObject(store, image("Master", "master.gif"));
        phoneImage = image("Phone", "phone.gif");
        images.addObject(store, phoneImage);
        RepositoryObjectManager.getInstance(TextComponent.class).addObject(
                store, new TextComponent("/welcome.mtxt"));
        RepositoryObjectManager texts =
                RepositoryObjectManager.getInstance(TextAsset.class);
        // Two assets of one component that differ only by language, so the language argument alone
        // decides between them.
        texts.addObject(store, text("en", "Hello"));
        texts.addObject(store, text("de", "Hallo"));

    }

    @Test
    public void selectsTheAssetOfTheNearestDeviceAndCachesIt()
            throws Exception {
        createRepositories();

        // The runtime bean, as the application starts it, with a cache of
        // the selected image assets.
        GenericCache cache = new GenericCache();
        // Registers the cache for image assets before the bean starts and before any lookup; the
        // later size check reads this same object.
        LocalSelectionPolicyManager.setCache(ImageAsset.class, cache);
        Ixlaria bean = new Ixlaria();
        bean.start(directory.getPath(), deviceFile.getPath());

        // A page for a request from the child device.
        MarinerRequestContext request = new MarinerRequestContext();
        MarinerPageContext page = new MarinerPageContext(request, null, bean);
        // The user agent of the request is what selects the device.
        page.openPage("Phone/1.0");

        ImageComponentIdentity logo = new ImageComponentIdentity("/logo.mimg");
        Asset asset = page.retrieveBestImageAsset(logo, true);
        assertEquals("phone.gif", ((ImageAsset) asset).getValue());
        // With no project configuration on the asset, the URL is just its value.
        assertEquals("phone.gif", page.computeURLAsString(asset));
        // An asset of a project with a base URL and a prefix for images.
        AssetsConfiguration assets = new AssetsConfiguration();
        assets.setBaseUrl("http://localhost/app/");
        AssetConfiguration imageAssets = new AssetConfiguration();
        imageAssets.setPrefixUrl("images/");
        assets.setImageAssets(imageAssets);
        DeviceImageAsset projectImage = image("Phone", "phone.gif");
        projectImage.setProject(new RuntimeProject(
                new XMLPolicySource(directory.getPath()), assets));
        assertEquals("http://localhost/app/images/phone.gif",
                page.computeURLAsString(projectImage));

        // The grandchild has no asset of its own: its parent's serves.
        MarinerRequestContext miniRequest = new MarinerRequestContext();
        MarinerPageContext miniPage =
                new MarinerPageContext(miniRequest, null, bean);
        // A second page on the same bean, for the grandchild's user agent.
        miniPage.openPage("PhoneMini/2.0");
        assertEquals("phone.gif", ((ImageAsset) miniPage
                .retrieveBestImageAsset(logo, true)).getValue());

        // The text of the page's language, and of another when asked.
        ObjectSelectionPolicy textPolicy =
                bean.getObjectSelectionPolicy(TextAsset.class, false);
        TextComponentIdentity welcome =
                new TextComponentIdentity("/welcome.mtxt");
        // The last argument picks the language: "en" gives Hello and "de" gives Hallo.
        assertEquals("Hello", ((TextAsset) textPolicy.retrieveBestObject(
                request, welcome, "en")).getValue());
        assertEquals("Hallo", ((TextAsset) textPolicy.retrieveBestObject(
                request, welcome, "de")).getValue());

        // A missing component has no asset.
        assertNull(page.retrieveBestImageAsset(
                new ImageComponentIdentity("/missing.mimg"), true));

        // Once gone from the repository, the child's asset still comes from
        // the cache.
        images.removeObject(store, phoneImage.getIdentity());
        // Removing the asset from the repository leaves the cache alone; the test expects three
        // entries in it at this point.
        assertEquals(3, cache.size());
        // Both pages still get phone.gif although the Phone asset is gone from the repository.
        assertEquals("phone.gif", ((ImageAsset) miniPage
                .retrieveBestImageAsset(logo, true)).getValue());
        assertEquals("phone.gif", ((ImageAsset) page.retrieveBestImageAsset(
                logo, true)).getValue());
        // Each request is released once its lookups are done.
        miniRequest.release();
        request.release();
    }

    @Test
    public void selectsTheTextOfARemoteComponentNamedByItsURL()
            throws Exception {
        createRepositories();
        // Starts its own server on a free port; stopping it in finally keeps a failed assertion
        // from leaving the server running.
        HttpServer server = RemoteRepositoryTest.serve();
        try {
            Ixlaria bean = new Ixlaria();
            bean.start(directory.getPath(), deviceFile.getPath());
            MarinerRequestContext request = new MarinerRequestContext();
            new MarinerPageContext(request, null, bean).openPage("Phone/1.0");
            // The component is named by a full URL on that server rather than by a repository
            // path, and the test expects the text policy to fetch it from there.
            TextComponentIdentity welcome = new TextComponentIdentity(
                    "http://127.0.0.1:" + server.getAddress().getPort()
                    + "/policies/welcome");
            assertEquals("Hello", ((TextAsset) bean.getObjectSelectionPolicy(
                    TextAsset.class, false).retrieveBestObject(request,
                            welcome, "en")).getValue());
            request.release();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void seesThePoliciesAPageAddsFirst() throws Exception {
        createRepositories();
        Ixlaria bean = new Ixlaria();
        bean.start(directory.getPath(), deviceFile.getPath());
        MarinerRequestContext request = new MarinerRequestContext();
        new MarinerPageContext(request, null, bean).openPage("Phone/1.0");

        // The page adds the component with an asset for Master only.
        RepositoryConnection pageConnection = ((IMDRepositoryConnection)
                ((RuntimeRepositoryConnection) request.getPageConnection())
                        .getLocalRepositoryConnection())
                .getPageRepositoryConnection();
        ImageComponent component = new ImageComponent("/logo.mimg");
        DeviceImageAsset asset = image("Master", "page.gif");
        // Both objects take the request's current project before they are added.
        component.setProject(request.getCurrentProject());
        asset.setProject(request.getCurrentProject());
        RepositoryHelper.getAccessor(pageConnection, RepositoryAccessorManager
                .getAccessorIndex(ImageComponent.class))
                .addObject(pageConnection, component);
        RepositoryHelper.getAccessor(pageConnection, RepositoryAccessorManager
                .getAccessorIndex(DeviceImageAsset.class))
                .addObject(pageConnection, asset);

        ImageComponentIdentity logo = new ImageComponentIdentity("/logo.mimg");
        // With true, the page's policies are consulted and the page's Master asset wins over the
        // repository's Phone asset; with false, only the repository is used and the Phone asset is
        // chosen.
        assertEquals("page.gif", ((ImageAsset) bean
                .getImageAssetSelectionPolicy(true)
                .retrieveBestObject(request, logo, null)).getValue());
        assertEquals("phone.gif", ((ImageAsset) bean
                .getImageAssetSelectionPolicy(false)
                .retrieveBestObject(request, logo, null)).getValue());
        request.release();
    }

    @Test
    public void startsAgainOnceAskedForAClassWithoutAPolicy() throws Exception {
        createRepositories();
        Ixlaria bean = new Ixlaria();
        bean.start(directory.getPath(), deviceFile.getPath());
        // Runnable has no selection policy, so the lookup gives null; a second bean started on the
        // same files must still supply the text policy.
        assertNull(bean.getObjectSelectionPolicy(Runnable.class, false));

        Ixlaria next = new Ixlaria();
        next.start(directory.getPath(), deviceFile.getPath());
        assertEquals(TextAsset.class, next.getObjectSelectionPolicy(
                TextAsset.class, false).getSupportedClass());
    }
}
