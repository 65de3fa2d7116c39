/*
 * Serializable tag with an id, name, picture and description.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class TagItem implements Serializable {

    public String id;
    public String name;
    public String pic;
    public String description;

    @Override
    public String toString() {
        // Prints one field per line and labels description as desc.
        return "{ id:" + id +
                "\n  name:" + name +
                "\n  pic:" + pic +
                "\n  desc:" + description +
                "}";
    }
}
