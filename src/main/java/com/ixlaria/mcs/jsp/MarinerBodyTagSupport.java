package com.ixlaria.mcs.jsp;

import com.ixlaria.mcs.protocols.ResolveCharacterReferencesWriter;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

/**
 * The base of the page tags with a body. The body is buffered: its text is
 * written through the tag's content writer, with its character references
 * resolved, whenever a page tag inside it starts and when the body ends, so
 * text and nested elements keep their order. A tag whose body holds only
 * other tags (a table, a list, a form) does not process its body: the text
 * between its tags is dropped.
 */
public abstract class MarinerBodyTagSupport extends MarinerTagSupport
        implements BodyTag {

    /**
     * Whether the text of the body is written.
     */
    private final boolean processTagBody;

    /**
     * The buffered body, while the body is evaluated.
     */
    protected BodyContent bodyContent;

    /**
     * @param processTagBody whether the text of the body is written.
     */
    public MarinerBodyTagSupport(boolean processTagBody) {
        this.processTagBody = processTagBody;
    }

    public void setBodyContent(BodyContent bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void doInitBody() throws JspException {
    }

    public int doAfterBody() throws JspException {
        processBodyContent();
        return SKIP_BODY;
    }

    /**
     * Writes the text the body holds so far, if the tag processes its body,
     * and empties the body.
     */
    void processBodyContent() throws JspTagException {
        if (bodyContent == null) {
            return;
        }
        String text = bodyContent.getString();
        if (processTagBody && text.length() > 0) {
            Writer writer = getContentWriter();
            try {
                if (containsCharacterReferences()) {
                    ResolveCharacterReferencesWriter resolver =
                            new ResolveCharacterReferencesWriter();
                    resolver.setUnderlyingWriter(writer);
                    resolver.write(text);
                    // Writes a reference left incomplete at the end as it is.
                    resolver.reset();
                } else {
                    writer.write(text);
                }
            } catch (IOException e) {
                throw new MarinerJspTagException(e);
            }
        }
        bodyContent.clearBody();
    }

    /**
     * Whether the character references of the body text are resolved
     * before it is written.
     */
    protected boolean containsCharacterReferences() {
        return true;
    }

    protected void resetInternalState() {
        bodyContent = null;
        super.resetInternalState();
    }
}
