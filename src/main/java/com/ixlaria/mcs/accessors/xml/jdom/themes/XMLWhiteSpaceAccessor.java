/*
 * Converts white-space between StyleProperties and a namespaced white-space element. Writing
 * returns null when the property is unset, and otherwise an element that the value fills in
 * through elementBuilder. Reading takes inherit or a keyword, in that order, and fails otherwise.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.WhiteSpaceKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML white-space element to and from a StyleProperties
 */
public class XMLWhiteSpaceAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Initialise.
   */
  public XMLWhiteSpaceAccessor() {
    // Supplies the white-space keyword mapper singleton to the base class, which the keyword form
    // requires.
    super( WhiteSpaceKeywordMapper.getSingleton());
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props) {
    Element e = null;
    StyleValue value = props.getWhiteSpace();

    if( value != null ){
      e = new Element( "white-space", XMLAccessorHelper.NAMESPACE);
      value.visit( elementBuilder, e);
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;

    // Inherit is checked before keyword, so it wins when both attributes appear on one element.
    if ((value=makeInherit(e)) != null) {
      ;
    }
    else if ((value=makeKeyword(e)) != null) {
      ;
    }

    // Neither form was found; throwing here prevents setWhiteSpace from receiving null.
    if (value == null) {
      throw new RepositoryException(
              "Invalid whiteSpace attributes " + e);
    }

    props.setWhiteSpace( value);
  }



}
