/*
 * Turns each kind of StyleValue into CSS text in the context's buffer by double dispatch: render
 * calls the value's visit, which calls back the matching visit method here. Nested values, such as
 * list items and pair parts, go back through the context's valuesRenderer field, so a subclass
 * placed in that field also renders nested values. Numbers share one formatter that drops a zero
 * fraction. Nothing here clears the buffer or writes to the writer; RendererContext.renderToBuffer
 * and renderValue do that around a call.
 */
package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.css.mappers.css2.AngleUnitKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.ColorNameKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.LengthUnitKeywordMapper;
import com.ixlaria.mcs.css.mappers.css2.TimeUnitKeywordMapper;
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
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.util.List;

/**
 * Renders style values as CSS text into the buffer of a renderer context,
 * which is the object each visit is given. Keywords are written through the
 * context's keyword mapper; units and colour names through their own.
 */
public class ValuesRenderer implements StyleValueVisitor {

    /**
     * Appends the text of the value to the buffer of the context.
     */
    public void render(StyleValue value, RendererContext context) {
        // A null value fails here with a NullPointerException; RendererContext.renderToBuffer
        // returns before calling in when the value is null.
        value.visit(this, context);
    }

    private static ReusableStringBuffer buffer(Object context) {
        return ((RendererContext) context).getBuffer();
    }

    /**
     * Appends a number, without a fraction when it is whole.
     */
    private static void number(double number, Object context) {
        // Math.rint gives the nearest whole number, so the test holds only for whole values: 12.0
        // is written as 12 and -3.0 as -3, while 12.5 stays 12.5. Without it String.valueOf would
        // write 12.0.
        buffer(context).append(number == Math.rint(number)
                ? String.valueOf((long) number) : String.valueOf(number));
    }

    /**
     * Appends the items, rendered through the context's values renderer.
     */
    private static void items(List items, String separator, Object context) {
        RendererContext rendererContext = (RendererContext) context;
        // The separator goes only between items, so one item has none and an empty list writes
        // nothing.
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                buffer(context).append(separator);
            }
            // Each item must be a StyleValue, or the cast fails.
            rendererContext.valuesRenderer.render((StyleValue) items.get(i),
                    rendererContext);
        }
    }

    public void visit(StyleAngle value, Object context) {
        number(value.getNumber(), context);
        // The unit's text from the angle mapper is appended straight after the number, with no
        // space between.
        buffer(context).append(AngleUnitKeywordMapper.getSingleton()
                .getKeyword(value.getUnit()));
    }

    /**
     * Bit n stands for the keyword n + 1 of the context's mapper.
     */
    public void visit(StyleBitSet value, Object context) {
        // Unlike the StyleKeyword case, the mapper is used without a null check, so a bit set
        // needs a mapper set on the context.
        KeywordMapper mapper = ((RendererContext) context).getKeywordMapper();
        String separator = "";
        for (int i = 0; i < value.getSize(); i++) {
            if (value.getBit(i)) {
                // Set bits are written in ascending order with single spaces between them: bits 0
                // and 2 set give keyword 1, a space, then keyword 3. No set bits writes nothing.
                buffer(context).append(separator)
                        .append(mapper.getKeyword(i + 1));
                separator = " ";
            }
        }
    }

    public void visit(StyleColor value, Object context) {
        if (value.getType() == StyleColor.TYPE_NAME) {
            buffer(context).append(ColorNameKeywordMapper.getSingleton()
                    .getKeyword(value.getName()));
        } else if (value.getType() == StyleColor.TYPE_RGB) {
            // OR-ing in bit 24 makes toHexString give seven digits for any 24-bit colour, and
            // dropping the first keeps the leading zeros: 0x00FF00 becomes 100ff00 and is written
            // as #00ff00.
            String hex = Integer.toHexString(0x1000000 | value.getRGB());
            buffer(context).append('#').append(hex.substring(1));
        } else {
            // Any other colour type is written from its three components as percentages: red 100,
            // green 50, blue 0 give rgb(100%,50%,0%).
            buffer(context).append("rgb(");
            number(value.getRed(), context);
            buffer(context).append("%,");
            number(value.getGreen(), context);
            buffer(context).append("%,");
            number(value.getBlue(), context);
            buffer(context).append("%)");
        }
    }

    /**
     * A component URI is written as the name of the component.
     */
    public void visit(StyleComponentURI value, Object context) {
        buffer(context).append(value.getURI());
    }

    public void visit(StyleInherit value, Object context) {
        buffer(context).append("inherit");
    }

    public void visit(StyleInteger value, Object context) {
        buffer(context).append(String.valueOf(value.getInteger()));
    }

    /**
     * An invalid value is never set on properties; it writes nothing.
     */
    public void visit(StyleInvalid value, Object context) {
    }

    public void visit(StyleKeyword value, Object context) {
        KeywordMapper mapper = ((RendererContext) context).getKeywordMapper();
        // With no mapper set on the context, the keyword is skipped and adds nothing to the
        // buffer.
        if (mapper != null) {
            buffer(context).append(
                    mapper.getKeyword(value.getEnumerationValue()));
        }
    }

    public void visit(StyleLength value, Object context) {
        number(value.getNumber(), context);
        buffer(context).append(LengthUnitKeywordMapper.getSingleton()
                .getKeyword(value.getUnit()));
    }

    public void visit(StyleList value, Object context) {
        // List items are joined by a comma with no space, so the strings a and b give a,b.
        items(value.getList(), ",", context);
    }

    public void visit(StyleNumber value, Object context) {
        number(value.getNumber(), context);
    }

    public void visit(StylePair value, Object context) {
        RendererContext rendererContext = (RendererContext) context;
        rendererContext.valuesRenderer.render(value.getFirst(), rendererContext);
        // A pair with no second part writes only the first, with no trailing space.
        if (value.getSecond() != null) {
            buffer(context).append(' ');
            rendererContext.valuesRenderer.render(value.getSecond(),
                    rendererContext);
        }
    }

    public void visit(StylePercentage value, Object context) {
        number(value.getPercentage(), context);
        buffer(context).append('%');
    }

    public void visit(StyleString value, Object context) {
        buffer(context).append(value.getString());
    }

    public void visit(StyleTime value, Object context) {
        number(value.getNumber(), context);
        buffer(context).append(TimeUnitKeywordMapper.getSingleton()
                .getKeyword(value.getUnit()));
    }

    /**
     * Going through the context's appendURI lets a RendererContext subclass that overrides it
     * change how every plain URI is written; a component URI is written bare.
     */
    public void visit(StyleURI value, Object context) {
        ((RendererContext) context).appendURI(value.getURI());
    }
}
