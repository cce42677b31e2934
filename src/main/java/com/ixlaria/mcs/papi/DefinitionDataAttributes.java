package com.ixlaria.mcs.papi;

/**
 * The attributes of the definition data element.
 */
public class DefinitionDataAttributes extends BlockAttributes {
}
