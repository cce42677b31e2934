/*
 * Supplies the inherited RepositoryAccessorManager with accessors for policies kept in a JDBC
 * repository. createAccessors assigns two inherited fields directly and registers thirteen more
 * accessors through addAccessor, each of them a new instance.
 */
package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.accessors.jdbc.JDBCApplicationPropertiesAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAssetGroupAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAudioComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCButtonImageComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCChartComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCDynamicVisualComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCImageComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCLayoutAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCLinkComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCRolloverImageComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCScriptComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCTextComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCThemeAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCUserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;

/**
 * Registers the accessors of the policies kept in a JDBC repository.
 */
public class JDBCRepositoryAccessorManager extends RepositoryAccessorManager {

    // Javadoc inherited.
    protected void createAccessors() {
        // The resource bundle and user interface accessors are assigned to inherited fields rather
        // than passed to addAccessor, so they are kept apart from the accessors registered below.
        resourceBundleAccessor = new JDBCResourceBundleRepositoryAccessor();
        userInterfaceAccessor = new JDBCUserInterfaceRepositoryAccessor();
        // Each call registers one new accessor for one kind of JDBC policy. Supporting another
        // kind means adding one more addAccessor call here, alongside the others.
        addAccessor(new JDBCApplicationPropertiesAccessor());
        addAccessor(new JDBCAssetGroupAccessor());
        addAccessor(new JDBCAudioComponentAccessor());
        addAccessor(new JDBCButtonImageComponentAccessor());
        addAccessor(new JDBCChartComponentAccessor());
        addAccessor(new JDBCDynamicVisualComponentAccessor());
        addAccessor(new JDBCImageComponentAccessor());
        addAccessor(new JDBCLayoutAccessor());
        addAccessor(new JDBCLinkComponentAccessor());
        addAccessor(new JDBCRolloverImageComponentAccessor());
        addAccessor(new JDBCScriptComponentAccessor());
        addAccessor(new JDBCTextComponentAccessor());
        addAccessor(new JDBCThemeAccessor());
    }
}
