package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.papi.CanvasAttributes;
import com.ixlaria.mcs.papi.CanvasElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;

/**
 * The canvas tag, the page: it opens the page of the request for the
 * device of the request, with the layout it names, and at its end the
 * page is written to the response. Its attributes are those of the
 * pass-through canvas tag; each value has its character references
 * resolved and is evaluated before it reaches the element.
 */
public final class CanvasTag
        extends AbstractPageTag
        implements PAPIConstants {

    private CanvasAttributes attributes = new CanvasAttributes();

    private CanvasElement element = new CanvasElement();

    private String id;

    private String styleClass;

    private String title;

    private String expr;

    private String onclick;

    private String ondblclick;

    private String onkeydown;

    private String onkeypress;

    private String onkeyup;

    private String onmousedown;

    private String onmousemove;

    private String onmouseout;

    private String onmouseover;

    private String onmouseup;

    private String brand;

    private String cacheScope;

    private String initialFocus;

    private String layoutName;

    private String maxAge;

    private String onenter;

    private String onenterbackward;

    private String onenterforward;

    private String onload;

    private String ontimer;

    private String onunload;

    private String overlay;

    private String pageTitle;

    private String pageUsage;

    private String policyProject;

    private String ssGenType;

    private String theme;

    private String type;

    private String uaContext;

    public void setId(String id) {
        this.id = id;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setOndblclick(String ondblclick) {
        this.ondblclick = ondblclick;
    }

    public void setOnkeydown(String onkeydown) {
        this.onkeydown = onkeydown;
    }

    public void setOnkeypress(String onkeypress) {
        this.onkeypress = onkeypress;
    }

    public void setOnkeyup(String onkeyup) {
        this.onkeyup = onkeyup;
    }

    public void setOnmousedown(String onmousedown) {
        this.onmousedown = onmousedown;
    }

    public void setOnmousemove(String onmousemove) {
        this.onmousemove = onmousemove;
    }

    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
    }

    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
    }

    public void setOnmouseup(String onmouseup) {
        this.onmouseup = onmouseup;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCacheScope(String cacheScope) {
        this.cacheScope = cacheScope;
    }

    public void setInitialFocus(String initialFocus) {
        this.initialFocus = initialFocus;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public void setOnenter(String onenter) {
        this.onenter = onenter;
    }

    public void setOnenterbackward(String onenterbackward) {
        this.onenterbackward = onenterbackward;
    }

    public void setOnenterforward(String onenterforward) {
        this.onenterforward = onenterforward;
    }

    public void setOnload(String onload) {
        this.onload = onload;
    }

    public void setOntimer(String ontimer) {
        this.ontimer = ontimer;
    }

    public void setOnunload(String onunload) {
        this.onunload = onunload;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageUsage(String pageUsage) {
        this.pageUsage = pageUsage;
    }

    public void setPolicyProject(String policyProject) {
        this.policyProject = policyProject;
    }

    public void setSsGenType(String ssGenType) {
        this.ssGenType = ssGenType;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUaContext(String uaContext) {
        this.uaContext = uaContext;
    }

    /**
     * The value of an attribute as the element is given it.
     */
    private String value(String raw) throws JspTagException {
        String resolved = resolveCharacterReferences(raw, null);
        return resolved == null ? null : evaluateExpression(resolved);
    }

    protected int doMarinerStartTag() throws JspTagException {
        if (id != null) {
            attributes.setId(value(id));
        }
        if (styleClass != null) {
            attributes.setStyleClass(value(styleClass));
        }
        if (title != null) {
            attributes.setTitle(value(title));
        }
        if (expr != null) {
            attributes.setExpr(value(expr));
        }
        if (onclick != null) {
            attributes.setOnClick(value(onclick));
        }
        if (ondblclick != null) {
            attributes.setOnDoubleClick(value(ondblclick));
        }
        if (onkeydown != null) {
            attributes.setOnKeyDown(value(onkeydown));
        }
        if (onkeypress != null) {
            attributes.setOnKeyPress(value(onkeypress));
        }
        if (onkeyup != null) {
            attributes.setOnKeyUp(value(onkeyup));
        }
        if (onmousedown != null) {
            attributes.setOnMouseDown(value(onmousedown));
        }
        if (onmousemove != null) {
            attributes.setOnMouseMove(value(onmousemove));
        }
        if (onmouseout != null) {
            attributes.setOnMouseOut(value(onmouseout));
        }
        if (onmouseover != null) {
            attributes.setOnMouseOver(value(onmouseover));
        }
        if (onmouseup != null) {
            attributes.setOnMouseUp(value(onmouseup));
        }
        if (brand != null) {
            attributes.setBrand(value(brand));
        }
        if (cacheScope != null) {
            attributes.setCacheScope(value(cacheScope));
        }
        if (initialFocus != null) {
            attributes.setInitialFocus(value(initialFocus));
        }
        if (layoutName != null) {
            attributes.setLayoutName(value(layoutName));
        }
        if (maxAge != null) {
            attributes.setMaxAge(value(maxAge));
        }
        if (onenter != null) {
            attributes.setOnEnter(value(onenter));
        }
        if (onenterbackward != null) {
            attributes.setOnEnterBackward(value(onenterbackward));
        }
        if (onenterforward != null) {
            attributes.setOnEnterForward(value(onenterforward));
        }
        if (onload != null) {
            attributes.setOnLoad(value(onload));
        }
        if (ontimer != null) {
            attributes.setOnTimer(value(ontimer));
        }
        if (onunload != null) {
            attributes.setOnUnload(value(onunload));
        }
        if (overlay != null) {
            attributes.setOverlay(value(overlay));
        }
        if (pageTitle != null) {
            attributes.setPageTitle(value(pageTitle));
        }
        if (pageUsage != null) {
            attributes.setPageUsage(value(pageUsage));
        }
        if (policyProject != null) {
            attributes.setPolicyProject(value(policyProject));
        }
        if (ssGenType != null) {
            attributes.setSsGenType(value(ssGenType));
        }
        if (theme != null) {
            attributes.setTheme(value(theme));
        }
        if (type != null) {
            attributes.setType(value(type));
        }
        if (uaContext != null) {
            attributes.setUaContext(value(uaContext));
        }
        try {
            return element.elementStart(context, attributes) == PROCESS_ELEMENT_BODY
                    ? EVAL_BODY_BUFFERED : SKIP_BODY;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected int doMarinerEndTag() throws JspTagException {
        try {
            return element.elementEnd(context, attributes) == CONTINUE_PROCESSING
                    ? EVAL_PAGE : SKIP_PAGE;
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected void resetInternalState() {
        id = null;
        styleClass = null;
        title = null;
        expr = null;
        onclick = null;
        ondblclick = null;
        onkeydown = null;
        onkeypress = null;
        onkeyup = null;
        onmousedown = null;
        onmousemove = null;
        onmouseout = null;
        onmouseover = null;
        onmouseup = null;
        brand = null;
        cacheScope = null;
        initialFocus = null;
        layoutName = null;
        maxAge = null;
        onenter = null;
        onenterbackward = null;
        onenterforward = null;
        onload = null;
        ontimer = null;
        onunload = null;
        overlay = null;
        pageTitle = null;
        pageUsage = null;
        policyProject = null;
        ssGenType = null;
        theme = null;
        type = null;
        uaContext = null;
        element.elementReset(context);
        super.resetInternalState();
    }

    protected void resetAttributes() {
        attributes.reset();
        super.resetAttributes();
    }

    protected Writer getContentWriter() throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    protected Writer getDirectWriter() throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
