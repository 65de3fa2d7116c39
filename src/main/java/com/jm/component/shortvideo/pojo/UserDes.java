package com.jm.component.shortvideo.pojo;

/**
 * A commenter's badge: text, background and text colour.
 */
public class UserDes {
    public String des;
    public String des_bgcolor;
    public String des_color;
}
