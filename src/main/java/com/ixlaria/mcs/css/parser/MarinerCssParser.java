/*
 * Turns the callbacks of the htmlunit CSS3 parser into theme rules. parseStyleSheet picks a
 * keyword mapper factory from the CSS version and drives the inner Handler, which for each rule
 * receives startSelector, then property for each declaration, then endSelector. startSelector
 * converts the selector group and opens a fresh ParserContext; property turns the declaration's
 * lexical units into a CssExpression and hands it to the property parser for that name;
 * endSelector joins selectors and collected properties into a Rule. One Frame is shared
 * throughout, stamping each error and warning with the line last set, and no error stops the
 * parse.
 */
package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.css.mappers.css2.CSS2KeywordMapperFactory;
import com.ixlaria.mcs.css.mappers.cssmobile.CSSMobileKeywordMapperFactory;
import com.ixlaria.mcs.css.properties.PropertyParser;
import com.ixlaria.mcs.css.properties.PropertyParserFactory;
import com.ixlaria.mcs.css.values.CssAngle;
import com.ixlaria.mcs.css.values.CssColor;
import com.ixlaria.mcs.css.values.CssExpression;
import com.ixlaria.mcs.css.values.CssIdent;
import com.ixlaria.mcs.css.values.CssInvalid;
import com.ixlaria.mcs.css.values.CssLength;
import com.ixlaria.mcs.css.values.CssNumber;
import com.ixlaria.mcs.css.values.CssPercentage;
import com.ixlaria.mcs.css.values.CssString;
import com.ixlaria.mcs.css.values.CssTime;
import com.ixlaria.mcs.css.values.CssURL;
import com.ixlaria.mcs.css.values.CssValue;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StandardStyleProperties;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.htmlunit.cssparser.parser.CSSParseException;
import org.htmlunit.cssparser.parser.HandlerBase;
import org.htmlunit.cssparser.parser.InputSource;
import org.htmlunit.cssparser.parser.LexicalUnit;
import org.htmlunit.cssparser.parser.Locator;
import org.htmlunit.cssparser.parser.condition.Condition;
import org.htmlunit.cssparser.parser.javacc.CSS3Parser;
import org.htmlunit.cssparser.parser.selector.ChildSelector;
import org.htmlunit.cssparser.parser.selector.DescendantSelector;
import org.htmlunit.cssparser.parser.selector.DirectAdjacentSelector;
import org.htmlunit.cssparser.parser.selector.ElementSelector;
import org.htmlunit.cssparser.parser.selector.GeneralAdjacentSelector;
import org.htmlunit.cssparser.parser.selector.SelectorList;

/**
 * Parses a theme's style sheet into rules whose style properties hold the
 * values the property parsers give. The CSS syntax is read by the served
 * CSS3 parser; each declaration goes to the parser of its property, found
 * through {@link PropertyParserFactory}. Invalid values, unsupported
 * selectors and syntax errors are reported in the results; parsing goes on.
 */
public class MarinerCssParser {

    /**
     * The name of the function that gives the URI of a Mariner component.
     */
    private static final String COMPONENT_URL = "mariner-component-url";

    /**
     * Parse a style sheet.
     *
     * @param in the style sheet.
     * @param url the URL of the style sheet, or null.
     * @param cssVersion the CSS version, "css2" or "cssmobile".
     * @return the rules, errors and warnings.
     */
    public ParseResults parseStyleSheet(InputStream in, URL url,
                                        String cssVersion) {
        // A null URL leaves the Frame's source file null, so errors and warnings then carry null
        // as their place.
        Frame frame = new Frame(url == null ? null : url.toString());
        // The match ignores case, and any other value, null or an unknown name included, falls
        // back to the CSS2 factory. CSSMobileKeywordMapperFactory extends
        // CSS2KeywordMapperFactory, so either choice is a CSS2 factory.
        KeywordMapperFactory factory = "cssmobile".equalsIgnoreCase(cssVersion)
                ? CSSMobileKeywordMapperFactory.getSingleton()
                : CSS2KeywordMapperFactory.getSingleton();
        // One handler serves as both document handler and error handler, so syntax errors and
        // value errors collect in the same Frame, and its rules list holds the result once parsing
        // returns.
        Handler handler = new Handler(frame, factory);
        CSS3Parser parser = new CSS3Parser();
        parser.setDocumentHandler(handler);
        parser.setErrorHandler(handler);
        try {
            // No charset is passed to InputStreamReader, so the stream is read in the platform
            // default encoding.
            parser.parseStyleSheet(new InputSource(new InputStreamReader(in)));
        } catch (IOException e) {
            // An I/O failure is recorded at whatever line the Frame last saw; rules completed
            // before it are still returned below.
            frame.addError(new CssError(e));
        }
        // Errors never abort the parse, so the results can hold both rules and errors from the
        // same sheet.
        return new ParseResults(handler.rules, frame);
    }

    /**
     * Builds the rules from the callbacks of the CSS3 parser.
     */
    private static class Handler extends HandlerBase {

        /**
         * Every error and warning the handler reports goes through this Frame so it gets the
         * current line; it is also handed to each ParserContext and property parser lookup.
         */
        private final Frame frame;

        /**
         * The factory chosen from the CSS version, passed into each rule's ParserContext.
         */
        private final KeywordMapperFactory factory;

        /**
         * The rules built (CssStyleRule).
         */
        private final List rules = new ArrayList();

        /**
         * The selectors of the rule being parsed.
         */
        private List selectors;

        /**
         * The context of the rule being parsed.
         */
        private ParserContext context;

        Handler(Frame frame, KeywordMapperFactory factory) {
            this.frame = frame;
            this.factory = factory;
        }

        // javadoc inherited
        public void startSelector(SelectorList list, Locator locator) {
            // The line is set first so errors from converting this rule's selectors point at the
            // rule's start.
            frame.setLine(locator.getLineNumber());
            // A fresh list per rule; if every selector in the group fails to convert it stays
            // empty and endSelector drops the rule.
            selectors = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                // Each selector of a group converts on its own: when the second of two is
                // unsupported, the error is recorded and the rule keeps just the first.
                try {
                    selectors.add(convert(list.get(i)));
                } catch (IllegalArgumentException e) {
                    frame.addError(new CssError(e));
                }
            }
            // A new context over an empty StandardStyleProperties per rule keeps declarations from
            // leaking between rules.
            context = new ParserContext(frame, factory,
                    new StandardStyleProperties());
        }

        // javadoc inherited
        public void property(String name, LexicalUnit value,
                             boolean important, Locator locator) {
            // A null context means no rule is open, as for declarations arriving outside a
            // startSelector and endSelector pair, so they are ignored.
            if (context == null) {
                return;
            }
            frame.setLine(locator.getLineNumber());
            PropertyParser parser =
                    PropertyParserFactory.getPropertyParser(name, frame);
            // An unknown property name is only a warning; the rule keeps its other declarations.
            if (parser == null) {
                frame.addWarning("unsupported-property", name);
                return;
            }
            // The !important flag is set before parse so it applies to this declaration's values.
            parser.setImportant(important);
            // Any exception from the property parser becomes an error for this declaration only;
            // the remaining declarations of the rule still run.
            try {
                parser.parse(context, expression(value));
            } catch (Exception e) {
                frame.addError(new CssError(e));
            }
        }

        // javadoc inherited
        public void endSelector(SelectorList list) {
            // startSelector always precedes this call, so selectors is set. A rule is kept only
            // when at least one selector converted; otherwise its declarations are discarded with
            // it.
            if (!selectors.isEmpty()) {
                Rule rule = new Rule();
                rule.setSelectors(selectors);
                rule.setProperties(context.getStyleProperties());
                // The rule and the context's value list are stored together so callers can match
                // parsed values to the rule they came from.
                rules.add(new CssStyleRule(rule,
                        context.getStyleValueList()));
            }
            // Clearing the context makes any declaration before the next startSelector a no-op in
            // property.
            context = null;
        }

        // javadoc inherited
        public void error(CSSParseException e) {
            // The exception's own line is used rather than the last line set, so the error points
            // where the syntax broke.
            frame.setLine(e.getLineNumber());
            frame.addError(new CssError(e));
        }

        // javadoc inherited
        public void fatalError(CSSParseException e) {
            // Fatal errors are recorded the same way as others; whether the CSS3 parser goes on
            // afterwards is its own choice.
            error(e);
        }

        /**
         * Returns the expression of a property value.
         */
        private CssExpression expression(LexicalUnit unit) {
            // Walks the unit chain in order; commas and slashes go to setOperator instead of
            // becoming values. For "bold 12px/14px serif", value is called for bold, 12px, 14px
            // and serif, with setOperator(SLASH) between 12px and 14px.
            CssExpression expression = new CssExpression();
            for (; unit != null; unit = unit.getNextLexicalUnit()) {
                switch (unit.getLexicalUnitType()) {
                    case OPERATOR_COMMA:
                        expression.setOperator(CssExpression.COMMA);
                        break;
                    case OPERATOR_SLASH:
                        expression.setOperator(CssExpression.SLASH);
                        break;
                    default:
                        expression.addValue(value(unit));
                }
            }
            return expression;
        }

        /**
         * Returns the value of a lexical unit.
         */
        private CssValue value(LexicalUnit unit) {
            // Number and unit text are read before the switch for every type; the text is
            // lowercased so a length written 12PT gives CssLength(12.0, "pt").
            double number = unit.getDoubleValue();
            String unitText = unit.getDimensionUnitText().toLowerCase();
            switch (unit.getLexicalUnitType()) {
                case IDENT:
                    return new CssIdent(unit.getStringValue());
                case INHERIT:
                case NONE:
                    // inherit and none arrive as their own unit types, not as IDENT, so their text
                    // form makes the ident.
                    return new CssIdent(unit.toString());
                case STRING_VALUE:
                    // Whichever quote the sheet used, the CssString holds the value wrapped in
                    // double quotes.
                    return new CssString('"' + unit.getStringValue() + '"');
                case INTEGER:
                case REAL:
                    // Integers and reals both become plain numbers, so 2 and 2.0 hold the same
                    // double.
                    return new CssNumber(number);
                case PERCENTAGE:
                    return new CssPercentage(number);
                case EM:
                case EX:
                case PIXEL:
                case CENTIMETER:
                case MILLIMETER:
                case INCH:
                case POINT:
                case PICA:
                    return new CssLength(number, unitText);
                case DEGREE:
                case GRADIAN:
                case RADIAN:
                    return new CssAngle(number, unitText);
                case MILLISECOND:
                case SECOND:
                    return new CssTime(number, unitText);
                case URI:
                    // The false flag marks a plain url(); only mariner-component-url below gives
                    // true.
                    return new CssURL(unit.getStringValue(), false);
                case RGBCOLOR:
                    // The color text is checked by CssColor with the current rule's context; if it
                    // is rejected, the break leaves the switch for the CssInvalid at the end
                    // rather than falling into the FUNCTION case.
                    try {
                        CssColor color = new CssColor();
                        color.set(unit.toString(), context);
                        return color;
                    } catch (Exception e) {
                        break;
                    }
                case FUNCTION:
                    // Only mariner-component-url, matched without case and with parameters, is
                    // accepted; the parameters' text becomes the URL with the component flag true,
                    // and every other function becomes invalid.
                    if (COMPONENT_URL.equalsIgnoreCase(unit.getFunctionName())
                            && unit.getParameters() != null) {
                        return new CssURL(unit.getParameters().toString(),
                                true);
                    }
                    break;
                default:
                    break;
            }
            // An unrecognised unit is kept as CssInvalid with its text rather than dropped, so the
            // property parser still receives it in the expression.
            return new CssInvalid(unit.toString());
        }

        /**
         * Returns the theme selector of a parsed selector.
         *
         * @throws IllegalArgumentException for a selector that themes cannot
         * hold.
         */
        private Selector convert(
                org.htmlunit.cssparser.parser.selector.Selector selector) {
            // The parsed combinators nest to the left, those of themes to the
            // right: collect the simple selectors from the right first.
            List simples = new ArrayList();
            List combinators = new ArrayList();
            // Each pass peels off the rightmost combinator, pushing its right-hand simple selector
            // and combinator to the front. For "div > p a", parsed as Descendant(Child(div, p),
            // a), the loop ends with simples [p, a] and combinators [CHILD, DESCENDANT], leaving
            // div.
            while (selector.getSelectorType()
                    != org.htmlunit.cssparser.parser.selector.Selector
                    .SelectorType.ELEMENT_NODE_SELECTOR) {
                org.htmlunit.cssparser.parser.selector.Selector left;
                int combinator;
                switch (selector.getSelectorType()) {
                    case DESCENDANT_SELECTOR:
                        left = ((DescendantSelector) selector)
                                .getAncestorSelector();
                        combinator = CombinedSelector.DESCENDANT;
                        break;
                    case CHILD_SELECTOR:
                        left = ((ChildSelector) selector).getAncestorSelector();
                        combinator = CombinedSelector.CHILD;
                        break;
                    case DIRECT_ADJACENT_SELECTOR:
                        left = ((DirectAdjacentSelector) selector).getSelector();
                        combinator = CombinedSelector.DIRECT_ADJACENT;
                        break;
                    case GENERAL_ADJACENT_SELECTOR:
                        left = ((GeneralAdjacentSelector) selector).getSelector();
                        combinator = CombinedSelector.INDIRECT_ADJACENT;
                        break;
                    default:
                        // Any other selector type here has no theme combinator; startSelector
                        // catches this and drops just this selector.
                        throw new IllegalArgumentException(
                                "Unsupported selector " + selector);
                }
                simples.add(0, selector.getSimpleSelector());
                // Combinator i joins simples i and i+1 once the leftmost selector is added.
                combinators.add(0, new Integer(combinator));
                selector = left;
            }
            // The leftmost element selector goes first, so simples holds one more entry than
            // combinators.
            simples.add(0, selector);
            return combine(simples, combinators);
        }

        /**
         * Combines the simple selectors (from the left) with the combinators
         * between them.
         */
        private Selector combine(List simples, List combinators) {
            // A pseudo element belongs to the sequence on its left.
            List sequences = new ArrayList();
            // Combinators for the sequences actually made; a folded pseudo element drops the
            // combinator before it.
            List kept = new ArrayList();
            for (int i = 0; i < simples.size(); i++) {
                org.htmlunit.cssparser.parser.selector.Selector simple =
                        (org.htmlunit.cssparser.parser.selector.Selector)
                        simples.get(i);
                // A pseudo element after a sequence is folded into that sequence. For simples
                // [div, p, ::before] with [CHILD, DESCENDANT], sequences end as [div, p::before]
                // and kept as [CHILD].
                if (simple instanceof org.htmlunit.cssparser.parser.selector
                        .PseudoElementSelector && !sequences.isEmpty()) {
                    PseudoElementSelector pseudo = new PseudoElementSelector();
                    pseudo.setIdentifier(((org.htmlunit.cssparser.parser
                            .selector.PseudoElementSelector) simple)
                            .getLocalName());
                    ((SimpleSelectorSequence) sequences.get(
                            sequences.size() - 1))
                            .setPseudoElementSelector(pseudo);
                } else if (simple instanceof ElementSelector) {
                    sequences.add(sequence((ElementSelector) simple));
                    // The first sequence has no left neighbour; each later one keeps the
                    // combinator that joined it to the one before.
                    if (i > 0) {
                        kept.add(combinators.get(i - 1));
                    }
                } else {
                    throw new IllegalArgumentException(
                            "Unsupported selector " + simple);
                }
            }
            // Built from the right: each earlier sequence becomes the left of a CombinedSelector
            // wrapping what is built so far, with kept.get(i) between sequences i and i+1. For
            // [div, p] with [CHILD] the result is div CHILD p; a single sequence is returned as
            // is.
            Selector result = (Selector) sequences.get(sequences.size() - 1);
            for (int i = sequences.size() - 2; i >= 0; i--) {
                CombinedSelector combined = new CombinedSelector();
                combined.setLeft((SimpleSelectorSequence) sequences.get(i));
                combined.setCombinator(((Integer) kept.get(i)).intValue());
                combined.setRight(result);
                result = combined;
            }
            return result;
        }

        /**
         * Returns the simple selector sequence of an element selector and its
         * conditions.
         */
        private SimpleSelectorSequence sequence(ElementSelector element) {
            SimpleSelectorSequence sequence = new SimpleSelectorSequence();
            List conditions = element.getConditions();
            String name = element.getLocalName();
            // A named type other than * gives a TypeSelector; an unnamed or * element gets the
            // UniversalSelector only when it has no conditions, so ".a" gives a sequence holding
            // just a class selector while a bare "*" keeps the universal one.
            if (name != null && !"*".equals(name)) {
                TypeSelector type = new TypeSelector();
                type.setType(name);
                sequence.setElementSelector(type);
            } else if (conditions == null || conditions.isEmpty()) {
                sequence.setElementSelector(UniversalSelector.getSingleton());
            }
            // Each condition becomes one optional selector, in order; an unsupported one throws,
            // and startSelector drops the whole selector.
            if (conditions != null && !conditions.isEmpty()) {
                List optional = new ArrayList();
                for (int i = 0; i < conditions.size(); i++) {
                    optional.add(selector((Condition) conditions.get(i)));
                }
                sequence.setOptionalSelectors(optional);
            }
            return sequence;
        }

        /**
         * Returns the theme selector of a condition.
         */
        private Selector selector(Condition condition) {
            String value = condition.getValue();
            switch (condition.getConditionType()) {
                case ID_CONDITION: {
                    IDSelector id = new IDSelector();
                    id.setId(value);
                    return id;
                }
                case CLASS_CONDITION: {
                    ClassSelector styleClass = new ClassSelector();
                    styleClass.setStyleClass(value);
                    return styleClass;
                }
                case PSEUDO_CLASS_CONDITION: {
                    PseudoClassSelector pseudo = new PseudoClassSelector();
                    pseudo.setIdentifier(value);
                    return pseudo;
                }
                // lang(x) is kept as the lang pseudo class, with the language as its parameter.
                case LANG_CONDITION: {
                    PseudoClassSelector pseudo = new PseudoClassSelector();
                    pseudo.setIdentifier("lang");
                    pseudo.setParameter(value);
                    return pseudo;
                }
                case ATTRIBUTE_CONDITION:
                    // A bare [attr] has no value and tests only presence; [attr=v] tests equality.
                    return attribute(condition, value == null
                            ? AttributeSelector.ATTRIBUTE_SET
                            : AttributeSelector.ATTRIBUTE_EQUALS);
                case ONE_OF_ATTRIBUTE_CONDITION:
                    return attribute(condition,
                            AttributeSelector.ATTRIBUTE_INCLUDES);
                case BEGIN_HYPHEN_ATTRIBUTE_CONDITION:
                    return attribute(condition,
                            AttributeSelector.ATTRIBUTE_DASH_MATCH);
                default:
                    // Any other condition type is rejected, and startSelector drops the selector
                    // that held it.
                    throw new IllegalArgumentException(
                            "Unsupported selector " + condition);
            }
        }

        private Selector attribute(Condition condition, int operator) {
            AttributeSelector attribute = new AttributeSelector();
            // The value is null for a presence test, as chosen in selector.
            attribute.setAttribute(condition.getLocalName());
            attribute.setValue(condition.getValue());
            attribute.setOperator(operator);
            return attribute;
        }
    }
}
