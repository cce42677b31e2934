package com.ixlaria.mcs.repository;

/**
 * Where the policies of a project are kept.
 */
public interface PolicySource {
}
