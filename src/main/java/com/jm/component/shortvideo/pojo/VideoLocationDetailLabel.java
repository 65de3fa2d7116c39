package com.jm.component.shortvideo.pojo;

/**
 * A location label: place name, address and the view and works counts shown as text.
 */
public class VideoLocationDetailLabel {
    public String location;
    public String address;
    public String view_number;
    public String show_number;
}
