package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.runtime.repository.remote.RemotePolicySource;

/**
 * The project of the policies fetched from remote servers.
 */
public class RemoteProject extends InternalProject {

    public static final RemoteProject instance = new RemoteProject();

    private RemoteProject() {
        super(new RemotePolicySource());
    }
}
