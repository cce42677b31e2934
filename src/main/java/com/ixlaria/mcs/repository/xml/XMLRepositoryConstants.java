package com.ixlaria.mcs.repository.xml;

/**
 * Constants of the XML repository.
 */
public interface XMLRepositoryConstants {
}
