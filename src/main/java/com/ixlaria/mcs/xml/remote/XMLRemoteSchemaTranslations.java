package com.ixlaria.mcs.xml.remote;

import java.util.TreeMap;

/**
 * A class to handle mapping of xml attribute names to Java names.
 */
public class XMLRemoteSchemaTranslations {


    /**
     * Maps an element name to its attribute map. Every map compares keys without regard to case,
     * so "BorderWidth" finds the "borderwidth" entry.
     */
    private TreeMap attributeMap;
    private TreeMap defaultAttributeMap;
    private TreeMap fragmentAttributeMap;
    private TreeMap formFragmentAttributeMap;

    public XMLRemoteSchemaTranslations() {
        initialiseMappings();
    }

    private void initialiseMappings() {
  		attributeMap = 
            new TreeMap(String.CASE_INSENSITIVE_ORDER);
  		defaultAttributeMap = 
            new TreeMap(String.CASE_INSENSITIVE_ORDER);
  		fragmentAttributeMap = 
            new TreeMap(String.CASE_INSENSITIVE_ORDER);
  		formFragmentAttributeMap = 
            new TreeMap(String.CASE_INSENSITIVE_ORDER);
        
        
        // Populate the default map
        defaultAttributeMap.put("backgroundcolor","BackgroundColour");
        defaultAttributeMap.put("backgroundcomponentname","BackgroundComponent");
        defaultAttributeMap.put("borderwidth","BorderWidth");
        defaultAttributeMap.put("cellpadding","CellPadding");
        defaultAttributeMap.put("cellspacing","CellSpacing");
        defaultAttributeMap.put("height","Height");
        defaultAttributeMap.put("horizontalalignment","HorizontalAlignment");
        defaultAttributeMap.put("name","Name");
        defaultAttributeMap.put("verticalalignment","VerticalAlignment");
        defaultAttributeMap.put("width","Width");
        defaultAttributeMap.put("widthunits","WidthUnits");
        defaultAttributeMap.put("nextshardlinktext","NextShardLinkText");
        defaultAttributeMap.put("previousshardlinktext","PreviousShardLinkText");
        defaultAttributeMap.put("generatereset","Reset");
        defaultAttributeMap.put("linkposition","NextLinkPosition");
        defaultAttributeMap.put("linkstyleclass","NextLinkStyle");
        defaultAttributeMap.put("backlinkposition","PreviousLinkPosition");
        defaultAttributeMap.put("backlinkstyleclass","PreviousLinkStyle");
        defaultAttributeMap.put("sourceformatname","Replicant");
        defaultAttributeMap.put("sourceformattype","ReplicantType");
        
        // Fragment and form fragment map the same attribute names to different properties; for
        // example, linktext becomes LinkText or NextLinkText.
        fragmentAttributeMap.put("linktext","LinkText");
        fragmentAttributeMap.put("backlinktext", "BackLinkText");
        
        formFragmentAttributeMap.put("linktext","NextLinkText");
        formFragmentAttributeMap.put("backlinktext", "PreviousLinkText");

        // Register the attribute maps by element name
        attributeMap.put("default",defaultAttributeMap);
        attributeMap.put("fragment",fragmentAttributeMap);
        attributeMap.put("formfragment",formFragmentAttributeMap);
    }

  	/**
  	 * Looks first in the element's own map, then in the default map, and finally falls back to
  	 * upper-casing the first letter. For a non-empty name it never returns null.
  	 */
  	public String getMappedName (String attrName, String elementName) {
        // get the relevant map
        TreeMap map = (TreeMap) attributeMap.get(elementName);
        String mappedName = null;
        // If it's not null ie there is an entry for this element then get 
        // get the value for the attribute name
        if (map != null) {
            mappedName = (String) map.get(attrName);
        }
        //If mappedname is still null then either no map for the element or
        // no entry for the value - in either case look in the default map
        if (mappedName == null) {
            // This also covers elements that have no map of their own, so "linktext" on any
            // element other than fragment or formfragment ends up here.
            mappedName = (String) ((TreeMap)attributeMap.get("default"))
                    .get(attrName);
            if (mappedName == null) {
                // No mapping no entry in the map, so just capitalise the first
                // character of the attribute
                char c = attrName.charAt (0);
                // For example, "foo" becomes "Foo". The result is stored in the default map, so
                // later lookups for any element return it directly.
                mappedName = Character.toUpperCase (c) + attrName.substring(1);
                // put the new mapped value into the map for this attribute,
                // just in case we encounter it again
                ((TreeMap) attributeMap.get("default"))
                    .put(attrName,mappedName);
            }
        }
        return mappedName;
    }
}
