package com.ixlaria.mcs.accessors.jdbc.themes;

/**
 * This class establishes the saving and retrieving of style information from
 * the AuralProperties table.
 */
public class AuralPropertiesTable 
    extends JDBCStylePropertyTable
{
    /**
     * Shared by every instance of this table. These accessors supply the AuralProperties columns.
     */
    static PropertyAccessor[] accessors = {
        new MarinerAuralMenuScopeAccessor(),
        new MarinerAuralDTMFAllocationAccessor(),
    };
    
	public AuralPropertiesTable() {
        super("AuralProperties", accessors);
    }
}
