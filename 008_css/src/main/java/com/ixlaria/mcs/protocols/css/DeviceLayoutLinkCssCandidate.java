package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * Represents the current device layout to be rendered as a link to an external
 * style sheet.
 *
 * @see DeviceLayoutCssCandidate
 */
public class DeviceLayoutLinkCssCandidate extends DeviceLayoutCssCandidate {

  /**
   * Used to generate the link to the external style sheet for the device
   * layout.
   */
  protected MarinerURL url;

  /**
   * Used for logging.
   */
  private static final LogDispatcher logger =
    LocalizationFactory.createLogger(DeviceLayoutLinkCssCandidate.class);

  /**
   * Creates a new DeviceLayoutLinkCssCandidate instance.
   *
   * @param protocol The IxlariaProtocol instance.
   */
  public DeviceLayoutLinkCssCandidate(IxlariaProtocol protocol) {
    // The constructor body reads the inherited layout field, so this call must stay first.
    super(protocol);

    MarinerPageContext pageContext = protocol.getMarinerPageContext();
    DeviceLayoutContext dlc = pageContext.getDeviceLayoutContext();
    StyleSheetGenerator generator = getStyleSheetGenerator();
    // A layout that is not an AbstractRepositoryObject throws ClassCastException here.
    // PARAM_LAYOUT and the device layout context's style suffix make the URL name a layout sheet,
    // not a theme sheet.
    url = generator.getThemeURL(pageContext,
      pageContext.getDeviceName(),
      ((AbstractRepositoryObject) layout).getName(),
      StyleSheetGenerator.PARAM_LAYOUT,
      dlc.getStyleSuffix()
    );
  }

  /**
   * The DeviceLayoutLinkCssCandidate renders the device layout as a link to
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

    // The guard skips building the message string when debug output is off.
    if (logger.isDebugEnabled()) {
      logger.debug("Writing link to layout\'s external style sheet: "
        + url.getExternalForm());
    }

    // STYLE_SHEET tells the protocol what kind of URL the href holds.
    protocol.writeLink(buffer, linkAttributes, PageURLType.STYLE_SHEET);
  }

  /**
   * Returns the style sheet generator used to build the link URL.
   */
  StyleSheetGenerator getStyleSheetGenerator() {
    // The constructor calls this method, so an override in a subclass runs before that subclass's
    // own fields are initialised.
    return StyleSheetGenerator.getSingleton();
  }

}
