package com.ixlaria.mcs.repository.plugins;

/**
 * A plugin that keeps the policy preferences of the users of a repository.
 */
public interface PolicyPreferencesRepositoryPlugin {
}
