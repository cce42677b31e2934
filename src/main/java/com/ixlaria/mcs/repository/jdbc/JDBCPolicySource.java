package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.LocalPolicySource;

/**
 * The policy source of the policies of one project of a JDBC repository.
 */
public class JDBCPolicySource extends LocalPolicySource {

    /**
     * The name of the project, the value of the PROJECT columns.
     */
    private final String name;

    /**
     * Create the policy source of the named project.
     *
     * @param name the name of the project
     */
    public JDBCPolicySource(String name) {
        this.name = name;
    }

    /**
     * Return the name of the project.
     *
     * @return the name of the project
     */
    public String getName() {
        return name;
    }

    public boolean equals(Object object) {
        return object instanceof JDBCPolicySource
                && name.equals(((JDBCPolicySource) object).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public int compareTo(Object object) {
        return name.compareTo(((JDBCPolicySource) object).name);
    }

    public String toString() {
        return "[JDBC project " + name + "]";
    }
}
