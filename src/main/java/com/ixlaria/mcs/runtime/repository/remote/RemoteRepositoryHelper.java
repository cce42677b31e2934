package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Helps tell remote policies from local ones.
 */
public class RemoteRepositoryHelper {

    /**
     * A policy is remote when its name is an HTTP URL.
     */
    public static boolean isRemoteIdentity(RepositoryObjectIdentity identity) {
        String name = identity.getName();
        return name != null && (name.startsWith("http://")
                || name.startsWith("https://"));
    }
}
