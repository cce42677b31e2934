/*
 * Converts vertical-align between StyleProperties and a namespaced vertical-align element. For
 * output, a set value visits elementBuilder, which receives the new element as its argument; an
 * unset value gives null. For input, the inherit, keyword, length and percentage forms are tried
 * in sequence and the first success is stored.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.VerticalAlignKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML vertical-align element to and from 
 * a StyleProperties
 */
public class XMLVerticalAlignAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Initialise.
   */
  public XMLVerticalAlignAccessor() {
    // Gives the base class the vertical-align keyword mapper singleton, used when the keyword form
    // is read.
    super( VerticalAlignKeywordMapper.getSingleton());
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props) {
    Element e = null;
    StyleValue value = props.getVerticalAlign();

    if( value != null ){
      e = new Element( "vertical-align", XMLAccessorHelper.NAMESPACE);
      value.visit( elementBuilder, e);
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;

    // Order matters: keyword is tried before length, so an element carrying both reads as a
    // keyword.
    if ((value=makeInherit(e)) != null) {
      ;
    }
    else if ((value=makeKeyword(e)) != null) {
      ;
    }
    else if ((value=makeLength(e)) != null) {
      ;
    }
    else if ((value=makePercentage(e)) != null) {
      ;
    }

    // All four makers returned null, so the element is invalid and props keeps its old
    // vertical-align.
    if (value == null) {
      throw new RepositoryException(
              "Invalid verticalAlign attributes " + e);
    }

    props.setVerticalAlign( value);
  }



}
