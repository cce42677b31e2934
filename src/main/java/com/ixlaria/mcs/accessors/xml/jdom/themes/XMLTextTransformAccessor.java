/*
 * Converts text-transform between StyleProperties and a namespaced text-transform element. The
 * element is created only for a set value, which then visits elementBuilder with that element. On
 * reading, only the inherit and keyword forms are recognised, and inherit is checked first.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.TextTransformKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML text-transform element to and from 
 * a StyleProperties
 */
public class XMLTextTransformAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Initialise.
   */
  public XMLTextTransformAccessor() {
    // Hands the text-transform keyword mapper singleton to the base class, which the keyword form
    // depends on.
    super( TextTransformKeywordMapper.getSingleton());
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props) {
    Element e = null;
    StyleValue value = props.getTextTransform();

    if( value != null ){
      e = new Element( "text-transform", XMLAccessorHelper.NAMESPACE);
      value.visit( elementBuilder, e);
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;

    // If an element has both inherit and keyword attributes, inherit takes precedence because its
    // maker runs first.
    if ((value=makeInherit(e)) != null) {
      ;
    }
    else if ((value=makeKeyword(e)) != null) {
      ;
    }

    // Any other attribute set, such as a length, is rejected here instead of being silently
    // dropped.
    if (value == null) {
      throw new RepositoryException(
              "Invalid textTransform attributes " + e);
    }

    props.setTextTransform( value);
  }



}
