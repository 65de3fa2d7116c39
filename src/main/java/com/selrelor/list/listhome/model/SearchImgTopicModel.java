/*
 * Adds lists of small and large images, starting empty, that hide the parent's single-image fields
 * of the same names. It also adds a video whose cover_url is a list rather than one string.
 */
package com.selrelor.list.listhome.model;

import java.util.ArrayList;
import java.util.List;

public class SearchImgTopicModel extends SearchTopicModel {

    public List<Img> small_img = new ArrayList<Img>();
    public List<Img> large_img = new ArrayList<Img>();

    public VideoImgEntity video;

    public static class VideoImgEntity {

        public List<Object> cover_url;

        public String height;

        public String is_auto_play;

        public String schema;

        public String video_url;

        public String width;
    }


}
