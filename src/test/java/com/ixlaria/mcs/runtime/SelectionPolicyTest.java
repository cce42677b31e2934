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
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.xml.XMLPolicySource;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.runtime.configuration.project.AssetConfiguration;
import com.ixlaria.mcs.runtime.configuration.project.AssetsConfiguration;
import com.ixlaria.mcs.runtime.repository.RuntimeRepository;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.synergetics.cache.GenericCache;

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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private XMLDeviceRepositoryAccessor devices;

    /**
     * The device as the page knows it, with its fallback chain.
     */
    private InternalDevice device(String name) {
        String fallback = devices.getFallbackDeviceName(name);
        return new InternalDevice(name, devices.getDevicePolicies(name),
                fallback == null ? null : device(fallback));
    }

    private static DeviceImageAsset image(String device, String value) {
        DeviceImageAsset asset = new DeviceImageAsset("/logo.mimg");
        asset.setDeviceName(device);
        asset.setValue(value);
        asset.setRendering(2);
        asset.setEncoding(2);
        return asset;
    }

    private static TextAsset text(String language, String value) {
        TextAsset asset = new TextAsset("/welcome.mtxt");
        asset.setDeviceName("Master");
        asset.setLanguage(language);
        asset.setValueType(2);
        asset.setEncoding(1);
        asset.setValue(value);
        return asset;
    }

    @Test
    public void selectsTheAssetOfTheNearestDeviceAndCachesIt()
            throws Exception {
        File deviceFile = new File(folder.getRoot(), "devices.mdpr");
        devices = new XMLDeviceRepositoryAccessor(deviceFile.getPath(),
                new DefaultJDOMFactory());
        devices.addDevice(new InternalDevice("Master", new HashMap()), null);
        devices.addDevice(new InternalDevice("Phone", new HashMap()),
                "Master");
        devices.addDevice(new InternalDevice("Phone-Mini", new HashMap()),
                "Phone");
        devices.writeRepository();

        File policies = folder.newFolder("policies");
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                policies.getPath());
        properties.put(XMLRepository.DEVICE_REPOSITORY_PROPERTY,
                deviceFile.getPath());
        XMLRepository xml = XMLRepository.createRepository(properties);
        RepositoryConnection store = xml.connect();
        RepositoryObjectManager.getInstance(ImageComponent.class).addObject(
                store, new ImageComponent("/logo.mimg"));
        RepositoryObjectManager images =
                RepositoryObjectManager.getInstance(DeviceImageAsset.class);
        images.addObject(store, image("Master", "master.gif"));
        DeviceImageAsset phoneImage = image("Phone", "phone.gif");
        images.addObject(store, phoneImage);
        RepositoryObjectManager.getInstance(TextComponent.class).addObject(
                store, new TextComponent("/welcome.mtxt"));
        RepositoryObjectManager texts =
                RepositoryObjectManager.getInstance(TextAsset.class);
        texts.addObject(store, text("en", "Hello"));
        texts.addObject(store, text("de", "Hallo"));

        // The runtime bean, as the application starts it.
        GenericCache cache = new GenericCache();
        LocalSelectionPolicyManager.setCache(ImageAsset.class, cache);
        Ixlaria bean = new Ixlaria();
        bean.createSelectionPolicies(null);

        // A page for a request from the child device.
        MarinerRequestContext request = new MarinerRequestContext();
        MarinerPageContext page = new MarinerPageContext(request, null, bean);
        AssetsConfiguration assets = new AssetsConfiguration();
        AssetConfiguration imageAssets = new AssetConfiguration();
        imageAssets.setPrefixUrl("/images/");
        assets.setImageAssets(imageAssets);
        request.setCurrentProject(new RuntimeProject(
                new XMLPolicySource(policies.getPath()), assets));
        page.setConnection(RuntimeRepository.createRepository(xml, null)
                .connect());
        page.setDevice(device("Phone"));

        ImageComponentIdentity logo = new ImageComponentIdentity("/logo.mimg");
        Asset asset = page.retrieveBestImageAsset(logo, true);
        assertEquals("phone.gif", ((ImageAsset) asset).getValue());
        assertEquals("/images/phone.gif", page.computeURLAsString(asset));

        // The grandchild has no asset of its own: its parent's serves.
        page.setDevice(device("Phone-Mini"));
        assertEquals("phone.gif", ((ImageAsset) page.retrieveBestImageAsset(
                logo, true)).getValue());

        // The text of the page's language, and of another when asked.
        ObjectSelectionPolicy textPolicy =
                bean.getObjectSelectionPolicy(TextAsset.class, false);
        TextComponentIdentity welcome =
                new TextComponentIdentity("/welcome.mtxt");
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
        assertEquals(3, cache.size());
        assertEquals("phone.gif", ((ImageAsset) page.retrieveBestImageAsset(
                logo, true)).getValue());
        page.setDevice(device("Phone"));
        assertEquals("phone.gif", ((ImageAsset) page.retrieveBestImageAsset(
                logo, true)).getValue());
    }
}
