package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.runtime.LayoutModifier;

/**
 * Replaces a format of the layout; the layout is selected by the canvas.
 * For this page only, the format of the type and name of the attributes
 * type and name is replaced by the format of the type and name newFormatType
 * and newFormatName of the layout newLayoutName, for the page's device. The
 * page then has a changed copy of its layout, so the element comes before
 * the content aimed at its panes.
 */
public class SubstituteFormatElement extends AbstractExprElement {

    /**
     * @throws PAPIException with the reason when the substitution fails.
     */
    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException {
        SubstituteFormatAttributes substitute =
                (SubstituteFormatAttributes) attributes;
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        DeviceLayoutContext layout = page.getDeviceLayoutContext();
        LayoutModifier modifier = new LayoutModifier(page,
                layout.getDeviceLayout().getName());
        if (!modifier.substituteFormat(substitute.getType(),
                substitute.getName(), substitute.getNewLayoutName(),
                substitute.getNewFormatType(), substitute.getNewFormatName())) {
            throw new PAPIException(modifier.getFailureReason());
        }
        layout.setDeviceLayout(modifier.getDeviceLayout());
        return SKIP_ELEMENT_BODY;
    }
}
