package com.ixlaria.mcs.papi;

/**
 * The attributes of the list item element.
 */
public class ListItemAttributes extends BlockAttributes {
}
