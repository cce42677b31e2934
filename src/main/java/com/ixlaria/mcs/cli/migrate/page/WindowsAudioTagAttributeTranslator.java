/*
 * Registers twelve attribute names for an audio tag in the inherited name-to-type map once the
 * parent holds the policy translator. altText maps to textComponent, name maps to
 * dynamicVisualComponent, and ten mouse and keyboard event attributes map to scriptComponent. The
 * set matches the video translator's entry for entry.
 */
package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes.
 */
public class WindowsAudioTagAttributeTranslator
        extends TagAttributeTranslator {

    private static String mark =
        "(c) Sample Corp 2001. All Rights Reserved.";

    /**
     * Construct object.
     */
    public WindowsAudioTagAttributeTranslator(
            PolicyTranslator policyTranslator) {
      // The parent must be built before the inherited map can take the puts below.
      super(policyTranslator);

      // register attributes
      attributeNameToTypeMap.put("altText","textComponent");
      // name is the one entry typed as dynamicVisualComponent; altText is the only text entry, and
      // every other name is a script handler.
      attributeNameToTypeMap.put("name","dynamicVisualComponent");
      attributeNameToTypeMap.put("onclick","scriptComponent");
      attributeNameToTypeMap.put("ondblclick","scriptComponent");
      attributeNameToTypeMap.put("onkeydown","scriptComponent");
      attributeNameToTypeMap.put("onkeypress","scriptComponent");
      attributeNameToTypeMap.put("onkeyup","scriptComponent");
      attributeNameToTypeMap.put("onmousedown","scriptComponent");
      attributeNameToTypeMap.put("onmousemove","scriptComponent");
      attributeNameToTypeMap.put("onmouseout","scriptComponent");
      attributeNameToTypeMap.put("onmouseover","scriptComponent");
      attributeNameToTypeMap.put("onmouseup","scriptComponent");
    }
}
