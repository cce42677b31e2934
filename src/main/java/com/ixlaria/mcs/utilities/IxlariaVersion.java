package com.ixlaria.mcs.utilities;

/**
 * Defines the following information:
 * 1) The Ixlaria product name.
 * 2) The version metrics.
 * 3) The copyright notive string.
 *
 */
public class IxlariaVersion {

    /**
     * The copyright notice.
     */
    private static String mark = "(c) Ixlaria Systems Ltd 2000. All Rights Reserved.";

    /**
     * String The date that the build was started.
     */
    private static String buildDate = "Fri 08 Oct 2004 14:01 BST";
    /**
     * String The name of the build.
     */
    private static String buildName = "MCS_V3_1_1_20041008-1400_P";

    /**
     * The version of the application
     */

    private static int versionMajor = 3;
    /**
     * The minor version and revision feed getIxlariaVersion. A revision of 0 drops the third part
     * of the version string.
     */
    private static int versionMinor = 1;
    private static int versionRevision = 1;
    private static String versionPatchLevel =
        "(WebSphere Everyplace Mobile Portal Service Release 2)";

    /**
     * The product for which the application is used.
     */
    private static String productName = "MCS";


    /**
     * Returns the string which contains the Ixlaria Copyright notice.
     *
     * @return Copyright notice in text form.
     */
    public static String getIxlariaCopyright() {

        return mark;

    }


    /**
     * Returns the string which contains the Ixlaria build date.
     * @return Build date.
     */
    public static String getIxlariaBuildDate() {

        // The product name is prepended, giving "<name> Build Date: <date>".
        return productName + " Build Date: " + buildDate;
    }

    /**
     * Returns the string which contains the Ixlaria build name.
     * @return Build name.
     */
    public static String getIxlariaBuildName() {

        return productName + " Build Name: " + buildName;
    }

    /**
     * Returns the string which specifies the Ixlaria revision
     * @return Version name.
     */
    public static String getIxlariaVersion() {
        // The version string is built as the product name, " Build Version: ", then major and
        // minor.
        StringBuffer sb = new StringBuffer (productName + " Build Version: ");

        // Work out the MCS version and revision
        sb.append(versionMajor).append(".").append(versionMinor);
        // The revision is appended only when positive. Major 3, minor 1 and revision 1 give
        // "3.1.1"; with revision 0 the result is "3.1".
        if (versionRevision > 0) {
            sb.append(".").append(versionRevision);
        }

        // This copies the buffer contents into a new String.
        return new String(sb);
    }

    /**
     * Returns the integer which specifies the major Ixlaria version
     * @return Major version.
     */
    public static int getIxlariaVersionMajor () {
        return versionMajor;
    }

    /**
     * Returns the integer which specifies the minor Ixlaria version
     * @return Minor version.
     */
    public static int getIxlariaVersionMinor () {
        return versionMinor;
    }

    /**
     * Returns the integer which specifies the Ixlaria Revision
     * @return Revision.
     */
    public static int getIxlariaVersionRevision () {
        return versionRevision;
    }

    /**
     * Returns the string which specifies the Ixlaria Patch Level
     * @return Patch level.
     */
    public static String getIxlariaVersionPatchLevel () {
        return versionPatchLevel;
    }

    /**
     * Outputs the build name and version details to the command line.
     */
    public static void displayVersion() {
        System.out.println(IxlariaVersion.getIxlariaBuildName());
        // The version and patch level share one line, separated by a single space.
        System.out.println(IxlariaVersion.getIxlariaVersion()+" "+
            IxlariaVersion.getIxlariaVersionPatchLevel());
        System.out.println(IxlariaVersion.getIxlariaBuildDate());
        System.out.println(IxlariaVersion.getIxlariaCopyright());
    }

  /**
     * Testting method.
   *@param args Not used.
     */
    public static void main(String[] args) {
        // The arguments are ignored; this only prints the version details.
        displayVersion();
    }
}
