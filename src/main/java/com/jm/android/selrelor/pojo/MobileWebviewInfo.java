package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * A mobile web page (type, label, title, time span, status, image, content), as
 * MobileWebviewHandler parses it and the activity helpers open it.
 */
public class MobileWebviewInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String label;
    private String title;
    private String start_time;
    private String end_time;
    private String status;
    private String image;
    private String content_top_old;
    private String content;

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setContent_top_old(String content_top_old) {
        this.content_top_old = content_top_old;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
