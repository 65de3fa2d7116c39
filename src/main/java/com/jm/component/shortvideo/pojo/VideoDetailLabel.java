package com.jm.component.shortvideo.pojo;

import java.io.Serializable;

/**
 * A video label (topic): names, picture, texts, its video-list link and an optional billboard.
 */
public class VideoDetailLabel implements Serializable {
    public String id;
    public String name;
    public String origin_name;
    public String pic;
    public String participation;
    public String description;
    public String gather_list_url;
    public BillboardLabel billboard_cfg;
}
