package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.objects.AbstractRepositoryObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

/**
 * Generates a v3.0 compatible device hierarchy document from the old device
 * hierarchy structures.
 */
public class HierarchyDeviceMigrationJob extends DeviceMigrationJob {
    /**
     * The tree of devices from the old repository.
     */
    DeviceNode deviceTreeRoot;

    /**
     * The XML prolog of each hierarchy XML file.
     */
    private static final String XML_HEADER =
            "<?xml version = \"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * The opening hierarchy tag of each hierarchy XML document.
     */
    private static final String XMLNS_DECLARATION =

            "<hierarchy xmlns=\"http://www.vendor" +
            ".example/xmlns/device-repository/device-hierarchy\" xmlns:xsi=\"http://www.w3" +
            ".org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.vendor" +
            ".example/xmlns/device-repository/device-hierarchy" +
            " http://www.vendor" +
            ".example/schema/device-repository/v3.0/device-hierarchy.xsd\" >\n";

    /**
     * The closing tag for each hierarchy document.
     */
    private static final String XML_END_HIERARCHY =
            "</hierarchy>\n";

    /**
     * The index of the next element to be migrated.
     */
    private int element;

    /**
     * The name of the hierarchy XML file to be generated.
     */
    private static final String HIERARCHY_FILE_NAME = "hierarchy.xml";

    /**
     * Initialize a new <code>HierarchyDeviceMigrationJob</code> instance.
     * There is only one hierarchy to be generated for a particular hierarchy
     * constructed according to pre-v3.0 rules.
     * @param deviceTreeRoot the migration 'element'
     */
    public HierarchyDeviceMigrationJob( DeviceNode deviceTreeRoot ) {
        // The whole tree becomes one document, so a single element counter is enough.
        this.deviceTreeRoot = deviceTreeRoot;
        element = 0;
    }

    /**
     * Returns true while the hierarchy has not yet been migrated.
     * @return true if there are more migration elements to process.
     */
    public boolean hasMoreElements() {
        // Only getNextElementFileName advances element, so this stays true until that method has
        // been called once.
        if( element == 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the filename of the next element to migrate.
     * @return the filename of the next element to migrate, or null if the
     * hierarchy has already been returned.
     */
    public String getNextElementFileName() {
        if( element == 0 ) {
            element++;
            // Every later call returns null.
            return HIERARCHY_FILE_NAME;
        }
        return null;
    }

    /**
     * Migrates the devices defined in the pre-v3.0 device hierarchy and writes
     * the migrated elements to the output stream.
     * @param os the output stream to which the migrated element is written
     * @throws IOException
     */
    public void migrate( OutputStream os ) throws IOException {
        // Write out each section of the hierarchy.
        os.write( XML_HEADER.getBytes() );
        os.write( XMLNS_DECLARATION.getBytes() );
        // The root device starts at four spaces, and each level below adds four more.
        writeNode( os, deviceTreeRoot, 4 );
        os.write( XML_END_HIERARCHY.getBytes() );
    }

    /**
     * Represents a node from the pre-v3.0 device hierarchy. Writes the node
     * and all its children (if any) as v3.0 devices to an output stream. The
     * output stream is a v3.0 hierarchy document, thus allowing the migration
     * of each hierarchy into a discrete section of the output file.
     * @param os the output stream to which the node is written.
     * @param node the node to be written
     * @param indent the number of spaces to indent this node's XML
     * @throws IOException
     */
    private void writeNode( OutputStream os,
                            DeviceNode node,
                            int indent ) throws IOException {
        // For example, a root with one leaf child writes the root open tag at 4 spaces, the child
        // as a self-closing tag at 8, and the root close tag at 4.
        StringBuffer deviceTag = new StringBuffer();
        Device device = node.getDevice();
        Collection children = node.getChildren();

        // Open the tag and write this element's device.
        for( int i=0; i<indent; i++ ) deviceTag.append( ' ' );
        deviceTag.append( "<device name=\"" );
        // The name is entity-encoded first and then trimmed.
        deviceTag.append(
                DeviceMigrator.encodeCharacterEntities(
                        ( ( AbstractRepositoryObject ) device ).getName() ).trim() );


        // A leaf is written as a self-closing device element.
        if( children.isEmpty() ) {
            // This device does not have any child devices so the
            // tag is self-closing - write it now.
            deviceTag.append( "\"/>\n" );
            os.write( deviceTag.toString().getBytes() );
        } else {
            // The device has children, so the device start tag is left open
            // while the children are written as child devices. i.e the current
            // tag isn't closed until the children have been written. When the
            // children have been written a closing tag is written.
            deviceTag.append( "\">\n" );
            os.write( deviceTag.toString().getBytes() );

            // Write all the children devices
            Iterator it = children.iterator();
            while( it.hasNext() ) {
                DeviceNode childNode = ( DeviceNode ) it.next();
                // Recursion depth follows the tree depth. Children are written in the collection's
                // iteration order.
                writeNode( os, childNode, indent + 4 );
            }

            // close the device tag
            StringBuffer deviceEndTag = new StringBuffer();
            // The closing tag uses the same indent as its opening tag, so nesting stays aligned.
            for( int i=0; i<indent; i++ ) deviceEndTag.append( ' ' );
            deviceEndTag.append( "</device>\n" );
            os.write( deviceEndTag.toString().getBytes() );
        }
    }
}
