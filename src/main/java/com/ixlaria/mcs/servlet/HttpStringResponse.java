/*
 * Stands in for a servlet response so that a page can be rendered into a string instead of being
 * sent. Characters written through the writer gather in a StringWriter, and bytes written through
 * any output stream it hands out gather in one shared byte buffer. getContents joins the two,
 * decoding the bytes with the current character encoding. Status, headers and locale are only
 * recorded, cookies are dropped, and buffer sizes and content lengths are ignored.
 */
package com.ixlaria.mcs.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * A response that keeps what is written to it, so that a page can be
 * rendered into a string.
 */
public class HttpStringResponse implements HttpServletResponse {

    /**
     * Receives whatever goes through the writer. getContents flushes the writer before reading it.
     */
    private StringWriter text = new StringWriter();

    private PrintWriter writer = new PrintWriter(text);

    /**
     * Every stream returned by getOutputStream writes into this same buffer.
     */
    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    private String contentType;

    /**
     * Decodes the byte output in getContents. A charset parameter given to setContentType replaces
     * it.
     */
    private String characterEncoding = "ISO-8859-1";

    private int status = SC_OK;

    /**
     * Maps each header name to a list of its values, in the order they were added.
     */
    private Map headers = new HashMap();

    private Locale locale = Locale.getDefault();

    /**
     * What was written to the response, as text.
     */
    public String getContents() {
        writer.flush();
        try {
            // Text output always comes before byte output, whatever the order of writing. For
            // example, writing "c" to the stream and then "ab" to the writer still gives "abc".
            return text.toString() + bytes.toString(characterEncoding);
        } catch (UnsupportedEncodingException e) {
            // An encoding the platform does not support falls back to the platform default charset
            // instead of failing.
            return text.toString() + bytes.toString();
        }
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String type) {
        contentType = type;
        // Everything after "charset=" (8 characters) becomes the encoding, so "text/html;
        // charset=UTF-8" gives "UTF-8". A null type, or one with no charset, leaves the encoding
        // as it was.
        int charset = type == null ? -1 : type.indexOf("charset=");
        if (charset >= 0) {
            characterEncoding = type.substring(charset + 8).trim();
        }
    }

    public String getCharacterEncoding() {
        return characterEncoding;
    }

    public void setCharacterEncoding(String encoding) {
        characterEncoding = encoding;
    }

    public PrintWriter getWriter() {
        return writer;
    }

    public ServletOutputStream getOutputStream() {
        return new ServletOutputStream() {
            public void write(int b) {
                bytes.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }
        };
    }

    public void setContentLength(int length) {
    }

    public void setContentLengthLong(long length) {
    }

    public void setBufferSize(int size) {
    }

    public int getBufferSize() {
        return 0;
    }

    public void flushBuffer() {
        writer.flush();
    }

    public void resetBuffer() {
        // Empties both the text and the byte output but keeps the headers and status. reset clears
        // those as well.
        writer.flush();
        text.getBuffer().setLength(0);
        bytes.reset();
    }

    public boolean isCommitted() {
        // Always false, because nothing is ever sent.
        return false;
    }

    public void reset() {
        resetBuffer();
        headers.clear();
        status = SC_OK;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }

    public void addCookie(Cookie cookie) {
    }

    public boolean containsHeader(String name) {
        return headers.containsKey(name);
    }

    public String encodeURL(String url) {
        return url;
    }

    public String encodeRedirectURL(String url) {
        return url;
    }

    public String encodeUrl(String url) {
        return url;
    }

    public String encodeRedirectUrl(String url) {
        return url;
    }

    public void sendError(int status, String message) {
        // Only the status is recorded. The message is dropped and the output already written is
        // kept.
        this.status = status;
    }

    public void sendError(int status) {
        this.status = status;
    }

    public void sendRedirect(String location) {
        // A redirect only records status 302 and the Location header.
        status = SC_FOUND;
        setHeader("Location", location);
    }

    public void setDateHeader(String name, long date) {
        setHeader(name, String.valueOf(date));
    }

    public void addDateHeader(String name, long date) {
        addHeader(name, String.valueOf(date));
    }

    public void setHeader(String name, String value) {
        // Removing the header first turns addHeader's append into a replace, so the name ends up
        // with only the new value.
        headers.remove(name);
        addHeader(name, value);
    }

    public void addHeader(String name, String value) {
        Collection values = (Collection) headers.get(name);
        if (values == null) {
            values = new ArrayList();
            headers.put(name, values);
        }
        values.add(value);
    }

    public void setIntHeader(String name, int value) {
        setHeader(name, String.valueOf(value));
    }

    public void addIntHeader(String name, int value) {
        addHeader(name, String.valueOf(value));
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus(int status, String message) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getHeader(String name) {
        Collection values = (Collection) headers.get(name);
        // Returns the first value added. A name enters the map only along with a value, so next()
        // finds one.
        return values == null ? null : (String) values.iterator().next();
    }

    public Collection getHeaders(String name) {
        Collection values = (Collection) headers.get(name);
        // Returns the stored list itself, so adding to it changes the headers. A name that is not
        // set gives a new empty list.
        return values == null ? new ArrayList() : values;
    }

    public Collection getHeaderNames() {
        return headers.keySet();
    }
}
