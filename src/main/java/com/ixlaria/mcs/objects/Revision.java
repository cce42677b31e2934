package com.ixlaria.mcs.objects;

import java.util.Map;

/**
 * The Revision class represents the current revision of the
 * persistent store.
 */
public class Revision extends AbstractRepositoryObject {
    private static final String mark =
            "(c) Example Software Inc 2002. All Rights Reserved.";

    /**
     * The revision number.
     */
    private int revision;

    /**
     * Denotes an unknown revision.
     */
    public static final int UNKNOWN_REVISION = 0;

    /**
     * Denotes a revision that has been marked as changed by the client.
     */
    public static final int CLIENT_CHANGED_REVISION = -1;

    /**
     * Both the name and the number denote the unknown revision: name "0", number 0.
     */
    public Revision() {
        super(String.valueOf(UNKNOWN_REVISION));
        this.revision = UNKNOWN_REVISION;
    }

    public Revision(int revision) {
        // The name is left null; toString falls back to the revision
        // number.
        super((String)null);

        this.revision = revision;
    }

    public Revision(String name, int revision) {
        super(name);

        this.revision = revision;
    }

    /**
     * The revision number is not taken from the identity. The field keeps its int default of 0,
     * which equals UNKNOWN_REVISION.
     */
    public Revision(RevisionIdentity identity) {
        super(identity);
    }

    /**
     * Get the revision.
     * @return the revision.
     * @see #setRevision
     */
    public int getRevision() {
        return this.revision;
    }

    /**
     * Any int is accepted. Setting -1 makes isModified return true.
     */
    public void setRevision(int value) {
        this.revision = value;
    }

    /**
     * Mark the revision as modified by the client.
     */
    public void setModified() {
        this.revision = CLIENT_CHANGED_REVISION;
    }

    /**
     * Whether the revision has been marked as modified by the
     * client.
     */
    public boolean isModified() {
        return this.revision == CLIENT_CHANGED_REVISION;
    }


    ///////// ******* Static Methods ******* /////////////

    /**
     * Create an object out of revision number
     * @param revision the revision number
     * @returns Revision object with a given revision number
     */
    public static Revision getRevision (String revision) {
        // Null gives an unknown revision named "0". A number such as "5" gives revision 5 with a
        // null name. Non-numeric text throws NumberFormatException.
        if (null == revision) {
            return new Revision();
        } else {
            return new Revision (Integer.parseInt(revision));
        }
    }

    /**
     * Create a revision that is marked as modified.
     * @return modified Revision
     */
    public static Revision getModifiedRevision () {
        return new Revision (CLIENT_CHANGED_REVISION);
    }


    /**
     * Extract Revision out of Map for specific key
     * @param map the container
     * @param key the key
     * @returns Revision that matches given key, Revision() if nothing found
     */
    public static Revision getRevision(Map map, Object key) {
        Revision found = null;
        if(map != null) {
            // Stored values must be Revisions, or the cast throws ClassCastException.
            found = (Revision)map.get(key);
        }
        // A null map, a missing key or a null value all give a fresh unknown revision, never null.
        if(found==null) found = new Revision();
        return found;
    }

    /**
     * Get revision number for a given object out of map
     * @param map the container
     * @param key the object
     * @returns corresponding revision number, 0 if not found
     */
    public static int getRevisionInt(Map map, Object key) {
        // Returns 0 when nothing is found.
        Revision found = getRevision(map, key);
        return found.getRevision();
    }

    /**
     * Answers true if given object equals this one
     * @param object the object
     * @returns boolean true if the two objects are equal, false otherwise
     */
    public boolean equals(Object object) {
        boolean result;

        if (!(object instanceof Revision)) {
            result = false;
        } else {
            // Only the number is compared, so Revision("a", 3) equals Revision("b", 3).
            result = this.revision == ((Revision) object).getRevision();
        }

        return result;
    }

    protected RepositoryObjectIdentity createIdentity() {
        // The identity is named by the number, e.g. a modified revision gives "-1".
        return new RevisionIdentity(String.valueOf(getRevision()));
    }

    /*
     * Non javadoc - see Object.toString
     */
    public String toString () {
        // A named revision prints its name. An unnamed one prints its number.
        String theName = getName();

        if (theName != null) {
            return theName;

        } else {
            return String.valueOf(revision);
        }
    }
}
