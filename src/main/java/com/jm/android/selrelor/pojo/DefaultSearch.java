/*
 * Collects default search parameters as key-value pairs in a HashMap that the constructor creates.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds default search params.
 */
public class DefaultSearch {
    
    private Map<String,String> defaultSearchParams;
    
    public DefaultSearch(){
        defaultSearchParams = new HashMap<String,String>();
    }
    
    /**
     * Returns the live map rather than a copy, so changes made by callers show up in later reads.
     */
    public Map<String,String> getDefaultSearchParams(){
        return defaultSearchParams;
    }
    
    public void put(String key,String value){
        defaultSearchParams.put(key, value);
    }
}
