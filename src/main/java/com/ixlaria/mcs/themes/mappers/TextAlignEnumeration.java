package com.ixlaria.mcs.themes.mappers;

/**
 * Marks the values of the TextAlign keyword enumeration: the index of each
 * keyword in its {@link KeywordMapper}.
 */
public interface TextAlignEnumeration {
}
