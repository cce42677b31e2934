/*
 * Holds a text value for one device and language, plus its value type and encoding. Device and
 * language are both identity fields: createIdentity passes them with project and name to
 * TextAssetIdentity, and the setter for each calls identityChanged. value, valueType and encoding
 * affect only equality, hashing and paramString.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A text for one device and language.
 */
public class TextAsset extends Asset {

    private String deviceName;

    private String language;

    private String value;

    /**
     * TextAssetUtilities records "literal" as 2 and "url" as 1; an unset field stays 0.
     */
    private int valueType;

    /**
     * TextAssetUtilities lists the XML encoding words, for example "plain" as 1 and
     * "voiceXMLPrompt" as 101; an unset field stays 0, which no listed word maps to.
     */
    private int encoding;

    public TextAsset() {
    }

    public TextAsset(String name) {
        super(name);
    }

    /**
     * Copies both device and language so the identity that createIdentity rebuilds matches the one
     * passed in.
     */
    public TextAsset(TextAssetIdentity identity) {
        super(identity);
        deviceName = identity.getDeviceName();
        language = identity.getLanguage();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new TextAssetIdentity(getProject(), getName(), deviceName, language);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        identityChanged();
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        // Needed for the same reason as in setDeviceName: createIdentity also reads language.
        identityChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // The cast assumes super.equals rejected any object that is not a TextAsset.
        TextAsset other = (TextAsset) object;
        return equals(deviceName, other.deviceName)
                && equals(language, other.language)
                && equals(value, other.value)
                && valueType == other.valueType
                && encoding == other.encoding;
    }

    public int hashCode() {
        // The int fields are added directly to the string hashes; overflow wraps without error.
        return super.hashCode() + hashCode(deviceName) + hashCode(language) + hashCode(value) + valueType + encoding;
    }

    protected String paramString() {
        return super.paramString() + ", deviceName=" + deviceName + ", language=" + language + ", value=" + value + ", valueType=" + valueType + ", encoding=" + encoding;
    }
}
