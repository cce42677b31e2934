package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerSessionContext;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.RuntimeProject;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * Represents the current device theme to be rendered as a link to an external
 * style sheet.
 *
 * @see DeviceThemeCssCandidate
 */
public class DeviceThemeLinkCssCandidate extends DeviceThemeCssCandidate {

  /**
   * Used to generate the link to the external style sheet for the device
   * theme.
   */
  protected MarinerURL url;

  /**
   * Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(DeviceThemeLinkCssCandidate.class);

  /**
   * Creates a new DeviceThemeLinkCssCandidate instance.
   *
   * @param protocol The IxlariaProtocol instance.
   */
  public DeviceThemeLinkCssCandidate(IxlariaProtocol protocol) {
    super(protocol);

    MarinerPageContext context = protocol.getMarinerPageContext();
    StyleSheetGenerator generator = getStyleSheetGenerator();
    url = generator.getThemeURL(context, context.getDeviceName(),
      ((AbstractRepositoryObject) theme).getName(),
      StyleSheetGenerator.PARAM_THEME, null);

    // If not the default inclusion we need to pass in the style class and
    // element id.
    if (protocol.isInclusion()) {
      // Class, id and pnum are added only for an inclusion. The default inclusion's URL carries
      // just the base theme parameters.
      url.addParameterValue("class",
                            protocol.getEncodedInclusionStyleClass());
      url.addParameterValue("id", protocol.getInclusionStyleID());

      // We also have to add the project number parameter to ensure that a
      // stored project context exists on the server and that it will be
      // restored.
      RuntimeProject project = (RuntimeProject)
        context.getRequestContext().getCurrentProject();
      MarinerSessionContext session = context.getSessionContext();
      Integer key = null;

      // A project is stored at most once per session, and later links reuse its key. Example: the
      // first inclusion stores the project under the incremented count, say 3, and the URL gets
      // pnum=3. Later links for the same project also get pnum=3.
      if (!session.isProjectStored(project)) {
        key = new Integer(session.incrementProjectCount());
        session.storeProject(key, project);
      } else {
        key = session.getProjectKey(project);
      }

      // key.toString() needs a non-null key. On the stored branch it relies on getProjectKey
      // returning one for a project that isProjectStored reported.
      url.addParameterValue("pnum", key.toString());
    }
  }

  /**
   * The DeviceThemeLinkCssCandidate renders the device theme as a link to
   * an external style sheet.
   *
   * @param protocol the IxlariaProtocol instance
   * @param buffer the output buffer
   * @throws IOException if there is a problem rendering the output stream
   */
  public void writeCss(IxlariaProtocol protocol, OutputBuffer buffer)
    throws IOException {
    LinkAttributes linkAttributes = new LinkAttributes();
    linkAttributes.setRel("stylesheet");
    linkAttributes.setType("text/css");
    linkAttributes.setHref(url.getExternalForm());

    if (logger.isDebugEnabled()) {
      logger.debug("Writing link to theme\'s external style sheet: "
        + url.getExternalForm());
    }

    protocol.writeLink(buffer, linkAttributes, PageURLType.STYLE_SHEET);
  }

  /**
   * Returns the style sheet generator used to build the link URL.
   */
  StyleSheetGenerator getStyleSheetGenerator() {
    // The constructor calls this method, so an override runs before the subclass's own fields are
    // set.
    return StyleSheetGenerator.getSingleton();
  }
}
