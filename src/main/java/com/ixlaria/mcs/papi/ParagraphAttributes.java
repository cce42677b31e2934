package com.ixlaria.mcs.papi;

/**
 * The attributes of the paragraph element.
 */
public class ParagraphAttributes extends BlockAttributes {
}
