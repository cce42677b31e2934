package com.ixlaria.mcs.papi;

/**
 * The attributes of the definition term element.
 */
public class DefinitionTermAttributes extends BlockAttributes {
}
