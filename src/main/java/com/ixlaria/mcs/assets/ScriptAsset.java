/*
 * Holds one device's script value together with its programming language, MIME type, character set
 * and value type. Only the device joins the base fields in identity: createIdentity builds a
 * ScriptAssetIdentity from project, name and device, and only setDeviceName calls identityChanged.
 * equals and hashCode cover every field, so changing the content changes equality but never the
 * identity.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A script for one device.
 */
public class ScriptAsset extends Asset {

    private String deviceName;

    private String value;

    private String programmingLanguage;

    private String mimeType;

    private String characterSet;

    /**
     * ScriptAssetUtilities maps the XML word "literal" to 2 and "url" to 1; a field that is never
     * set stays 0, which neither word maps to.
     */
    private int valueType;

    public ScriptAsset() {
    }

    public ScriptAsset(String name) {
        super(name);
    }

    public ScriptAsset(ScriptAssetIdentity identity) {
        super(identity);
        // Only the device comes from the identity; the content strings stay null and valueType
        // stays 0 until their setters run.
        deviceName = identity.getDeviceName();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new ScriptAssetIdentity(getProject(), getName(), deviceName);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        // Needed because createIdentity reads deviceName; the other setters skip it since their
        // fields are not part of the identity.
        identityChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getProgrammingLanguage() {
        return programmingLanguage;
    }

    public void setProgrammingLanguage(String programmingLanguage) {
        this.programmingLanguage = programmingLanguage;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(String characterSet) {
        this.characterSet = characterSet;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // The cast depends on super.equals having returned false for anything that is not a
        // ScriptAsset.
        ScriptAsset other = (ScriptAsset) object;
        return equals(deviceName, other.deviceName)
                && equals(value, other.value)
                && equals(programmingLanguage, other.programmingLanguage)
                && equals(mimeType, other.mimeType)
                && equals(characterSet, other.characterSet)
                && valueType == other.valueType;
    }

    public int hashCode() {
        // Adds valueType itself to the summed field hashes; int overflow simply wraps, and equal
        // objects still produce equal sums.
        return super.hashCode() + hashCode(deviceName) + hashCode(value) + hashCode(programmingLanguage) + hashCode(mimeType) + hashCode(characterSet) + valueType;
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", value=" + value + ", programmingLanguage=" + programmingLanguage + ", mimeType=" + mimeType + ", characterSet=" + characterSet + ", valueType=" + valueType;
    }
}
