package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Helps with the objects of the remote repository.
 */
public class RemoteRepositoryHelper {

    private RemoteRepositoryHelper() {
    }

    /**
     * Whether the identity names a remote policy: its name is the policy's
     * http URL.
     */
    public static boolean isRemoteIdentity(RepositoryObjectIdentity identity) {
        String name = identity.getName();
        return name != null && (name.startsWith("http://")
                || name.startsWith("https://"));
    }
}
