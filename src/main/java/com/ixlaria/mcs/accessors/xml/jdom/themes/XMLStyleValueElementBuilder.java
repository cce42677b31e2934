package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorConstants;
import com.ixlaria.mcs.css.mappers.css2.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.themes.StyleAngle;
import com.ixlaria.mcs.themes.StyleBitSet;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleComponentURI;
import com.ixlaria.mcs.themes.StyleInherit;
import com.ixlaria.mcs.themes.StyleInteger;
import com.ixlaria.mcs.themes.StyleInvalid;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleNumber;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleTime;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueVisitor;
import com.ixlaria.mcs.themes.mappers.KeywordMapper;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.jdom.Element;

/**
 * Helper class implementing the StyleValueVisitor interface so
 * that the Output and Input classes can construct an element
 * for a StyleValue.
 *
 * @mock.generate 
 */
public class XMLStyleValueElementBuilder
  implements StyleValueVisitor, XMLAccessorConstants {

  private static String mark =
          "(c) Example Corp 2002. All Rights Reserved.";

  /**
    * The logger.
    */
  private static LogDispatcher logger = new LogDispatcher(
          "com.ixlaria.mcs.accessors.xml.jdom.themesXMLStyleValueElementBuilder");

  /**
   * A factory for the mappers used for mapping style values.
   */
  protected static KeywordMapperFactory mapperFactory =
      CSS2KeywordMapperFactory.getSingleton();

  /**
   * A color mapper to use for mapping color.
   */
  protected static KeywordMapper colorMapper =
      mapperFactory.getColorNameKeywordMapper();

  /**
   * A length mapper to use for mapping length.
   */
  protected static KeywordMapper lengthMapper =
      mapperFactory.getLengthUnitKeywordMapper();

  /**
   * A time mapper to use for mapping time.
   */
  protected static KeywordMapper timeMapper =
      mapperFactory.getTimeUnitKeywordMapper();

  /**
   * An angle mapper to use for mapping angle units.
   */
  protected static KeywordMapper angleMapper =
      mapperFactory.getAngleUnitKeywordMapper();

  /**
   * A mapper that should be used to map the values for a particular property.
   */
  protected KeywordMapper propertyMapper;

  /**
   * Used by the {@link #visit(com.ixlaria.mcs.themes.StyleColor, Object)}
   * method.
   */
  private static char[] hexDigits = {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

  /**
   * Initialise.
   *
   * @param propertyMapper A mapper to use to map property values to Strings.
   */
  public XMLStyleValueElementBuilder(KeywordMapper propertyMapper) {
    // The mapper may be null. Only the StyleKeyword visit dereferences it.
    this.propertyMapper = propertyMapper;
  }

  /**
   * Initialise.
   */
  public XMLStyleValueElementBuilder() {
    // This builds with no property mapper, so keyword values cannot be written until
    // setPropertyMapper supplies one.
    this(null);
  }

  /**
   * Used to generate XML for any StyleAngle instances.
   * @param value the StyleAngle instance
   * @param object the jdom Element instance
   */
  public void visit( StyleAngle value, Object object){
    // Every visit casts its second argument to a JDOM Element, so any other object fails with a
    // ClassCastException. Priority is written first, so it is present even when the value itself
    // adds nothing.
    Element e = (Element)object;
    setPriority(value, e);
    // The number and the unit go in two separate attributes. The unit is mapped by the shared
    // static angle mapper. Length and time follow the same pattern.
    e.setAttribute( "angle", String.valueOf(value.getNumber()));
    String units = angleMapper.getKeyword(value.getUnit());
    e.setAttribute( "angleUnits", units);
  }

  /**
   * Used to generate XML for any StyleBitSet instances.
   * @param value the StyleBitSet instance
   * @param object the Element instance
   */
  public void visit( StyleBitSet value, Object object){
    Element e = (Element)object;
    // Only the priority is written here. The bits themselves are written by the property accessor,
    // as XMLTextDecorationAccessor does after visiting.
    setPriority(value, e);
    // do nothing since subclasses should handle these bitsets
  }

  /**
   * Used to generate XML for any instances of StyleColor.
   *
   * @param value  The StyleColor instance that we must generate xml for.
   * @param object The Element whose attributes we must set.
   */
  public void visit(StyleColor value, Object object) {
    Element e = (Element)object;
    setPriority(value, e);

    // Exactly one representation is written per color, chosen by its type: a mapped name, a hex
    // RGB string, or three decimal components.
    switch (value.getType()) {
      // named color
      case 0 :
        String name = colorMapper.getKeyword(value.getName());
        e.setAttribute("color", name);
        break;

      // hexadecimal rgb
      case 1 :
        int rgb = value.getRGB();
        // Each mask picks one 4-bit nibble of the low 24 bits, so every index is 0..15 and stays
        // inside hexDigits. Bits above the 24th are ignored. For 0x1A2B3C: r0=1, r1=10, g0=2,
        // g1=11, b0=3, b1=12.
        int r0 = (rgb & 0xF00000) >> 20,
          r1 = (rgb & 0xF0000) >> 16,
          g0 = (rgb & 0xF000) >> 12,
          g1 = (rgb & 0xF00) >> 8,
          b0 = (rgb & 0xF0) >> 4,
          b1 = rgb & 0x0F;

        // The result is always '#' plus six lower-case digits, with leading zeros kept: 0x1A2B3C
        // gives "#1a2b3c" and 0x00FF00 gives "#00ff00".
        StringBuffer col = new StringBuffer();
        col.append("#");
        col.append(hexDigits[r0]);
        col.append(hexDigits[r1]);
        col.append(hexDigits[g0]);
        col.append(hexDigits[g1]);
        col.append(hexDigits[b0]);
        col.append(hexDigits[b1]);

        e.setAttribute("rgb", col.toString());
        break;

      // decimal red, green and blue components
      case 2 :
        e.setAttribute("red", String.valueOf(value.getRed()));
        e.setAttribute("green", String.valueOf(value.getGreen()));
        e.setAttribute("blue", String.valueOf(value.getBlue()));
        break;

      default :
        // An unrecognised color type only logs a warning. The element keeps any priority attribute
        // but gets no color attribute.
        logger.warn(15,
            new Object[]{value});
    }
  }

  /**
   * Used to generate XML for any StyleComponentURI instances.
   * @param value the StyleComponentURI instance
   * @param object the jdom Element instance
   */
  public void visit( StyleComponentURI value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "mcsComponentURI", value.getURI());
  }

  /**
   * Used to generate XML for any StyleInherit instances.
   * @param value the StyleInherit instance
   * @param object the jdom Element instance
   */
  public void visit( StyleInherit value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    // Inherit is written as a plain marker attribute with the value "true".
    e.setAttribute( "inherit", "true");
  }

  /**
   * Used to generate XML for any StyleInteger instances.
   * @param value the StyleInteger instance
   * @param object the jdom Element instance
   */
  public void visit( StyleInteger value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "integer", String.valueOf(value.getInteger()));
  }

  /**
   * Used to generate XML for any StyleInvalid instances.
   * @param value the StyleInvalid instance
   * @param object the jdom Element instance
   */
  public void visit( StyleInvalid value, Object object){
    // do nothing. should not call this method
  }

  /**
   * Used to generate XML for any StyleKeyword instances.
   * @param value the StyleKeyword instance
   * @param object the jdom Element instance
   */
  public void visit( StyleKeyword value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    // This needs a non-null property mapper. The no-argument constructor does not supply one, so
    // setPropertyMapper must be called before a keyword is visited.
    String keyword = propertyMapper.getKeyword(value.getEnumerationValue());
    e.setAttribute( "keyword", keyword);
  }

  /**
   * Used to generate XML for any StyleLength instances.
   * @param value the StyleLength instance
   * @param object the jdom Element instance
   */
  public void visit( StyleLength value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "length", String.valueOf(value.getNumber()));
    String units = lengthMapper.getKeyword(value.getUnit());
    e.setAttribute( "lengthUnits", units);
  }

  /**
   * Used to generate XML for any StyleList instances.
   * @param value the StyleList instance
   * @param object the jdom Element instance
   */
  public void visit( StyleList value, Object object){
    Element e = (Element)object;
    // Only the priority is written. The list items produce no attributes here.
    setPriority(value, e);
    // this should normally be handled by subclasses
  }

  /**
   * Used to generate XML for any StyleNumber instances.
   * @param value the StyleNumber instance
   * @param object the jdom Element instance
   */
  public void visit( StyleNumber value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "number", String.valueOf(value.getNumber()));
  }

  /**
   * Used to generate XML for any StylePair instances.
   * @param value the StylePair instance
   * @param object the jdom Element instance
   */
  public void visit( StylePair value, Object object){
    Element e = (Element)object;
    // Only the priority is written. The pair members produce no attributes here.
    setPriority(value, e);
    // subclasses should be handling these
  }

  /**
   * Used to generate XML for any instances of StylePercentage.
   * @param value the StylePercentage instance
   * @param object the jdom Element instance
   */
  public void visit( StylePercentage value, Object object) {
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "percentage", String.valueOf(value.getPercentage()));
  }

  /**
   * Used to generate XML for any StyleString isntances.
   * @param value the StyleString instance
   * @param object the jdom Element instance
   */
  public void visit( StyleString value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    // The string is written as given, with no keyword mapping.
    e.setAttribute( "string", value.getString());
  }

  /**
   * Used to generate XML for any StyleURI instances.
   * @param value the StyleURI instance
   * @param object the jdom Element instance
   */
  public void visit( StyleURI value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "uri", value.getURI());
  }

  /**
   * Used to generate XML for any StyleTime instances.
   * @param value the StyleTime instance
   * @param object the jdom Element instance
   */
  public void visit( StyleTime value, Object object){
    Element e = (Element)object;
    setPriority(value, e);
    e.setAttribute( "time", String.valueOf(value.getNumber()));
    String units = timeMapper.getKeyword(value.getUnit());
    e.setAttribute( "timeUnits", units);
  }


  /**
   * Set the priority on the specified element.
   *
   * @param value The value containing the priority.
   * @param e     The element on which the priority must be set.
   */
  protected void setPriority(StyleValue value, Element e) {
    // priority 1 is "important"
    if (value.getPriority() == StyleValue.PRIORITY_IMPORTANT) {
      // Only priority 1 is marked. Any other priority leaves no priority attribute on the element.
      e.setAttribute("priority", "important");
    }
    // else don't bother
  }

  /**
   * Get the propertyMapper attribute of this object
   *
   * @return  The propertyMapper value
   */
  public KeywordMapper getPropertyMapper() {
    return propertyMapper;
  }

  /**
   * Sets the propertyMapper attribute of this object
   *
   * @param v The new propertyMapper value
   */
  public void setPropertyMapper(KeywordMapper v) {
    // The new mapper affects only later StyleKeyword visits. Elements already built are unchanged.
    this.propertyMapper = v;
  }
}
