package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.RuntimeRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * The main policy for selection objects of a given class for the runtime.
 *
 * <p>This uses two instances of {@link WrappedSelectionPolicy}, one for
 * accessing objects from the local repository and another for accessing
 * objects from the remote repository.</p>
 */
public class RuntimeSelectionPolicy
        implements ObjectSelectionPolicy {

    /**
     * Used for logging information about this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.RuntimeSelectionPolicy");

    /**
     * Handles selection of objects from local repository.
     */
    private WrappedSelectionPolicy localSelectionPolicy;

    /**
     * Handles selection of objects from remote repository.
     */
    private WrappedSelectionPolicy remoteSelectionPolicy;

    /**
     * Initialise.
     *
     * @param localSelectionPolicy The selection policy for selecting objects
     *      from the local repository, must not be null.
     * @param remoteSelectionPolicy The selection policy for selecting objects
     *      from the remote repository, may be null.
     */
    public RuntimeSelectionPolicy(
            ObjectSelectionPolicy localSelectionPolicy,
            ObjectSelectionPolicy remoteSelectionPolicy) {
        // Both arguments must really be WrappedSelectionPolicy instances or the cast throws
        // ClassCastException. A null remote policy passes the cast and stays null.
        this.localSelectionPolicy =
                (WrappedSelectionPolicy) localSelectionPolicy;
        this.remoteSelectionPolicy =
                (WrappedSelectionPolicy) remoteSelectionPolicy;
    }

    // JavaDoc inherited
    public Class getSupportedClass() {
        // Only the local policy is consulted, so it must not be null.
        return localSelectionPolicy.getSupportedClass();
    }

    // JavaDoc inherited
    public RepositoryObject retrieveBestObject(
            MarinerRequestContext context,
            RepositoryObjectIdentity id,
            Object extraInfo)
            throws RepositoryException {

        // The page connection must be a RuntimeRepositoryConnection, because both the local and
        // remote connections are found through it.
        final RuntimeRepositoryConnection runtimeConnection =
            (RuntimeRepositoryConnection) context.getPageConnection();

        Project project = null;

        // Establish the actual project we're looking for
        if ((project = id.getProject()) == null) {
            // Remote identities go to the shared remote project. All others fall back to the
            // request's current project.
            if (RemoteRepositoryHelper.isRemoteIdentity(id)) {
                project = RemoteProject.instance;
            } else {
                project = context.getCurrentProject();
            }
            // The identity is replaced by a copy naming that project, so the policies below always
            // see an explicit project. This cast requires an AbstractRepositoryObjectIdentity.
            id = ((AbstractRepositoryObjectIdentity) id).
                    getRenamedProject(project);
        }

        if (project instanceof RemoteProject) {
            // Objects of the remote project are never looked up locally. Without a remote policy
            // the lookup fails instead.
            if (remoteSelectionPolicy == null) {
                throw new RepositoryException(
                        "Remote repository not available");
            } else {
                RepositoryConnection remoteConnection =
                    runtimeConnection.findRepositoryConnection(
                    RepositoryConnectionType.REMOTE_REPOSITORY_CONNECTION);

                return remoteSelectionPolicy.retrieveBestObject(context,
                        remoteConnection, id, extraInfo);
            }
        }

        // Every non-remote project, including the request's current one, is served from the local
        // repository connection.
        return localSelectionPolicy.retrieveBestObject(context, runtimeConnection.
                getLocalRepositoryConnection(), id, extraInfo);
    }

    // JavaDoc inherited.
    public void setFallbackSelectionPolicy(
            ObjectSelectionPolicy policy) {
        // The same fallback goes to whichever wrapped policies exist. A null remote policy is
        // allowed.
        if (localSelectionPolicy != null) {
            localSelectionPolicy.setFallbackSelectionPolicy(policy);
        }

        if (remoteSelectionPolicy != null) {
            remoteSelectionPolicy.setFallbackSelectionPolicy(policy);
        }
    }
}
