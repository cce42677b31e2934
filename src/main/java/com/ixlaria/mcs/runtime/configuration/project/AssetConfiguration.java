package com.ixlaria.mcs.runtime.configuration.project;

/**
 * The configuration of one kind of asset of a project: the URL that its
 * asset values are relative to.
 */
public class AssetConfiguration {

    private String prefixUrl;

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }
}
