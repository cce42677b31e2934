package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * The file suffixes of the policies of the XML repository: the last four
 * characters of each policy file's name, the same as the extensions of
 * {@link com.ixlaria.mcs.objects.FileExtension}.
 */
public interface XMLAccessorConstants {

    public static final String ASSET_GROUPS_SUFFIX = "mgrp";

    public static final String AUDIO_COMPONENTS_SUFFIX = "mauc";

    public static final String BUTTON_IMAGE_COMPONENTS_SUFFIX = "mbtn";

    public static final String CHART_COMPONENTS_SUFFIX = "mcht";

    public static final String DYNAMIC_VISUAL_COMPONENTS_SUFFIX = "mdyn";

    public static final String IMAGE_COMPONENTS_SUFFIX = "mimg";

    public static final String LINK_COMPONENTS_SUFFIX = "mlnk";

    public static final String ROLLOVER_IMAGE_COMPONENTS_SUFFIX = "mrlv";

    public static final String SCRIPT_COMPONENTS_SUFFIX = "mscr";

    public static final String TEXT_COMPONENTS_SUFFIX = "mtxt";

    public static final String LAYOUTS_SUFFIX = "mlyt";

    public static final String THEMES_SUFFIX = "mthm";
}
