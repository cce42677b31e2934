package com.ixlaria.mcs.imdapi;

/**
 * Holds the attributes of an Audio Asset.
 */
public final class AudioAssetAttributes extends SubstantiveAssetAttributes {

    /**
     * Parsed by the element with Integer.parseInt.
     */
    private String encoding;

    public AudioAssetAttributes() {
        reinitialise();
    }

    public void reset() {
        super.reset();
        reinitialise();
    }

    private void reinitialise() {
        encoding = null;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }
}
