package com.ixlaria.mcs.papi;

/**
 * The attributes of the definition list element.
 */
public class DefinitionListAttributes extends BlockAttributes {
}
