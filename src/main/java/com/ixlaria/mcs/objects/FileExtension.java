package com.ixlaria.mcs.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * The file extensions of the file-based repository: one for each policy type
 * kept in files of its own, and one for the zipped device repository.
 */
public class FileExtension {

    /**
     * The file extensions keyed by policy type.
     */
    private static final Map POLICY_TYPES = new HashMap();

    /**
     * The file extensions keyed by the extension without its dot.
     */
    private static final Map EXTENSIONS = new HashMap();

    /**
     * The zipped device repository.
     */
    public static final FileExtension DEVICE_REPOSITORY =
            new FileExtension("deviceRepository", ".vdr");

    static {
        new FileExtension("assetGroup", ".mgrp");
        new FileExtension("audioComponent", ".mauc");
        new FileExtension("buttonImageComponent", ".mbtn");
        new FileExtension("chartComponent", ".mcht");
        new FileExtension("dynamicVisualComponent", ".mdyn");
        new FileExtension("imageComponent", ".mimg");
        new FileExtension("linkComponent", ".mlnk");
        new FileExtension("rolloverImageComponent", ".mrlv");
        new FileExtension("scriptComponent", ".mscr");
        new FileExtension("textComponent", ".mtxt");
        new FileExtension("theme", ".mthm");
        // "layoutFormat" is an alias of "layout".
        POLICY_TYPES.put("layoutFormat", new FileExtension("layout", ".mlyt"));
    }

    /**
     * The policy type, which is also the root element of its files.
     */
    public final String policyType;

    /**
     * The file extension, with its dot.
     */
    public final String extension;

    private FileExtension(String policyType, String extension) {
        this.policyType = policyType;
        this.extension = extension;
        POLICY_TYPES.put(policyType, this);
        EXTENSIONS.put(extension.substring(1), this);
    }

    /**
     * The file extension of a policy type, or null if its policies are not
     * kept in files of their own.
     */
    public static FileExtension getFileExtensionForPolicyType(String policyType) {
        return (FileExtension) POLICY_TYPES.get(policyType);
    }

    /**
     * The file extension for an extension given without its dot, or null if
     * there is none.
     */
    public static FileExtension getFileExtensionForExtension(String extension) {
        return (FileExtension) EXTENSIONS.get(extension);
    }
}
