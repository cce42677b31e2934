package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.css.converter.RuleManipulator;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.UniversalSelector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents the current device theme to be rendered inline into the
 * resultant document.
 *
 * @see DeviceThemeCssCandidate
 */
public class DeviceThemeInlineCssCandidate extends DeviceThemeCssCandidate {

  /**
   * The class to be used in the inclusion style selector.
   */
  protected String inclusionStyleClass = null;

  /**
   * The ID to be used in the inclusion style selector.
   */
  protected String inclusionStyleID = null;

  /**
   * Creates a new DeviceThemeInlineCssCandidate instance.
   *
   * @param protocol The IxlariaProtocol instance.
   */
  public DeviceThemeInlineCssCandidate(IxlariaProtocol protocol) {
    super(protocol);

    // if it is an inclusion then read in the style class & element ID
    if (protocol.isInclusion()) {
      inclusionStyleClass = protocol.getEncodedInclusionStyleClass();
      inclusionStyleID = protocol.getInclusionStyleID();
    }
  }

  /**
   * The DeviceThemeInlineCssCandidate renders the device theme inline into
   * the resultant document.
   *
   * @param protocol the IxlariaProtocol instance
   * @param buffer the output buffer
   * @throws IOException if there is a problem rendering the output stream
   */
  public void writeCss(IxlariaProtocol protocol, OutputBuffer buffer)
    throws IOException {

    // Every rule written by the render call below must fall between this open and the close at the
    // end of the method.
    protocol.writeOpenStyle(buffer, null);

    // Transform the theme based on current device policies.
    RuleManipulator converter = new RuleManipulator();
    MarinerRequestContext requestContext =
      protocol.getMarinerPageContext().getRequestContext();

    String multiClass = requestContext.getDevicePolicyValue(
      "css.multiclass.support");
    // This overwrites the theme field with the transformed theme. A second writeCss call would
    // transform an already transformed theme.
    theme = converter.makeTransformedDeviceTheme(theme, multiClass,
      protocol.getElementMapping());

    // the theme is rendered to the working buffer and cached
    StyleSheetConfiguration styleSheetConfiguration =
      protocol.getMarinerPageContext().getIxlariaBean().
      getStyleSheetConfiguration();

    // The last argument is null when this is not an inclusion.
    protocol.renderAndCacheDeviceTheme(theme,
      protocol,
      styleSheetConfiguration.getThemeInternalCache(),
      buffer.getWriter(),
      createSimpleSelectorSequence()
    );

    protocol.writeCloseStyle(buffer, null);
  }

  /**
   * Returns a simple selector sequence based on the inclusion style class and
   * ID if one has been specified.
   *
   * @return null if there were no inclusion style class or ID; otherwise, a
   * valid SimpleSelectorSequence instance.
   */
  protected SimpleSelectorSequence createSimpleSelectorSequence() {
    SimpleSelectorSequence simpleSelectorSequence = null;

    // Example: class "c1" and id "i1" give the universal selector followed by .c1 and #i1, that is
    // *.c1#i1. With only one of them set, only that selector is added.
    if (inclusionStyleClass != null || inclusionStyleID != null) {
      // Capacity 2 covers the most this list can hold: one class selector and one id selector.
      List optionalSelectors = new ArrayList(2);
      if (inclusionStyleClass != null) {
        ClassSelector classSelector = new ClassSelector();
        classSelector.setStyleClass(inclusionStyleClass);
        optionalSelectors.add(classSelector);
      }
      if (inclusionStyleID != null) {
        IDSelector idSelector = new IDSelector();
        idSelector.setId(inclusionStyleID);
        optionalSelectors.add(idSelector);
      }
      simpleSelectorSequence = new SimpleSelectorSequence();
      simpleSelectorSequence.setElementSelector(
        UniversalSelector.getSingleton());
      simpleSelectorSequence.setOptionalSelectors(optionalSelectors);
    }
    return simpleSelectorSequence;
  }

}
