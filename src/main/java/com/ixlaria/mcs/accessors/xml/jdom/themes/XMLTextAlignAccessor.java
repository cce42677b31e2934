/*
 * Converts the text-align style property between a StyleProperties object and a namespaced
 * text-align XML element. Writing builds the element only when the property is set, and the value
 * visits the inherited elementBuilder with that element as its argument. Reading tries the
 * inherit, keyword and string forms in that order and stores the first one found.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.TextAlignKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML text-align element to and from a StyleProperties
 */
public class XMLTextAlignAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Initialise.
   */
  public XMLTextAlignAccessor() {
    super( TextAlignKeywordMapper.getSingleton());
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props) {
    Element e = null;
    StyleValue value = props.getTextAlign();

    // An unset property yields null rather than an empty element, so callers must expect null.
    if( value != null ){
      e = new Element( "text-align", XMLAccessorHelper.NAMESPACE);
      value.visit( elementBuilder, e);
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;

    // The chain relies on each maker returning null when its form is absent; the empty statements
    // only end each branch, and inherit wins if an element also carries a keyword.
    if ((value=makeInherit(e)) != null) {
      ;
    }
    else if ((value=makeKeyword(e)) != null) {
      ;
    }
    else if ((value=makeString(e)) != null) {
      ;
    }

    // Nothing matched, so props is left unchanged and the message embeds the element's string
    // form.
    if (value == null) {
      throw new RepositoryException(
              "Invalid textAlign attributes " + e);
    }

    props.setTextAlign( value);
  }



}
