package com.ixlaria.mcs.protocols.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.protocols.ListItemAttributes;
import com.ixlaria.mcs.protocols.OrderedListAttributes;
import com.ixlaria.mcs.protocols.PageWritingTest;
import com.ixlaria.mcs.protocols.PreAttributes;

import java.io.StringWriter;
import java.io.Writer;

import org.junit.Test;

/**
 * The whitespace rules plain text is written with.
 */
public class TextWhitespaceTest {

    /**
     * Asked-for whitespace is merged, a line winning over spaces, and none is
     * written before the first text or after the last.
     */
    @Test
    public void logicalWhitespaceIsMergedBetweenText() throws Exception {
        StringWriter out = new StringWriter();
        LogicalWhitespaceWriter writer = new LogicalWhitespaceWriter(out);
        writer.writeLine();
        writer.write("a");
        writer.writeSpace();
        writer.writeSpace();
        writer.write("b");
        writer.writeSpace();
        writer.writeLine();
        writer.writeSpace();
        writer.write("c");
        writer.writeLine();
        assertEquals("a b\nc", out.toString());
    }

    /**
     * Runs of whitespace in text become one space; preformatted text keeps
     * its inner whitespace and loses only that at its ends; a nested ordered
     * list counts on its own and the outer one resumes.
     */
    @Test
    public void smsTextPreformattedTextAndNestedLists() throws Exception {
        SMS sms = new SMS();
        MarinerPageContext page =
            PageWritingTest.openPage(sms, new StringWriter());
        TextOutputBuffer buffer = (TextOutputBuffer)
            sms.getOutputBufferFactory().allocateOutputBuffer(page);
        page.pushOutputBuffer(buffer);
        Writer content = sms.getEncodingWriter();

        content.write("one\t \n two ");
        PreAttributes pre = new PreAttributes();
        sms.writeOpenPre(pre);
        content.write("\n  x  =\n    y\n");
        sms.writeClosePre(pre);
        OrderedListAttributes list = new OrderedListAttributes();
        sms.writeOpenOrderedList(list);
        item(sms, "a");
        sms.writeOpenOrderedList(list);
        item(sms, "b");
        sms.writeCloseOrderedList(list);
        item(sms, "c");
        sms.writeCloseOrderedList(list);
        assertEquals("one two\nx  =\n    y\n1 a\n1 b\n2 c",
            buffer.getBuffer().toString());

        // A buffer handed back comes out of the pool empty.
        sms.getOutputBufferFactory().releaseOutputBuffer(page, buffer);
        TextOutputBuffer again = (TextOutputBuffer)
            sms.getOutputBufferFactory().allocateOutputBuffer(page);
        assertSame(buffer, again);
        again.getLogicalWriter().writeLine();
        again.getLogicalWriter().write("z");
        assertEquals("z", again.getBuffer().toString());
    }

    private void item(SMS sms, String text) throws Exception {
        ListItemAttributes item = new ListItemAttributes();
        sms.writeOpenListItem(item);
        sms.getEncodingWriter().write(text);
        sms.writeCloseListItem(item);
    }
}
