package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractPolicyPreferencesRepositoryAccessor;
import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.users.PolicyPreference;
import com.ixlaria.mcs.old.users.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.log4j.Category;

/**
 * JDBC specific implementation of PolicyPreferencesRepositoryAccessor.
 *
 * This class overrides the abstract implementation
 * to provide JDBC specific implementation of the methods.
 */
public class JDBCPolicyPreferencesRepositoryAccessor
        extends AbstractPolicyPreferencesRepositoryAccessor {
    /*
     * Mark.
     */
    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Used for all logging.
     */
    private static Category logger =
            Category.getInstance(JDBCPolicyPreferencesRepositoryAccessor.class.getName());

    /**
     * The name of the JDBC table to be modified. Only this file should be
     * modified for name clashes.
     */
    private static final String POLICY_PREFERENCE_TABLE_NAME = "VMPolicyPreference";


    // JavaDoc inherited from superclass.
    public void addPolicyPreference(final RepositoryConnection connection,
                                    final PolicyPreference preferences) throws RepositoryException {

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;

        // The insert happens before the cache is touched. If it throws, the cache keeps its
        // previous entry.
        JDBCAccessorHelper.insert(jdbcRepositoryConnection, preferences);

        // Add or replace the policy preferences in cache.
        if (policyPreferenceCache != null) {
            // The key joins user, policy and device with "/", e.g. "u1", "theme" and "PC" give
            // "u1/theme/PC". Retrieve and remove must build the same format.
            String policyKey = preferences.getUserIdentification() + "/" +
                    preferences.getPolicyName() + "/" +
                    preferences.getDeviceName();
            policyPreferenceCache.put(policyKey, preferences);
        }
    }

    // JavaDoc inherited from superclass.
    public void removePolicyPreference(RepositoryConnection connection,
                                       User user,
                                       String deviceName,
                                       String policyName) throws RepositoryException {

        Hashtable key = new Hashtable(3);
        key.put("userIdentification", user.getUserIdentification());
        key.put("policyName", policyName);
        key.put("deviceName", deviceName);

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        // The cache entry is dropped only after the delete has succeeded.
        JDBCAccessorHelper.delete(jdbcRepositoryConnection,
                key, POLICY_PREFERENCE_TABLE_NAME);

        // Remove the deleted policy preferences from the cache.
        if (policyPreferenceCache != null) {
            String policyKey = user.getUserIdentification() + "/" +
                    policyName + "/" + deviceName;
            policyPreferenceCache.remove(policyKey);
        }
    }

    // JavaDoc inherited from superclass.
    public PolicyPreference retrievePolicyPreference(
            RepositoryConnection connection,
            User user,
            String deviceName,
            String policyName) throws RepositoryException {

        // The Policy Preference to retrieve.
        PolicyPreference pp = null;

        // An identifier for the PolicyPreference used to store it in caches.
        String policyKey =
                user.getUserIdentification() + "/" +
                policyName + "/" +
                deviceName;

        // Retrieve the PolicyPreference from the cache, if it exists.
        if (policyPreferenceCache != null) {
            pp = (PolicyPreference) policyPreferenceCache.get(policyKey);
            // Only a non-null hit returns early. Preferences that do not exist are never cached.
            if (pp != null) {
                return pp;
            }
        }

        JDBCRepositoryConnection jdbcRepositoryConnection =
                (JDBCRepositoryConnection) connection;
        StringBuffer buffer = new StringBuffer();
        buffer.append("select policyValue from ");
        buffer.append(POLICY_PREFERENCE_TABLE_NAME);
        buffer.append(" where ");
        buffer.append(" userIdentification=");
        buffer.append(JDBCAccessorHelper.quoteValue(user.getUserIdentification()));
        buffer.append(" and policyName=");
        buffer.append(JDBCAccessorHelper.quoteValue(policyName));
        buffer.append(" and deviceName=");
        buffer.append(JDBCAccessorHelper.quoteValue(deviceName));

        String sql = buffer.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            Connection conn = jdbcRepositoryConnection.getConnection();
            stmt = conn.prepareStatement(sql);
            rset = stmt.executeQuery();
            // Only the first matching row is used. With no match, pp stays null.
            if (rset.next()) {
                pp = new PolicyPreference();
                pp.setUserIdentification(user.getUserIdentification());
                pp.setPolicyName(policyName);
                pp.setDeviceName(deviceName);
                pp.setPolicyValue(rset.getString(1));

                // Add the retrieved PolicyPreference object to the cache.
                if (policyPreferenceCache != null) {
                    policyPreferenceCache.put(policyKey, pp);
                }
            }

        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            try {
                // The result set is closed before its statement. A close failure is rethrown, and
                // it replaces any exception from the query.
                if (rset != null) {
                    rset.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
        return pp;
    }

    // JavaDoc inherited.
    public PolicyPreference retrieveBestPolicyPreference(
            RepositoryConnection conn,
            User user,
            Device device,
            String policyName) throws RepositoryException {

        PolicyPreference bestPolicyPreference;
        // The exact device is tried first. Then the fallback chain is followed recursively until a
        // preference is found or a device has no fallback.
        bestPolicyPreference = retrievePolicyPreference(conn, user,
                device.getName(), policyName);
        if (bestPolicyPreference != null) {
            return bestPolicyPreference;
        }

        Device fallbackDevice = device.getFallbackDevice();
        if (fallbackDevice != null) {
            bestPolicyPreference = retrieveBestPolicyPreference(conn, user,
                    fallbackDevice, policyName);
        }

        // Add the policy preferences of the device that is best match to the
        // cache.  It is necessary to add the original device to the cache
        // not the fallback, otherwise the cache will be searched for the
        // original device's policy preferences when getting set from the cache
        // and get a null result.
        if ((bestPolicyPreference != null) && (policyPreferenceCache != null)) {
            // For example, if device "PhoneX" finds nothing and its fallback "Phone" has the
            // preference, it is also stored under "u1/theme/PhoneX". Each level of the recursion
            // caches under its own device name.
            String policyKey =
                    bestPolicyPreference.getUserIdentification() + "/" +
                    bestPolicyPreference.getPolicyName() + "/" +
                    device.getName();
            policyPreferenceCache.put(policyKey, bestPolicyPreference);
        }
        return bestPolicyPreference;
    }
}
