package com.ixlaria.mcs.protocols.css.renderer.css2;

import com.ixlaria.mcs.components.ImageComponentIdentityFactory;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.css2.CSS2ListStyleRenderer;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.utilities.Ixlaria;

import java.io.IOException;

/**
 * Prepares the runtime context so that a list-style-image component URI is looked up as an image
 * component.
 */
public class RuntimeCSS2ListStyleRenderer extends CSS2ListStyleRenderer {

    /**
     * The copyright mark.
     */
    private static String mark =
            "(c) Acme Software Inc 2002. All Rights Reserved.";

    /**
     * Only a component URI (value type 3) changes the context: it installs the image asset
     * selection policy and the image identity factory on the runtime context, which render
     * clears again once the list style is written. The value itself is always returned
     * unchanged, null included.
     */
    protected StyleValue getListStyleImage(StyleProperties properties,
                                           RendererContext renderContext) {

        StyleValue value = properties.getListStyleImage();
        // For a component URI, set up the context to select an image asset.
        if (value != null && value.getValueType() == StyleValue.VALUE_COMPONENT_URI) {
            RuntimeRendererContext runtimeContext =
                    (RuntimeRendererContext) renderContext;
            MarinerRequestContext requestContext =
                    runtimeContext.getMarinerRequestContext();

            MarinerPageContext pageContext =
                    ContextInternals.getMarinerPageContext(requestContext);

            Ixlaria ixlaria = pageContext.getIxlariaBean();
            ObjectSelectionPolicy imageAssetSelectionPolicy =
                    ixlaria.getImageAssetSelectionPolicy(false);
            RepositoryObjectIdentityFactory imageIdentityFactory =
                    ImageComponentIdentityFactory.getSingleton();

            runtimeContext.
                    setObjectSelectionPolicy(imageAssetSelectionPolicy);
            runtimeContext.
                    setIdentityFactory(imageIdentityFactory);
        }

        return value;
    }

    public void render(StyleProperties properties, RendererContext renderContext)
            throws IOException {
        super.render(properties, renderContext);
        ((RuntimeRendererContext) renderContext).setObjectSelectionPolicy(null);
        ((RuntimeRendererContext) renderContext).setIdentityFactory(null);
    }
}
