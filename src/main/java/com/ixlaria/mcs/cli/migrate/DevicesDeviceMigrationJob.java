package com.ixlaria.mcs.cli.migrate;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.old.devices.Device;
import com.ixlaria.mcs.old.objects.AbstractRepositoryObject;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Encapsulates the migration from the pre-v3.0 devices to the 3.0 devices.
 */
public class DevicesDeviceMigrationJob extends DeviceMigrationJob {
    private static final LogDispatcher logger
            = LocalizationFactory.createLogger(DevicesDeviceMigrationJob.class);


    /**
     * Map of new policy names keyed by the old policy name.
     */
    private static final Map RENAMED_POLICIES;

    /**
     * List of obselete policies in the pre-v3.0 devices API.
     */
    private static final List OBSELETE_POLICIES;

    /**
     * List of the name prefixes of the emulate emphasis policies.
     */
    private static final List EMULATE_EMPHASIS_TAGS;

    /**
     * List of policies that take a set rather than a single string
     */
    private static final List SET_TYPE_POLICIES;

    /**
     * The XML prolog of each Device XML file.
     */
    private static final String XML_HEADER =
            "<?xml version = \"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * The opening device tag of each Device XML document.
     */
    private static final String XML_DEVICE_TAG =

            "<device xmlns = \"http://www.vendor" +
            ".example/xmlns/device-repository/device\" xmlns:xsi=\"http://www.w3" +
            ".org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www" +
            ".vendor.example/xmlns/device-repository/device" +
            " http://www.vendor.example/schema/device-repository/v3.0/device" +
            ".xsd\">";

    /**
     * Array of all the devices to be migrated.
     */
    private ArrayList devices;

    /**
     * Index of the next device to migrate.
     */
    private int element;

    /**
     * Indicates whether the next file to migrate is a custom or standard device.
     *
     * Valid pairs of nextElementIsCustom and thisElementIsCustom:
     *
     * next        this
     * -------------------
     * false       false   No custom elements being migrated
     * true        false   The next element is a custom version of
     *                     the this element
     * false       true    The next element is the next standard device
     *                     after the final custom device for the "this"
     *                     element.
     */
    private boolean nextElementIsCustom;

    /**
     * Indicates whether this element is a custom device.
     */
    private boolean thisElementIsCustom;

    /**
     * The current device being migrated.
     */
    private Device currDevice;

    /**
     * Contains the pre-v3.0 emulateXXX policies. Keyed by the abstract policy
     * name. Each value is itself a map keyed by the policy field name.
     */
    private Map emulateEmphasisTags;

    /**
     * Populate the system maps (constants).
     */
    static {
        // Populate the emulate tags list
        EMULATE_EMPHASIS_TAGS = new ArrayList();
        // Entries are matched as key prefixes in isEmulateEmphasisTag. The text after the last dot
        // of a matching key is taken as the field name.
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.bigTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.boldTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.cardTitle");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.emphasizeTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.italicTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.linkHighlighting");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.smallTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.strongTag");
        EMULATE_EMPHASIS_TAGS.add("protocol.wml.emulate.underlineTag");

        // Populate the obselete policies list.
        OBSELETE_POLICIES = new ArrayList();
        // Compared against the original key, before any renaming.
        OBSELETE_POLICIES.add("comment");
        OBSELETE_POLICIES.add("fallback");
        OBSELETE_POLICIES.add("showsCardTitle");
        OBSELETE_POLICIES.add("usepixelsx");
        OBSELETE_POLICIES.add("usepixelsy");

        // Populate the renamed policies map.
        RENAMED_POLICIES = new HashMap();
        // Keys are pre-v3.0 names. A name not listed here keeps its name unchanged.
        RENAMED_POLICIES.put("network.UAProf.BluetoothProfile",
            "UAProf.BluetoothProfile");
        RENAMED_POLICIES.put("network.UAProf.CurrentBearerService",
            "UAProf.CurrentBearerService");
        RENAMED_POLICIES.put("network.UAProf.SupportedBearers",
            "UAProf.SupportedBearers");
        RENAMED_POLICIES.put("network.UAProf.SupportedBluetoothVersion",
            "UAProf.SupportedBluetoothVersion");
        RENAMED_POLICIES.put("UAProf.OutputCharset", "UAProf.OutputCharSet");

        // Populate the set-type policies list.
        SET_TYPE_POLICIES = new ArrayList();
        // Checked against the name after renaming, so entries use v3.0 names. For example,
        // "UAProf.OutputCharSet" also covers the old "UAProf.OutputCharset".
        SET_TYPE_POLICIES.add("UAProf.AudioInputEncoder");
        SET_TYPE_POLICIES.add("UAProf.CLIPlatform");
        SET_TYPE_POLICIES.add("UAProf.DownloadableSoftwareSupport");
        SET_TYPE_POLICIES.add("UAProf.InputCharSet");
        SET_TYPE_POLICIES.add("UAProf.JVMVersion");
        SET_TYPE_POLICIES.add("UAProf.JavaPackage");
        SET_TYPE_POLICIES.add("UAProf.JavaPlatform");
        SET_TYPE_POLICIES.add("UAProf.JavaProtocol");
        SET_TYPE_POLICIES.add("UAProf.MexeClassmarks");
        SET_TYPE_POLICIES.add("UAProf.OutputCharSet");
        SET_TYPE_POLICIES.add("UAProf.BluetoothProfile");
        SET_TYPE_POLICIES.add("UAProf.SupportedBearers");
        SET_TYPE_POLICIES.add("UAProf.CcppAccept");
        SET_TYPE_POLICIES.add("UAProf.CcppAccept-Charset");
        SET_TYPE_POLICIES.add("UAProf.CcppAccept-Encoding");
        SET_TYPE_POLICIES.add("UAProf.CcppAccept-Language");
        SET_TYPE_POLICIES.add("UAProf.DownloadableBrowserApps");
        SET_TYPE_POLICIES.add("UAProf.Email-URI-Schemes");
        SET_TYPE_POLICIES.add("UAProf.Push-Accept");
        SET_TYPE_POLICIES.add("UAProf.Push-Accept-AppID");
        SET_TYPE_POLICIES.add("UAProf.Push-Accept-Charset");
        SET_TYPE_POLICIES.add("UAProf.Push-Accept-Encoding");
        SET_TYPE_POLICIES.add("UAProf.Push-Accept-Language");
        SET_TYPE_POLICIES.add("UAProf.SecuritySupport");
        SET_TYPE_POLICIES.add("UAProf.SupportedPictogramSet");
        SET_TYPE_POLICIES.add("UAProf.VideoInputEncoder");
        SET_TYPE_POLICIES.add("UAProf.WmlScriptLibraries");
        SET_TYPE_POLICIES.add("UAProf.WmlScriptVersion");
        SET_TYPE_POLICIES.add("UAProf.WmlVersion");
        SET_TYPE_POLICIES.add("UAProf.WtaiLibraries");
        SET_TYPE_POLICIES.add("UAProf.XhtmlModules");
        SET_TYPE_POLICIES.add("mhtmlprotocol");
        SET_TYPE_POLICIES.add("mmsprotocol");
        SET_TYPE_POLICIES.add("protocol");
        SET_TYPE_POLICIES.add("UAProf.MmsCcppAccept");
        SET_TYPE_POLICIES.add("UAProf.MmsCcppAcceptCharSet");
        SET_TYPE_POLICIES.add("UAProf.MmsVersion");
        SET_TYPE_POLICIES.add("UAProf.MmsCcppAcceptLanguage");
        SET_TYPE_POLICIES.add("UAProf.MmsCcppAcceptEncoding");
        SET_TYPE_POLICIES.add("ssversion");
    }

    /**
     * Initialize a new <code>DevicesDeviceMigrationJob</code> instance.
     * @param root the root node of the device repository
     */
    public DevicesDeviceMigrationJob( DeviceNode root ) {
        // Both collections must exist before pickDevicesFromTree runs, because it fills devices.
        emulateEmphasisTags = new HashMap();
        devices = new ArrayList();
        pickDevicesFromTree( root );
        element = 0;
        nextElementIsCustom = false;
        thisElementIsCustom = false;
    }

    /**
     * Checks if the current device has any custom properties.
     * @return true if the device has custom properties, else false.
     */
    private boolean currentDeviceHasCustomProperties() {
        boolean res = false;

        Map policiesMap = currDevice.policies();
        Set keys = policiesMap.keySet();
        Iterator it = keys.iterator();
        while( it.hasNext() ) {
            String key = ( String ) it.next();
            // Only keys that start with "custom." count. A key containing it further along does
            // not.
            if( key.indexOf( "custom." ) == 0 ) {
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Returns true if there are more devices to be migrated.
     * @return indicates if there are more devices to be migrated.
     */
    public boolean hasMoreElements() {
        // If there are more devices in the list, then more devices to migrate,
        // otherwise, no.
        if( element < devices.size() ) {
            // After the standard pass of a device with custom policies, element is left unchanged,
            // so this stays true for that device's custom pass.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get the absolute filename of the next element. If the filename is
     * "standard/devices/name.xml" then the output directory is
     * "standard/devices".
     *
     * @return the absolute element filename
     */
    public String getNextElementFileName() {
        String res = null;
        if( element < devices.size() ) {
            // Must be called before each migrate, because it sets currDevice and
            // thisElementIsCustom, which migrate reads.
            currDevice = ( Device ) devices.get( element );
            // This is the second visit of the same device: its custom file is named, and only then
            // does element advance to the next device.
            if( nextElementIsCustom ) {
                res = "custom/devices/" +
                        ( ( AbstractRepositoryObject ) currDevice ).getName().trim() + ".xml";
                element++;
                thisElementIsCustom = true;
                nextElementIsCustom = false;
            } else {
                res =
                        "standard/devices/" +
                        ( ( AbstractRepositoryObject ) currDevice ).getName().trim() + ".xml";
                // A device with any "custom." policy is visited twice, so element is not advanced
                // here. For example, devices [A with custom policies, B] give
                // standard/devices/A.xml, custom/devices/A.xml, then standard/devices/B.xml.
                if( currentDeviceHasCustomProperties() ) {
                    nextElementIsCustom = true;
                } else {
                    nextElementIsCustom = false;
                    element++;
                }
                thisElementIsCustom = false;
            }
        }
        // Null once every device has been returned.
        return res;
    }

    /**
     * Migrate the current device. Generates a v3.0 Device document
     * for the device.
     *
     * @param os the output stream to which the migrated element is written
     * @throws IOException if an error occurs
     */
    public void migrate( OutputStream os ) throws IOException {
        StringBuffer sbuf = new StringBuffer();

        // Null if getNextElementFileName has not yet been called.
        if( currDevice == null ) {
            throw new IllegalStateException( "internal error: devices " +
                    "migration trying to migrate a null device" );
        }

        // Write the XML header and opening tag.
        sbuf.append( XML_HEADER );
        sbuf.append( XML_DEVICE_TAG );
        sbuf.append( "    \n<policies>\n" );

        os.write( sbuf.toString().getBytes() );
        sbuf.setLength( 0 );

        // Process the device's policies
        emulateEmphasisTags.clear();
        // emulateEmphasisTags is cleared just above so that fields gathered for one device do not
        // appear in the next device's output.
        Map policiesMap = currDevice.policies();
        Set keys = policiesMap.keySet();
        Iterator it = keys.iterator();
        while( it.hasNext() ) {
            // For each policy, migrate to the output stream.
            String key = ( String ) it.next();
            // Emulate emphasis keys are gathered before the standard/custom filter, the obsolete
            // list and renaming, so none of these apply to them. They are written on both passes
            // of a device with custom policies.
            if( isEmulateEmphasisTag( key ) ) {
                processEmulateEmphasisTag( key, ( String ) policiesMap.get( key ) );
            } else {
                // If the policy does not belong to the current 'set' then skip it.
                // It'll be obselete or be picked up in the next pass. ie standard/
                // custom.
                if( OBSELETE_POLICIES.contains( key ) ||
                        ( thisElementIsCustom && key.indexOf( "custom." ) != 0 ) ||
                        ( !thisElementIsCustom && key.indexOf( "custom." ) == 0 ) ) {
                    // A standard pass keeps only keys without the "custom." prefix, and a custom
                    // pass keeps only "custom." keys. Obsolete keys are dropped from both passes.
                    continue;
                }

                // Get the policy value.
                String val = ( String ) policiesMap.get( key );

                // Get the correct (v3.0) name for the policy.
                String name = getPolicyName( key );

                // For example, "a, b, ,c" gives three value elements: a, b and c. A null value
                // gives a self-closing policy with no values.
                if( SET_TYPE_POLICIES.contains( name ) ) {
                    /*
                        v3.0 device policy doc has sets for some policies where
                        as before, these policies were represented by a comma
                        delimited string of values.
                      */
                    if( val == null ) {
                        sbuf.append( "        <policy name=\"" + name + "\"/>\n" );
                    } else {
                        sbuf.append( "        <policy name=\"" + name + "\">\n" );
                        StringTokenizer tok =
                                new StringTokenizer( val, "," );
                        while( tok.hasMoreTokens() ) {
                            String token = tok.nextToken().trim();
                            // Items that are only whitespace become empty after trim and are
                            // dropped.
                            if( !token.equals( "" ) ) {
                                sbuf.append( "            <value>" );
                                sbuf.append( DeviceMigrator.encodeCharacterEntities(
                                        token ) );
                                sbuf.append( "</value>\n" );
                            }
                        }
                        sbuf.append( "        </policy>\n" );
                    }
                } else {
                    sbuf.append( "        <policy name=\"" );
                    sbuf.append( name );
                    // A null or empty value writes the policy with no value attribute.
                    if( val != null && val.length() > 0 ) {
                        sbuf.append( "\" value=\"" );
                        sbuf.append( DeviceMigrator.encodeCharacterEntities( val ) );
                    }
                    sbuf.append( "\"/>\n" );
                }

                // Each policy is written out and the buffer cleared before the next key is
                // handled.
                os.write( sbuf.toString().getBytes() );
                sbuf.setLength( 0 );
            }
        }

        // write the emulate emphasis tags.
        writeEmulateEmphasisTags( os );

        // Write the closing tags.
        sbuf.append( "    </policies>\n" );
        sbuf.append( "</device>\n" );
        os.write( sbuf.toString().getBytes() );
    }

    /**
     * True if the key starts with any listed prefix. The scan stops at the first match.
     */
    private boolean isEmulateEmphasisTag( String policyName ) {
        boolean found = false;
        Iterator iterator = EMULATE_EMPHASIS_TAGS.iterator();
        while( iterator.hasNext() && !found ) {
            found = policyName.startsWith( ( String ) iterator.next() );
        }
        return found;
    }

    private void processEmulateEmphasisTag( String eePolicyAndField,
                                            String value ) {
        // Splits at the last dot: "protocol.wml.emulate.boldTag.prefix" gives tag
        // "protocol.wml.emulate.boldTag" and field "prefix". Every matching key starts with a
        // prefix that contains dots, so lastIndexOf never returns -1 here.
        String emulateTag = eePolicyAndField.substring( 0,
                eePolicyAndField.lastIndexOf( '.' ) );
        String field =
                eePolicyAndField.substring( eePolicyAndField.lastIndexOf( '.' ) + 1 );
        Map ee = ( Map ) emulateEmphasisTags.get( emulateTag );
        if( ee == null ) {
            ee = new HashMap();
            emulateEmphasisTags.put( emulateTag, ee );
        }
        // A repeated field for the same tag replaces the earlier value.
        ee.put( field, value );
    }

    private void writeEmulateEmphasisTags( OutputStream os )
            throws IOException {
        Iterator tagNames = emulateEmphasisTags.keySet().iterator();
        while( tagNames.hasNext() ) {
            String tagName = ( String ) tagNames.next();
            Map fields = ( Map ) emulateEmphasisTags.get( tagName );
            // The class defaults are always overwritten below: a missing altTag, prefix or suffix
            // becomes null, and a missing enable becomes "false".
            EmulateEmphasis ee = new EmulateEmphasis();
            ee.altTag = ( fields.get( "altTag" ) == null ? null :
                    ( String ) fields.get( "altTag" ) );
            ee.prefix = ( fields.get( "prefix" ) == null ? null :
                    ( String ) fields.get( "prefix" ) );
            ee.suffix = ( fields.get( "suffix" ) == null ? null :
                    ( String ) fields.get( "suffix" ) );
            ee.enable = ( fields.get( "enable" ) == null ? "false" :
                    ( String ) fields.get( "enable" ) );
            // Any prefix or suffix, or an altTag together with enable "false", forces enable to
            // "true". For example, setting only prefix "*" gives "true", while setting only enable
            // "false" leaves it "false".
            if( ( ee.enable.equals( "false" ) && ee.altTag != null ) ||
                    ee.prefix != null || ee.suffix != null ) {
                ee.enable = "true";
            }

            StringBuffer buf = new StringBuffer();
            buf.append( "        <policy name=\"" + tagName + "\">\n" );
            buf.append(
                    "            <field name=\"enable\" value=\"" + ee.enable +
                            "\"/>\n" );
            // All four fields are always written. A field with no value gets no value attribute.
            buf.append( "            <field name=\"prefix\" " );
            if( ee.prefix != null ) {
                buf.append( "value=\"" +
                        DeviceMigrator.encodeCharacterEntities( ee.prefix ) + "\"" );
            }
            buf.append( "/>\n" );
            buf.append( "            <field name=\"suffix\" " );
            if( ee.suffix != null ) {
                buf.append( "value=\"" +
                        DeviceMigrator.encodeCharacterEntities( ee.suffix ) + "\"" );
            }
            buf.append( "/>\n" );
            buf.append( "            <field name=\"altTag\" " );
            if( ee.altTag != null ) {
                buf.append( "value=\"" +
                        DeviceMigrator.encodeCharacterEntities( ee.altTag ) + "\"" );
            }
            buf.append( "/>\n" );
            buf.append( "        </policy>\n" );
            os.write( buf.toString().getBytes() );
        }
    }

    /**
     * Get the V3.0 name for a policy.
     * @param policy the current name of the policy
     * @return the 3.0 name of the policy
     */
    private String getPolicyName( String policy ) {
        // Names not listed in RENAMED_POLICIES pass through unchanged.
        String newName = ( String ) RENAMED_POLICIES.get( policy );
        return ( null == newName ? policy : newName );
    }

    /**
     * Process a tree of DeviceNode objects and extract the devices from them.
     * The devices are added to the current list of devices.
     * @param node the root of the tree to process
     */
    private void pickDevicesFromTree( DeviceNode node ) {
        // Pre-order: each parent precedes its children in devices, so migration runs from the root
        // down. Recursion depth equals the tree depth, and children must not be null.
        devices.add( node.getDevice() );
        Collection children = node.getChildren();
        if( !children.isEmpty() ) {
            Iterator it = children.iterator();
            while( it.hasNext() ) {
                pickDevicesFromTree( ( DeviceNode ) it.next() );
            }
        }
    }

    /**
     * Only used inside writeEmulateEmphasisTags to hold one tag's fields.
     */
    private static class EmulateEmphasis {
        public String enable = "false";
        public String prefix = "";
        public String suffix = "";
        public String altTag = "";
    }
}
