/*
 * Holds an application's base URLs for proxy namespaces, policies, canvases, themes, layouts and
 * components, its cache base directory and a cookie-mapping flag, as plain mutable fields set
 * after construction. Each setting is null or false until its setter runs. Equality and hash code
 * extend the inherited ones with every setting, so two instances are equal only when all eight
 * settings also match. paramString adds all eight settings to the inherited description.
 */
package com.ixlaria.mcs.distributed;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * The settings of an application: the base URLs of its policies and where its cache is kept.
 */
public class ApplicationProperties extends AbstractRepositoryObject {

    private String proxyNamespaceBaseURL;

    private String cacheBaseDirectory;

    private String policyBaseURL;

    private String canvasBaseURL;

    private String themeBaseURL;

    private String layoutBaseURL;

    private String componentBaseURL;

    private boolean mapCookiesEnabled;

    /**
     * Leaves the name and identity to the superclass's no-argument constructor, so every setting
     * starts at null or false.
     */
    public ApplicationProperties() {
    }

    public ApplicationProperties(String name) {
        super(name);
    }

    public ApplicationProperties(ApplicationPropertiesIdentity identity) {
        super(identity);
    }

    /**
     * Combines getProject() and getName(), as they are at the time of the call, into a new
     * ApplicationPropertiesIdentity.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new ApplicationPropertiesIdentity(getProject(), getName());
    }

    public String getProxyNamespaceBaseURL() {
        return proxyNamespaceBaseURL;
    }

    public void setProxyNamespaceBaseURL(String proxyNamespaceBaseURL) {
        this.proxyNamespaceBaseURL = proxyNamespaceBaseURL;
    }

    public String getCacheBaseDirectory() {
        return cacheBaseDirectory;
    }

    public void setCacheBaseDirectory(String cacheBaseDirectory) {
        this.cacheBaseDirectory = cacheBaseDirectory;
    }

    public String getPolicyBaseURL() {
        return policyBaseURL;
    }

    public void setPolicyBaseURL(String policyBaseURL) {
        this.policyBaseURL = policyBaseURL;
    }

    public String getCanvasBaseURL() {
        return canvasBaseURL;
    }

    public void setCanvasBaseURL(String canvasBaseURL) {
        this.canvasBaseURL = canvasBaseURL;
    }

    public String getThemeBaseURL() {
        return themeBaseURL;
    }

    public void setThemeBaseURL(String themeBaseURL) {
        this.themeBaseURL = themeBaseURL;
    }

    public String getLayoutBaseURL() {
        return layoutBaseURL;
    }

    public void setLayoutBaseURL(String layoutBaseURL) {
        this.layoutBaseURL = layoutBaseURL;
    }

    public String getComponentBaseURL() {
        return componentBaseURL;
    }

    public void setComponentBaseURL(String componentBaseURL) {
        this.componentBaseURL = componentBaseURL;
    }

    public boolean isMapCookiesEnabled() {
        return mapCookiesEnabled;
    }

    public void setMapCookiesEnabled(boolean mapCookiesEnabled) {
        this.mapCookiesEnabled = mapCookiesEnabled;
    }

    /**
     * The cast below runs only after super.equals has accepted the object; any mismatch there
     * returns false first.
     */
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        ApplicationProperties other = (ApplicationProperties) object;
        // The strings are compared through the inherited two-argument equals helper and the flag
        // with ==. A new field must be added here, in hashCode and in paramString together to keep
        // the three consistent.
        return equals(proxyNamespaceBaseURL, other.proxyNamespaceBaseURL)
                && equals(cacheBaseDirectory, other.cacheBaseDirectory)
                && equals(policyBaseURL, other.policyBaseURL)
                && equals(canvasBaseURL, other.canvasBaseURL)
                && equals(themeBaseURL, other.themeBaseURL)
                && equals(layoutBaseURL, other.layoutBaseURL)
                && equals(componentBaseURL, other.componentBaseURL)
                && mapCookiesEnabled == other.mapCookiesEnabled;
    }

    public int hashCode() {
        // Sums the inherited hash and the per-field hashes, so equal objects hash alike. The flag
        // adds 1 when it is true, and int addition simply wraps on overflow.
        return super.hashCode() + hashCode(proxyNamespaceBaseURL) + hashCode(cacheBaseDirectory) + hashCode(policyBaseURL) + hashCode(canvasBaseURL) + hashCode(themeBaseURL) + hashCode(layoutBaseURL) + hashCode(componentBaseURL) + (mapCookiesEnabled ? 1 : 0);
    }

    protected String paramString() {
        // Appends each setting as name=value, and a null setting prints as null.
        return super.paramString() + ", proxyNamespaceBaseURL=" + proxyNamespaceBaseURL + ", cacheBaseDirectory=" + cacheBaseDirectory + ", policyBaseURL=" + policyBaseURL + ", canvasBaseURL=" + canvasBaseURL + ", themeBaseURL=" + themeBaseURL + ", layoutBaseURL=" + layoutBaseURL + ", componentBaseURL=" + componentBaseURL + ", mapCookiesEnabled=" + mapCookiesEnabled;
    }
}
