package com.ixlaria.mcs.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A URL, absolute or relative, whose query parameters can be changed. The
 * parameters are kept in their order, each name with its list of values.
 */
public class MarinerURL {

    /**
     * Everything before the query.
     */
    private String path;

    /**
     * Maps each parameter name to the List of its values.
     */
    private Map parameters = new LinkedHashMap();

    /**
     * The fragment that follows the query, with its '#', or empty.
     */
    private String fragment = "";

    public MarinerURL(String url) {
        int query = url.indexOf('?');
        path = query < 0 ? url : url.substring(0, query);
        if (query >= 0) {
            String rest = url.substring(query + 1);
            int hash = rest.indexOf('#');
            fragment = hash < 0 ? "" : rest.substring(hash);
            String[] pairs = (hash < 0 ? rest : rest.substring(0, hash)).split("&");
            for (int i = 0; i < pairs.length; i++) {
                if (pairs[i].length() > 0) {
                    int equals = pairs[i].indexOf('=');
                    addParameterValue(
                        decode(equals < 0 ? pairs[i] : pairs[i].substring(0, equals)),
                        equals < 0 ? "" : decode(pairs[i].substring(equals + 1)));
                }
            }
        }
    }

    /**
     * A copy, whose parameters can be changed without changing the original.
     */
    public MarinerURL(MarinerURL url) {
        path = url.path;
        fragment = url.fragment;
        Iterator i = url.parameters.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            parameters.put(entry.getKey(), new ArrayList((List) entry.getValue()));
        }
    }

    /**
     * The URL reached by resolving relative against base; the parameters are
     * those of relative.
     */
    public MarinerURL(MarinerURL base, String relative) {
        this(relative);
        path = URI.create(base.path).resolve(URI.create(path)).toString();
    }

    /**
     * Replaces all the values of the parameter by the one value.
     */
    public void setParameterValue(String name, String value) {
        parameters.remove(name);
        addParameterValue(name, value);
    }

    /**
     * Adds a value to those the parameter has.
     */
    public void addParameterValue(String name, String value) {
        List values = (List) parameters.get(name);
        if (values == null) {
            values = new ArrayList();
            parameters.put(name, values);
        }
        values.add(value);
    }

    /**
     * The URL as text, with its parameters encoded.
     */
    public String getExternalForm() {
        StringBuffer buffer = new StringBuffer(path);
        char separator = '?';
        Iterator i = parameters.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            Iterator values = ((List) entry.getValue()).iterator();
            while (values.hasNext()) {
                buffer.append(separator).append(encode((String) entry.getKey()))
                    .append('=').append(encode((String) values.next()));
                separator = '&';
            }
        }
        return buffer.append(fragment).toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    public boolean equals(Object object) {
        return object instanceof MarinerURL
            && getExternalForm().equals(((MarinerURL) object).getExternalForm());
    }

    public int hashCode() {
        return getExternalForm().hashCode();
    }

    public String toString() {
        return getExternalForm();
    }
}
