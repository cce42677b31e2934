package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.repository.RepositoryException;

/**
 * Decides how the objects of one repository are transferred to another.
 */
public interface RepositoryTransferStrategy {

    /**
     * Whether every object of a class in the destination is removed first.
     */
    public boolean deleteAllExistingObjects(Class repositoryObjectClass);

    /**
     * Whether the destination's copy of an object is needed to decide.
     */
    public boolean needExistingObject(RepositoryObject object);

    /**
     * The object to store in the destination, null to store none.
     */
    public RepositoryObject getTransferObject(RepositoryObject revised,
                                              RepositoryObject existing);

    /**
     * Whether the transfer stops before this object.
     */
    public boolean abort(RepositoryObject object);

    public void transferCompleted() throws RepositoryException;
}
