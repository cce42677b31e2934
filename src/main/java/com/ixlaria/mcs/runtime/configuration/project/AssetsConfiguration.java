/*
 * Holds a project's asset settings as a plain bean: one base URL string and five
 * AssetConfiguration references, for audio, dynamic visual, image, script and text assets. Every
 * getter returns exactly what its setter last stored, or null if it was never set. Nothing here is
 * validated, defaulted or joined with the base URL.
 */
package com.ixlaria.mcs.runtime.configuration.project;

/**
 * The configuration of the assets of a project: the base URL and the
 * configuration of each kind of asset, any of which may be null.
 */
public class AssetsConfiguration {

    private String baseUrl;

    /**
     * The setters keep the reference they are given. Later changes to a shared AssetConfiguration
     * show through here, and passing null clears that kind.
     */
    private AssetConfiguration audioAssets;

    private AssetConfiguration dynamicVisualAssets;

    private AssetConfiguration imageAssets;

    private AssetConfiguration scriptAssets;

    private AssetConfiguration textAssets;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public AssetConfiguration getAudioAssets() {
        return audioAssets;
    }

    public void setAudioAssets(AssetConfiguration audioAssets) {
        this.audioAssets = audioAssets;
    }

    public AssetConfiguration getDynamicVisualAssets() {
        return dynamicVisualAssets;
    }

    public void setDynamicVisualAssets(AssetConfiguration dynamicVisualAssets) {
        this.dynamicVisualAssets = dynamicVisualAssets;
    }

    public AssetConfiguration getImageAssets() {
        return imageAssets;
    }

    public void setImageAssets(AssetConfiguration imageAssets) {
        this.imageAssets = imageAssets;
    }

    public AssetConfiguration getScriptAssets() {
        return scriptAssets;
    }

    public void setScriptAssets(AssetConfiguration scriptAssets) {
        this.scriptAssets = scriptAssets;
    }

    public AssetConfiguration getTextAssets() {
        return textAssets;
    }

    public void setTextAssets(AssetConfiguration textAssets) {
        this.textAssets = textAssets;
    }
}
