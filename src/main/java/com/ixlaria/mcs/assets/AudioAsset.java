/*
 * Holds one sound as a string value plus an integer encoding, and builds its repository identity
 * from project, name and encoding. Only encoding belongs to the identity, so only setEncoding
 * reports an identity change; equality and hashing also cover value.
 */
package com.ixlaria.mcs.assets;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A sound in one encoding.
 */
public class AudioAsset extends Asset {

    private int encoding;

    private String value;

    public AudioAsset() {
    }

    public AudioAsset(String name) {
        super(name);
    }

    public AudioAsset(AudioAssetIdentity identity) {
        super(identity);
        // Copies the encoding out of the identity so that createIdentity later rebuilds an equal
        // identity.
        encoding = identity.getEncoding();
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new AudioAssetIdentity(getProject(), getName(), encoding);
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
        identityChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        AudioAsset other = (AudioAsset) object;
        // The cast assumes super.equals has already returned false for objects of another class.
        return encoding == other.encoding
                && equals(value, other.value);
    }

    public int hashCode() {
        return super.hashCode() + encoding + hashCode(value);
    }

    protected String paramString() {
        return super.paramString() + ", encoding=" + encoding + ", value=" + value;
    }
}
