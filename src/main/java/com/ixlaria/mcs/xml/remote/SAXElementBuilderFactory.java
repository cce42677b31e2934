/*
 * Maps each element name of a remote policy response to the single shared handler that builds
 * objects for it, filling one static HashMap when the class loads. getHandler returns the handler
 * registered under a name. Several pairs of names map to the same singleton, such as
 * dissectingPane and dissectingPaneFormat, so either spelling is handled the same way. Because one
 * handler instance serves every element of its kind, the handlers shown keep per-element data in
 * the SAXContext, such as its object stack and the StringBuffer stored as a handler's environment.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.xml.SAXElementHandler;

import java.util.HashMap;

/**
 * This class is a factory for SAXElementHandlerImpl for each
 * type of element.
 */
public class SAXElementBuilderFactory {

    // a Map from String element name to SAXElementHandler
    private static HashMap elementMap = new HashMap();

    // this block initializes elementMap
    static {
        // there as many calls to Map.put here as there are elements
        // registered with the Factory.
        elementMap.put ("basicDeviceLayoutFormat",
                SAXBasicDeviceLayoutFormatBuilder.getSingleton ());
        // Every key here is distinct, so the order of these puts has no effect. Adding a name that
        // is already present would silently replace the earlier handler, because HashMap.put
        // overwrites.
        elementMap.put ("gridColumns",
                SAXGridFormatColumnsBuilder.getSingleton ());
        elementMap.put ("rowIteratorPane",
                SAXRowIteratorPaneFormatBuilder.getSingleton ());
        elementMap.put ("replicaFormat",
                SAXReplicaFormatBuilder.getSingleton ());
        elementMap.put ("gridFormatRow",
                SAXGridFormatRowBuilder.getSingleton ());
        elementMap.put ("chartComponentFolder",
                SAXChartComponentFolderBuilder.getSingleton ());
        elementMap.put ("layoutFormats",
                SAXLayoutFormatsBuilder.getSingleton ());
        elementMap.put ("buttonImageComponent",
                SAXButtonImageComponentBuilder.getSingleton ());
        elementMap.put ("form",
                SAXFormFormatBuilder.getSingleton ());
        elementMap.put ("convertibleImageAsset",
                SAXConvertibleImageAssetBuilder.getSingleton ());
        elementMap.put ("rolloverImageComponent",
                SAXRolloverImageComponentBuilder.getSingleton ());
        // Its handler casts the top of the context stack to RemoteCacheEntry and adds the asset to
        // it. This element therefore has to appear inside a component element, such as
        // dynamicVisualComponent, that pushed an entry, with nothing else pushed above that entry.
        elementMap.put ("dynamicVisualAsset",
                SAXDynamicVisualAssetBuilder.getSingleton ());
        elementMap.put ("regionFormat",
                SAXRegionFormatBuilder.getSingleton ());
        elementMap.put ("fragment",
                SAXFragmentFormatBuilder.getSingleton ());
        elementMap.put ("paneFormat",
                SAXPaneFormatBuilder.getSingleton ());
        elementMap.put ("scriptComponentFolder",
                SAXScriptComponentFolderBuilder.getSingleton ());
        // Its handler takes the root URL from the RemotePolicyResponse held as the context's first
        // element. It gathers character data into a StringBuffer and, at the end tag, attaches the
        // entry to an enclosing folder or policy response, otherwise throwing
        // IllegalStateException.
        elementMap.put ("deviceOutputStream",
                SAXDeviceOutputStreamBuilder.getSingleton ());
        // Also registered below as dissectingPaneFormat; both names drive the same format builder.
        elementMap.put ("dissectingPane",
                SAXDissectingPaneFormatBuilder.getSingleton ());
        // At the end tag its handler pops its own folder and casts the next item to
        // RemoteCacheFolder. This element is therefore expected inside another folder element, not
        // directly under a policy response.
        elementMap.put ("dynamicVisualComponentFolder",
                SAXDynamicVisualComponentFolderBuilder.getSingleton ());
        elementMap.put ("genericImageAsset",
                SAXGenericImageAssetBuilder.getSingleton ());
        elementMap.put ("gridFormat",
                SAXGridFormatBuilder.getSingleton ());
        // Same singleton as replicaFormat, so both names build the same format.
        elementMap.put ("replica",
                SAXReplicaFormatBuilder.getSingleton ());
        elementMap.put ("buttonImageComponentFolder",
                SAXButtonImageComponentFolderBuilder.getSingleton ());
        elementMap.put ("basicDeviceLayout",
                SAXBasicDeviceLayoutFormatBuilder.getSingleton ());
        elementMap.put ("imageComponent",
                SAXImageComponentBuilder.getSingleton ());
        elementMap.put ("linkComponent",
                SAXLinkComponentBuilder.getSingleton ());
        elementMap.put ("layoutFormat",
                SAXLayoutFormatBuilder.getSingleton ());
        elementMap.put ("linkComponentFolder",
                SAXLinkComponentFolderBuilder.getSingleton ());
        elementMap.put ("chartAsset",
                SAXChartAssetBuilder.getSingleton ());
        // Its handler pushes a RemoteCacheEntry named by the context prefix URL followed by the
        // name attribute. At the end tag it files the entry in an enclosing folder or policy
        // response, or throws IllegalStateException for any other parent.
        elementMap.put ("dynamicVisualComponent",
                SAXDynamicVisualComponentBuilder.getSingleton ());
        elementMap.put ("textAsset",
                SAXTextAssetBuilder.getSingleton ());
        elementMap.put ("textComponent",
                SAXTextComponentBuilder.getSingleton ());
        elementMap.put ("dissectingPaneFormat",
                SAXDissectingPaneFormatBuilder.getSingleton ());
        elementMap.put ("audioComponentFolder",
                SAXAudioComponentFolderBuilder.getSingleton ());
        elementMap.put ("textComponents",
                SAXTextComponentsBuilder.getSingleton ());
        elementMap.put ("gridColumn",
                SAXGridFormatColumnBuilder.getSingleton ());
        elementMap.put ("assetGroupFolder",
                SAXAssetGroupFolderBuilder.getSingleton ());
        elementMap.put ("formFragmentFormat",
                SAXFormFragmentFormatBuilder.getSingleton ());
        elementMap.put ("theme",
                SAXThemeBuilder.getSingleton ());
        elementMap.put ("marlinMarkup",
                SAXMarlinMarkupBuilder.getSingleton ());
        elementMap.put ("buttonImageComponents",
                SAXButtonImageComponentsBuilder.getSingleton ());
        elementMap.put ("columnIteratorPaneFormat",
                SAXColumnIteratorPaneFormatBuilder.getSingleton ());
        elementMap.put ("scriptAsset",
                SAXScriptAssetBuilder.getSingleton ());
        elementMap.put ("linkComponents",
                SAXLinkComponentsBuilder.getSingleton ());
        elementMap.put ("assetGroups",
                SAXAssetGroupsBuilder.getSingleton ());
        // Same singleton as paneFormat.
        elementMap.put ("pane",
                SAXPaneFormatBuilder.getSingleton ());
        elementMap.put ("assetGroup",
                SAXAssetGroupBuilder.getSingleton ());
        elementMap.put ("textComponentFolder",
                SAXTextComponentFolderBuilder.getSingleton ());
        elementMap.put ("scriptComponent",
                SAXScriptComponentBuilder.getSingleton ());
        elementMap.put ("grid",
                SAXGridFormatBuilder.getSingleton ());
        elementMap.put ("deviceImageAsset",
                SAXDeviceImageAssetBuilder.getSingleton ());
        elementMap.put ("audioAsset",
                SAXAudioAssetBuilder.getSingleton ());
        elementMap.put ("region",
                SAXRegionFormatBuilder.getSingleton ());
        elementMap.put ("deviceAudioAsset",
                SAXDeviceAudioAssetBuilder.getSingleton ());
        elementMap.put ("chartComponent",
                SAXChartComponentBuilder.getSingleton ());
        elementMap.put ("imageComponents",
                SAXImageComponentsBuilder.getSingleton ());
        // Same singleton as layoutFormat.
        elementMap.put ("layout",
                SAXLayoutFormatBuilder.getSingleton ());
        elementMap.put ("themeFolder",
                SAXThemeFolderBuilder.getSingleton ());
        elementMap.put ("themes",
                SAXThemesBuilder.getSingleton ());
        elementMap.put ("audioComponents",
                SAXAudioComponentsBuilder.getSingleton ());
        elementMap.put ("cssDeviceTheme",
                SAXCssDeviceThemeBuilder.getSingleton ());
        elementMap.put ("rowIteratorPaneFormat",
                SAXRowIteratorPaneFormatBuilder.getSingleton ());
        elementMap.put ("emptyFormat",
                SAXEmptyFormatBuilder.getSingleton ());
        elementMap.put ("remotePolicySetResponse",
                SAXRemotePolicySetResponseBuilder.getSingleton ());
        elementMap.put ("fragmentFormat",
                SAXFragmentFormatBuilder.getSingleton ());
        elementMap.put ("layoutFolder",
                SAXLayoutFolderBuilder.getSingleton ());
        elementMap.put ("gridFormatColumns",
                SAXGridFormatColumnsBuilder.getSingleton ());
        elementMap.put ("linkAsset",
                SAXLinkAssetBuilder.getSingleton ());
        elementMap.put ("audioComponent",
                SAXAudioComponentBuilder.getSingleton ());
        // Same singleton as emptyFormat.
        elementMap.put ("empty",
                SAXEmptyFormatBuilder.getSingleton ());
        elementMap.put ("protocolStream",
                SAXProtocolStreamBuilder.getSingleton ());
        elementMap.put ("formFragment",
                SAXFormFragmentFormatBuilder.getSingleton ());
        elementMap.put ("rolloverImageComponentFolder",
                SAXRolloverImageComponentFolderBuilder.getSingleton ());
        elementMap.put ("gridFormatColumn",
                SAXGridFormatColumnBuilder.getSingleton ());
        elementMap.put ("columnIteratorPane",
                SAXColumnIteratorPaneFormatBuilder.getSingleton ());
        elementMap.put ("remotePolicyResponse",
                SAXRemotePolicyResponseBuilder.getSingleton ());
        elementMap.put ("scriptComponents",
                SAXScriptComponentsBuilder.getSingleton ());
        elementMap.put ("imageComponentFolder",
                SAXImageComponentFolderBuilder.getSingleton ());
        elementMap.put ("gridRow",
                SAXGridFormatRowBuilder.getSingleton ());
        elementMap.put ("formFormat",
                SAXFormFormatBuilder.getSingleton ());
        elementMap.put ("chartComponents",
                SAXChartComponentsBuilder.getSingleton ());
        elementMap.put ("rolloverImageComponents",
                SAXRolloverImageComponentsBuilder.getSingleton ());
        // Its handler builds the top-level folder and, at the end tag, hands it to the
        // PolicyResponse beneath it through setFolder. This element therefore belongs directly
        // under a policy response element.
        elementMap.put("dynamicVisualComponents",
                SAXDynamicVisualComponentsBuilder.getSingleton());
    }

    /**
     * Obtain a SAXElementBuilder which can build objects for the element with
     * the specified <code>elementName</code>.
     *
     * @param elementName The name of the element.
     * @return A SAXElementBuilder which can build objects for the named
     *         element.
     */
    public static SAXElementHandler getHandler(String elementName) {
        // Returns null for any name not registered above. Lookup is exact and case-sensitive
        // because the keys are plain Strings.
        return (SAXElementHandler) elementMap.get(elementName);
    }

    /**
     * Private, so the factory is used only through its static members.
     */
    private SAXElementBuilderFactory() {
    }
}
