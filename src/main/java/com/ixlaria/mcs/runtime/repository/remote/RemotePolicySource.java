package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.repository.PolicySource;

/**
 * The policy source of the projects whose policies are fetched from a
 * remote repository.
 */
public class RemotePolicySource implements PolicySource {
}
