/*
 * Builds the accessors that an XML repository works through, and XMLRepository returns a new
 * instance of this manager from createRepositoryAccessorManager. Its single method fills seven
 * inherited fields, one each for device, layout, plugin attribute, repository plugin, policy
 * descriptor, resource bundle and user interface data. It then passes fourteen further accessors
 * to addAccessor.
 */
package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.accessors.xml.XMLRuntimeDeviceRepositoryAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLApplicationPropertiesAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLAssetGroupAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLAudioComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLButtonImageComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLChartComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLDynamicVisualComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLImageComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLLayoutAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLLayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLLinkComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLPluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLPolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLRepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLRevisionAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLRolloverImageComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLScriptComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLTextComponentAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLThemeAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.XMLUserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;

/**
 * Manages the loading and obtaining accessors.
 */
public class XMLRepositoryAccessorManager extends RepositoryAccessorManager {
  /**
   * The seven kinds that have their own field get exactly one accessor each, assigned directly.
   * Every other kind is handed to addAccessor. An accessor class that is not constructed in this
   * method is never created by this manager.
   */
  protected void createAccessors() {
    // Unlike every other accessor here, this one comes from the accessors.xml package rather than
    // its jdom subpackage.
    deviceAccessor =
        new XMLRuntimeDeviceRepositoryAccessor();

    // This repository-level layout accessor is kept in a field and is distinct from
    // XMLLayoutAccessor, which is registered below through addAccessor.
    layoutAccessor =
        new XMLLayoutRepositoryAccessor();

    pluginAttributesAccessor =
        new XMLPluginAttributesRepositoryAccessor();

    repositoryPluginAccessor =
        new XMLRepositoryPluginDefinitionAccessor();

    policyDescriptorAccessor =
        new XMLPolicyDescriptorRepositoryAccessor();

    resourceBundleAccessor =
        new XMLResourceBundleRepositoryAccessor();

    userInterfaceAccessor =
        new XMLUserInterfaceRepositoryAccessor();

    // Each addAccessor call registers one new instance, so an accessor added twice here would be
    // passed to addAccessor twice.
    addAccessor(new XMLApplicationPropertiesAccessor());
    addAccessor(new XMLAssetGroupAccessor());
    addAccessor(new XMLAudioComponentAccessor());
    addAccessor(new XMLButtonImageComponentAccessor());
    addAccessor(new XMLChartComponentAccessor());
    addAccessor(new XMLDynamicVisualComponentAccessor());
    addAccessor(new XMLImageComponentAccessor());
    addAccessor(new XMLLayoutAccessor());
    addAccessor(new XMLLinkComponentAccessor());
    addAccessor(new XMLRevisionAccessor());
    addAccessor(new XMLRolloverImageComponentAccessor());
    addAccessor(new XMLScriptComponentAccessor());
    addAccessor(new XMLTextComponentAccessor());
    addAccessor(new XMLThemeAccessor());
  }
}
