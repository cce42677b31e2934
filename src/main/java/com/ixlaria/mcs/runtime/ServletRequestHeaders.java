package com.ixlaria.mcs.runtime;

import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

/**
 * Every method casts the request to HttpServletRequest, so a non-HTTP request throws
 * ClassCastException.
 */
public class ServletRequestHeaders extends RequestHeaders {

    private static LogDispatcher logger;
    static {
        logger = new LogDispatcher(
                "com.ixlaria.mcs.runtime.ServletRequestHeaders");
    }

    /**
     * Servlet request associated with the headers.
     */
    private ServletRequest servletRequest = null;

    /**
     * Create a class to read the required headers from the
     * given ServletRequest
     * @param servletRequest The associated ServletRequest.
     * @pre servletRequest must not be null
     */
    public ServletRequestHeaders (ServletRequest servletRequest) {
        // store parameters internally for later reference.
        this.servletRequest = servletRequest;
    }

    /**
     * Extracts mime types from the accept headers of the servletRequest.
     */
    public String[] getAcceptMimeTypes() {
        //Cast to the HTTP request type.
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;

        // A repeated Accept header contributes one element per occurrence.
        Enumeration e = httpRequest.getHeaders("accept");
        ArrayList mimeTypes = new ArrayList();
        while (e.hasMoreElements()) {
            mimeTypes.add(e.nextElement());
        }
        // With no Accept header at all, the result is null, not an empty array.
        return parseAcceptMimeTypes(mimeTypes);
    }

    /**
     * Attempt to process out any wrapping characters in the accept headers
     * passed back from the ServletRequest.
     *
     * @param unparsedTypes list of accept headers which may or may not
     * contain extra qutoation marks.
     *
     * @return an array of cleaned accept headers, or null if there are no
     * headers.
     *
     * @implementation Parse the first token out of each of the headers and
     * strip out everything between double quotes.
     */

    protected String[] parseAcceptMimeTypes(List unparsedTypes) {
        // Null only for a null or empty list. A list whose tokens are all blank gives an empty
        // array.
        if(unparsedTypes == null || unparsedTypes.isEmpty()) {
            return null;
        }


        // Copy each String from this object into the array list
        ArrayList mimeTypes = new ArrayList();
        for(int index = 0; index < unparsedTypes.size(); ++index) {
            String thisType = (String)unparsedTypes.get(index);

            // Remove any quotation characters around accept headers.
            thisType = removeQuotes( thisType );

            // Quoted text is removed first, so commas inside quotes do not split types.
            StringTokenizer tokenizer = new StringTokenizer( thisType, "," );

            while( tokenizer.hasMoreElements() ) {
                // Now only take the bit before the ; to remove extra values.
                String singleType = tokenizer.nextToken();
                int start=0;
                // Parameters after ';' are dropped. For example, " text/html ; q=0.9" becomes
                // "text/html".
                int end=singleType.indexOf(';');

                if( end < 0 ) {
                    end = singleType.length();
                }
                // move start character pointer from start until we hit a non-space.
                for( ; start < end && Character.isWhitespace(singleType.charAt(start)); start++);

                // move end character indicator from end upwards until we hit something
                for(; end > start && Character.isWhitespace(singleType.charAt(end-1)); end-- );

                // Skip empty tokens.
                if( end == start ){
                    // Blank tokens, such as from ", ," or "; q=1", add nothing.
                    continue;
                }

                // If the start is 0 and the end in the last element we dont need
                // to truncate.
                if( start == 0 && end == singleType.length()){
                    // An untrimmed token is added as is, without copying a substring.
                    mimeTypes.add(singleType);
                }
                else {
                    mimeTypes.add( singleType.substring(start,end));
                }
            }
        }
        // array to hold the mime types.
        String[] acceptedTypes = new String[mimeTypes.size()];
        for (int i = 0; i < mimeTypes.size(); i++) {
            acceptedTypes[i] = (String) mimeTypes.get(i);
        }

        return acceptedTypes;
    }


    /**
     * Remove any quoted sections that occur within the string.
     */
    protected String removeQuotes( String stringWithQuotes ) {

        StringBuffer result = new StringBuffer();

        final char quote = '"';
        int offset = 0;

        // The first opening quote is found with plain indexOf, so it is not checked for escaping.
        int nextQuoteBegin = stringWithQuotes.indexOf( quote );

        if( nextQuoteBegin < 0 ){
            // There are no quotes to remove.
            return stringWithQuotes;
        }

        int nextQuoteEnd =0;
        // Copies only the text between quoted sections and drops the quotes with their contents.
        // For example, a"b"c becomes ac. An unclosed quote drops everything from it to the end, so
        // a"b becomes a.
        do {
            String nextPart =
                    stringWithQuotes.substring(offset, nextQuoteBegin);
            result.append( nextPart );

            nextQuoteEnd = indexOfNextQuote( stringWithQuotes,
                                            quote, nextQuoteBegin+1);

            if( nextQuoteEnd < 0 ) {
                break;
            }
            offset = nextQuoteEnd + 1;

            nextQuoteBegin = indexOfNextQuote( stringWithQuotes,
                    quote, offset);

            // If no more quotes found, set to end of string
            if( nextQuoteBegin < 0 ){
                // Using the length makes the next pass copy the tail. Searching from past the end
                // then returns -1 and ends the loop.
                nextQuoteBegin = stringWithQuotes.length();
            }

        } while ( true );

        return result.toString();
    }

    /**
     * Find the index of the next quote in a string.
     */
    private int indexOfNextQuote( String string, char quote, int start ) {
        // look foward and check is this quote was escaped.
        int index = string.indexOf(quote,start);

        // A quote preceded by a backslash is skipped and the search continues after it. index > 0
        // keeps charAt from reading position -1.
        if((index > 0) && string.charAt(index-1) == '\\' ){
            // the quote is escaped. recurse......
            return indexOfNextQuote( string,quote,index+1 );
        }

        return index;
    }


    //javadoc inherited
    public String getProfileHeaderName() {
        //Cast to the HTTP request type.
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;

        //Profile headers have the string "-profile" at the end of the
        //header name.
        Enumeration enumeration = httpRequest.getHeaderNames();
        String profileHeaderName = null;
        while (enumeration.hasMoreElements()) {
            String key = (String)enumeration.nextElement();

            // The suffix match is case-sensitive. The first match in the container's header order
            // wins, and null means none was found.
            if (key.endsWith("-profile")) {

                if(logger.isDebugEnabled()) {
                    logger.debug("Found profile header " +
                                    key);
                }
                profileHeaderName = key;
                break;
            }
        }
        return profileHeaderName;
    }

    //javadoc inherited
    public String getHeader(String key) {
        //Cast to the HTTP request type.
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        // Returns null when the request has no such header.
        return httpRequest.getHeader(key);
    }
}
