package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the instances of {@link ObjectSelectionPolicy}.
 *
 * <p>Each {@link com.ixlaria.mcs.objects.RepositoryObject} class has an
 * {@link ObjectSelectionPolicy} which is used to select an object of the
 * correct object. A lot of object selection policies will operate in the same
 * way so it makes sense only to create a single instance of them. This class
 * provides the mechanism for sharing of {@link ObjectSelectionPolicy}
 * instances between different {@link RepositoryManager} objects.</p>
 *
 * <p>The {@link ObjectSelectionPolicy} objects do not need to be aware of the
 * presence of this class as they will be shared transparently to
 * them.</p>
 */
public class SelectionPolicyManager {

    /**
     * Used for logging information about this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.runtime.SelectionPolicyManager");

    /**
     * Static registry shared by every manager. A class keeps its index for the life of this class,
     * and indices run densely from 0 in order of first request. classList holds each class at its
     * own index.
     */
    private static Map classToIndex = new HashMap();
    private static List classList = new ArrayList();

    /**
     * Get an index for the supplied object class, for use with
     * {@link #getSelectionPolicy(int)}.
     *
     * <p>There is no relationship between the different index values for the
     * classes, and the set of valid indicies is anything from zero to the
     * result of {@link #getMaximumIndex}.</p>
     *
     * @param objectClass The object class to get the index for.
     * @return The index for the class, which will be non-negative.
     */
    public static int getSelectionPolicyIndex(Class objectClass) {
        // The map and the list change under one lock, so the list size always equals the next free
        // index.
        synchronized (classToIndex) {
            Integer indexObject = (Integer) classToIndex.get(objectClass);
            int index;
            if (indexObject == null) {
                // For example, after three classes have indices 0 to 2, the fourth gets 3.
                index = classList.size();
                indexObject = new Integer(index);
                classToIndex.put(objectClass, indexObject);
                classList.add(objectClass);
            } else {
                index = indexObject.intValue();
            }

            return index;
        }
    }

    /**
     * Get the maximum index value that has been assigned to a class at now
     * point in the execution, or zero if no index has been assigned.
     *
     * @return The maximum currently assigned index.
     */
    protected static int getMaximumIndex() {
        // Returns the count of assigned indices, which is one past the highest index (three
        // classes give 3). That makes it an exclusive loop bound.
        synchronized (classToIndex) {
            return classToIndex.size();
        }
    }

    /**
     * The list of registered selection policies.
     */
    protected ArrayList selectionPolicies =
            new ArrayList(getMaximumIndex());

    /**
     * Add a newly created {@link ObjectSelectionPolicy} into the collection of
     * cached policies.
     *
     * <p>The policy will be added at a position dictated by its
     * {@link ObjectSelectionPolicy#getSupportedClass} method.</p>
     *
     * <p>If the selection policy is for a class which already has a selection
     * policy then that is acceptable provided it is the same as the one that is
     * being added. If it is different then an exception will be thrown.</p>
     *
     * @param policy The selection policy.
     * @throws IllegalArgumentException If a different selection policy
     *      instance has already been registered for that class.
     */
    protected void addSelectionPolicy(ObjectSelectionPolicy policy) {
        Class supportedClass = policy.getSupportedClass();
        // Asking for the index registers the class if it is new, which grows the shared registry.
        int index = getSelectionPolicyIndex(supportedClass);
        // Fill in missing array entries.
        // This is necessary because even if we don't support a certain
        // class (eg. WorkingDirectory) that doesn't mean that other
        // classes with a higher index will not be supported. Filling in
        // the missing entries with null keeps the index aligned with
        // the selection policies.
        int size = selectionPolicies.size();
        // For example, with size 2 and index 4, this adds nulls at 2, 3 and 4. The set below then
        // fills 4.
        for (int i = size; i <= index; i++) {
            selectionPolicies.add(null);
        }

        ObjectSelectionPolicy existingSelectionPolicy =
                (ObjectSelectionPolicy) selectionPolicies.get(index);
        if (existingSelectionPolicy != null) {
            // The check is by identity, not equals, so re-adding the same instance is a no-op.
            if (existingSelectionPolicy == policy) {
                return;
            }
            throw new IllegalArgumentException(
                    "Cannot add selection policy " + policy +
                    " at index " + index + " as selection policy " +
                    existingSelectionPolicy + " already exists there");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Adding selection policy for " +
                    supportedClass.getName() +
                    " at index " + index);
        }

        selectionPolicies.set(index, policy);
    }

    /**
     * Get an {@link ObjectSelectionPolicy} for the class corresponding to a
     * given index.
     *
     * <p>This index should come from a previous call to
     * {@link #getSelectionPolicyIndex} for the given class.</p>
     *
     * @param index The index of a class.
     * @return The {@link ObjectSelectionPolicy} for that class, or null if
     *      there isn't one.
     */
    public ObjectSelectionPolicy getSelectionPolicy(int index) {
        // An index assigned after this list was filled yields null instead of an exception.
        if (index < 0 || index >= selectionPolicies.size()) {
            return null;
        }
        return (ObjectSelectionPolicy) selectionPolicies.get(index);
    }

    /**
     * Get a selection policy for a given
     * {@link com.ixlaria.mcs.objects.RepositoryObject} class.
     *
     * <p>This will return a selection which is OK for use in this particular
     * {@link RepositoryManager} instance.</p>
     *
     * @param supportedClass The class of the repository object to find the
     *      policy for.
     * @return The {@link ObjectSelectionPolicy} which should be used with the
     *      specified class of {@link com.ixlaria.mcs.objects.RepositoryObject}
     *      objects, or null if there isn't one.
     */
    public ObjectSelectionPolicy getSelectionPolicy(Class supportedClass) {
        // An unknown class is registered permanently here, then null is returned.
        int index = getSelectionPolicyIndex(supportedClass);

        // Get the selection policy for the specified index.
        ObjectSelectionPolicy selectionPolicy = getSelectionPolicy(index);

        return selectionPolicy;
    }
}
