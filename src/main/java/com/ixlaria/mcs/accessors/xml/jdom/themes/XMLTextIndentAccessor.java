/*
 * Converts text-indent between StyleProperties and a namespaced text-indent element. Writing
 * returns null for an unset property; otherwise it returns a new element that the value records
 * itself on through elementBuilder. Reading accepts inherit, length or percentage, tried in that
 * order, and rejects anything else.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML text-indent element to and from a StyleProperties
 */
public class XMLTextIndentAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Relies on the base class's implicit no-argument constructor, so no keyword mapper is supplied;
   * the reader never tries a keyword form.
   */
  public XMLTextIndentAccessor() {
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props) {
    Element e = null;
    StyleValue value = props.getTextIndent();

    if( value != null ){
      e = new Element( "text-indent", XMLAccessorHelper.NAMESPACE);
      value.visit( elementBuilder, e);
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;

    if ((value=makeInherit(e)) != null) {
      ;
    }
    else if ((value=makeLength(e)) != null) {
      ;
    }
    else if ((value=makePercentage(e)) != null) {
      ;
    }

    // Reached when none of the three forms is present; props keeps its previous text-indent.
    if (value == null) {
      throw new RepositoryException(
              "Invalid textIndent attributes " + e);
    }

    props.setTextIndent( value);
  }



}
