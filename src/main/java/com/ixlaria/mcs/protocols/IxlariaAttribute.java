package com.ixlaria.mcs.protocols;

/**
 * The base of the attributes a protocol writes an element from: the name of
 * the page element (which the theme styles are looked up by) and the core
 * attributes id, class and title. Beans are reused: {@link #resetAttributes}
 * sets every attribute back to its default.
 */
public class IxlariaAttribute {

    private String tagName;

    private String id;

    private String styleClass;

    private String title;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the core attributes back to null. Subclasses reset their own
     * attributes and set their tag name again.
     */
    public void resetAttributes() {
        tagName = null;
        id = null;
        styleClass = null;
        title = null;
    }
}
