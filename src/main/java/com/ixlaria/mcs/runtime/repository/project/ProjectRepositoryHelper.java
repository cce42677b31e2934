package com.ixlaria.mcs.runtime.repository.project;

import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.PolicySource;
import com.ixlaria.mcs.repository.RepositoryConnection;

/**
 * Helps the project repository route identities.
 */
public class ProjectRepositoryHelper {

    private ProjectRepositoryHelper() {
    }

    /**
     * The policy source of the identity's project, or of the project
     * repository's default project when the identity names none.
     *
     * @param connection a connection to a ProjectRepository.
     */
    public static PolicySource getPolicySource(RepositoryConnection connection,
                                               RepositoryObjectIdentity identity) {
        Project project = identity == null ? null : identity.getProject();
        if (project == null) {
            project = ((ProjectRepository) connection.getRepository())
                    .getDefaultProject();
        }
        return project == null ? null
                : ((InternalProject) project).getPolicySource();
    }
}
