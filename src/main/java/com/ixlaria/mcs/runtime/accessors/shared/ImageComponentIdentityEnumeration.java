package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
* An enumeration over the results of a ResultSet obtained from an SQL query.
* Data is extracted from the ResultSet and returned in the form of
* ImageComponentIdentity objects.
*/
class ImageComponentIdentityEnumeration
         extends SQLResultSetEnumeration {

    /**
     * One project shared by every identity produced, taken from the default project of the query.
     */
    private final InternalProject project;
    private final SharedImageComponentAccessor accessor;
                                                                                                                 
    /**
    * Creates an instance of ImageComponentIdentityEnumeration.
    *
    * @param accessor       The accessor that created this enumeration.
    * @param project The project that the retrieved components belong to.
    * @param rs             The result set on which this enumeration will be
    * based.
    */
        ImageComponentIdentityEnumeration(SharedImageComponentAccessor accessor,
                                 InternalProject project,
                                 ResultSet rs) {

            super(rs);

        this.accessor = accessor;
        this.project = project;

    }

    /**
     * Builds an identity from the current row's column 2, which is NAME in the select issued by
     * enumerateObjectIdentities. The row position is managed by the superclass.
     */
    protected Object getData() throws RepositoryException {
                                                                                                                 
        try {
            ImageComponentIdentity i = new ImageComponentIdentity(project,
                                                 super.rs.getString(2));
            return i;
        } catch (SQLException e) {
            // Logs through the accessor's logger so that failures appear under the same category.
            // The SQLException is then rethrown wrapped.
            SharedImageComponentAccessor.logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        }
                                                                                                                 
    }				    
}
