package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.FormatTypeMapper;
import com.ixlaria.mcs.layouts.Grid;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.layouts.Replica;
import com.ixlaria.mcs.layouts.SegmentGrid;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Replaces one named format in the page's layout with a format taken from a second layout, then
 * renumbers every format instance in the edited tree. An instance keeps state between calls. The
 * loaded layout is reused, and failureReason holds the message from the last failure.
 */
public class LayoutModifier {
    /**
     * Logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    LayoutModifier.class.
                    getName());

    /** Page context */
    private MarinerPageContext pageContext;

    /** Name of the layout */
    private String layoutName;

    /** Orignal layout */
    private DeviceLayout deviceLayout;

    /**Substitute Layout */
    private DeviceLayout substituteLayout;

    /** Failure reason */
    private String failureReason;

    /** Helper counter */
    private int numNodes;

    /**
     * Constructor stores the context and layout name; the layout itself is
     * loaded when a format is substituted.
     * @param context
     * @param layoutName String
     */
    public LayoutModifier(MarinerPageContext context,
                            String layoutName) {

        this.pageContext = context;
        this.layoutName = layoutName;
        // Stays null until the first substituteFormat call, so getDeviceLayout returns null before
        // then.
        deviceLayout = null;
        if (logger.isDebugEnabled()) {
            logger.debug("LayoutModifier created.");
        }
    }

    /**
     * Return the current layout of the page.  If the layout has been substituted
     * is is returned.  Otherwise the orignal defaults back.
     * @return
     */
    public DeviceLayout getDeviceLayout() {
        // Null until substituteFormat has loaded the layout. After a substitution this is the same
        // object, edited in place.
        return deviceLayout;
    }

    /**
     * Return a textual message explaining the reason for fail
     * when a subsititution as fallen
     * @return
     */
    public String getFailureReason() {
        // Never cleared, so it may hold a message from an earlier call. If the format scope
        // rejects a pair with IllegalArgumentException, the reason is only logged and this is not
        // set.
        return failureReason;
    }

    /**
     * Validate and perform a substitution.
     * Gather the relavent objects and do some basic validation
     * @param formatType String
     * @param formatName
     * @param newLayout String
     * @param substituteType
     * @param substituteName
     */
    public boolean substituteFormat(String formatType, String formatName,
                                    String newLayout,
                                    String substituteType, String substituteName) {
        InternalDevice device = pageContext.getDevice();
        // The layout is loaded only on the first call. Later substitutions therefore build on the
        // same, already edited tree.
        if (deviceLayout == null) {

            // Ensure that a DeviceLayout is found using the layout name.
            deviceLayout = loadLayout(layoutName);
            if (deviceLayout == null) {
                failureReason = "Unable to load layout " + layoutName + " for device " +
                                 ( (AbstractRepositoryObject) device).getName();
                return false;
            }
            else if (logger.isDebugEnabled()) {
                logger.debug("Loaded layout " + this.deviceLayout);
            }
        }

        // Try to find the object which has been identified to be replaced
        Format formatToReplace = findFormat(deviceLayout, formatType, formatName);

        // Checks run in order (present, not replicated, substitute present, substitute free of
        // replicas). Each failure sets failureReason and returns false before anything is changed.
        if (formatToReplace == null) {
            failureReason = formatType + " " + formatName + " does not exist in layout " + ( (AbstractRepositoryObject) deviceLayout).getName();
            return  false;
        }
        else if (checkReplicated(deviceLayout, formatType, formatName)) {
            // Refused when any Replica in the layout names this format. The type name is matched
            // ignoring case and the name is matched exactly.
            failureReason = formatType + " " + formatName + " is replicated.";
            return false;
        }

        // The replacement format comes from a second layout loaded by name. This field is reset to
        // null on every later failure, so it is kept only after a full success.
        substituteLayout = loadLayout(newLayout);
        if (substituteLayout == null) {
            failureReason = "Unable to load layout " + newLayout + " for device " +
                            ( (AbstractRepositoryObject) device).getName();
            return false;
        }
        else if (logger.isDebugEnabled()) {
            logger.debug("Loaded layout " + substituteLayout);
        }

        Format formatToSubstitute = findFormat(substituteLayout, substituteType, substituteName);

        if (formatToSubstitute == null) {
            failureReason = substituteType + " " + substituteName + " does not exist in layout " + ( (AbstractRepositoryObject) substituteLayout).getName();
            substituteLayout = null;
            return  false;
        }

        // Any Replica anywhere in the substitute's subtree, including the substitute itself,
        // causes rejection.
        if (checkContainsReplica(formatToSubstitute)) {
            failureReason = substituteType + " " + substituteName + " has children which are replica formats.";
            substituteLayout = null;
            return false;
        }

        if (!substituteFormat(deviceLayout, formatToReplace, formatToSubstitute)) {
            substituteLayout = null;
            return false;
        }

        return true;
    }

    /**
     * Invoked by substituteFormat if everything checks out to do a substitution
     * @param oldLayout DeviceLayout
     * @param oldFormat Format
     * @param newFormat
     */
    protected boolean substituteFormat(DeviceLayout oldLayout,
                                    Format oldFormat, Format newFormat) {

        // The format scope is updated before the tree. An IllegalArgumentException from the scope
        // stops the call before the tree is touched.
        try {
            // do the substitution in the layouts formatScope.
            // this can throw IllegalArgumentException
            deviceLayout.getFormatScope().replaceFormat(oldFormat, newFormat);

            return replaceFormat(oldLayout, oldFormat, newFormat);
        }
        catch (IllegalArgumentException e) {
            logger.info(e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Load the named layout, returning null if it cannot be loaded.
     * @param name String
     * @return DeviceLayout
     */
    protected DeviceLayout loadLayout(String name) {
        // Layout and repository failures both become null, so callers report one "Unable to load
        // layout" reason. A copy, as the repository's layout is shared and this one is edited.
        try {
            DeviceLayout layout = pageContext.getDeviceLayout(name);
            return layout == null ? null : layout.copy();
        }
        catch (com.ixlaria.mcs.layouts.LayoutException le) {
            return null;
        }
        catch (com.ixlaria.mcs.repository.RepositoryException re) {
            return null;
        }
    }

    /**
     * Returns true if the format is replicated
     * @param layout DeviceLayout
     * @param type String
     * @param name String
     * @return boolean
     */
    protected boolean checkReplicated(DeviceLayout layout, String type, String name) {

        Format root = layout.getRootFormat();

        return checkReplicated(root, type, name);
    }

    /**
     * Returns true if the format is replicated
     * @param node Format
     * @param type String
     * @param name String
     * @return boolean
     */
    protected boolean checkReplicated(Format node, String type, String name) {
        // Depth-first walk that stops at the first Replica matching type and name.
        if (node == null) {
            return false;
        }

        if (node instanceof Replica) {

            Replica replica = (Replica) node;

            if (replica.getReplicantType().getTypeName().equalsIgnoreCase(type)) {
                if (replica.getReplicant().equals(name)) {
                    return true;
                }
            }
        }

        for (int i = 0; i < node.getNumChildren(); i++) {
            boolean b = checkReplicated(node.getChildAt(i), type, name);
            if (b == true) {
                return true;
            }
        }

        return false;
    }

    /**
     * Check the node layout doesnt already contains replica formats
     * if we are going to be substituting into a replica structure and it
     * will all go mad
     * @param node Format
     * @return boolean
     */
    protected boolean checkContainsReplica(Format node) {
        if (node == null) {
            return false;
        }

        if (node instanceof Replica) {
            return true;
        }

        for (int i = 0; i < node.getNumChildren(); i++) {
            boolean b = checkContainsReplica(node.getChildAt(i));
            if (b == true) {
                return true;
            }
        }

        return false;
    }

    /**
     * Locate a format based on name and type
     * @param layout DeviceLayout
     * @param typeName String
     * @param name String
     * @return Format
     */
    protected Format findFormat(DeviceLayout layout, String typeName, String name) {
        // Direct lookup by name and type comes first. The tree walk is used only when that returns
        // null.
        FormatType type = FormatTypeMapper.getFormatType(typeName);

        Format format = layout.retrieveFormat(name, type);

        if (format != null) {
            return format;
        }

        // try to find in the hierarchy
        Format root = layout.getRootFormat();
        return findFormat(root, type, name);
    }

    /**
     * Helper method
     * @param node
     * @param type
     * @param name
     * @return Format
     */
    protected Format findFormat(Format node, FormatType type, String name) {

        // The walk matches only Grid and SegmentGrid nodes. A null node yields null.
        if (node == null) {
            return node;
        }
        else if (node instanceof Grid) {
            if (FormatType.GRID == type) {
                Grid grid = (Grid) node;
                // Unnamed grids are skipped, never matched.
                if (grid.getName() != null) {
                    if (grid.getName().equals(name)) {
                        return node;
                    }
                }
            }
        }

        if (node instanceof SegmentGrid) {
            if (FormatType.SEGMENT_GRID == type) {
                SegmentGrid grid = (SegmentGrid) node;
                if ( ( (Grid) grid).getName() != null) {
                    if ( ( (Grid) grid).getName().equals(name)) {
                        return node;
                    }
                }
            }
        }

        for (int i = 0; i < node.getNumChildren(); i++) {
            Format format = findFormat(node.getChildAt(i),
                        type,
                        name);


            if (format != null) {
                return format;
            }
        }

        return null;
    }

    /**
     * Replace oldFormat with newFormat in its parent and renumber the layout.
     * @param layout DeviceLayout
     * @param oldFormat Format
     * @param newFormat Format
     */
    protected boolean replaceFormat(DeviceLayout layout,
                                    Format oldFormat,
                                    Format newFormat) {

        if (logger.isDebugEnabled()) {
            logLayout(layout);
        }

        // The root has no parent slot to swap into, so it cannot be replaced.
        Format parent = oldFormat.getParent();

        if (parent == null) {
            failureReason = "Cannot replace root format.";
            return false;
        }

        boolean success = false;

        for (int i = 0; i < parent.getNumChildren(); i++) {
            Format child = parent.getChildAt(i);

            // Identity comparison, so only the exact object found earlier is replaced, not an
            // equal one.
            if (child == oldFormat) {
                try {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Replacing " + oldFormat + " with " + newFormat);
                    }
                    parent.setChildAt(newFormat, i);
                    success = true;
                }
                catch (LayoutException le) {
                    logger.error(7, le);
                    success = false;
                }
                break;
            }
        }

        // The renumbering below runs whether or not the swap succeeded. Instances are assigned in
        // pre-order from 0. For example, a root with two children gets 0, 1, 2, numNodes ends at
        // 3, and the format count becomes 4.
        if (!success) {
            failureReason = "Unable to replace format " + oldFormat + " in device layout.";
        }

        // When the format is replaced we need to renumber the format scope
        // Reset helper
        numNodes = 0;
        // Recursively relabel the layout.
        // In renumbering the layout, the new numbering becomes available to the
        // formatScope.
        renumberLayout(layout.getRootFormat());

        // One more than the number of renumbered nodes
        layout.setFormatCount(numNodes + 1);

        if (logger.isDebugEnabled()) {
            logLayout(layout);
        }

        return success;
    }

    /**
     * Pre-order: parent before children, children in index order. numNodes always holds the next
     * free instance number.
     */
    private void renumberLayout(Format node) {
        if (node == null) {
            return;
        }

        node.setInstance(numNodes);
        numNodes++;

        for (int i = 0; i < node.getNumChildren(); i++) {
            renumberLayout(node.getChildAt(i));
        }
    }

    private void logLayout(DeviceLayout layout) {
        logNode(layout.getRootFormat());
    }

    private void logNode(Format node) {
        if (node != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("Node " + node + " instance " + node.getInstance());
            }
            for (int i = 0; i < node.getNumChildren(); i++) {
                logNode(node.getChildAt(i));
            }
        }
        else {
            if (logger.isDebugEnabled()) {
                logger.debug("Node is null");
            }
        }
    }
}
