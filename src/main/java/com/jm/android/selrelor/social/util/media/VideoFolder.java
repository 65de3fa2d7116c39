/*
 * Holds a name and an ordered list of video items for one folder; the list is created in the
 * constructor and getVideos returns that same list, not a copy.
 */
package com.jm.android.selrelor.social.util.media;

import java.util.ArrayList;
import java.util.List;

public class VideoFolder {
    private String name;
    private List<MediaItem> videos;

    public VideoFolder() {
        this.videos = new ArrayList<>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addVideo(MediaItem video) {
        if (videos != null) {
            this.videos.add(video);
        }
    }

    public List<MediaItem> getVideos() {
        return this.videos;
    }
}
