package com.ixlaria.mcs.protocols.css.renderer;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.ValuesRenderer;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Renders values as the values renderer it wraps does, except that a
 * component URI is written as the URL of the asset that the runtime
 * context's selection policy picks for the component, when the context has a
 * policy and an identity factory and the policy finds an asset.
 */
public class RuntimeValuesRenderer extends ValuesRenderer {

    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.protocols.css.renderer.RuntimeValuesRenderer");

    /**
     * The renderer the values are written with.
     */
    private final ValuesRenderer valuesRenderer;

    public RuntimeValuesRenderer(ValuesRenderer valuesRenderer) {
        this.valuesRenderer = valuesRenderer;
    }

    // Javadoc inherited.
    public void render(StyleValue value, RendererContext context) {
        RuntimeRendererContext runtime = (RuntimeRendererContext) context;
        if (value instanceof StyleComponentURI
                && runtime.getObjectSelectionPolicy() != null
                && runtime.getIdentityFactory() != null) {
            MarinerRequestContext request = runtime.getMarinerRequestContext();
            RepositoryObjectIdentity identity = runtime.getIdentityFactory()
                    .getIdentity(null, ((StyleComponentURI) value).getURI());
            try {
                Asset asset = (Asset) runtime.getObjectSelectionPolicy()
                        .retrieveBestObject(request, identity, null);
                if (asset != null) {
                    value = new StyleURI(ContextInternals
                            .getMarinerPageContext(request)
                            .computeURLAsString(asset));
                }
            } catch (RepositoryException e) {
                logger.error(e.getLocalizedMessage(), e);
            }
        }
        valuesRenderer.render(value, context);
    }
}
