package com.ixlaria.mcs.protocols.css.renderer;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.integration.ObjectSelectionPolicy;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityFactory;

import java.io.Writer;

/**
 * Encapsulates all the information required to render the style sheet during
 * runtime.
 */
public class RuntimeRendererContext extends RendererContext {

  /**
   * The object selection policy.
   */
  private ObjectSelectionPolicy objectSelectionPolicy;

  /**
   * The identity factory
   */
  private RepositoryObjectIdentityFactory identityFactory;

  /**
   * The MarinerRequestContext.
   */
  protected MarinerRequestContext requestContext;

  /**
   * Create a new <code>RuntimeRendererContext</code> whose values renderer
   * is wrapped in a {@link RuntimeValuesRenderer} and which uses a buffer
   * allocated from the page context of the request.
   *
   * @param requestContext the MarinerRequestContext
   * @param output the output writer that the renderer will write to
   * @param styleSheetRenderer a
   * {@link com.ixlaria.mcs.css.renderer.StyleSheetRenderer} instance
   * @param cssVersion the version of css to use to render.
   */
  public RuntimeRendererContext(MarinerRequestContext requestContext,
                                Writer output,
                                StyleSheetRenderer styleSheetRenderer,
                                CSSVersion cssVersion) {

    // The buffer is allocated from the page context reached through requestContext during this
    // call. That page context must therefore already be attached to the request context.
    super(output,
      styleSheetRenderer,
      ContextInternals.getMarinerPageContext(requestContext).allocateRSB(),
      cssVersion);
    this.requestContext = requestContext;

    // The wrapper replaces the values renderer the superclass set up and wraps that original, so
    // it must run after the super call.
    super.valuesRenderer =
      new RuntimeValuesRenderer(super.valuesRenderer);
  }

  /**
   * @return the MarinerRequestContext
   */
  public MarinerRequestContext getMarinerRequestContext() {
    return requestContext;
  }

  /**
   * Gets the object selection policy.
   * @return the policy for selecting objects
   */
  public ObjectSelectionPolicy getObjectSelectionPolicy() {
    // This returns null until setObjectSelectionPolicy is called, because no default is set.
    return objectSelectionPolicy;
  }

  /**
   * Set the object selection policy.
   * @param policy the policy
   */
  public void setObjectSelectionPolicy(ObjectSelectionPolicy policy) {
    objectSelectionPolicy = policy;
  }

  /**
   * Sets the identity factory
   * @param factory the identity factory
   */
  public void setIdentityFactory(RepositoryObjectIdentityFactory factory) {
    identityFactory = factory;
  }

  /**
   * Gets the identity factory
   * @return the identity factory
   */
  public RepositoryObjectIdentityFactory getIdentityFactory() {
    // This returns null until setIdentityFactory is called, because no default is set.
    return identityFactory;
  }
}
