package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.repository.PolicySource;

/**
 * The source of the policies that are fetched from remote servers.
 */
public class RemotePolicySource implements PolicySource {

    public String toString() {
        return "remote";
    }
}
