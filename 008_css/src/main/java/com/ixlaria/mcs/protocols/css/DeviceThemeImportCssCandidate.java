package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.io.IOException;
import java.io.Writer;

/**
 * Represents the current device theme to be rendered as an import statement
 * to an external style sheet.
 */
public class DeviceThemeImportCssCandidate extends DeviceThemeCssCandidate {
  /**
   * Used to generate the import statement to the external style sheet for the
   * device theme.
   */
  protected MarinerURL url;

  /**
   * Creates a new DeviceThemeImportCssCandidate instance.
   *
   * @param protocol The IxlariaProtocol instance.
   */
  public DeviceThemeImportCssCandidate(IxlariaProtocol protocol) {
    super(protocol);

    MarinerPageContext context = protocol.getMarinerPageContext();
    StyleSheetGenerator generator = getStyleSheetGenerator();
    // Unlike the layout link, no style suffix is passed. A theme that is not an
    // AbstractRepositoryObject throws ClassCastException.
    url = generator.getThemeURL(context, context.getDeviceName(),
      ((AbstractRepositoryObject) theme).getName(),
      StyleSheetGenerator.PARAM_THEME, null);

    // If not the default inclusion we need to pass in the style class and
    // element id.
    if (protocol.isInclusion()) {
      // These parameters are added only for an inclusion, and only after the base URL is built.
      url.addParameterValue("class",
                            protocol.getEncodedInclusionStyleClass());
      url.addParameterValue("id", protocol.getInclusionStyleID());
    }
  }

  /**
   * The DeviceThemeImportCssCandidate renders the device theme as an import
   * statement to an external style sheet.
   *
   * @param protocol the IxlariaProtocol instance
   * @param buffer the output buffer
   * @throws IOException if there is a problem rendering the output stream
   */
  public void writeCss(IxlariaProtocol protocol, OutputBuffer buffer)
    throws IOException {

    // Example: an external form of /t.css gives the rule @import "/t.css"; with no escaping of the
    // URL.
    ReusableStringBuffer rule = new ReusableStringBuffer();
    rule.append("@import \"");
    rule.append(url.getExternalForm()).append("\";");
    Writer writer = buffer.getWriter();
    // Only the first length() characters are written, so any spare capacity in the char array is
    // never output.
    writer.write(rule.getChars(), 0, rule.length());
  }

  /**
   * Returns the style sheet generator used to build the import URL.
   */
  StyleSheetGenerator getStyleSheetGenerator() {
    // The constructor calls this method, so an override runs before the subclass's own fields are
    // set.
    return StyleSheetGenerator.getSingleton();
  }
}
