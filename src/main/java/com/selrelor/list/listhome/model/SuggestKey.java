/*
 * Plain holder pairing a key string with a list of property strings; both start null.
 */
package com.selrelor.list.listhome.model;

import java.util.List;

public class SuggestKey {
    public String key;
    public List<String> properties;
}
