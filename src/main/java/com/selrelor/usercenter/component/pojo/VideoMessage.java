/*
 * Holds five package-private String fields with no accessors, so only code in this package can
 * read or set them.
 */
package com.selrelor.usercenter.component.pojo;

public class VideoMessage {
    String type;
    String name;
    String image;
    String time;
    String icon;
}
