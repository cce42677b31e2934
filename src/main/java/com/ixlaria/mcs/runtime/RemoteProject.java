package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.objects.Project;

/**
 * The project of the policies that are fetched from a remote repository.
 */
public class RemoteProject implements Project {

    /**
     * The one remote project.
     */
    public static final RemoteProject instance = new RemoteProject();

    private RemoteProject() {
    }
}
