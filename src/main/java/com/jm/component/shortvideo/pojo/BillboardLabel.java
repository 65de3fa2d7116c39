package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

/**
 * A label's billboard entry: icon and the page it opens.
 */
public class BillboardLabel implements Serializable {
    public String icon;
    public String h5_url;
}
