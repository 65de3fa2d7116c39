/*
 * Splits a URL string into path, query and fragment when parse is called. Query parameters are
 * then read from a decoded map that parseParams builds once, or, before that, by a regex over the
 * raw query.
 */
package com.jm.android.jmpush.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParser {
    protected String                url, path, charset = "utf-8";
    public Map<String, String>      params;
    protected String                query, fragment;
    protected boolean               parsed = false;
    protected byte                  mode;
    protected URLDecoder            decoder = null; // URLDecoder() is not public on the JDK the build compiles against; the field is never read

    public static UrlParser parse(String url){
        UrlParser u = new UrlParser();
        u.mode = 1;
        u.url = url;
        // The query keeps any "#fragment" part, so for "a?x=1#f" the path is "a", the query
        // "x=1#f" and the fragment "f"; the fragment is stripped only when parameters are read.
        String[] arr = url.split("\\?", 2);
        u.path = arr[0];
        u.query = arr.length > 1 ? arr[1] : "";
        arr = url.split("#", 2);
        u.fragment = arr.length > 1 ? arr[1] : null;
        return u;
    }

    public UrlParser parseParams() throws UnsupportedEncodingException {
        if(!parsed) {
            String[] arr = query.split("#")[0].split("&"), b;
            params = new HashMap<String, String>(arr.length);
            for (String s : arr) {
                b = s.split("=", -1);
                // Pairs without "=" or with an empty value are skipped, so "x=1&y=&z" keeps only
                // x, and a repeated key keeps its last value. Values are URL-decoded using
                // charset.
                if (b.length == 2 && b[1].length() > 0) params.put(b[0], URLDecoder.decode(b[1], charset));
            }
            parsed = true;
        }
        return this;
    }

    public String getParam(String name){
        // Before parseParams has run, the value is returned raw without URL decoding, and the
        // first match wins.
        if(parsed)return params.get(name);
        String s = query.split("#")[0];
        Matcher m = Pattern.compile("(^|&)"+name+"=([^&]*)").matcher(s);
        return m.find() ? m.group(2) : null;
    }
}
