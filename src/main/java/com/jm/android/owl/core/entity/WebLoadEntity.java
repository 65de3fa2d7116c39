/*
 * Plain holder of an id, a URL and three time strings; every field except id defaults to an empty
 * string.
 */
package com.jm.android.owl.core.entity;

public class WebLoadEntity {

    public String id;
    public String begintime = "";
    public String firsttime = "";
    public String wholetime = "";
    public String url = "";
}
