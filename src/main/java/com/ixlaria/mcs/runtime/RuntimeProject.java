/*
 * Holds a project's base URL and one prefix URL for each of five asset kinds (audio, dynamic
 * visual, image, script, text). All six are read from an assets configuration in the constructor
 * and are not assigned anywhere else in this class. The typed getPrefixURL overloads each return
 * the stored prefix for their kind, and getPrefixURL(Asset) picks one of them from the asset's
 * runtime type. Equality compares the inherited policy source and all six URLs, counting two nulls
 * as equal.
 */
package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.PolicySource;
import com.ixlaria.mcs.runtime.configuration.project.AssetConfiguration;
import com.ixlaria.mcs.runtime.configuration.project.AssetsConfiguration;
import com.ixlaria.mcs.utilities.MarinerURL;

public class RuntimeProject extends InternalProject {
     /**
     * The copyright statement
     */
    private static String mark =
        "(c) Example Corp 2004. All Rights Reserved.";

    /**
     * The base URL of the project.
     */
    private MarinerURL baseURL;

    /**
     * The assets prefix urls for each asset type.
     */
    private MarinerURL audioAssetPrefixURL;
    private MarinerURL dynamicVisualAssetPrefixURL;
    private MarinerURL imageAssetPrefixURL;
    private MarinerURL scriptAssetPrefixURL;
    private MarinerURL textAssetPrefixURL;


    /**
     * Each URL is either built from configuration or left null. A missing base URL string gives a
     * null base URL, and a missing per-type configuration gives a null prefix for that type.
     */
    public RuntimeProject(PolicySource policySource,
                          AssetsConfiguration config) {
        super(policySource);

        String baseURLString = config.getBaseUrl();
        this.baseURL = (baseURLString != null)
                ? new MarinerURL(baseURLString)
                : null;

        audioAssetPrefixURL = setURL(config.getAudioAssets());
        dynamicVisualAssetPrefixURL = setURL(config.getDynamicVisualAssets());
        imageAssetPrefixURL = setURL(config.getImageAssets());
        scriptAssetPrefixURL = setURL(config.getScriptAssets());
        textAssetPrefixURL = setURL(config.getTextAssets());
    }

    /**
     * Returns the new URL instead of assigning it, so the constructor stores each result in its
     * own field. A null configuration yields null; otherwise the configured prefix string is
     * wrapped in a new MarinerURL.
     */
    private MarinerURL setURL(AssetConfiguration assetConfig) {
        MarinerURL prefixURL;
        if (assetConfig == null ){
            prefixURL = null;
        } else {

            prefixURL = new MarinerURL(assetConfig.getPrefixUrl());
        }
        return prefixURL;
    }

    public com.ixlaria.mcs.utilities.MarinerURL getAudioAssetPrefixURL() {
        return audioAssetPrefixURL;
    }

    public MarinerURL getBaseUrl() {
        return baseURL;
    }

    public com.ixlaria.mcs.utilities.MarinerURL getDynamicVisualAssetPrefixURL() {
        return dynamicVisualAssetPrefixURL;
    }

    public com.ixlaria.mcs.utilities.MarinerURL getImageAssetPrefixURL() {
        return imageAssetPrefixURL;
    }

    public com.ixlaria.mcs.utilities.MarinerURL getScriptAssetPrefixURL() {
        return scriptAssetPrefixURL;
    }


    public com.ixlaria.mcs.utilities.MarinerURL getTextAssetPrefixURL() {
        return textAssetPrefixURL;
    }

    /**
     * Each block below follows one pattern. If this side is non-null, its equals decides; if it is
     * null, the other side must also be null. For example, two null audio prefixes pass, but a
     * null here and a set prefix there returns false.
     */
    public boolean equals(Object object) {
        if (object == null || !(object instanceof RuntimeProject)) {
            return false;
        }

        RuntimeProject project = (RuntimeProject) object;

        // The policy source is checked first, so projects from different sources differ whatever
        // their URLs.
        if (policySource != null) {
            if (!policySource.equals(project.getPolicySource())) {
                return false;
            }
        } else if (project.getPolicySource() != null) {
            return false;
        }

        if (getAudioAssetPrefixURL() != null) {
            if (!getAudioAssetPrefixURL()
                    .equals(project.getAudioAssetPrefixURL())) {
                return false;
            }
        } else {
            if (project.getAudioAssetPrefixURL() != null) {
                return false;
            }
        }

        if (getBaseUrl() != null) {
            if (!getBaseUrl().equals(project.getBaseUrl())) {
                return false;
            }
        } else {
            if (project.getBaseUrl() != null) {
                return false;
            }
        }

        if (getDynamicVisualAssetPrefixURL() != null) {
            if (!getDynamicVisualAssetPrefixURL().equals(project
                    .getDynamicVisualAssetPrefixURL())) {
                return false;
            }
        } else {
            if (project.getDynamicVisualAssetPrefixURL() != null) {
                return false;
            }
        }


        if (getImageAssetPrefixURL() != null) {
            if (!getImageAssetPrefixURL().equals(project.
                                               getImageAssetPrefixURL())) {
                return false;
            }
        } else {
            if (project.getImageAssetPrefixURL() != null) {
                return false;
            }
        }


        if (getScriptAssetPrefixURL() != null) {
            if (!getScriptAssetPrefixURL().equals(project.
                                               getScriptAssetPrefixURL())) {
                return false;
            }
        } else {
            if (project.getScriptAssetPrefixURL() != null) {
                return false;
            }
        }

        if (getTextAssetPrefixURL() != null) {
            if (!getTextAssetPrefixURL()
                    .equals(project.getTextAssetPrefixURL())) {
                return false;
            }
        } else {
            if (project.getTextAssetPrefixURL() != null) {
                return false;
            }
        }


        // Reached only when the policy source and all six URLs match.
        return true;
    }

    /**
     * The asset argument is not read. Java picks among these overloads by the argument's declared
     * type at compile time, so a variable declared as Asset goes to the general overload below.
     */
    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(AudioAsset asset) {
         return getAudioAssetPrefixURL();
    }

    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(DynamicVisualAsset asset){
         return getDynamicVisualAssetPrefixURL();
    }

    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(ImageAsset asset) {
        return getImageAssetPrefixURL();
    }

    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(ScriptAsset asset){
        return getScriptAssetPrefixURL();
    }

    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(TextAsset asset){
        return getTextAssetPrefixURL();
    }

    /**
     * Dispatches on the runtime type to the typed overloads. A null asset, or one that is none of
     * the five kinds, matches no instanceof test and yields null. The test order only matters if
     * an asset is an instance of more than one kind.
     */
    public com.ixlaria.mcs.utilities.MarinerURL getPrefixURL(Asset asset) {
        com.ixlaria.mcs.utilities.MarinerURL prefixURL = null;
        if (asset instanceof AudioAsset) {
            prefixURL = getPrefixURL((AudioAsset) asset);
        } else if (asset instanceof DynamicVisualAsset) {
            prefixURL = getPrefixURL((DynamicVisualAsset) asset);
        } else if (asset instanceof ImageAsset) {
            prefixURL = getPrefixURL((ImageAsset) asset);
        } else if (asset instanceof ScriptAsset) {
            prefixURL = getPrefixURL((ScriptAsset) asset);
        } else if (asset instanceof TextAsset) {
            prefixURL = getPrefixURL((TextAsset) asset);
        }
        return prefixURL;
    }
}
