/*
 * A plain holder for a default search word with its display color, source and scheme.
 */
package com.selrelor.list.search.model;

public class SearchDefaultKey {
    public String color;
    public String source;
    public String word;
    public String scheme;


}
