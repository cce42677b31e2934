package com.ixlaria.mcs.imdapi;

/**
 * The attributes of the asset elements that hold a value: the asset's
 * name, its asset group and its value.
 */
public abstract class SubstantiveAssetAttributes {

    private String name;

    private String assetGroupName;

    private String value;

    public SubstantiveAssetAttributes() {
        reinitialise();
    }

    /**
     * Clears the attributes, so that no value is left for the next use.
     */
    public void reset() {
        reinitialise();
    }

    private void reinitialise() {
        name = null;
        assetGroupName = null;
        value = null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAssetGroupName(String assetGroupName) {
        this.assetGroupName = assetGroupName;
    }

    public String getAssetGroupName() {
        return assetGroupName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
