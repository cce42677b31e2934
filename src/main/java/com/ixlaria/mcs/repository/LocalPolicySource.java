package com.ixlaria.mcs.repository;

/**
 * A policy source on this host (a directory or a database), ordered among
 * the sources of its own kind.
 */
public abstract class LocalPolicySource implements PolicySource, Comparable {
}
