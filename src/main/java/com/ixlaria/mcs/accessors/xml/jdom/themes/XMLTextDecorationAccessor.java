package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.TextDecorationKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleBitSet;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Marshalling and unmarshalling of an XML text-decoration element to and from
 * a StyleProperties
 *
 * @mock.generate
 */
public class XMLTextDecorationAccessor extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {
  /**
   * Initialise.
   */
  public XMLTextDecorationAccessor() {
    super( TextDecorationKeywordMapper.getSingleton());
  }

  // Javadoc inherited.
  public Element writePropertyElement( StyleProperties props)
          throws RepositoryException {
    Element e = null;
    StyleValue value = props.getTextDecoration();
    
    if( value != null ){
      e = new Element("text-decoration", XMLAccessorHelper.NAMESPACE);
      // For a bit set, the builder writes only the priority, and the set flags are added below.
      value.visit( elementBuilder, e);
      // value type 1 is a bit set
      if (value.getValueType() == StyleValue.VALUE_BIT_SET) {
        StyleBitSet bits = (StyleBitSet) value;
        // Bit i is written as an attribute named by keyword i+1, with the value "true". Clear bits
        // write nothing. For example, bits 0 and 2 set give attributes for keywords 1 and 3.
        for (int i=0; i<bits.getSize(); i++) {
          if (bits.getBit(i)) {
            String name = propertyMapper.getKeyword(i+1);
            e.setAttribute(name, "true");
          }
        }
      }
    }
    return e;
  }

  // Javadoc inherited.
  public void readPropertyElement( StyleProperties props, Element e)
          throws RepositoryException {
    StyleValue value = null;
    // Keyword is tried before inherit here, unlike the other accessors. The flag attributes are
    // read only when neither is present.
    if ((value=makeKeyword(e)) != null) {
      ;
    }
    else if ((value=makeInherit(e)) != null) {
      ;
    }
    else {
      int bits = 0;

      // keyword n sets bit n-1
      if (checkKeywordValue(e, 1)) {
        bits += 1;
      }
      if (checkKeywordValue(e, 2)) {
        bits += 2;
      }
      if (checkKeywordValue(e, 3)) {
        bits += 4;
      }
      if (checkKeywordValue(e, 4)) {
        bits += 8;
      }

      // Keywords 1 and 3 true give bits 1+4=5. If no flag is true the value stays null and reading
      // fails, so an all-false decoration is never stored.
      if (bits > 0) {
        // Size 4 matches the four keywords checked above.
        value = new StyleBitSet(bits, 4);
        value.setPriority(getPriority(e));
      }
    }

    if (value == null) {
      throw new RepositoryException(
              "Invalid text-decoration attributes " + e);
    }

    props.setTextDecoration( value);
  }


  /**
   * Used to get the value of a particular kewyord property
   * and return it as a boolean
   * @param e the parent element
   * @param keywordConstant the constant for the property we are interested in
   * @return true only if the value of the keyword property is "true"
   */
  private boolean checkKeywordValue(Element e, int keywordConstant)  {
    // Only the exact value "true" counts. A missing attribute, "TRUE" or "yes" all read as false.
    boolean result = false;
    Attribute attr =
      e.getAttribute(propertyMapper.getKeyword(keywordConstant));
    if (attr != null) {
      result = "true".equals(attr.getValue());
    }
    return result;
  }

}
