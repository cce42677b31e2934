package com.ixlaria.mcs.protocols.css.renderer.css2;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentityFactory;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentityFactory;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.css2.CSS2BackgroundRenderer;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;
import com.ixlaria.mcs.themes.mappers.BackgroundImageEnumeration;
import com.ixlaria.mcs.themes.mappers.MarinerBackgroundDynamicVisualEnumeration;

import org.apache.log4j.Category;

/**
 * Renders the background properties.
 *
 */
public class RuntimeCSS2BackgroundRenderer 
        extends CSS2BackgroundRenderer 
        implements MarinerBackgroundDynamicVisualEnumeration,
                   BackgroundImageEnumeration {
    /**
     * The copyright mark.
     */
    private static String mark = "(c) Acme Software Inc 2002. " +
                "All Rights Reserved.";

    // Javadoc not required for logger.
    private static Category logger = Category.getInstance(RuntimeCSS2BackgroundRenderer.class);

    /**
     * Factory for dynamic visual component identities.
     */
    private RepositoryObjectIdentityFactory dynamicVisualIdentityFactory
            = DynamicVisualComponentIdentityFactory.getSingleton();

    /**
     * Factory for image component identities.
     */
    private RepositoryObjectIdentityFactory imageIdentityFactory
            = ImageComponentIdentityFactory.getSingleton();

    /**
     * Performs the selection of the best asset to serve for a given
     * component and context.
     *
     * The chosen asset this method returns is the best dynamic visual asset.
     * If no such asset is selected by the policy then a fallback image
     * asset for the component is looked for.
     *
     * @param requestContext The Mariner request context.
     * @param componentURI The URI of the component.
     * @return the best asset, or null if none was found.
     */
    protected Asset retrieveBestDynamicVisualAsset(
            MarinerRequestContext requestContext, StyleComponentURI componentURI) {
        // Get the page context from the request context.
        try {
            // A RepositoryException from any step below is logged and becomes a null return, so
            // callers cannot tell a repository failure from a component with no asset.
            MarinerPageContext pageContext =
                    ContextInternals.getMarinerPageContext(requestContext);
            // Get the identity of the component in the repository that has a URI
            // that matches the component name in the StyleURI.
            String componentName = componentURI.getURI();
            // The cast further down assumes this factory yields a DynamicVisualComponentIdentity;
            // any other identity type fails with a ClassCastException.
            RepositoryObjectIdentity identity =
                dynamicVisualIdentityFactory.getIdentity(
                    requestContext.getCurrentProject(),
                    componentName);
            // Use the identity to select the appropriate asset.
            Asset asset = pageContext.retrieveBestDynamicVisualAsset(
                (DynamicVisualComponentIdentity) identity);
            // When no dynamic visual asset is selected, the same identity is used to look for a
            // fallback image asset; the result is null only when both lookups come up empty.
            if (asset != null) {
                return asset;
            } else {
                // Apply the fallback.
                asset = pageContext.retrieveFallbackImageAssetForComponentId(
                        identity);
                if (asset != null) {
                    return asset;
                } else {
                    return null;
                }
            }
        } catch (RepositoryException e) {
            logger.error(e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Performs the selection of the best image asset to serve for a given
     * component and context.
     *
     * @param requestContext The Mariner request context.
     * @param componentURI The URI of the component.
     * @return the best image asset, or null if none was found.
     */
    protected Asset retrieveBestImageAsset(
            MarinerRequestContext requestContext, StyleComponentURI componentURI) {
        // Get the page context from the request context.
        try {
            // Unlike the dynamic visual lookup there is no fallback here; repository errors are
            // logged and reported as null, the same as no asset.
            MarinerPageContext pageContext =
                    ContextInternals.getMarinerPageContext(requestContext);
            // Get the identity of the component in the repository that has a URI
            // that matches the component name in the StyleURI.
            String componentName = componentURI.getURI();
            RepositoryObjectIdentity identity =
                imageIdentityFactory.getIdentity(
                    requestContext.getCurrentProject(),
                    componentName);

            Asset asset = pageContext.retrieveBestImageAsset(
                (ImageComponentIdentity) identity, true);

            if (asset != null) {
                return asset;
            } else {
                return null;
            }
        } catch (RepositoryException e) {
            logger.error(e.getLocalizedMessage(), e);
        }
        return null;
    }

    /**
     * Turns a selected asset into a URI value carrying the component's priority, so the resolved
     * URL keeps the precedence of the value it replaces. Returns null when the URL cannot be
     * computed, which callers treat like an unresolved component.
     */
    protected StyleURI retrieveAssetURI(MarinerPageContext pageContext,
                                        StyleComponentURI componentURI,
                                        Asset asset) {
        try {
            String uri = pageContext.computeURLAsString(asset);
            int priority = componentURI.getPriority();
            StyleURI value = StyleValueFactory.getURI(uri, priority);
            return value;
        } catch (RepositoryException e) {
            logger.error(e.getLocalizedMessage(), e);
        }

        return null;
    }

    // Javadoc inherited from super class.
    protected StyleValue getBackgroundDynamicVisual(StyleProperties properties,
                                                    RendererContext renderContext) {
        // getBackgroundImage reads the dynamic visual value through this method, so an override
        // here changes where that value comes from.
        return properties.getMarinerBackgroundDynamicVisual();
    }

    // Javadoc inherited from super class.
    protected StyleValue getBackgroundImage(StyleProperties properties,
                                            RendererContext renderContext) {
        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving background image");
        }

        // The context must be a RuntimeRendererContext; any other RendererContext fails this
        // cast before any property is read.
        RuntimeRendererContext runtimeContext =
                (RuntimeRendererContext) renderContext;

        MarinerRequestContext requestContext =
                runtimeContext.getMarinerRequestContext();

        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(requestContext);

        StyleValue dynvis = getBackgroundDynamicVisual(properties,
                renderContext);
        StyleValue image = properties.getBackgroundImage();

        if (logger.isDebugEnabled()) {
            logger.debug("dynvis is " + dynvis +
                         " image is " + image);
        }

        // The normal case of specifying only mariner-background-dynamic-visual
        // in a value would ensure that the code only goes through the
        // next block.
        StyleKeyword keywordResult = null;
        StyleInherit inheritResult = null;
        StyleComponentURI componentURIResult = null;
        // The dynamic visual is examined first and its results are stored before the image's. In
        // the image branch a result of the same kind replaces it only with a strictly higher
        // priority, so ties keep the dynamic visual.
        if (dynvis != null) {
            switch (dynvis.getValueType()) {
                // Component URI.
                case StyleValue.VALUE_COMPONENT_URI:
                    {
                        StyleComponentURI componentURI =
                            (StyleComponentURI) dynvis;
                        // The first component whose asset resolves to a URL is returned at once,
                        // so the image value is never consulted once the dynamic visual resolves.
                        Asset asset = retrieveBestDynamicVisualAsset(
                            requestContext, componentURI);
                        // If an asset is returned then look up its URL.
                        if (asset != null) {
                            StyleURI uri = retrieveAssetURI(pageContext,
                                                                componentURI,
                                                                asset);
                            if (uri != null) {
                                return uri;
                            }
                        }
                        // An unresolved component is remembered; if no later value resolves or
                        // passes through, the method ends with keyword 0 at this priority.
                        componentURIResult = componentURI;
                        break;
                    }

                // Inherit.
                case StyleValue.VALUE_INHERIT:
                    {
                        inheritResult = (StyleInherit) dynvis;
                        break;
                    }

                // Keyword.
                case StyleValue.VALUE_KEYWORD:
                    {
                        StyleKeyword keyword = (StyleKeyword) dynvis;
                        int value = keyword.getEnumerationValue();
                        // Only keyword value 0 is accepted; any other value raises
                        // IllegalArgumentException rather than being ignored.
                        switch (value) {
                            case 0:
                                keywordResult = keyword;
                                break;

                            default:
                                // This should never happen and indicates that
                                // the classes could not be constructed with
                                // the appropriate values.
                                throw new IllegalArgumentException(
                                        "Unknown keyword " + value +
                                        " for mariner-background-dynamic-visual "
                                        + dynvis);
                        }
                        break;
                    }

                // Value passed through unchanged.
                case StyleValue.VALUE_URI:
                {
                    // Returned before background-image is looked at, so a value of this type wins
                    // over any image value regardless of priority.
                    return dynvis;
                }
                    
                default:
                    // This should never happen and indicates that
                    // the classes could not be constructed with
                    // the appropriate values.
                    throw new IllegalArgumentException(
                            "Unknown style value type " + dynvis.getValueType() +
                            " for mariner-background-dynamic-visual " + dynvis);
            }
        }

        // This should only occur when the user has specified it on a lower
        // precedence than mariner-background-dynamic-visual.
        if (image != null) {
            switch (image.getValueType()) {
                // Component URI.
                case StyleValue.VALUE_COMPONENT_URI:
                    {
                        StyleComponentURI componentURI =
                            (StyleComponentURI) image;
                        // This lookup uses the image identity factory, not the dynamic visual one,
                        // and has no fallback step.
                        Asset asset = retrieveBestImageAsset(requestContext, componentURI);
                        // If an asset is returned then look up its URL.
                        if (asset != null) {
                            StyleURI uri = retrieveAssetURI(pageContext,
                                                                componentURI,
                                                                asset);
                            if (uri != null) {
                                return uri;
                            }
                        }

                        // Only override componentURIResult if this has a
                        // higher priority.
                        if (componentURIResult == null ||
                                componentURI.getPriority() >
                                        componentURIResult.getPriority()) {
                            // Example: a dynamic visual component at priority 2 and an image
                            // component at priority 5, neither resolving, give keyword 0 with
                            // priority 5; at equal priorities the dynamic visual's is kept.
                            componentURIResult = componentURI;
                        }
                        break;
                    }

                // Inherit.
                case StyleValue.VALUE_INHERIT:
                    {
                        StyleInherit inherit = (StyleInherit) image;
                        // Only override inheritResult if this has a higher
                        // priority.
                        if (inheritResult == null ||
                                inherit.getPriority() >
                                        inheritResult.getPriority()) {
                            inheritResult = inherit;
                        }
                        break;
                    }

                // Keyword.
                case StyleValue.VALUE_KEYWORD:
                    {
                        StyleKeyword keyword = (StyleKeyword) image;
                        int value = keyword.getEnumerationValue();
                        switch (value) {
                            case 0:
                                // Only override keywordResult if this has a
                                // higher priority.
                                if (keywordResult == null ||
                                        keyword.getPriority() >
                                                keywordResult.getPriority()) {
                                    keywordResult = keyword;
                                }
                                break;

                            default:
                                // This should never happen and indicates that
                                // the classes could not be constructed with
                                // the appropriate values.
                                throw new IllegalArgumentException(
                                        "Unknown keyword " + value +
                                        " for background-image " + image);
                        }
                        break;
                    }
                // Value passed through unchanged.
                case StyleValue.VALUE_URI:
                {
                    // Returned even if an unresolved component, inherit or keyword was already
                    // recorded from the dynamic visual.
                    return image;
                }
                default:
                    // This should never happen and indicates that
                    // the classes could not be constructed with
                    // the appropriate values.
                    throw new IllegalArgumentException(
                            "Unknown style value type " + image.getValueType() +
                            " for background-image " + image);
            }
        }

        // If no URI was found.
        if (componentURIResult == null) {
            // When no component was recorded, inherit beats keyword whatever their priorities, and
            // null means neither property was set.
            if (inheritResult != null) {
                return inheritResult;
            } else if (keywordResult != null) {
                return keywordResult;
            } else {
                return null;
            }
        }

        // Convert the unresolved component URI to the keyword 0 with the
        // same priority.
        int priority = componentURIResult.getPriority();
        // An unresolved component overrides any recorded inherit or keyword, even one of higher
        // priority, and is reported as keyword 0 at the component's priority.
        return StyleValueFactory.getKeyword(
                0, priority);
    }

    
}
